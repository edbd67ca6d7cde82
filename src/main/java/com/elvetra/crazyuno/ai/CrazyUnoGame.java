/*
 * Runs one round of this Uno variant on a single GameModel, stepping it through phases. startGame
 * builds and shuffles the draw pile, dealCards deals seven cards each, transferFirstCard opens the
 * discard pile, and turn handlers then play out moves until endGame. Each turn handler validates
 * with checkTurn, moves cards through drawCards or Rules.moveCard, and ends in applyAction.
 * applyAction picks the next phase and player from the action name and the new top card.
 * MoveChooser supplies the seat arithmetic and the playability test.
 */
package com.elvetra.crazyuno.ai;

import com.elvetra.cardgame.game.BaseGameController;
import com.elvetra.cardgame.message.ResultCode;
import com.elvetra.cardgame.message.ResultMessage;
import com.elvetra.cardgame.movemessage.PositionMove;
import com.elvetra.cardgame.movemessage.StartGameMove;
import com.elvetra.cardgame.model.CardPile;
import com.elvetra.cardgame.model.Seat;
import com.elvetra.cardgame.model.Tile;
import com.elvetra.crazyuno.message.TurnRecord;
import com.elvetra.crazyuno.message.move.ChallengeMove;
import com.elvetra.crazyuno.message.move.DrawCardMove;
import com.elvetra.crazyuno.message.move.DropCardMove;
import com.elvetra.crazyuno.message.move.PassMove;
import com.elvetra.crazyuno.message.move.UnoMissedDrawTwoMove;
import com.elvetra.crazyuno.model.GameModel;
import com.elvetra.crazyuno.model.GamePhase;
import com.elvetra.crazyuno.model.GameState;
import com.elvetra.crazyuno.model.Rules;
import com.elvetra.crazyuno.model.UnoCard;

import java.util.ArrayList;
import java.util.List;

import static com.elvetra.crazyuno.model.GamePhase.FINISHED;
import static com.elvetra.crazyuno.model.GamePhase.WAIT_DEALING;
import static com.elvetra.crazyuno.model.GamePhase.WAIT_FOR_CHALLENGE;
import static com.elvetra.crazyuno.model.GamePhase.WAIT_FOR_FINISH;
import static com.elvetra.crazyuno.model.GamePhase.WAIT_FOR_MOVE;
import static com.elvetra.crazyuno.model.GamePhase.WAIT_FOR_MOVE_AFTER_DRAW;
import static com.elvetra.crazyuno.model.GamePhase.WAIT_TRANSFER_FRIST_CARD;

public class CrazyUnoGame extends BaseGameController {
    private GameModel model = new GameModel();


    @Override
    public GameModel getModel() {
    	return model;
    }
    
    public CrazyUnoGame() {
        for (int i = 0; i < GameModel.MAX_SEATS; ++i) {
            model.seats[i] = new Seat(true);
        }
    }    

	

	/**
	 * Moves the draw-pile card at Rules.firstNumberCardIndex to the discard pile and makes its
	 * letter the color to follow; the turn stays with the startPlayer chosen in startGame.
	 */
	public TurnRecord transferFirstCard() {
		if (!isPhase(WAIT_TRANSFER_FRIST_CARD)) {
			return new TurnRecord(ResultCode.ERROR);
		}

		CardPile drawPile = model.drawPile;

		if (drawPile.cards.size() == 0) {
			return new TurnRecord(ResultCode.ERROR);
		}

		Tile card = drawPile.cards.get(Rules.firstNumberCardIndex(drawPile));
		Rules.moveCard(drawPile, model.discardPile, card);
		model.getState().topCard = model.discardPile.top();
        model.getState().currentColor = model.getState().topCard.letter;

		model.getState().phase = WAIT_FOR_MOVE;
		return new TurnRecord(ResultCode.SUCCESS);
	}

	@Override
	public ResultMessage startGame(StartGameMove startMove) {
		if (model.getState().isStarted()) {
			return new ResultMessage(ResultCode.GAME_ALREADY_STARTED);
		}

        Rules.resetGame(model);
        model.drawPile.cards.addAll(model.bag.tiles);
        removeDrawTwoCards();
        Rules.shuffle(model.drawPile.cards);
        // The opener is one seat past whatever currentPlayer resetGame left, in that state's
        // direction.
        model.getState().currentPlayer = MoveChooser.nextPlayer(model);
        model.getState().startPlayer = model.getState().currentPlayer;
		model.getState().phase = WAIT_DEALING; 

		return new ResultMessage(ResultCode.GAME_STARTED);
	}
	
