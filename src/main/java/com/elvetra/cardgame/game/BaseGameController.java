/*
 * Applies lobby and table moves to a game state that the subclass supplies through getModel().
 * Each public handler checks the current state in a fixed order and returns a ResultMessage whose
 * ResultCode names the outcome; the model changes only on the success branch. Subclasses supply
 * the rules: valid player counts, dealing, round winners, starting and ending a game. finishGame
 * and stopGame both go through endGame and differ only in whether points are awarded. Scores are
 * cleared through resetScores when the player count changes or when asked for directly.
 */
package com.elvetra.cardgame.game;

import com.elvetra.cardgame.message.ResultCode;
import com.elvetra.cardgame.message.ResultMessage;
import com.elvetra.cardgame.movemessage.ChangeNumPlayersMove;
import com.elvetra.cardgame.movemessage.ResetScoreMove;
import com.elvetra.cardgame.movemessage.ResultsMove;
import com.elvetra.cardgame.movemessage.SeatOnPlaceMove;
import com.elvetra.cardgame.movemessage.StandUpMove;
import com.elvetra.cardgame.movemessage.StartGameMove;
import com.elvetra.cardgame.movemessage.StopGameMove;
import com.elvetra.cardgame.model.GameState;
import com.elvetra.cardgame.model.GameUtils;

public abstract class BaseGameController {
  
  protected abstract void resetScores();
  
  /**
   * Empties the draw pile and every seat's hand into the discard pile by always taking index 0;
   * each while loop ends only once moveCard has removed that card from its source list.
   */
  protected void clearAll() {
    while (!getModel().drawPile.cards.isEmpty()) {
      GameUtils.moveCard(getModel().drawPile, getModel().discardPile, getModel().drawPile.cards.get(0));
    }
    // Runs up to MAX_SEATS rather than seats.length, so it needs a non-null seat at every index
    // below MAX_SEATS.
    for (int i=0; i<GameState.MAX_SEATS; i++) {
      while (!getModel().seats[i].hand.cards.isEmpty()) {
        GameUtils.moveCard(getModel().seats[i].hand, getModel().discardPile, getModel().seats[i].hand.cards.get(0));
      }
    }
  }
  
  /**
   * The order of checks decides the code: a started game always reports GAME_ALREADY_STARTED, and
   * a request equal to the current count reports ALREADY_HAS_NUM_PLAYERS before validity is asked.
   * For example, count 4 with a request for 4 gives ALREADY_HAS_NUM_PLAYERS.
   */
  public ResultMessage setNumPlayers(ChangeNumPlayersMove move) {
    if (getModel().getTurnState().isStarted()) {
      return new ResultMessage(ResultCode.GAME_ALREADY_STARTED);
    } else if (move.numPlayers == getModel().getTurnState().playerCount) {
      return new ResultMessage(ResultCode.ALREADY_HAS_NUM_PLAYERS);
    } else if (isValidPlayerCount(move.numPlayers)) {
      getModel().getTurnState().playerCount = move.numPlayers;
      // Only an actual change of count clears scores; a request for the same count leaves them as
      // they are.
      resetScores();
      return new ResultMessage(ResultCode.SUCCESS);
    } else {
      // Valid request, but invalid player count
      return new ResultMessage(ResultCode.ERROR);
    }
  }
  
  protected abstract boolean isValidPlayerCount(int playerCount);

  public abstract ResultMessage dealCards();
  
  public abstract boolean isRoundWinner(int seatNum);

  /**
   * An index below 0 or past either MAX_SEATS or the array length gives ERROR_FRAUD, for example
   * -1. An empty slot gives ERROR and a taken seat gives PLACE_ALREADY_TAKEN. Success only clears
   * the free flag and records no player.
   */
  public ResultMessage seatOnPlace(SeatOnPlaceMove move) {
    int seatNum = move.seatIndex;
    if ((seatNum < 0) || (seatNum >= GameState.MAX_SEATS) || (seatNum >= getModel().seats.length)) {
      return new ResultMessage(ResultCode.ERROR_FRAUD);
    } else if (getModel().seats[seatNum] == null) {
      return new ResultMessage(ResultCode.ERROR);
    } else if (! getModel().seats[seatNum].free) {
      return new ResultMessage(ResultCode.PLACE_ALREADY_TAKEN);
    } else {
      getModel().seats[seatNum].free = false;
      return new ResultMessage(ResultCode.SUCCESS);          
    }
  }

  /**
   * Opposite of seatOnPlace: marks a taken seat free again; standing up from a seat that
   * is already free is a plain ERROR.
   */
  public ResultMessage standUp(StandUpMove move) {
    int seatNum = move.seat;
    if ((seatNum < 0) || (seatNum >= GameState.MAX_SEATS) || (seatNum >= getModel().seats.length)) {
      return new ResultMessage(ResultCode.ERROR_FRAUD);
    } else if (getModel().seats[seatNum] == null) {
      return new ResultMessage(ResultCode.ERROR);
    } else if (getModel().seats[seatNum].free) {
      return new ResultMessage(ResultCode.ERROR);
    } else {
      getModel().seats[seatNum].free = true;
      return new ResultMessage(ResultCode.SUCCESS);          
    }
  }

  /**
   * Returns SUCCESS whatever the scoreboard makes of the summary.
   */
  public ResultMessage applyResults(ResultsMove move) {
    getModel().getScoreboard().parseSummary(move.details);
    return new ResultMessage(ResultCode.SUCCESS);
  }

  public ResultMessage resetScore(ResetScoreMove move) {
    resetScores();
    return new ResultMessage(ResultCode.SCORE_RESETED);
  }

  /**
   * Ends with points awarded, while stopGame ends without them and ignores the contents of its
   * move.
   */
  public ResultMessage finishGame() {
    return endGame(true);
  }

  public ResultMessage stopGame(StopGameMove move) {
    return endGame(false);
  }

  protected abstract ResultMessage endGame(boolean awardPoints);

  public abstract GameState getModel();

  public abstract ResultMessage startGame(StartGameMove move);
  
}
