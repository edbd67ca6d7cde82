/*
 * Checks that each kind of protocol message serializes to text and parses back to the same text.
 * For game moves, roundTrip fills in the envelope fields, serializes the move, parses it through
 * the Uno move factory and compares the class and the re-serialized text. It then returns the
 * parsed move so a test can check single fields. For lobby and result messages, the second
 * roundTrip deserializes into an instance the caller supplies. Local messages go through
 * LocalMessageFactory.parseLocalMessage.
 */
package com.elvetra.crazyuno.message.move;

import static org.junit.Assert.assertEquals;

import com.elvetra.cardgame.common.ClientUser;
import com.elvetra.cardgame.lobby.message.CreateGameMessage;
import com.elvetra.cardgame.lobby.message.FindGamesMessage;
import com.elvetra.cardgame.lobby.message.GameInfo;
import com.elvetra.cardgame.lobby.message.MessageFactory;
import com.elvetra.cardgame.localmessage.LocalMessage;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.message.Message;
import com.elvetra.cardgame.message.ResultCode;
import com.elvetra.cardgame.message.ResultMessage;
import com.elvetra.cardgame.movemessage.DealCardsMove;
import com.elvetra.cardgame.movemessage.GameMove;
import com.elvetra.cardgame.movemessage.MoveFactory;
import com.elvetra.cardgame.movemessage.SeatOnPlaceMove;

import org.junit.Test;

import java.util.Arrays;

/**
 * Every message type survives serialize and parse, as the wire and the local queues carry it.
 */
public class ProtocolTest {

	private final MoveFactory moves = UnoMoveFactory.getInstance();

	private GameMove roundTrip(GameMove move) {
		// Fixed game id, message id and turn number are set on every move, so the header fields
		// are part of the text being compared.
		move.gameId = "7";
		move.messageId = "3";
		move.turnNumber = 1;
		String text = move.serialize();
		GameMove parsed = moves.parse(text);
		// Comparing classes catches a parse that builds the wrong move type, which a text
		// comparison alone might not show.
		assertEquals(move.getClass(), parsed.getClass());
		// Comparing re-serialized text checks every serialized field at once, without the test
		// knowing each move's layout.
		assertEquals(text, parsed.serialize());
		return parsed;
	}

	/**
	 * The caller passes the instance to fill: a freshly constructed message, or one already
	 * returned by MessageFactory.parse. Deserializing again into that instance must still give the
	 * same text.
	 */
	private void roundTrip(Message message, Message parsed) {
		parsed.deserialize(message.serialize());
		assertEquals(message.serialize(), parsed.serialize());
	}

	@Test
	public void unoMovesRoundTrip() {
		// Besides the card, colour and column, the optional target, card list, row and refill
		// fields are set, so they all appear in the serialized text.
		DropCardMove drop = UnoMoveFactory.createDropCard("0R13", "G", 2);
		drop.targetIndex = 3;
		drop.cards.addAll(Arrays.asList("0Y1", "1B7", "0G3", "1R9"));
		drop.rowIndex = 1;
		drop.deckRefilled = 1;
		// Single fields are checked after the text comparison, because equal text alone would not
		// show that the parser put each value into the right field.
		DropCardMove parsedDrop = (DropCardMove) roundTrip(drop);
		assertEquals("0R13", parsedDrop.cardId);
		assertEquals("G", parsedDrop.cardColor);
		assertEquals(2, parsedDrop.columnIndex);
		assertEquals(1, parsedDrop.rowIndex);
		assertEquals(drop.cards, parsedDrop.cards);

		ChallengeMove challenge = UnoMoveFactory.createChallenge(1, 2);
		challenge.challengeSucceeded = 1;
		assertEquals(1, ((ChallengeMove) roundTrip(challenge)).challengeSucceeded);
		FirstCardMove first = UnoMoveFactory.createFirstCard();
		first.firstCard = "1Y5";
		assertEquals("1Y5", ((FirstCardMove) roundTrip(first)).firstCard);
		// A draw move that was never given a target still has targetIndex -1 after parsing.
		assertEquals(-1, ((Move) roundTrip(UnoMoveFactory.createDrawCard(4))).targetIndex);
		roundTrip(UnoMoveFactory.createPass(1));
		// a target with no cards drawn, and cards with no target, keep the fields after them
		ChallengeMove noCards = UnoMoveFactory.createChallenge(1, 2);
		noCards.targetIndex = 3;
		noCards.challengeSucceeded = 1;
		assertEquals(1, ((ChallengeMove) roundTrip(noCards)).challengeSucceeded);
		Move pass = UnoMoveFactory.createPass(1);
		pass.cards.add("0Y1");
		assertEquals(pass.cards, ((Move) roundTrip(pass)).cards);
		// Built with its constructor rather than the factory, so its default field values must
		// round-trip as well.
		roundTrip(new UnoMissedDrawTwoMove());
	}

