/*
 * Outcome codes for requests, each pairing a success flag with an alert type and a message key.
 * ResultMessage sends the constant's name and reads it back with valueOf, so renaming a constant
 * changes the text format.
 */
package com.elvetra.cardgame.message;

public enum ResultCode
{
	/**
	 * Only SUCCESS has an empty alert type and key; the other successful codes use the text "null"
	 * as their alert type.
	 */
	SUCCESS(true, "", ""),
	CLEARANCE(true, "null","clearance"),
	GAME_STARTED(true, "null", "game_started"),
	SCORE_RESETED(true, "null", "score_reseted"),
	ILLEAGAL_TAKE(false, "alert", "illegal_take"),
	ILLEAGAL_MOVE(false, "alert", "illegal_move"),
	NOT_YOUR_TURN(false, "alert", "not_your_turn"),
	/**
	 * Uses the same illegal_move key as ILLEAGAL_MOVE.
	 */
	CARD_NOT_IN_HAND(false, "alert", "illegal_move"),
	GAME_NOT_STARTED(false, "alert", "game_not_started"),
	GAME_ALREADY_STARTED(false, "alert", "game_already_started"),
	PLACE_ALREADY_TAKEN(false, "alert", "place_already_taken"),
	ALREADY_HAS_NUM_PLAYERS(false, "alert", "num_players_already_set"),
	NOT_OPERATOR(false, "alert", "you_are_not_operator"),
	SERVER_FULL(false, "alert", "server_is_full"),
	GAME_DOES_NOT_EXISTS(false, "alert", "game_does_not_exists"),
	ACCESS_DENIED(false, "alert", "access_denied"),
	ERROR(false, "alert", "error"),
	ERROR_FRAUD(false, "alert", "error_fraud")
	;
	public boolean success = false;
	public String alertType;
	public String messageKey;

	private ResultCode(boolean success, String alertType, String key)
	{
		this.success = success;
		this.alertType = alertType;
		this.messageKey = key;	
	}
	
}
