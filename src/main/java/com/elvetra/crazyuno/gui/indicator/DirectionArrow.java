/*
 * Draws a mesh with the fixed direction_arrow texture and always reports itself visible. Each draw
 * binds the texture, recomputes the sprite's matrices from the render context, uploads them with
 * full lighting, and draws six vertices from the mesh buffer.
 */
package com.elvetra.crazyuno.gui.indicator;

import android.opengl.GLES20;

import com.elvetra.cardgame.gui.CardShaderProgram;
import com.elvetra.cardgame.gui.RenderableObject;
import com.elvetra.cardgame.gui.scene.CardSprite;
import com.elvetra.cardgame.gui.scene.RenderContext;
import com.elvetra.cardgame.gui.scene.mesh.Mesh;

public class DirectionArrow extends CardSprite implements RenderableObject {

    private Mesh source;

    public DirectionArrow(Mesh source) {
        this.source = source;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public void draw(CardShaderProgram shaderProgram, RenderContext context)
    {
        shaderProgram.bindTexture("direction_arrow");

        // The matrices are refreshed first so that the uniforms uploaded below hold values
        // computed for this context.
        updateMatrices(context);

        GLES20.glUniformMatrix4fv(shaderProgram.mvMatrixHandle, 1, false, modelViewMatrix, 0);
        GLES20.glUniformMatrix4fv(shaderProgram.mvpMatrixHandle, 1, false, mvpMatrix, 0);

        GLES20.glUniform1f(shaderProgram.fullLightHandle, 1.0f);

        context.meshBuffers.bindAndDraw(shaderProgram, source.bufferId, 6);
    }
}
