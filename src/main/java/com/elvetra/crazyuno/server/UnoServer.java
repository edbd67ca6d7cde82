/*
 * Server entry point for Uno that builds its record store and bot pool, creates UnoGame rooms that
 * share them, and routes each incoming text message. Game moves are parsed, matched to a room by
 * gameId, and passed to that room's typed handler. Lobby-level server messages go to the base
 * handler, and any other message is only logged.
 */
package com.elvetra.crazyuno.server;

import com.elvetra.cardgame.common.StatusListener;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.message.ResultCode;
import com.elvetra.cardgame.message.ResultMessage;
import com.elvetra.cardgame.lobby.message.MessageFactory;
import com.elvetra.cardgame.lobby.message.ServerMessage;
import com.elvetra.cardgame.movemessage.GameMove;
import com.elvetra.cardgame.movemessage.JoinMove;
import com.elvetra.cardgame.server.GameRoom;
import com.elvetra.cardgame.server.GameServer;
import com.elvetra.cardgame.server.RecordStore;
import com.elvetra.crazyuno.message.move.ChallengeMove;
import com.elvetra.crazyuno.message.move.DrawCardMove;
import com.elvetra.crazyuno.message.move.DropCardMove;
import com.elvetra.crazyuno.message.move.UnoMoveFactory;
import com.elvetra.crazyuno.message.move.PassMove;
import com.elvetra.crazyuno.message.move.UnoMissedDrawTwoMove;

import java.util.List;

public class UnoServer extends GameServer {

    /**
     * addBots runs last, after the listener, the flag, the record store and the GameSessionFactory
     * pool are set.
     */
    public UnoServer(StatusListener statusListener, boolean botsDisabled, List<String> botCommands) {
        this.listener = statusListener;
        this.botsDisabled = botsDisabled;
        this.records = new RecordStore();
        this.botPool = new GameSessionFactory();
        addBots(botCommands);
    }

    @Override
    public GameRoom createRoom(StatusListener statusListener, String roomId, boolean botsDisabled) {
        return new UnoGame(statusListener, roomId, records, botPool, botsDisabled);
    }

    @Override
    public void onMessageReceived(String msg, String clientId) {
        Log2.info("ServerGames", "CommReceived Server:" + msg + " from " + clientId);
        if (GameMove.isGameMove(msg)) {
            // what kind of message is it?
            GameMove baseMsg = UnoMoveFactory.getInstance().parse(msg);
            // The cast assumes every room found is an UnoGame, which is what createRoom makes.
            UnoGame room = (UnoGame) findRoom(baseMsg.gameId);
            if (room == null)
            {
                // An unknown room gets a GAME_DOES_NOT_EXISTS reply that echoes the move's
                // messageId.
                ResultMessage resultMessage = new ResultMessage(ResultCode.GAME_DOES_NOT_EXISTS, "_", baseMsg.messageId);
                listener.onStatus(resultMessage.serialize(), clientId);
            }
            else if ("Join".equals(baseMsg.typeName))
            {
                // Join is handled before the membership test below, so a client that is not yet in
                // the room can still join. Every other move needs hasPlayer(clientId), or it gets
                // ACCESS_DENIED.
                room.handleJoin((JoinMove)baseMsg, clientId);
            }
            else if (!room.hasPlayer(clientId)) {
                ResultMessage resultMessage = new ResultMessage(ResultCode.ACCESS_DENIED);
                listener.onStatus(resultMessage.serialize(), clientId);
            }
            else if ("DropCard".equals(baseMsg.typeName))
            {
                room.dropCard((DropCardMove)baseMsg, clientId);
            }
            else if ("DrawCard".equals(baseMsg.typeName))
            {
                room.drawCard((DrawCardMove)baseMsg, clientId);
            }
            else if ("Pass".equals(baseMsg.typeName))
            {
                room.pass((PassMove)baseMsg, clientId);
            }
            else if ("Challenge".equals(baseMsg.typeName))
            {
                room.challenge((ChallengeMove)baseMsg, clientId);
            }
            else if ("UnoMissedDrawTwo".equals(baseMsg.typeName))
            {
                room.unoMissedDrawTwo((UnoMissedDrawTwoMove)baseMsg, clientId);
            }
            else {
                // Move types without a typed handler here fall through to the base class.
                handleGameMessage(room, baseMsg, clientId);
            }
        }
        else if (ServerMessage.isServerMessage(msg)) {
            // what kind of message is it?
            ServerMessage basemsg = MessageFactory.parse(msg);
            handleServerMessage(basemsg, clientId);
        }
    }

}
