/*
 * OpenGL surface that passes every touch to a list of input listeners and keeps the board's
 * viewport rectangle equal to its own bounds. setup has to run first to wire the renderer, board
 * and handlers. The renderer then calls refresh back, which copies the bounds into the viewport,
 * and a focus change does the same. Between onResume and onPause the view listens on the app
 * message queue and relays two blocking message types to the same listeners.
 */
package com.elvetra.cardgame.gui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.gui.scene.Board;
import com.elvetra.cardgame.gui.touch.InputListener;
import com.elvetra.cardgame.localmessage.LocalMessage;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.common.MessageListener;
import com.elvetra.cardgame.common.log.Log2;

import java.util.List;

public class GuiSurfaceView extends GLSurfaceView implements MessageListener, Refreshable {

    private Board board;
    private List<InputListener> touchHandlers;
    
    public GuiSurfaceView(Context context) {
        super(context);
    }

    public GuiSurfaceView(Context context, AttributeSet attrs) {
      super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      // A null event goes to the default handling. Otherwise each handler gets the event, an
      // exception in one is logged without skipping the rest, and the touch is always consumed.
      if (event != null)
      {
        for (InputListener handler : touchHandlers) {
          try {
            handler.onTouch(event);
          } catch (Exception e) {
              Log2.errorTrace("TouchHandler", "Problem", e);
          }
        }
        return true;
      } else {
        return super.onTouchEvent(event);
      }
    }

    @Override
    public void onResume() {
      super.onResume();
      CardApp.getInstance().messageQueue.addListener(this);
    }

    @Override
    public void onPause() {
      CardApp.getInstance().messageQueue.removeListener(this);
      super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updateViewport();
    }

    private void updateViewport() {
        // Viewport order is left, top, width, height.
        board.renderState.viewport[0] = getLeft();
        board.renderState.viewport[1] = getTop();
        board.renderState.viewport[2] = getWidth();
        board.renderState.viewport[3] = getHeight();
    }

    /**
     * Must be called before any touch, focus or refresh, because those use board and
     * touchHandlers without null checks.
     */
    public void setup(GameRenderer renderer, Board board, List<InputListener> touchHandlers) {
      super.setRenderer(renderer);
      this.board = board;
      this.touchHandlers = touchHandlers;
      // Registering this view lets the renderer trigger updateViewport through refresh.
      renderer.setRefreshCallback(this);
    }

    @Override
    public void refresh() {
      updateViewport();
    }

    @Override
    public void onMessage(String message) {
      // Messages that are not local are ignored, and so are local types other than BlockUserInput
      // and BlockZoomer.
      if (LocalMessage.isLocalMessage(message)) {
        LocalMessage localMessage = LocalMessageFactory.parseLocalMessage(message);
        if (("BlockUserInput".equals(localMessage.typeName)) || ("BlockZoomer".equals(localMessage.typeName))) {
          for (InputListener handler : touchHandlers) {
            handler.onEvent(localMessage);
          }
        }
      }
    }
}
