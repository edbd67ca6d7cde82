package com.elvetra.cardgame.gui;

import com.elvetra.cardgame.gui.scene.RenderContext;

/**
 * Anything in Board.drawables; the renderer draws the visible ones every frame in list order.
 */
public interface RenderableObject {
  /**
   * Called on the GL thread with program in use. Each object binds its own texture and uniforms.
   */
  void draw(CardShaderProgram program, RenderContext context);
  boolean isVisible();
}
