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
import com.elvetra.crazyuno.play.move.MoveFactory;
import com.elvetra.crazyuno.message.move.PassMove;
import com.elvetra.crazyuno.message.move.UnoMissedDrawTwoMove;
import com.elvetra.crazyuno.model.GamePhase;
import com.elvetra.crazyuno.model.GameState;
import com.elvetra.crazyuno.model.Rules;

public class UnoGame extends GameRoom {

    private CrazyUnoGame state;

    @Override
    public BaseGameController currentState() {
        return getState();
    }

    public CrazyUnoGame getState() {
        return state;
    }

    public UnoGame(StatusListener statusListener, String roomId, RecordStore recordStore, BotPool poolFactory, boolean notify) {
        super(statusListener, roomId, recordStore, poolFactory, notify);
    }

    @Override
    public void initState() {
        this.state = new CrazyUnoGame();
    }

    public synchronized void drawCard(DrawCardMove msg, String clientId)
    {
        TurnRecord turnResult = state.setNumPlayers(msg);
        prepareMessage(msg, turnResult, clientId, msg.cardCount * timing.perCardDelay, false);
    }


    public synchronized void dropCard(DropCardMove msg, String clientId) {

        TurnRecord turnResult = state.playCard(msg);
        prepareMessage(msg, turnResult, clientId, msg.cardCount * timing.perCardDelay, true);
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

    private synchronized boolean sendFirstCardTransfer() {

        TurnRecord turn = state.transferFirstCard();
        if (turn.status.success)
        {
            FirstCardMove msg = MoveFactory.createFirstCard();
            msg.firstCard = state.getState2().discardPile.top().code;
            prepareMessage(msg, turn, "GAME", 0, false);
        }
        return turn.status.success;
    }


    private void dispatchMessage(Move msg, String clientId, TurnRecord turnRecord)
    {
        if (msg.drawPlayer >= 0) {
            sendMove(msg, clientId, true);
            if (!turnRecord.status.success) {
                messenger.send(turnRecord.toMessage(), clientId);
            }
        }
        else
            sendMoveResult(msg, turnRecord, clientId);
    }

    private void fillMessage(Move move, TurnRecord turnRecord)
    {
        if (turnRecord.drawPlayer >= 0)
        {
            move.drawPlayer = turnRecord.drawPlayer;
            move.drawnCards.addAll(turnRecord.drawnCards);
        }
        move.nextPlayer = turnRecord.nextPlayer;
    }

    private void prepareMessage(Move msg, TurnRecord turnRecord, String clientId, long delay, boolean disableForBots)
    {
        fillMessage(msg, turnRecord);
        if (turnRecord.status.success) {
            moveDelay = delay;
            msg.sequence = state.getState2().getSequence();
            if (disableForBots) {
                markHumanPlayer(clientId, msg.playerIndex);
            }
        }
        dispatchMessage(msg, clientId, turnRecord);
    }


    @Override
    public synchronized boolean update() {
        if (isPhase(GamePhase.WAIT_DEALING) && hasElapsed(500)) {
            dealCards();
        } else if (isPhase(GamePhase.WAIT_TRANSFER_FRIST_CARD) && hasElapsed(timing.firstCardDelay)) {
            sendFirstCardTransfer();
        } else if (isWaitingForPlayer()){
            //Send out computer moves if it is time.
            int playerId = state.getState2().getGameState().currentPlayer;
            if (isBotTurn() && hasElapsed(timing.botMoveDelay + moveDelay)) {
                onMove(playerId, speed, "GAME");
            } else if (!singlePlayer) {
                if (!isBotTurn() && hasElapsed(timing.moveTimeout)) {
                    //Send a timeout message to the offending player.
                    GameRecord player = records.getRecord(playerId);
                    sendTo(MoveFactory.createTimeout(playerId), player.key);
                }
            }
        }
        else if (isPhase(GamePhase.WAIT_FOR_FINISH) && hasElapsed(timing.finishDelay))
        {
            finishGame();
        }

        if (!rematch && !singlePlayer) {
            if ((isPhase(GamePhase.NOT_STARTED) || isPhase(GamePhase.FINISHED)) && hasElapsed(timing.idleTimeout) ||
                    records.getCount() - bots.size() == 0 && hasElapsed(timing.emptyTimeout)) {

                closeRoom();
                return true;
            }
        } else if (rematch) {
            if ((isPhase(GamePhase.NOT_STARTED) || isPhase(GamePhase.FINISHED)) && hasElapsed(timing.restartDelay)) {
                if (Rules.hasReachedTarget(state.getState2().getScores(), state.getState2().getGameState().targetScore))
                    sendTo(MoveFactory.createMatchEnd(), "GAME");
                sendTo(MoveFactory.createNewGame(), "GAME");
            }
        }

        tickBots();

        return false;
    }

    @Override
    public synchronized void onMove(int playerId, float speedInSeconds, String clientId) {

        int prevPlayer = MoveChooser.previousPlayer(state.getState2());
        Seat[] seats = state.getState2().seats;
        GameState gameState = state.getState2().getGameState();
        Move move = MoveChooser.chooseMove(playerId, seats[playerId].hand.cards, gameState.topCard, gameState.startColor, seats[prevPlayer].hand.cards.size(), gameState.phase, speedInSeconds);
        if (move != null) {
            move.playerIndex = playerId;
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
        return state.getState2().getGameState().phase == phase;
    }

    private boolean isWaitingForPlayer() {
        return isPhase(GamePhase.WAIT_FOR_MOVE) || isPhase(GamePhase.WAIT_FOR_CHALLENGE) || isPhase(GamePhase.WAIT_FOR_MOVE_AFTER_DRAW);
    }

}
