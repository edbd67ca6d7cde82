/*
 * Dispatches incoming strings by kind: lobby server messages, local notifications and result
 * messages. Each kind updates the shared ClientModel or sends replies through CardApp. handleMove
 * routes a parsed game move to the matching GameEventHandler callback. Join moves are accepted for
 * any game, but every other move must carry the board's current gameId. Subclasses supply the game
 * handler, the reset done on a connection change, and the handling of move types not listed here.
 */
package com.elvetra.cardgame.dispatch;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.ClientUser;
import com.elvetra.cardgame.common.MessageListener;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.gui.scene.ClientModel;
import com.elvetra.cardgame.message.ResultCode;
import com.elvetra.cardgame.message.ResultMessage;
import com.elvetra.cardgame.localmessage.LocalMessage;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.localmessage.NotificationMessage;
import com.elvetra.cardgame.lobby.message.CreateGameMessage;
import com.elvetra.cardgame.lobby.message.MessageFactory;
import com.elvetra.cardgame.lobby.message.ServerMessage;
import com.elvetra.cardgame.movemessage.ChangeNumPlayersMove;
import com.elvetra.cardgame.movemessage.DealCardsMove;
import com.elvetra.cardgame.movemessage.FinishGameMove;
import com.elvetra.cardgame.movemessage.GameMove;
import com.elvetra.cardgame.movemessage.JoinMove;
import com.elvetra.cardgame.movemessage.KickUserMove;
import com.elvetra.cardgame.movemessage.LeaveMove;
import com.elvetra.cardgame.movemessage.MoveFactory;
import com.elvetra.cardgame.movemessage.ResetScoreMove;
import com.elvetra.cardgame.movemessage.ResultsMove;
import com.elvetra.cardgame.movemessage.SeatOnPlaceMove;
import com.elvetra.cardgame.movemessage.StandUpMove;
import com.elvetra.cardgame.movemessage.StartGameMove;
import com.elvetra.cardgame.movemessage.StatusMove;
import com.elvetra.cardgame.movemessage.StopGameMove;
import com.elvetra.cardgame.movemessage.UserInfoMove;
import com.elvetra.cardgame.panels.PanelType;
import com.elvetra.cardgame.support.CardGameUtils;
import com.elvetra.cardgame.support.Preferences;

/**
 * Handles incoming server, local and result messages, and routes
 * game moves to the game event handler.
 */
public abstract class CardController implements MessageListener, ControllerMoveSink {

    /**
     * Catches and logs any exception, together with the message text, so a failure while handling
     * one message does not reach the component that delivered it.
     */
    @Override
    public void onMessage(String message) {
      try {
        handleMessage(message);
      } catch (Exception e) {
        Log2.errorTrace("CardController", message, e);
      }

    }

