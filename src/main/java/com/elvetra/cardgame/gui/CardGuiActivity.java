/*
 * Base Android activity that hosts the OpenGL card table with native controls laid over it.
 * onCreate checks for ES 2.0 and builds the surface view, renderer, overlay controller and result
 * board. onResume looks up the widgets, starts a RefreshTask and registers with app-wide services;
 * onPause undoes that registration. While running, the task calls refreshUi about every 350 ms on
 * the UI thread, which brings button visibility, the hint, the seat button, panels, ads and
 * results in line with the shared board. Subclasses supply the touch handlers and result board,
 * and may override shouldHideHint.
 */
package com.elvetra.cardgame.gui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.cardgame.AboutActivity;
import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.DrawableIds;
import com.elvetra.cardgame.LayoutIds;
import com.elvetra.cardgame.MenuIds;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.ads.AdController;
import com.elvetra.cardgame.gui.scene.Board;
import com.elvetra.cardgame.gui.scene.ClientModel;
import com.elvetra.cardgame.gui.dialog.OverlayController;
import com.elvetra.cardgame.gui.dialog.PlayerTurnHandler;
import com.elvetra.cardgame.gui.dialog.ResultBoard;
import com.elvetra.cardgame.gui.facebook.FacebookUtils;
import com.elvetra.cardgame.gui.overlay.Overlay;
import com.elvetra.cardgame.gui.touch.InputListener;
import com.elvetra.cardgame.movemessage.MoveFactory;
import com.elvetra.cardgame.panels.GoogleGamingPanel;
import com.elvetra.cardgame.panels.PanelType;
import com.elvetra.cardgame.panels.ToggleablePanel;
import com.elvetra.cardgame.panels2.GameControlPanel;
import com.elvetra.cardgame.panels2.MultiplayerPanel;
import com.elvetra.cardgame.panels2.PlayerListPanel;
import com.elvetra.cardgame.support.CardGameUtils;
import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.common.log.Log2;
import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

abstract public class CardGuiActivity extends Activity {

  /**
   * A new task is made on each resume and stopped on pause through its running flag.
   */
  @SuppressWarnings("rawtypes")
  private RefreshTask refreshTask;
  
  protected GuiSurfaceView glView;
  private TextView fpsText;

  private View aboutButton;
  private View settingsButton;
  protected ImageButton magicWandButton;
  private TextView useMagicText;
  private LinearLayout seatOnPlaceHolder;
  private ImageButton seatOnPlaceButton;
  private ImageView handImage;
  private ImageButton soundButton;
  private MessageDisplay messageDisplay;
  private ResultBoard resultBoard;
  /**
   * Bound to this activity on each resume and reset on pause.
   */
  private PlayerTurnHandler turnHandler = new PlayerTurnHandler();
  public OverlayController overlayController;

  protected Overlay overlay = new Overlay();
  public GameRenderer renderer;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    ActivityManager activityManager =
        (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
    // Android packs the major version into the high 16 bits, so values of 0x20000 and up mean ES
    // 2.0 or later.
    final boolean supportsEs2 =
        configurationInfo.reqGlEsVersion >= 0x20000;

    // Without ES 2.0 no layout is set and the activity finishes before it resumes.
    if (supportsEs2) {
      // Request an OpenGL ES 2.0 compatible context.
      setContentView(LayoutIds.gui);
      glView = (GuiSurfaceView) findViewById(ViewIds.gl_view);
      GameRenderer renderer = new GameRenderer(this, CardApp.getBoard());
      renderer.overlay = overlay;
      glView.setEGLContextClientVersion(2);
      // setup calls setRenderer, and GLSurfaceView accepts setEGLContextClientVersion only before
      // that, so these two lines keep this order.
      glView.setup(renderer, CardApp.getBoard(), getTouchHandlers());
      this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
      
      CardApp.getInstance().menuState.show(this, overlay);
      
      overlayController = new OverlayController(this);
      resultBoard = createResultBoard();
      
      FacebookUtils.openSession(this, savedInstanceState, CardApp.getInstance().facebookModel.sessionCallback);
    } else {
      finish();
    }
  }

  protected abstract ResultBoard createResultBoard();

