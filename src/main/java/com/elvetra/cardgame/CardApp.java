/*
 * Acts as the process-wide application object. onCreate stores itself in a static instance, runs
 * the overridable initHooks and initServices steps, reads the installed version name and starts
 * ACRA crash reporting. The static accessors then hand out the managers, board and current
 * activity through that instance. Outgoing game traffic flows from sendMove, which fills in a
 * missing game id, into sendMessage, which picks the local outgoing queue or the remote sender by
 * the singlePlayer flag. postLocal feeds the local message queue instead.
 */
package com.elvetra.cardgame;

import android.app.Application;
import android.content.pm.PackageManager;

import com.elvetra.cardgame.common.ClientUser;
import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.config.ServerInfo;
import com.elvetra.cardgame.config.UserSettings;
import com.elvetra.cardgame.dispatch.CardController;
import com.elvetra.cardgame.dispatch.MessageQueue;
import com.elvetra.cardgame.dispatch.OutgoingQueue;
import com.elvetra.cardgame.games.GamesManager;
import com.elvetra.cardgame.gui.CardGuiActivity;
import com.elvetra.cardgame.gui.TextureNameLookup;
import com.elvetra.cardgame.gui.dialog.DialogState;
import com.elvetra.cardgame.gui.dialog.MenuState;
import com.elvetra.cardgame.gui.scene.Board;
import com.elvetra.cardgame.gui.facebook.FacebookModel;
import com.elvetra.cardgame.menuads.MenuAdManager;
import com.elvetra.cardgame.movemessage.GameMove;
import com.elvetra.cardgame.panels.PanelManager;
import com.elvetra.cardgame.server.GameServer;
import com.elvetra.cardgame.server.RemoteSender;
import com.elvetra.cardgame.sound.SoundManager;

import org.acra.ACRA;

public class CardApp extends Application {
  
  /**
   * Null until onCreate runs, so every static accessor and sendMessage rely on the application
   * having been created.
   */
  protected static CardApp instance;
  /**
   * Holds a default until onCreate replaces it with the package's version name, or with a fixed
   * marker if the lookup fails.
   */
  public static String version = "1.1.0";
  
  public ServerInfo serverInfo = new ServerInfo();
  public CardController cardController;
  public GameServer localServer;
  public RemoteSender remoteSender = new RemoteSender();
  public MessageQueue messageQueue;
  /**
   * Selects where sendMessage() sends messages: the outgoing queue when true, the remote sender
   * when false.
   */
  public boolean singlePlayer = true;
  public OutgoingQueue outgoingQueue;

  public boolean connecting = false;
  
  public ClientUser userSession = new ClientUser();
  public MenuState menuState = new MenuState();
  public DialogState dialogState = new DialogState();
  public FacebookModel facebookModel = new FacebookModel();
  public MenuAdManager menuAdManager;
  
  protected PanelManager panelManager;
  protected Board board;
  protected TextureNameLookup textureNameLookup;
  protected SoundManager soundManager;
  protected UserSettings userSettings;
  protected GamesManager gamesManager;
  
  public boolean magicMoveActive = false;
  private CardGuiActivity activity;
  
  public static CardApp getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();    
    // Set before the init steps so code run from initHooks or initServices can already reach
    // getInstance.
    instance = this;
    
    // Hooks run before services, and both are protected so a subclass can extend startup in that
    // order.
    initHooks();
    initServices();
    
    try {
      version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      version = "zzzzz";
    }
    
    // Crash reporting starts last, once services and the version string are in place.
    ACRA.init(this);
  }
  
  protected void initHooks() {
    // Nothing
  }
  
  /**
   * Among the fields, only outgoingQueue and menuAdManager are created here, and the clock and
   * logger are installed globally before them.
   */
  protected void initServices() {
    Time.setClock(new UptimeClock());
    
    Log2.setLogger(new AndroidLogger());
    
    outgoingQueue = new OutgoingQueue();
    
    menuAdManager = new MenuAdManager();
  }
  
  @Override
  public void onTerminate() {
    super.onTerminate();
    // Depends on board being non-null by now, since this class never assigns board itself.
    board.renderState.flush();
  }

  /**
   * Depends on instance already existing, and on outgoingQueue or remoteSender depending on the
   * flag.
   */
  public static void sendMessage(String message) {
    // The flag is read on every call, so changing singlePlayer redirects all later messages.
    if (instance.singlePlayer) {
      getInstance().outgoingQueue.enqueue(message);
    } else {
      getInstance().remoteSender.send(message);
    }
  }
  
  public static void sendMove(GameMove move) {
    // A move without a game id is stamped with the id of the board's current client model before
    // it is serialized, so callers may leave it unset.
    if (move.gameId == null) {
      move.gameId = getBoard().getClientModel().gameId;
    }
    sendMessage(move.serialize());
  }
  
  public static void postLocal(String message, long delay) {
    // A positive delay queues the message with that delay. Zero or a negative delay queues it at
    // once.
    if (delay > 0) {
      getInstance().messageQueue.enqueueDelayed(message, delay);
    } else {
      getInstance().messageQueue.enqueue(message);
    }
  }
  
  public static PanelManager getPanelManager() {
    return getInstance().panelManager;
  }
  
  public static Board getBoard() {
    return getInstance().board;
  }
  
  public static TextureNameLookup getTextureNameLookup() {
    return getInstance().textureNameLookup;
  }
  
  /**
   * Stores the activity on the singleton so static code can reach it through getActivity until it
   * is replaced.
   */
  public static void setActivity(CardGuiActivity activity) {
    CardApp.getInstance().activity = activity;
  }
  
  public static CardGuiActivity getActivity() {
    return CardApp.getInstance().activity;
  }
  
  public static SoundManager getSoundManager() {
    return CardApp.getInstance().soundManager;
  }
  
  public static UserSettings getUserSettings() {
    return CardApp.getInstance().userSettings;
  }
  
  public static GamesManager getGamesManager() {
    return CardApp.getInstance().gamesManager;
  }
  
  // 128-byte key.
  public static byte[] scrambleTable = new byte[128];
}
