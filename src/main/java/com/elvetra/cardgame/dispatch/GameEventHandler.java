/*
 * Applies decoded game moves to the table. Each handler updates the ClientModel reached through
 * getView().getTable(), asks the view to redraw or animate, and posts local notifications such as
 * positions_changed or game_join_changed through CardApp.postLocal, whose second argument is a
 * delay in milliseconds. Many handlers branch on CardApp's singlePlayer flag: in that mode scores
 * are kept in Preferences and player text messages are skipped, while in the other mode player
 * data comes from the move. A dealt move starts a MoveAnimator on the UI thread, which later calls
 * back into getView, applyTurnState and restartTurnCountdown. A turn number of 1 on join and seat
 * moves marks this client's own action.
 */
package com.elvetra.cardgame.dispatch;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.common.ClientUser;
import com.elvetra.cardgame.gui.TableAnimator;
import com.elvetra.cardgame.gui.scene.Board;
import com.elvetra.cardgame.gui.scene.Card;
import com.elvetra.cardgame.gui.scene.ClientModel;
import com.elvetra.cardgame.message.ResultCode;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.movemessage.ChangeNumPlayersMove;
import com.elvetra.cardgame.movemessage.DealCardsMove;
import com.elvetra.cardgame.movemessage.FinishGameMove;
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
import com.elvetra.cardgame.support.TokenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Turns decoded moves into view updates, client-model changes and local messages posted through
 * CardApp.postLocal; subclasses supply the view, the stats recording and the turn state.
 */
public abstract class GameEventHandler {
    public abstract void handleResetScore(ResetScoreMove move);
    /**
     * Called after a finished game in both modes, and its return value is not used here.
     */
    protected abstract com.elvetra.cardgame.model.PlayerStats recordGameStats();

    /**
     * Every handler reaches the board and client model through this view, so it has to return a
     * view with a table whenever a move is handled.
     */
    public abstract TableAnimator getView();

    /**
     * Invoked by MoveAnimationTimer.onFinish with the state string of a dealt move, once the
     * turn-arrow countdown has ended.
     */
    protected abstract void applyTurnState(String state);


    /**
     * Every seat move records its user in the model. Only a turnNumber of 1 also makes the seat
     * local and rebuilds the current hand from move.cardNames.
     */
    public void seatOnPlace(SeatOnPlaceMove move) {
        final ClientModel tableState = getView().getTable().getClientModel();
        // The model is updated before the turnNumber check, so seats taken by other players are
        // recorded too.
        tableState.setPlayer(move.seatIndex, move.userId);
        if (move.turnNumber==1){
            getView().setLocalSeat(move.seatIndex);
            // re-order the cards
            final com.elvetra.cardgame.gui.scene.CardGroup group = getView().getTable().getCurrentGroup();

            // Every card is pulled out of the group first, so that moveTo places each one on an
            // empty group in card-name order.
            List<Card> cards = new ArrayList<Card>();
            while (group.size()>0) {
                final Card card = group.getCard(0);
                cards.add(card);
                group.remove(card);
            }
            // Stops at whichever runs out first, card names or cards; extra cards are dropped from
            // the group and extra names are ignored.
            for (int i=0;i<move.cardNames.size() && cards.size()>0;i++) {
                // Cards are always taken from the front of the list, so the nth pulled card gets
                // the nth name. For example, pulled cards [x, y] with names [a, b, c] become a and
                // b.
                final Card card = cards.get(0);
                card.cardName = move.cardNames.get(i);
                // findSlot is asked after the new name is set, so the slot follows the new name
                // and not the card's old one.
                group.moveTo(card, getView().getTable().findSlot(group, card.cardName));
                cards.remove(0);
            }
            // The view is told only after the group has been rebuilt, so it sees the renamed cards
            // in their slots.
            getView().seatOnPlace(move);
            // Sitting down in a game that has already started disables the panels, as
            // handleGameStarted does.
            if (tableState.started) {
                CardApp.getPanelManager().disable();
            }

        }
        // findPlayer below must return a player for userId, otherwise reading userName throws a
        // NullPointerException.
        CardApp.postLocal(LocalMessageFactory.notification("positions_changed", "").serialize(), 0);
        // The positions_changed notification goes out in both modes, but the seating text only
        // when singlePlayer is off.
        if (!CardApp.getInstance().singlePlayer) {
            CardApp.postLocal(LocalMessageFactory.plainTextMessage(null, CardGameUtils.replaceTokens(CardApp.getInstance().getString(StringIds.user_seat_to_play), "username", tableState.findPlayer(move.userId).userName)).serialize(), 0);
        }

    }