  @Override
  protected void onResume() {
    super.onResume();
    
    glView.onResume();
    CardApp.setActivity(this);
    CardApp.getPanelManager().onCreate(this);
    // A fresh display on each resume; it is added as a queue listener below and removed again in
    // onPause.
    messageDisplay = new MessageDisplay(this);
    
    // Widgets are looked up on each resume. refreshUi uses them without checks, so the refresh
    // task has to start after these lookups.
    fpsText = (TextView) findViewById(ViewIds.fps_text);
    aboutButton = findViewById(ViewIds.about_btn);
    settingsButton = findViewById(ViewIds.settings_btn);
    magicWandButton = (ImageButton) findViewById(ViewIds.magic_wand_btn);
    useMagicText = (TextView) findViewById(ViewIds.use_magic_text);
    seatOnPlaceButton = (ImageButton) findViewById(ViewIds.seat_on_place_btn);
    seatOnPlaceHolder = (LinearLayout) findViewById(ViewIds.seat_on_place_holder);
    handImage = (ImageView) findViewById(ViewIds.hand);
    soundButton = (ImageButton) findViewById(ViewIds.sound_btn);
    
    refreshTask = new RefreshTask(this);
    // Its poll loop runs until pause, so it must not hold the one thread that execute() shares
    // with the app's other tasks (such as the banner image loader).
    refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    
    AdController.getInstance().start(this);
    CardApp.getInstance().localServer.startServer();
    
    resultBoard.attach(this);
 
    turnHandler.bind(this);
    CardApp.getInstance().dialogState.bind(this);
    
    CardApp.getInstance().menuAdManager.start(this);
    // Adds children to the shared panel manager's panels on each resume, so repeated resumes call addChild
    // again with the same keys.
    initPanels();
    // Needs soundButton from the lookups above.
    updateSoundButton();
    
    overlayController.show();
    CardApp.getInstance().messageQueue.addListener(messageDisplay);
    CardApp.getInstance().facebookModel.handleIncomingRequest();
  }

  protected void initPanels() {
    ToggleablePanel panel = CardApp.getPanelManager().getPanel(PanelType.GAME_PANEL);
    CardApp.getPanelManager().getPanel(PanelType.MULTIPLAYER).addChild("mp_button", new MultiplayerPanel());
    panel.addChild("players", new PlayerListPanel());
    panel.addChild("leaveStop", new GameControlPanel());
  }  
  
  @Override
  protected void onStart() {
    super.onStart();
    EasyTracker.getInstance().activityStart(this);
    // Any exception, including one from a missing active session, is logged and does not stop the
    // start.
    try {
      Session.getActiveSession().addCallback(CardApp.getInstance().facebookModel.sessionCallback);
    } catch (Exception e) {
      Log2.errorTrace("CardGuiActivity", "Problem", e);
    }
  }

  @Override
  protected void onStop() {
    EasyTracker.getInstance().activityStop(this);
    try {
      Session.getActiveSession().removeCallback(CardApp.getInstance().facebookModel.sessionCallback);
    } catch (Exception e) {
      Log2.errorTrace("CardGuiActivity", "Problem", e);
    }
    super.onStop();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      Session session = Session.getActiveSession();
      // Forwards results from the login flow; this expects an active session and throws if none
      // exists. The games screens (10001, 10002) answer the Google games helper.
      session.onActivityResult(this, requestCode, resultCode, data);
      // The panel may be absent; when present it is cast to GoogleGamingPanel.
      ToggleablePanel gaming = CardApp.getPanelManager().getPanel(PanelType.GOOGLE_GAMING);
      if (gaming != null) {
        ((GoogleGamingPanel) gaming).gamesHelper.onActivityResult(requestCode, resultCode, data);
      }
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Session session = Session.getActiveSession();
    // Stores the session in the bundle that onCreate later passes to FacebookUtils.openSession.
    Session.saveSession(session, outState);
  }

  @Override
  protected void onPause() {
    glView.onPause();
    CardApp.setActivity(null);
    CardApp.getPanelManager().onPause();
    // The poll loop sees this within one 350 ms sleep; a refresh already posted to the UI thread
    // may still run after pause.
    refreshTask.running = false;
    AdController.getInstance().release();
    CardApp.getInstance().localServer.stopServer();
    CardApp.getInstance().menuAdManager.stop();
    turnHandler.reset();
    overlayController.hide();
    CardApp.getInstance().messageQueue.removeListener(messageDisplay);
    super.onPause();
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(MenuIds.options_menu, menu);
    return true;
  }

