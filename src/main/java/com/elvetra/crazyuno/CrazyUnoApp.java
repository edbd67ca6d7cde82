/*
 * Sets up the Uno application on top of CardApp. initServices builds the local server, table,
 * controller and message queue and sends a create-game message, then adds panels, the stored
 * rating, formatter, sound, settings and games manager. initHooks fills in this game's server
 * info. Static getters cast the shared instance's fields to their Uno types.
 */
package com.elvetra.crazyuno;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.config.UserSettings;
import com.elvetra.cardgame.dispatch.MessageQueue;
import com.elvetra.cardgame.games.GamesManager;
import com.elvetra.cardgame.lobby.message.MessageFactory;
import com.elvetra.cardgame.model.PlayerStats;
import com.elvetra.cardgame.model.StatName;
import com.elvetra.cardgame.model.StatsStorage;
import com.elvetra.cardgame.panels.PanelManager;
import com.elvetra.cardgame.server.CardAppListener;
import com.elvetra.crazyuno.controller.GameController;
import com.elvetra.crazyuno.gui.GuiActivity;
import com.elvetra.crazyuno.message.move.UnoMoveFactory;
import com.elvetra.crazyuno.stats.CardActions;
import com.elvetra.crazyuno.stats.ShowDeckAction;
import com.elvetra.crazyuno.model.GameStatistics;
import com.elvetra.crazyuno.gui.PlaceFormatter;
import com.elvetra.crazyuno.gui.UnoTable;
import com.elvetra.crazyuno.server.UnoServer;
import com.elvetra.crazyuno.sound.UnoSoundEffects;
import com.elvetra.crazyuno.touch.TableInputBlocker;

import java.util.ArrayList;

import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

/**
 * Crash reports are sent as JSON by HTTP PUT with basic authentication.
 */
@ReportsCrashes(formKey = "",
        formUri = "http://cardserver.example:82/acra-crazyuno/_design/acra-storage/_update/report",
        reportType = HttpSender.Type.JSON,
        httpMethod = HttpSender.Method.PUT,
        formUriBasicAuthLogin = "crazyuno",
        formUriBasicAuthPassword = "ACRA_PASSWORD_PLACEHOLDER")
public class CrazyUnoApp extends CardApp {

    @Override
    protected void initServices() {
        super.initServices();

        // The order below matters. board must be set before the GameController is built,
        // because getBoardView reads it.
        this.localServer = new UnoServer(new CardAppListener(), true,
                new ArrayList());
        // The local player, "client", talks to the local server; Uno moves must parse as such.
        this.localServer.handleComm("client");
        // The return value is unused, so the call is made only for what getInstance does on first
        // use.
        UnoMoveFactory.getInstance();
        this.board = new UnoTable();
        // The table is built before the first move arrives; building it needs no GL.
        this.board.init();
        this.cardController = new GameController(getBoardView());
        // The queue is given the cardController and also registers it as a listener.
        this.messageQueue = new MessageQueue(this.cardController);
        this.messageQueue.addListener(this.cardController);
        // The local game's room; the server's reply makes the controller join it.
        sendMessage(MessageFactory.createGame().serialize());

        this.panelManager = new PanelManager();

        // When loading or decrypting fails, loadStats returns default stats, so level becomes
        // RATING_MULTIPLAYER's default of 1500.
        PlayerStats ps = StatsStorage.loadStats(this, PlayerStats.class, scrambleTable);
        this.board.getClientModel().level = ps.getStat(StatName.RATING_MULTIPLAYER);

        this.textureNameLookup = new PlaceFormatter();

        this.soundManager = new UnoSoundEffects();

        this.userSettings = new UserSettings();

        // The type arguments must match the two client classes set on the following lines.
        this.gamesManager = new GamesManager<CardActions, ShowDeckAction>();
        this.gamesManager.setAchievementsClient(new CardActions());
        this.gamesManager.setLeaderboardsClient(new ShowDeckAction());

    }

    @Override
    protected void initHooks() {
        this.serverInfo.prefsName = "crazyuno";
        // This names GameStatistics, while initServices loads plain PlayerStats for the rating.
        this.serverInfo.statsClass = GameStatistics.class;
        this.serverInfo.multiplayerHost = "cardserver.example";
        this.serverInfo.multiplayerPort = 5454;
        this.serverInfo.infoUrl = "http://gameinfo.example/unoinfo/";
    }

    /**
     * The cast assumes the running application instance is a CrazyUnoApp.
     */
    public static synchronized CrazyUnoApp getInstance() {
        return (CrazyUnoApp) instance;
    }

    public static UnoTable getBoardView() {
        return (UnoTable) getInstance().board;
    }

    public static UnoSoundEffects getSoundManager() {
        return (UnoSoundEffects) getInstance().soundManager;
    }

    /**
     * The current activity must be a GuiActivity for this cast to succeed.
     */
    public static TableInputBlocker getInputState() {
        return ((GuiActivity) getActivity()).getInputState();
    }

    public static GamesManager<CardActions, ShowDeckAction> getGamesManager() {
        return getInstance().gamesManager;
    }

}
