package com.elvetra.cardgame.gui;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.RawIds;
import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.gui.animation.AnimationBatch;
import com.elvetra.cardgame.gui.animation.AnimationFactory;
import com.elvetra.cardgame.gui.animation.CardAnimation;
import com.elvetra.cardgame.gui.overlay.Overlay;
import com.elvetra.cardgame.gui.scene.Board;
import com.elvetra.cardgame.gui.scene.Card;
import com.elvetra.cardgame.gui.scene.RenderContext;
import com.elvetra.cardgame.gui.util.ResourceText;
import com.elvetra.cardgame.support.Preferences;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the board on the GL thread; each frame also advances the card animations and plays the
 * sounds that are due. The activity reaches it as its renderer field.
 */
public class GameRenderer implements GLSurfaceView.Renderer {

  public Overlay overlay;
  private CardGuiActivity activity;
  private Board board;
  private Refreshable refreshCallback;
  private CardShaderProgram program;
  private long lastFrame;

  public GameRenderer(CardGuiActivity activity, Board board) {
    this.activity = activity;
    this.board = board;
    // Registers itself while it is being built, so a later renderer for the same activity replaces
    // this one.
    activity.renderer = this;
  }

  public void setRefreshCallback(Refreshable refreshCallback) {
    this.refreshCallback = refreshCallback;
  }

  /**
   * Runs again whenever the GL context is recreated: shaders, textures and vertex buffers are
   * rebuilt then; the board itself is built only once.
   */
  @Override
  public void onSurfaceCreated(GL10 unused, EGLConfig config) {
    GLES20.glClearColor(0.05f, 0.15f, 0.08f, 1.0f);
    GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    // LEQUAL lets a piece at the same depth as an earlier one still show, so later entries in
    // drawables win ties.
    GLES20.glDepthFunc(GLES20.GL_LEQUAL);
    GLES20.glEnable(GLES20.GL_CULL_FACE);
    GLES20.glEnable(GLES20.GL_BLEND);
    // Standard alpha blending. Transparent texels show what was drawn before them, so draw order
    // matters.
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

    program = new CardShaderProgram(ResourceText.readRawResource(activity, RawIds.per_pixel_vertex_shader),
        ResourceText.readRawResource(activity, RawIds.per_pixel_fragment_shader));
    RenderContext context = board.renderState;
    context.shader = program;
    // Only the names are used. The textures are loaded again on every new context, because the old
    // ids went away with the old context.
    program.loadTextures(activity, board.buildTextureMap().keySet());
    if (!board.initialized) {
      board.init();
    }
    context.meshBuffers.upload();
    context.setTexture(Preferences.getSurface(), true);
  }

  @Override
  public void onSurfaceChanged(GL10 unused, int width, int height) {
    // A height of 0 is skipped, and the resize waits for the next call with a real size.
    if (height == 0) {
      return;
    }
    board.renderState.screen.resize(board.renderState.matrices, width, height);
    // The hand in front of the camera depends on the near plane.
    if (board.initialized) {
      board.placeLocalHand();
    }
  }

  @Override
  public void onDrawFrame(GL10 unused) {
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    RenderContext context = board.renderState;
    // Until the surface has been created and the board built, only the clear runs; sounds and the
    // refresh still run.
    if (program != null && board.initialized) {
      // The camera goes first, so the pointer is computed from the view matrix it has just set.
      context.camera.apply(context.matrices);
      context.pointer.compute(context.matrices);
      // Advancing the queue is what moves the cards and fires the animation listeners.
      context.animations.advance();
      context.applyTexture();
      program.use();
      for (RenderableObject object : board.drawables) {
        if (object.isVisible()) {
          object.draw(program, context);
        }
      }
    }
    if (CardApp.getSoundManager() != null) {
      CardApp.getSoundManager().playNext();
    }
    long now = Time.now();
    // lastFrame is 0 only before the first frame, so that frame adds nothing. For example, frames
    // at 1000 and 1016 add 16.
    if (overlay != null && lastFrame > 0) {
      overlay.visibleMillis += now - lastFrame;
    }
    lastFrame = now;
    // Runs on the GL thread after every frame, whether or not anything was drawn.
    if (refreshCallback != null) {
      refreshCallback.refresh();
    }
  }

  /**
   * True while any card is still being animated.
   */
  public boolean isAnimating() {
    // Only cards are checked, so a turning turn arrow does not count.
    for (Card card : board.cardsById.values()) {
      if (board.renderState.animations.hasAnimationFor(card)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Stops every card animation, leaving each card where its latest animation would have ended.
   */
  public void cancelAnimation() {
    for (Card card : board.cardsById.values()) {
      CardAnimation last = board.renderState.animations.latestFor(card);
      if (last != null) {
        // Takes the end matrix of the latest animation, and the earlier queued ones for the card
        // are dropped below.
        System.arraycopy(last.getToValues(), 0, card.matrix, 0, card.matrix.length);
        card.dirty = true;
      }
      // Runs for every card, including cards with nothing queued.
      board.renderState.animations.removeFor(card);
    }
  }

  /**
   * Stacks the draw pile again.
   */
  public void updateDeck() {
    // No MoveEnds is posted here, unlike handleStateChange, so the queue does not wait for this
    // deal.
    AnimationBatch batch = AnimationFactory.dealAll(board);
    for (CardAnimation animation : batch.animations) {
      board.renderState.animations.enqueue(animation);
    }
  }
}