    public void handlePlaceVacated(StandUpMove move) {
        // The view is told before the model seat is reset, so it can still see who sat there.
        getView().onStandUp(move);
        final Board table = getView().getTable();

        // The user is read before resetSeat clears the seat, because the text message after it
        // needs the user's name.
        final ClientUser standUpPlayer = table.getClientModel().seats[move.seat];

        table.getClientModel().resetSeat(move.seat);
        // A player other than the local one standing up leaves the local seat as it is.
        if (move.seat == getView().getLocalSeat()) {
            getView().setLocalSeat(-1);
        }
        CardApp.postLocal(LocalMessageFactory.notification("positions_changed", "").serialize(), 0);
        if (!CardApp.getInstance().singlePlayer) {
            // The seat must have held a user, or reading userName here throws a
            // NullPointerException.
            CardApp.postLocal(LocalMessageFactory.plainTextMessage(null, CardGameUtils.replaceTokens(CardApp.getInstance().getString(StringIds.user_stood_from_place), "username", standUpPlayer.userName)).serialize(), 0);
        }
    }

    /**
     * When singlePlayer is set, stats are saved to Preferences; otherwise the server ranking text
     * is loaded, unless it is null or the literal string "null".
     */
    public void handleGameFinished(FinishGameMove move) {
        getView().onGameFinished(move);
        final ClientModel tableState = getView().getTable().getClientModel();
        // started is cleared first, so the game counts as over for anything that reacts to the
        // notifications below.
        tableState.started = false;
        // The summary in move.token is parsed into the scoreboard before either branch, so both
        // branches work with the final scores.
        tableState.getScoreboard().parseSummary(move.token);
        CardApp.postLocal(LocalMessageFactory.notification("game_finished", "").serialize(), 0);
        CardApp.getPanelManager().showPanelAsync(PanelType.SCORES);
        if (CardApp.getInstance().singlePlayer) {
            // If the table's reset flag is set, stats are not recorded, but the scoreboard is
            // still saved to Preferences.
            if (!getView().getTable().reset) {
                recordGameStats();
                CardApp.postLocal(LocalMessageFactory.notification("stats_changed", "").serialize(), 0);
            }
            // These saved scores are what handleStatus restores from Preferences in single-player
            // mode.
            Preferences.putAll(tableState.getScoreboard().toMap());
        } else if (move.players !=null && !"null".equals(move.players)) {
            tableState.load(move.players);
            boolean ratingChanged = false;
            // The level of the local player in the reloaded data is compared with the cached
            // level. A difference updates the cache and sends "ratingChanged" as the detail of
            // stats_changed.
            final ClientUser localPlayer = tableState.findPlayer(tableState.localUserId);
            if (localPlayer!=null) {
                if (tableState.level!=localPlayer.level) {
                    tableState.level = localPlayer.level;
                    ratingChanged = true;
                }
            }
            CardApp.postLocal(LocalMessageFactory.notification("positions_changed", "").serialize(), 0);
            CardApp.postLocal(LocalMessageFactory.highlightedTextMessage(null, "ratings_recalcualted").serialize(), 0);
            recordGameStats();
            CardApp.postLocal(LocalMessageFactory.notification("stats_changed", ratingChanged?"ratingChanged":"").serialize(), 0);
        }
        // Reached in both modes, so the timeout bar is hidden whenever a game finishes.
        hideTimeoutBar();
    }

