/*
 * Draws a flat mesh with one of four color-surface textures, chosen by a one-letter color code.
 * setColor maps the code to a texture name held in surfaceColor. Each draw binds that texture,
 * uploads freshly computed matrices with full lighting, then draws the mesh from the shared
 * buffers.
 */
package com.elvetra.crazyuno.gui.indicator;

import android.opengl.GLES20;

import com.elvetra.cardgame.gui.CardShaderProgram;
import com.elvetra.cardgame.gui.RenderableObject;
import com.elvetra.cardgame.gui.scene.CardSprite;
import com.elvetra.cardgame.gui.scene.RenderContext;
import com.elvetra.cardgame.gui.scene.mesh.Mesh;

public class ColorSurfaceIndicator extends CardSprite implements RenderableObject {

    private Mesh source;
    /**
     * Texture name bound on every draw. It starts as red, so an indicator that is never given a
     * color shows red.
     */
    public String surfaceColor = "color_surface_red";

    public ColorSurfaceIndicator(Mesh source) {
        this.source = source;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public void draw(CardShaderProgram shaderProgram, RenderContext context)
    {
        shaderProgram.bindTexture(surfaceColor);

        updateMatrices(context);

        GLES20.glUniformMatrix4fv(shaderProgram.mvMatrixHandle, 1, false, modelViewMatrix, 0);
        GLES20.glUniformMatrix4fv(shaderProgram.mvpMatrixHandle, 1, false, mvpMatrix, 0);

        GLES20.glUniform1f(shaderProgram.fullLightHandle, 1.0f);

        context.meshBuffers.bindAndDraw(shaderProgram, source.bufferId, 6);
    }

    /**
     * Only R, B, Y and G change the texture. Any other code, including null, leaves the previous
     * texture in place.
     */
    public void setColor(String color) {
        if ("R".equals(color))
        {
            surfaceColor = "color_surface_red";
        }
        else if ("B".equals(color))
        {
            surfaceColor = "color_surface_blue";
        }
        else if ("Y".equals(color))
        {
            surfaceColor = "color_surface_yellow";
        }
        else if ("G".equals(color))
        {
            surfaceColor = "color_surface_green";
        }
    }

}