	@Override
	protected ResultMessage endGame(boolean awardPoints) {
		if (! model.getState().isStarted()) {
			return new ResultMessage(ResultCode.GAME_NOT_STARTED);
		}

		// Scoring reads the hands as they stand, so it runs before clearAll.
		if (awardPoints) {
			awardHandPoints();
		}
		clearAll();
		removeDrawTwoCards();

		model.getState().phase = FINISHED;
		return new ResultMessage(ResultCode.SUCCESS);
	}

    /**
     * Draw-two cards are kept out of the built draw pile; playCard accepts them without their
     * being in a hand.
     */
    private void removeDrawTwoCards() {
        for (Tile card: model.bag.tiles) {
            UnoCard c = (UnoCard) card;
            if (c.drawTwo) {
                model.drawPile.removeCard(card);
            }
        }
    }

	// **********************************************************************************************

	public TurnRecord playCard(DropCardMove move) {
	    int playerId = move.columnIndex;
	    // The card is looked up by label in the whole bag, so null means an unknown label rather
	    // than a card held elsewhere.
	    UnoCard card = (UnoCard) model.bag.findByLabel(move.cardId);
	    TurnRecord result = checkTurn(move, WAIT_FOR_MOVE, WAIT_FOR_MOVE_AFTER_DRAW);
		if (result != null) {
			return result;
		}

		if (card == null) {
            return new TurnRecord(ResultCode.CARD_NOT_IN_HAND);
		}
		if (! model.seats[playerId].hand.cards.contains(card) && ! card.drawTwo) {
            return new TurnRecord(ResultCode.CARD_NOT_IN_HAND);		
		}
        if (!MoveChooser.isPlayable(card, (UnoCard)model.getState().topCard, model.getState().currentColor)) {
            return new TurnRecord(ResultCode.ILLEAGAL_MOVE);        
        }
        
		result = new TurnRecord(ResultCode.SUCCESS);
		Rules.moveCard(model.seats[playerId].hand, model.discardPile, card);

        // Count 11 makes the next seat draw two, and applyAction then skips that seat; count 15
        // passes playerId + 100, so every other seat draws two.
        if (card.count == 11) {
            drawCards(result, 2, MoveChooser.offsetPlayer(model, playerId));
		}
        if (card.count == 15) {
            drawCards(result, 2, playerId + 100);
		}
		// Must come before applyAction, which reads topCard.count; the color comes from the move,
		// so a wild takes whatever color was named.
		setTopCard(card, move.cardColor);
        
		applyAction(move.typeName, false);
		
		return result;
	}

	public TurnRecord drawCard(DrawCardMove move) {
		// Accepted only in WAIT_FOR_MOVE, so a player draws once per turn; applyAction then allows
		// a play or pass if anything in the hand is playable, and otherwise moves the turn on.
		TurnRecord result = checkTurn(move, WAIT_FOR_MOVE);
		if (result != null) {
			return result;
		}

		
		result = new TurnRecord(ResultCode.SUCCESS);
		drawCards(result, 1, move.columnIndex);
		applyAction(move.typeName, false);
		return result;
	}

	public TurnRecord passTurn(PassMove move) {
		TurnRecord result = checkTurn(move, WAIT_FOR_MOVE_AFTER_DRAW);
		if (result != null) {
			return result;
		}

		applyAction(move.typeName, false);
		return new TurnRecord(ResultCode.SUCCESS);
	}

	/**
	 * currentPlayer is already the seat after whoever played the count-13 card, and previousPlayer
	 * steps back to that player. The challenge succeeds if that player held a non-wild card of
	 * previousColor, the color before the play: they draw four and the challenger keeps the turn.
	 * A failed challenge costs the challenger six, declining costs four, and in both cases the
	 * turn passes on.
	 */
	public TurnRecord challenge(ChallengeMove move) {
		boolean challengeSucceeded = false;


		TurnRecord result = checkTurn(move, WAIT_FOR_CHALLENGE);
		if (result != null) {
			return result;
		}

		result = new TurnRecord(ResultCode.SUCCESS);
		if (move.challenged == 1) {
			int playerId = MoveChooser.previousPlayer(model);
			for (Tile card: model.seats[playerId].hand.cards) {
				UnoCard unoCard = (UnoCard) card;
				if (!unoCard.wild && unoCard.letter.equals(model.getState().previousColor)) {
				    challengeSucceeded = true;
	                break;
				}
			}
			move.challengeSucceeded = challengeSucceeded ? 1 : 0;
			drawCards(result, challengeSucceeded ? 4 : 6, challengeSucceeded ? playerId : model.getState().currentPlayer);
		} else {
			drawCards(result, 4, model.getState().currentPlayer);
		}

		applyAction(move.typeName, challengeSucceeded);
		return result;
	}