    public void handleGameStopped(StopGameMove move) {
        // Also called with a null move by handlePlayerLeft and handlePlayerKicked, so onRoundReset
        // receives null in those cases.
        getView().onRoundReset(move);
        getView().getTable().getClientModel().started = false;
        CardApp.getPanelManager().showDefault();
        hideTimeoutBar();
    }

    /**
     * details is a comma list: the first token is the state string, then the seat data consumed
     * by Board.loadState, then the score summary and the serialized players.
     */
    public void handleStatus(StatusMove move) {
        StringTokenizer tokens = new StringTokenizer(move.details, ",");
        final Board table = getView().getTable();
        final ClientModel clientModel = table.getClientModel();
        if (CardApp.getInstance().singlePlayer) {
            // In single-player mode, the scores saved by handleGameFinished are restored and sent
            // back as a results move before the status text is applied.
            clientModel.getScoreboard().restore(Preferences.getAll(clientModel.getScoreboard().getLabels()));
            CardApp.sendMove(MoveFactory.results(false, clientModel.getScoreboard().summarize()));
        }
        // The one tokenizer is consumed in order by applyStatus, loadState and joinRemaining, so
        // these three calls must keep this order.
        clientModel.applyStatus(tokens.nextToken());
        table.loadState(tokens, move.seat);
        // The first two characters of the text parseSummary returns are dropped before load.
        clientModel.load(clientModel.getScoreboard().parseSummary(TokenUtils.joinRemaining(tokens)).substring(2));
        // With singlePlayer set, the first player becomes the local "client" user, and if seated, a
        // seat move is replayed 500 ms later with that seat's card names.
        if (CardApp.getInstance().singlePlayer && clientModel.players.size()>0) {
            // "client" is also the id that handlePlayerUpdate accepts for the first player when
            // findPlayer returns no match.
            clientModel.localUserId = "client";
            final ClientUser localUser = clientModel.players.get(0);
            if (localUser.seat>=0) {
                final SeatOnPlaceMove seatOnPlace = MoveFactory.seatOnPlace(localUser.seat);
                final com.elvetra.cardgame.gui.scene.CardGroup currentGroup = table.getGroup(localUser.seat);
                // Card names are collected in group order, and seatOnPlace later hands them out in
                // that same order.
                for (int i=0;i<currentGroup.size();i++){
                    final Card card = currentGroup.getCard(i);
                    seatOnPlace.cardNames.add(card.cardName);
                }
                seatOnPlace.userId = localUser.userId;
                seatOnPlace.gameId ="0";
                // A turnNumber of 1 makes seatOnPlace treat the replayed move as the local seat
                // and rebuild the hand.
                seatOnPlace.turnNumber = 1;
                CardApp.postLocal(seatOnPlace.serialize(), 500);
            }
        }
        // updateStarted runs after seats and players are loaded, so it works from the restored
        // state.
        table.getClientModel().updateStarted();
        getView().handleEvent(move);
        CardApp.postLocal(LocalMessageFactory.numPlayersChanged(table.getClientModel().playerCount).serialize(), 0);
        // positions_changed is posted 100 ms after the player-count message, which has no delay.
        CardApp.postLocal(LocalMessageFactory.notification("positions_changed", "").serialize(), 100);
    }

    public void handleGameStarted(StartGameMove move) {
        // The view is told first, then the model applies the state string carried in move.token.
        getView().handleStateChange(move);
        getView().getTable().getClientModel().applyState(move.token);
        CardApp.postLocal(LocalMessageFactory.highlightedTextMessage(ResultCode.GAME_STARTED.alertType, ResultCode.GAME_STARTED.messageKey).serialize(), 0);
        // Panels stay disabled until handleGameStopped calls showDefault.
        CardApp.getPanelManager().disable();
    }

