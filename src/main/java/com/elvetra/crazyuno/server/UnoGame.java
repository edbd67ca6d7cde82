/*
 * Runs one Uno table on the server by applying player and bot moves to a CrazyUnoGame and turning
 * each outcome into a move message. Every move handler goes through prepareMessage, which copies
 * the turn result into the message, stores a delay for the next bot move, attaches the serialized
 * game state and can call startTurn. isExpired is polled to advance timed phases, play bot and
 * timed-out moves, close idle rooms and restart rematches. processMove asks MoveChooser for a
 * seat's move.
 */
package com.elvetra.crazyuno.server;

import com.elvetra.cardgame.common.StatusListener;
import com.elvetra.cardgame.game.BaseGameController;
import com.elvetra.cardgame.model.Seat;
import com.elvetra.cardgame.server.BotPool;
import com.elvetra.cardgame.server.GameRecord;
import com.elvetra.cardgame.server.GameRoom;
import com.elvetra.cardgame.server.RecordStore;
import com.elvetra.crazyuno.ai.CrazyUnoGame;
import com.elvetra.crazyuno.ai.MoveChooser;
import com.elvetra.crazyuno.message.TurnRecord;
import com.elvetra.crazyuno.message.move.ChallengeMove;
import com.elvetra.crazyuno.message.move.DrawCardMove;
import com.elvetra.crazyuno.message.move.DropCardMove;
import com.elvetra.crazyuno.message.move.FirstCardMove;
import com.elvetra.crazyuno.message.move.Move;
import com.elvetra.crazyuno.message.move.UnoMoveFactory;
import com.elvetra.crazyuno.message.move.PassMove;
import com.elvetra.crazyuno.message.move.UnoMissedDrawTwoMove;
import com.elvetra.crazyuno.model.GamePhase;
import com.elvetra.crazyuno.model.GameState;
import com.elvetra.crazyuno.model.Rules;

public class UnoGame extends GameRoom {

    private CrazyUnoGame state;

    /**
     * Extra wait added to timeouts.shortDelay before the next bot move. It is set by the last
     * successful move.
     */
    private long moveDelay;

    /**
     * When set, isExpired restarts finished games instead of closing the room.
     */
    protected boolean rematch;

    @Override
    public BaseGameController getController() {
        return getState();
    }

    public CrazyUnoGame getState() {
        return state;
    }

    public UnoGame(StatusListener statusListener, String roomId, RecordStore recordStore, BotPool botPool, boolean botsDisabled) {
        super(statusListener, roomId, recordStore, botPool, botsDisabled);
    }

    @Override
    public void initialize() {
        this.state = new CrazyUnoGame();
    }

    /**
     * The delay scales with the number of cards drawn, so two cards give 2 * minDelay. Drawing
     * never calls startTurn.
     */
    public synchronized void drawCard(DrawCardMove msg, String clientId)
    {
        TurnRecord turnResult = state.drawCard(msg);
        prepareMessage(msg, turnResult, clientId, turnResult.cards.size() * timeouts.minDelay, false);
    }


    public synchronized void dropCard(DropCardMove msg, String clientId) {

        TurnRecord turnResult = state.playCard(msg);
        prepareMessage(msg, turnResult, clientId, turnResult.cards.size() * timeouts.minDelay, true);
    }

    public synchronized void pass(PassMove msg, String clientId)
    {
        TurnRecord turnRecord = state.passTurn(msg);
        prepareMessage(msg, turnRecord, clientId, 0, true);
    }

    public synchronized void challenge(ChallengeMove msg, String clientId)
    {
        TurnRecord turnRecord = state.challenge(msg);
        prepareMessage(msg, turnRecord, clientId, 0, true);
    }

    public synchronized void unoMissedDrawTwo(UnoMissedDrawTwoMove msg, String clientId)
    {
        TurnRecord turnRecord = state.forceDrawTwo(msg);
        prepareMessage(msg, turnRecord, clientId, 0, false);
    }

    /**
     * Called only from isExpired in the first-card transfer phase. On success it announces the new
     * discard top as a FirstCardMove sent under the GAME id, and it returns whether the transfer
     * succeeded.
     */
    private synchronized boolean sendFirstCardTransfer() {

        TurnRecord turn = state.transferFirstCard();
        if (turn.resultCode.success)
        {
            FirstCardMove msg = UnoMoveFactory.createFirstCard();
            msg.firstCard = state.getModel().discardPile.top().label;
            prepareMessage(msg, turn, "GAME", 0, false);
        }
        return turn.resultCode.success;
    }


    /**
     * A message with a target is broadcast to the room, and a failed result is also reported to
     * the sender alone. A message without a target goes back through respond with its turn record.
     */
    private void dispatchMessage(Move msg, String clientId, TurnRecord turnRecord)
    {
        if (msg.targetIndex >= 0) {
            broadcast(msg, clientId, true);
            if (!turnRecord.resultCode.success) {
                listener.onStatus(turnRecord.serialize(), clientId);
            }
        }
        else
            respond(msg, turnRecord, clientId);
    }