	public TurnRecord forceDrawTwo(UnoMissedDrawTwoMove move) {
		// There is no checkTurn here: any seat below playerCount can be made to draw two while a
		// move is awaited, whoever holds the turn.
		if (move.columnIndex < 0 || move.columnIndex >= model.getState().playerCount || !isPhase(WAIT_FOR_MOVE)) {
			return new TurnRecord(ResultCode.ERROR);
		}
		TurnRecord result = new TurnRecord(ResultCode.SUCCESS);
		drawCards(result, 2, move.columnIndex);
		applyAction(move.typeName, false);
		return result;
	}

	// a playerId of 100 or more makes every player except (playerId - 100) draw
	private void drawCards(TurnRecord result, int n, int playerId) {
		// The refill runs before drawing, and a null top card is skipped, so fewer than n labels
		// may be recorded.
		if (refillDeck()) {
			result.deckRefilled = 1;
		}

		// Stored raw, so a broadcast reports 100 + the excluded seat. For example, seat 2 playing
		// count 15 among four players gives 102, and seats 0, 1 and 3 each draw two, with labels
		// recorded in that order.
		result.targetIndex = playerId;

        if (playerId >= 100) {
    		for (int i = 0; i < model.getState().playerCount; ++i) {
                if (playerId - 100 == i) {
                    continue;
                }
        		for (int k = 0; k < n; ++k) {
        			Tile card = model.drawPile.top();
        			if (card != null) {
        				Rules.moveCard(model.drawPile, model.seats[i].hand, card);
        				result.cards.add(card.label);
        			}
        		}
    		}
        }
        else {
    		for (int k = 0; k < n; ++k) {
    			Tile card = model.drawPile.top();
    			if (card != null) {
    				Rules.moveCard(model.drawPile, model.seats[result.targetIndex].hand, card);
    				result.cards.add(card.label);
    			}
    		}
        }
	}

	
	/**
	 * Returns null if the move may go on, otherwise the first failure: ERROR_FRAUD for a seat
	 * outside the array or an empty seat, ERROR for a phase not listed, NOT_YOUR_TURN for another
	 * player's move. Seats are bounded by MAX_SEATS, so an unused seat fails at the turn check.
	 */
	private TurnRecord checkTurn(PositionMove move, GamePhase... phases) {
		if (move.columnIndex < 0 || move.columnIndex >= GameModel.MAX_SEATS
				||model.seats[move.columnIndex] == null) {
			return new TurnRecord(ResultCode.ERROR_FRAUD);
		}

		boolean ok = false;
		for (int i = 0; i < phases.length; ++i) {
			if (isPhase(phases[i])) {
				ok = true;
			}
		}
		if (!ok) {
			return new TurnRecord(ResultCode.ERROR);
		}

		if (model.getState().currentPlayer != move.columnIndex) {
			return new TurnRecord(ResultCode.NOT_YOUR_TURN);
		}

		return null;
	}

	@Override
	public ResultMessage dealCards() {
		if (!isPhase(WAIT_DEALING)) {
			return new ResultMessage(ResultCode.ERROR);
		}

		// Takes cards from the end of the draw pile with no size check, so the pile needs at least
		// 7 × playerCount cards.
		for (int k = 0; k < model.getState().playerCount; k++) {
			for (int i = 0; i < 7; ++i) {
				Tile card = model.drawPile.cards.get(model.drawPile.cards.size() - 1);
				Rules.moveCard(model.drawPile, model.seats[k].hand, card);
			}
		}

		model.getState().phase = WAIT_TRANSFER_FRIST_CARD;

		return new ResultMessage(ResultCode.SUCCESS);
	}

	private boolean refillDeck() {
		// Rebuilds when fewer than 10 cards remain to draw or more than 50 are discarded: every
		// discard except the topCard object goes back, and the draw pile is reshuffled.
		if (model.drawPile.cards.size() < 10 || model.discardPile.cards.size() > 50) {
			// Collecting the cards first keeps the loop over discardPile.cards apart from the
			// moves that take cards out of it.
			List<Tile> copy = new ArrayList<Tile>();
			for (Tile card: model.discardPile.cards) {
                if (model.getState().topCard != card) {
                    copy.add(card);
                }
			}

			for (Tile card: copy) {
				Rules.moveCard(model.discardPile, model.drawPile, card);
			}
			
			Rules.shuffle(model.drawPile.cards);
			return true;
		}
		else {
			return false;
		}
	}