    /**
     * The kinds are tested in the order server, local, result; a string matching none of them is
     * only logged and otherwise ignored.
     */
    protected void handleMessage(String message) {
        Log2.info("Controller", "Controller CommReceived: "+message);
        // The model is fetched through the game view's table and is updated in place below.
        final ClientModel model = getGame().getView().getTable().getClientModel();

        if (ServerMessage.isServerMessage(message)) {
            final ServerMessage serverMessage = MessageFactory.parse(message);
            // After a game is created, its id and name are stored in the model and the client
            // joins it at once.
            if ("CreateGame".equals(serverMessage.typeName)) {
                final CreateGameMessage createGame = (CreateGameMessage)serverMessage ;
                model.gameId = createGame.gameId;
                model.gameName = createGame.gameName;
                // The join uses the stored player name, current level and Facebook user id as avatar.
                CardApp.sendMove(MoveFactory.join(model.gameId, Preferences.getPlayerName(), model.level, CardApp.getInstance().facebookModel.getUserId()));

            } else if ("FindGames".equals(serverMessage.typeName)) {
            }

        } else if (LocalMessage.isLocalMessage(message)) {
            final LocalMessage localMessage = LocalMessageFactory.parseLocalMessage(message);

            if (NotificationMessage.matchesKey(localMessage, "user_info_loaded")) {
                // User info is sent only while in a game; seat, operator and computer keep their
                // defaults.
                if (model.gameId != null) {
                    ClientUser clientUser = new ClientUser();
                    clientUser.userId = model.localUserId;
                    clientUser.level = model.level;
                    clientUser.userName = Preferences.getPlayerName();
                    clientUser.avatar = CardApp.getInstance().facebookModel.getUserId();
                    CardApp.sendMove(MoveFactory.userInfo(clientUser));
                }
            } else if (NotificationMessage.matchesKey(localMessage, "connected_changed")) {
                boolean connected = CardApp.getInstance().remoteSender.isConnected();
                // The game is reset on every connection change, before single-player mode is
                // switched.
                resetGame();
                // Single-player is on exactly when offline.
                CardApp.getInstance().singlePlayer = !connected;
                if (!connected) {
                    // Offline restarts the game; reconnecting lets the Facebook model react
                    // instead.
                    CardGameUtils.restartGame();
                } else {
                    CardApp.getInstance().facebookModel.handleIncomingRequest();
                }
            }

        } else if (ResultMessage.isResultMessage(message)) {
            // The ResultMessage is built empty and then filled from the message string.
            final ResultMessage result = new ResultMessage(null);
            result.deserialize(message);
            // A missing game sends the player back to the multiplayer panel and asks for the first 20
            // games.
            if(result.resultCode == ResultCode.GAME_DOES_NOT_EXISTS) {
                CardApp.getPanelManager().showPanelAsync(PanelType.MULTIPLAYER);
                CardApp.sendMessage(MessageFactory.findGames(20).serialize());
            }
            // Example: the text "Table full" is shown as plain text, while null, empty, "null" or
            // "_" fall back to the result code's alert type and message key.
            if (result.text != null && result.text.length() > 0 && !"null".equals(result.text) && !"_".equals(result.text)) {
                CardApp.postLocal(LocalMessageFactory.plainTextMessage(null, result.text).serialize(), 0L);
            } else {
                CardApp.postLocal(LocalMessageFactory.highlightedTextMessage(result.resultCode.alertType, result.resultCode.messageKey).serialize(), 0L);
            }
        }
    }

    /** Routes a move to the handler for its type; moves for another game are only logged. */
    @Override
    public void handleMove(GameMove move) {
        Log2.info("Processing move", move.typeName+" "+move.gameId);
        // Join is checked before the game id test, so a join is handled whatever gameId it
        // carries.
        if ("Join".equals(move.typeName)) {
            getGame().handlePlayerJoined((JoinMove)move);
        } else if (move.gameId == null || !move.gameId.equals((CardApp.getBoard().getClientModel().gameId))) {
            Log2.info("Wrong Game", move.typeName+" "+move.gameId);

        } else if ("DealCards".equals(move.typeName)) {
            getGame().handleCardsDealt((DealCardsMove)move);
        } else if ("FinishGame".equals(move.typeName)) {
            getGame().handleGameFinished((FinishGameMove)move);
        } else if ("StopGame".equals(move.typeName)) {
            getGame().handleGameStopped((StopGameMove)move);
        } else if ("SeatOnPlace".equals(move.typeName)) {
            getGame().seatOnPlace((SeatOnPlaceMove)move);
        } else if ("StandUp".equals(move.typeName)) {
            getGame().handlePlaceVacated((StandUpMove)move);
        } else if ("StartGame".equals(move.typeName)) {
            getGame().handleGameStarted((StartGameMove)move);
        } else if ("ResetScore".equals(move.typeName)) {
            getGame().handleResetScore((ResetScoreMove)move);
        } else if ("ChangeNumPlayers".equals(move.typeName)) {
            getGame().handleNumPlayersChanged((ChangeNumPlayersMove)move);
        } else if ("UserInfo".equals(move.typeName)) {
            getGame().handlePlayerUpdate((UserInfoMove)move);
        } else if ("Leave".equals(move.typeName)) {
            getGame().handlePlayerLeft((LeaveMove)move);
        } else if ("Results".equals(move.typeName)) {
            getGame().handleResults((ResultsMove)move);
        } else if ("KickUser".equals(move.typeName)) {
            getGame().handlePlayerKicked((KickUserMove)move);
        } else if ("Status".equals(move.typeName)) {
            getGame().handleStatus((StatusMove) move);
        } else {
            // Any type name not matched above goes to the subclass.
            handleUnknownMove(move);
        }
    }

    /**
     * Called on each connected_changed notification, before single-player mode is updated.
     */
    public abstract void resetGame();
    /**
     * Gives the game view and the move callbacks; handleMessage also reaches the ClientModel
     * through it.
     */
    public abstract GameEventHandler getGame();
    protected abstract void handleUnknownMove(GameMove move);
}