    public void handleNumPlayersChanged(ChangeNumPlayersMove move) {
        // playerCount is set before refreshSeats, so the view redraws with the new count.
        getView().getTable().getClientModel().playerCount = move.numPlayers;
        getView().refreshSeats(move);
        CardApp.postLocal(LocalMessageFactory.numPlayersChanged(move.numPlayers).serialize(), 0);
    }

    public void handlePlayerUpdate(UserInfoMove move) {
        final ClientModel model = getView().getTable().getClientModel();
        // The payload is copied into the matching player by serializing it and deserializing the
        // result. An update for an unknown id is dropped unless the id is "client".
        final ClientUser player = model.findPlayer(move.payload.userId);
        if (player!=null) {
            player.deserialize(move.payload.serialize());
            CardApp.postLocal(LocalMessageFactory.notification("positions_changed", "").serialize(), 0);
        } else if ("client".equals(move.payload.userId)){
            try {
                // players.get(0) throws when the list is empty, and the catch below then drops the
                // update with no notification.
                model.players.get(0).deserialize(move.payload.serialize());
                CardApp.postLocal(LocalMessageFactory.notification("positions_changed", "").serialize(), 0);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public void handlePlayerJoined(JoinMove move) {
        final ClientModel clientModel = getView().getTable().getClientModel();
        // Turn 1 is this client's own join: it records the local user id and game id and asks for
        // status.
        if (move.turnNumber == 1) {
            clientModel.localUserId = move.userId;
            clientModel.gameId = move.gameId;
            CardApp.sendMove(MoveFactory.status(""));
            // When the join reports seat 1, a seat move for seat 0 is sent after the status
            // request.
            if (move.seat == 1) {
                CardApp.sendMove(MoveFactory.seatOnPlace(0));
            }
            if (!CardApp.getInstance().singlePlayer) {
                CardApp.postLocal(LocalMessageFactory.highlightedTextMessage(null, "you_joined_game").serialize(), 0);
                if (move.seat==0) {
                    CardApp.getPanelManager().disable();
                }
                CardApp.getInstance().dialogState.setEnabled(true);
            }
        } else if (!CardApp.getInstance().singlePlayer && CardApp.getInstance().facebookModel.isFriend(move.avatar)){
            CardApp.postLocal(LocalMessageFactory.plainTextMessage(null, CardGameUtils.replaceTokens(CardApp.getInstance().getString(StringIds.user_joined_game), "username", move.userName)).serialize(), 0);
        }
        // Every join, whether the local one or another player's, appends a new ClientUser. No
        // check is made for an entry with the same userId.
        ClientUser player = new ClientUser();
        player.userId = move.userId;
        player.userName = move.userName;
        player.level = move.level;
        player.avatar = move.avatar;
        clientModel.players.add(player);
        CardApp.postLocal(LocalMessageFactory.notification("game_join_changed", "").serialize(), 0);
        hideTimeoutBar();
    }

    public void handlePlayerLeft(LeaveMove move) {
        final ClientModel clientModel = getView().getTable().getClientModel();
        // localUserId must not be null here, or equals throws.
        if (clientModel.localUserId.equals(move.userId)) {
            // When the local user leaves, the whole model is reset and handleGameStopped clears
            // started, shows the default panel and hides the bar.
            clientModel.reset();
            if (!CardApp.getInstance().singlePlayer) {
                CardApp.postLocal(LocalMessageFactory.highlightedTextMessage(null, "you_left_game").serialize(), 0);
            }
            handleGameStopped(null);
        } else {
            // An unknown user id changes nothing, but game_join_changed is still posted below.
            final ClientUser leftPlayer = clientModel.findPlayer(move.userId);
            if (leftPlayer!=null) {
                clientModel.players.remove(leftPlayer);
                if (!CardApp.getInstance().singlePlayer && CardApp.getInstance().facebookModel.isFriend(leftPlayer.avatar)){
                    CardApp.postLocal(LocalMessageFactory.plainTextMessage(null, CardGameUtils.replaceTokens(CardApp.getInstance().getString(StringIds.user_left_game), "username", leftPlayer.userName)).serialize(), 0);
                }
            }
        }
        CardApp.postLocal(LocalMessageFactory.notification("game_join_changed", "").serialize(), 0);
        hideTimeoutBar();
    }

    /**
     * Works like handlePlayerLeft, with two differences: the kicked text needs no isFriend match,
     * and no hideTimeoutBar call follows when another player is kicked.
     */
    public void handlePlayerKicked(KickUserMove move) {
        final ClientModel clientModel = getView().getTable().getClientModel();
        if (clientModel.localUserId.equals(move.userId)) {
            clientModel.reset();
            if (!CardApp.getInstance().singlePlayer) {
                CardApp.postLocal(LocalMessageFactory.highlightedTextMessage(null, "you_kicked").serialize(), 0);
            }
            handleGameStopped(null);
        } else {
            final ClientUser kickedPlayer = clientModel.findPlayer(move.userId);
            if (kickedPlayer!=null) {
                clientModel.players.remove(kickedPlayer);
                if (!CardApp.getInstance().singlePlayer) {
                    CardApp.postLocal(LocalMessageFactory.plainTextMessage(null, CardGameUtils.replaceTokens(CardApp.getInstance().getString(StringIds.user_kicked), "username", kickedPlayer.userName)).serialize(), 0);
                }
            }
        }
        CardApp.postLocal(LocalMessageFactory.notification("game_join_changed", "").serialize(), 0);
    }

    /**
     * The deal animation's returned time is passed on as the end time for the move animation, keyed
     * by move.token.
     */
    public void handleCardsDealt(DealCardsMove move) {
        // The returned time is used by MoveAnimator as a point in Time.now() terms at which the
        // turn arrow should finish.
        final long time = getView().animateDealt(move);
        // The state is applied to the model at once, while applyTurnState runs later, when the
        // animation timer finishes.
        getView().getTable().getClientModel().applyState(move.token);
        scheduleMoveAnimation(move.token, time);
    }

    public void handleResults(ResultsMove move) {
        // Only the scoreboard is updated here, and the text that parseSummary returns is not used.
        getView().getTable().getClientModel().getScoreboard().parseSummary(move.details);
        CardApp.postLocal(LocalMessageFactory.notification("positions_changed", "").serialize(), 0);
    }

    public void refreshHand() {
        final Board table = getView().getTable();
        final ClientModel clientModel = table.getClientModel();

        // Nothing happens, and the hand is not laid out, when there is no current group.
        if (table.getCurrentGroup()!=null) {
            for (int i=0;i< table.getCurrentGroup().size();i++) {
                final Card card = table.getCurrentGroup().getCard(i);
                // Only on the local player's turn do cards get selected, and then only when the
                // card cannot be played.
                if (table.localSeat!=clientModel.currentSeat) {
                    // not the local player
                    card.selected = false;
                } else {
                    // The card name is looked up in the model's bag, and a card that canPlace
                    // rejects is marked selected.
                    card.selected = !table.canPlace(clientModel.bag.findByLabel(card.cardName));
                }
            }
            // The layout runs after every card's selected flag has been set.
            getView().layOutLocalHand();
        }
    }


    protected void scheduleMoveAnimation(String state, long endTime) {
        // Without an activity, no animation runs, so applyTurnState and the countdown restart for
        // this state are skipped.
        if (CardApp.getActivity()!=null) {
            // MoveAnimator creates an Android CountDownTimer, which needs a Looper thread, and the
            // UI thread provides one.
            CardApp.getActivity().runOnUiThread(new MoveAnimator(this,state, endTime));
        }
    }

    protected void hideTimeoutBar() {
        CardApp.getInstance().dialogState.hideBar();
    }

    /**
     * Any running bar is hidden before the new countdown starts. MoveAnimationTimer calls this
     * only while the game is started.
     */
    protected void restartTurnCountdown() {
        hideTimeoutBar();
        CardApp.getInstance().dialogState.startCountdown();

    }


}