	private void applyAction(String actionName, boolean challenge) {
		GameState gameState = model.getState();
		
		// An empty hand for the current player ends play in WAIT_FOR_FINISH, whatever the action;
		// names not matched below keep the current player.
		if (model.seats[gameState.currentPlayer].hand.cards.isEmpty()) {
			gameState.phase = WAIT_FOR_FINISH;
		} else if (actionName.equals("Pass")) {
			gameState.phase = WAIT_FOR_MOVE;
			gameState.currentPlayer = MoveChooser.nextPlayer(model);
		} else if (actionName.equals("DrawCard")) {
		    if(MoveChooser.playableCards(model).size() > 0) {
                gameState.phase = WAIT_FOR_MOVE_AFTER_DRAW;
            } else {
                gameState.phase = WAIT_FOR_MOVE;
                gameState.currentPlayer = MoveChooser.nextPlayer(model);
            }		    
		} else if (actionName.equals("Challenge")) {
            gameState.phase = WAIT_FOR_MOVE;
            if (!challenge) {
                gameState.currentPlayer = MoveChooser.nextPlayer(model);
            }
        } else if (actionName.equals("DropCard")) {
            // The turn first steps to the next seat. Counts 11 and 12 step again to skip that
            // seat, and count 13 lets that next seat answer in WAIT_FOR_CHALLENGE.
            gameState.currentPlayer = MoveChooser.nextPlayer(model);
            if (gameState.topCard.count == 12) {
                gameState.currentPlayer = MoveChooser.nextPlayer(model);
                gameState.phase = WAIT_FOR_MOVE;
            } else if (gameState.topCard.count == 11) {
                gameState.currentPlayer = MoveChooser.nextPlayer(model);
                gameState.phase = WAIT_FOR_MOVE;                
            } else if (gameState.topCard.count == 10) {
                // Two steps back under the old direction reach the seat before the player, which
                // leads after the flip. For example, with four players, player 1 and direction 1,
                // the turn goes 2, 1, 0 and the direction becomes -1.
                gameState.currentPlayer = MoveChooser.previousPlayer(model);
                gameState.currentPlayer = MoveChooser.previousPlayer(model);
                gameState.direction = - gameState.direction;
                gameState.phase = WAIT_FOR_MOVE;
            } else if (gameState.topCard.count == 13) {
                gameState.phase = WAIT_FOR_CHALLENGE;
            } else {
                gameState.phase = WAIT_FOR_MOVE;              
            }
		} else {
		    gameState.phase = WAIT_FOR_MOVE;
		}

	}

	private void setTopCard(Tile card, String suitName) {
		model.getState().topCard = card;
		// Saved before currentColor changes; challenge tests the count-13 player's hand against
		// this earlier color.
		model.getState().previousColor = model.getState().currentColor;
		model.getState().currentColor = suitName;  
	}

	private boolean isPhase(GamePhase phase) {
		return model.getState().phase == phase;
	}

	/**
	 * The last seat with an empty hand wins the sum of all hands' points, other seats score 0, and
	 * the round score is also added to the running totals. For example, hands worth 0, 20 and 15
	 * give seat 0 a round score of 35. With no empty hand, everyone scores 0.
	 */
	private void awardHandPoints() {
		int winnerPlayerId = -1;
		int numPlayers = model.getState().playerCount;
		for (int i = 0; i < numPlayers; ++i) {
			if (model.seats[i].hand.size() == 0) {
				winnerPlayerId = i;
			}
		}

		int sum = 0;
		for (int i = 0; i < numPlayers; ++i) {
			sum += Rules.totalPoints(model.seats[i].hand.cards);
		}

		for (int i = 0; i < numPlayers; ++i) {
			int val = i == winnerPlayerId ? sum : 0;
			model.getResult().lastScores[i] = val;
			model.getResult().scores[i] = model.getResult().scores[i] + val;
		}
	}

	@Override
	protected void resetScores() {
		for (int i = 0; i < GameModel.MAX_SEATS; ++i) {
			model.getResult().lastScores[i] = 0; 
			model.getResult().scores[i] = 0; 
		}
	}

	@Override
	protected boolean isValidPlayerCount(int numPlayers) {
		return numPlayers >= GameModel.MIN_PLAYERS && numPlayers <= GameModel.MAX_SEATS;
	}
	
	@Override
	public boolean isRoundWinner(int playerId) {
		return Rules.firstWithLastResult(model.getResult(), model.getState().playerCount) == playerId;
	}
}