	@Test
	public void roomMovesRoundTrip() {
		// Room moves come from the shared MoveFactory but are parsed by the Uno factory, so that
		// factory must also recognise the common moves.
		roundTrip(MoveFactory.join("7", "Ann", 1520, "avatar"));
		roundTrip(MoveFactory.leave("7", "2"));
		roundTrip(MoveFactory.kickUser("2"));
		roundTrip(MoveFactory.standUp(3));
		roundTrip(MoveFactory.changeNumPlayers(5));
		roundTrip(MoveFactory.resetScore());
		roundTrip(MoveFactory.startGame());
		roundTrip(MoveFactory.stopGame());
		roundTrip(MoveFactory.modifyGame("Room", 0.5f));
		// The result payload contains semicolons of its own, which must survive inside a single
		// field.
		roundTrip(MoveFactory.results(true, "MODEL_RESULT;1;2;"));
		ClientUser user = new ClientUser();
		user.userId = "2";
		user.userName = "Bob";
		user.level = 1480;
		roundTrip(MoveFactory.userInfo(user));
		SeatOnPlaceMove seat = MoveFactory.seatOnPlace(2);
		seat.cardNames.addAll(Arrays.asList("0Y1", "0Y2"));
		assertEquals(seat.cardNames, ((SeatOnPlaceMove) roundTrip(seat)).cardNames);
		DealCardsMove deal = MoveFactory.dealCards();
		deal.cards.addAll(Arrays.asList("0Y1", "0Y2", "1B3"));
		assertEquals(deal.cards, ((DealCardsMove) roundTrip(deal)).cards);
		roundTrip(MoveFactory.finishGame());
	}

	@Test
	public void serverResultAndLocalMessagesRoundTrip() {
		CreateGameMessage create = MessageFactory.createGame();
		create.gameId = "101";
		create.gameName = "Fun";
		// The create message is parsed by the factory and then deserialized once more into that
		// same instance.
		roundTrip(create, MessageFactory.parse(create.serialize()));

		FindGamesMessage find = MessageFactory.findGames(2);
		find.hasMore = 1;
		for (String id : new String[] {"0", "1"}) {
			GameInfo info = new GameInfo();
			info.gameId = id;
			info.gameName = "Game " + id;
			info.numPlayers = 4;
			info.numUsers = 2;
			find.games.add(info);
		}
		// Parsing through MessageFactory must rebuild both games in order, together with the
		// hasMore flag.
		FindGamesMessage parsedFind = (FindGamesMessage) MessageFactory.parse(find.serialize());
		assertEquals(2, parsedFind.games.size());
		assertEquals("Game 1", parsedFind.games.get(1).gameName);
		assertEquals(1, parsedFind.hasMore);

		ResultMessage result = new ResultMessage(ResultCode.GAME_DOES_NOT_EXISTS, "_", "4");
		// The null-built instance gets all of its content from deserialize, and text and detail
		// are then checked one by one.
		ResultMessage parsedResult = new ResultMessage(null);
		roundTrip(result, parsedResult);
		assertEquals("_", parsedResult.text);
		assertEquals("4", parsedResult.detail);

		// The two highlighted-text messages differ only by ", all", so text that contains a comma
		// and a space is covered too.
		LocalMessage[] locals = {LocalMessageFactory.blockUserInput(10, 20), LocalMessageFactory.blockZoomer(30),
				LocalMessageFactory.moveEnds(40), LocalMessageFactory.notification("stats_changed", "x"),
				LocalMessageFactory.numPlayersChanged(3), LocalMessageFactory.highlightedTextMessage("me", "hi"),
				LocalMessageFactory.highlightedTextMessage("me", "hi, all")};
		for (LocalMessage local : locals) {
			String text = local.serialize();
			assertEquals(text, LocalMessageFactory.parseLocalMessage(text).serialize());
		}
	}
}