    private void fillMessage(Move move, TurnRecord turnRecord)
    {
        // Target and cards are copied only when the turn names a target. Otherwise
        // move.targetIndex keeps its parsed value, and that value decides the path taken in
        // dispatchMessage.
        if (turnRecord.targetIndex >= 0)
        {
            move.targetIndex = turnRecord.targetIndex;
            move.cards.addAll(turnRecord.cards);
        }
        move.deckRefilled = turnRecord.deckRefilled;
    }

    private void prepareMessage(Move msg, TurnRecord turnRecord, String clientId, long delay, boolean recordTurn)
    {
        fillMessage(msg, turnRecord);
        // Failed moves are still dispatched, but they leave moveDelay, the state token and the
        // turn start unchanged.
        if (turnRecord.resultCode.success) {
            moveDelay = delay;
            msg.token = state.getModel().serializeState();
            if (recordTurn) {
                startTurn(clientId, msg.columnIndex);
            }
        }
        dispatchMessage(msg, clientId, turnRecord);
    }


    /**
     * Polled check that drives timed play. It returns true only when the room has just been
     * closed.
     */
    @Override
    public synchronized boolean isExpired() {
        if (isPhase(GamePhase.WAIT_DEALING) && hasElapsed(500)) {
            sendTable();
        } else if (isPhase(GamePhase.WAIT_TRANSFER_FRIST_CARD) && hasElapsed(timeouts.shortDelay)) {
            sendFirstCardTransfer();
        } else if (isWaitingForPlayer()){
            //Send out computer moves if it is time.
            int seat = state.getModel().getState().currentPlayer;
            // Bots move after shortDelay plus the last move's delay. A four-card draw therefore
            // holds the next bot move 4 * minDelay longer than a pass.
            if (isCurrentSeatBot() && hasElapsed(timeouts.shortDelay + moveDelay)) {
                processMove(seat, speed, "GAME");
            } else if (!botsDisabled) {
                // Human turn timeouts apply only when bots are enabled. After sessionTimeout, a
                // move is chosen for the seated player and submitted under their key.
                if (!isCurrentSeatBot() && hasElapsed(timeouts.sessionTimeout)) {
                    //The offending player's move is made for them.
                    GameRecord player = registry.findBySeat(seat);
                    processMove(seat, speed, player.key);
                }
            }
        }
        else if (isPhase(GamePhase.WAIT_FOR_FINISH) && hasElapsed(timeouts.retryDelay))
        {
            finishGame();
        }

        if (!rematch && !botsDisabled) {
            // && binds tighter than ||, so the room closes either when it sits in NOT_STARTED or
            // FINISHED past idleTimeout, or when every registered record is a bot and
            // sessionTimeout has passed.
            if ((isPhase(GamePhase.NOT_STARTED) || isPhase(GamePhase.FINISHED)) && hasElapsed(timeouts.idleTimeout) ||
                    registry.size() - bots.size() == 0 && hasElapsed(timeouts.sessionTimeout)) {

                closeRoom();
                return true;
            }
        } else if (rematch) {
            if ((isPhase(GamePhase.NOT_STARTED) || isPhase(GamePhase.FINISHED)) && hasElapsed(timeouts.retryDelay)) {
                // Scores are reset before the next game once a target is reached.
                if (Rules.hasReachedTarget(state.getModel().getResult(), state.getModel().getState().playerCount))
                    handleResetScore(UnoMoveFactory.resetScore(), "GAME");
                handleStartGame(UnoMoveFactory.startGame(), "GAME");
            }
        }

        tickBots();

        return false;
    }

    /**
     * Chooses from the seat's hand, the top card, the current color, the previous player's hand
     * size, the phase and speed. A null choice does nothing. Only DropCard, DrawCard, Pass and
     * Challenge are routed, through synchronized handlers that re-enter the same monitor.
     */
    @Override
    public synchronized void processMove(int seat, float speed, String clientId) {

        int prevPlayer = MoveChooser.previousPlayer(state.getModel());
        Seat[] seats = state.getModel().seats;
        GameState gameState = state.getModel().getState();
        Move move = MoveChooser.chooseMove(seat, seats[seat].hand.cards, gameState.topCard, gameState.currentColor, seats[prevPlayer].hand.cards.size(), gameState.phase, speed);
        if (move != null) {
            move.deckRefilled = seat;
            move.gameId = roomId;
            if ("DropCard".equals(move.typeName))
            {
                dropCard((DropCardMove)move, clientId);
            }
            else if ("DrawCard".equals(move.typeName))
            {
                drawCard((DrawCardMove)move, clientId);
            }
            else if ("Pass".equals(move.typeName))
            {
                pass((PassMove)move, clientId);
            }
            else if ("Challenge".equals(move.typeName))
            {
                challenge((ChallengeMove)move, clientId);
            }
        }
    }

    private boolean isPhase(GamePhase phase)
    {
        return state.getModel().getState().phase == phase;
    }

    private boolean isWaitingForPlayer() {
        return isPhase(GamePhase.WAIT_FOR_MOVE) || isPhase(GamePhase.WAIT_FOR_CHALLENGE) || isPhase(GamePhase.WAIT_FOR_MOVE_AFTER_DRAW);
    }

}