  /**
   * Menu handlers receive a null view, and every item, including an unknown one, is reported as
   * handled.
   */
  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
    int id = item.getItemId();
    if (id == ViewIds.option_rate_me) {
      rateIt(null);
    } else if (id == ViewIds.option_share) {
      shareIt(null);
    } else if (id == ViewIds.option_about) {
      openAbout(null);
    }
    return true;
  }
  
  protected abstract List<InputListener> getTouchHandlers();
  
  // UI Handlers 

  public void shareIt(View view) {
    CardGameUtils.shareApp(this);
  }

  public void rateIt(View view) {
    CardGameUtils.rateApp(this);
  }

  public void resetScore(View view) {
    CardApp.sendMove(MoveFactory.resetScore());
  }

  public void openAbout(View view) {
    startActivity(new Intent(this, AboutActivity.class));
  }

  public void openCockpit(View view) {
    CardApp.getPanelManager().showDefault();
  }
  
  public void openFacebook(View view) {
    CardApp.getPanelManager().showPanelAsync(PanelType.FACEBOOK);
  }

  /**
   * Flips the sound state first, so the icon refresh reflects the new setting.
   */
  public void switchSound(View view) {
    if (CardApp.getSoundManager().isSoundsEnabled()) {
      CardApp.getSoundManager().disableSounds();
    } else {
      CardApp.getSoundManager().enableSounds();
    }
    updateSoundButton();
  }

  private void updateSoundButton() {
    soundButton.setImageDrawable(CardApp.getInstance().getResources().getDrawable(
        CardApp.getSoundManager().isSoundsEnabled() ? DrawableIds.sound_on : DrawableIds.sound_off));    
  }

  // UI Update
  
  protected void refreshUi() {
    // Called by RefreshTask on the UI thread. The about and settings buttons always get opposite
    // visibility, depending on whether the panel manager is enabled.
    fpsText.setText("");
    
    CardApp.getPanelManager().onResume();
    
    aboutButton.setVisibility(CardApp.getPanelManager().isEnabled() ? View.VISIBLE : View.GONE);
    settingsButton.setVisibility(CardApp.getPanelManager().isEnabled() ? View.GONE : View.VISIBLE);

    turnHandler.refresh(this);
    updateHintVisibility();
    updateSeatButton();
    AdController.getInstance().refresh();
    CardApp.getInstance().menuState.hideWhenReady();
    messageDisplay.expireOldMessages();
    CardApp.getUserSettings().saveIfDue();
    overlayController.refresh();
    resultBoard.update(CardApp.getBoard());
    CardApp.getInstance().menuAdManager.refresh(this);
  }

  /**
   * A value of -1 means the hint timer has not started. hintDelay only grows for the life of this
   * activity.
   */
  private long lastHintTime = -1;
  private long hintDelay = 5000;
  
  /**
   * The wand shows only in a started game, on the local player's turn, with no menu open.
   * The text hint then waits hintDelay ms, and each showing adds 5000 ms: 5 s first, then 10 s,
   * then 15 s.
   */
  protected void updateHintVisibility() {
    Board board = CardApp.getBoard();
    boolean showHint = true;
    ClientModel clientModel = board.getClientModel();
    if (!clientModel.started) {
      showHint = false;
    } else if (board.localSeat != clientModel.currentSeat) {
      showHint = false;
    } else if (CardApp.getPanelManager().isEnabled()) {
      showHint = false;
    } else if (shouldHideHint()) {
      showHint = false;
    }
    magicWandButton.setVisibility(showHint ? View.VISIBLE : View.GONE);
    if (!showHint) {
      useMagicText.setVisibility(View.GONE);
      lastHintTime = -1;
    } else if (useMagicText.getVisibility() != View.VISIBLE) {
      if (lastHintTime < 0) {
        lastHintTime = Time.now();
      }
      // Trace: the wand appears at time t and lastHintTime becomes t. More than 5000 ms later the
      // text shows and the delay becomes 10000. When the hint hides, the timer goes back to -1, so
      // the next turn waits more than 10000 ms. While the text is visible this branch is skipped.
      if (Time.now() - lastHintTime > hintDelay) {
        useMagicText.setVisibility(View.VISIBLE);
        hintDelay = hintDelay + 5000;
      }
    }
  }

  /**
   * Hook for subclasses; by default the hint is never suppressed.
   */
  protected boolean shouldHideHint() {
    return false;
  }

  /**
   * Shows the seat button only in a multiplayer, started game where the current seat is
   * computer-controlled and the local player holds no seat. For currentSeat 2 the tag becomes "2"
   * and the background becomes drawable player_button_2.
   */
  private void updateSeatButton() {
    boolean showSeatButton = false;
    ClientModel clientModel = CardApp.getBoard().getClientModel();
    // The turn seat is checked against -1 before indexing seats, so the && order matters.
    if (!CardApp.getInstance().singlePlayer
        && clientModel.started
        && clientModel.currentSeat != -1
        && clientModel.seats[clientModel.currentSeat].computer
        && CardApp.getBoard().localSeat == -1) {
      showSeatButton = true;
      seatOnPlaceButton.setTag(String.valueOf(clientModel.currentSeat));
      seatOnPlaceButton.setImageResource(DrawableIds.down);
      String ident = "player_button_" + clientModel.currentSeat;
      // getIdentifier returns 0 when no drawable has that name.
      int resId = getResources().getIdentifier(
          ident, "drawable", CardApp.getInstance().getPackageName());
      seatOnPlaceButton.setBackgroundResource(resId);
    }
    seatOnPlaceHolder.setVisibility(showSeatButton ? View.VISIBLE : View.GONE);
  }

  public void seatOnPlace(View v) {
    try {
      // The tag written by updateSeatButton carries the seat index. A missing or unparsable tag
      // throws and is swallowed, so no move is sent.
      int seatIndex = Integer.parseInt(v.getTag().toString());
      CardApp.sendMove(MoveFactory.seatOnPlace(seatIndex));
    } catch (Exception e) {
    }
  }

  public ImageView getHandImage() {
    return handImage;
  }

}
