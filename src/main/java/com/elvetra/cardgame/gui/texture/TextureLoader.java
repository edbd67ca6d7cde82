package com.elvetra.cardgame.gui.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.log.Log2;

import java.util.Map;

/**
 * Uploads drawables as GL textures; must run on the GL thread.
 */
public class TextureLoader {

  /**
   * Built from the board on the first load and kept for every later call.
   */
  private static Map<String, Integer> resourceIds;

  /**
   * Loads the drawable called name into the texture textureIds[0], creating that texture when the
   * slot is 0, and returns its id. Names resolve through the board's texture map, other names (the
   * table surfaces) as drawable names. A missing or unreadable drawable leaves the texture empty.
   */
  public static int loadTexture(Context context, String name, int[] textureIds) {
    if (resourceIds == null) {
      resourceIds = CardApp.getBoard().buildTextureMap();
    }
    Integer resourceId = resourceIds.get(name);
    // A map value of 0 counts as missing, so the name is tried as a drawable; getIdentifier gives
    // 0 when there is none.
    if (resourceId == null || resourceId == 0) {
      resourceId = context.getResources().getIdentifier("drawable/" + name, null, context.getPackageName());
    }
    // A nonzero id is reloaded in place rather than replaced by a new texture.
    if (textureIds[0] == 0) {
      GLES20.glGenTextures(1, textureIds, 0);
    }
    Bitmap bitmap = null;
    if (resourceId != 0) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // Textures keep their pixel size whatever the screen density.
      options.inScaled = false;
      bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
    }
    // The id is still returned so the caller keeps its slot, though no image was uploaded.
    if (bitmap == null) {
      Log2.error("TextureLoader", "No drawable for texture " + name);
      return textureIds[0];
    }
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    // Clamping keeps linear filtering from sampling the opposite edge at the borders.
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    // texImage2D has copied the pixels into GL, so the bitmap can be freed at once.
    bitmap.recycle();
    return textureIds[0];
  }
}
