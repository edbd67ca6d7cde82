package com.elvetra.cardgame.gui;

import android.content.Context;
import android.opengl.GLES20;

import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.gui.texture.TextureLoader;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The per-pixel lit texture shader every piece is drawn with, and the textures it draws, by name.
 * Must be built and used on the GL thread.
 */
public class CardShaderProgram {

  public int programHandle;
  public int positionHandle;
  public int normalHandle;
  public int texCoordHandle;
  public int mvMatrixHandle;
  public int mvpMatrixHandle;
  public int fullLightHandle;
  private int textureHandle;

  /**
   * Slot 0 holds the table surface, which RenderContext.applyTexture loads.
   */
  public int[] textureIds = new int[1];
  private Map<String, Integer> textures = new HashMap<String, Integer>();

  public CardShaderProgram(String vertexShader, String fragmentShader) {
    programHandle = GLES20.glCreateProgram();
    GLES20.glAttachShader(programHandle, compileShader(GLES20.GL_VERTEX_SHADER, vertexShader));
    GLES20.glAttachShader(programHandle, compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
    GLES20.glLinkProgram(programHandle);
    int[] status = new int[1];
    GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, status, 0);
    // A failed link is only logged. The object is still built, and the lookups below then give -1.
    if (status[0] == 0) {
      Log2.error("CardShaderProgram", "Link failed: " + GLES20.glGetProgramInfoLog(programHandle));
    }

    // Each location is -1 when the linked program has no active variable of that name.
    positionHandle = GLES20.glGetAttribLocation(programHandle, "a_Position");
    normalHandle = GLES20.glGetAttribLocation(programHandle, "a_Normal");
    texCoordHandle = GLES20.glGetAttribLocation(programHandle, "a_TexCoordinate");
    mvMatrixHandle = GLES20.glGetUniformLocation(programHandle, "u_MVMatrix");
    mvpMatrixHandle = GLES20.glGetUniformLocation(programHandle, "u_MVPMatrix");
    fullLightHandle = GLES20.glGetUniformLocation(programHandle, "u_FullLight");
    textureHandle = GLES20.glGetUniformLocation(programHandle, "u_Texture");
  }

  private int compileShader(int type, String source) {
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    int[] status = new int[1];
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
    // A failed compile is only logged, and the handle is returned and attached all the same.
    if (status[0] == 0) {
      Log2.error("CardShaderProgram", "Compile failed: " + GLES20.glGetShaderInfoLog(shader));
    }
    return shader;
  }

  public void use() {
    GLES20.glUseProgram(programHandle);
  }

  /**
   * Loads each named drawable into a texture of its own.
   */
  public void loadTextures(Context context, Collection<String> names) {
    for (String name : names) {
      // TextureLoader fills id[0]. A name given twice gets a second texture, and the map keeps the
      // later id.
      int[] id = new int[1];
      TextureLoader.loadTexture(context, name, id);
      textures.put(name, id[0]);
    }
  }

  /**
   * Binds the texture loaded under name to unit 0; a name that was not loaded, or null, binds the
   * table surface.
   */
  public void bindTexture(String name) {
    // HashMap takes a null key, so bindTexture(null) finds nothing and falls through to slot 0.
    Integer id = textures.get(name);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id != null ? id : textureIds[0]);
    // The sampler reads unit 0, the unit made active above.
    GLES20.glUniform1i(textureHandle, 0);
  }

  public void deleteTextures() {
    // One extra entry for the table surface, which is kept in textureIds rather than in the map.
    int[] ids = new int[textures.size() + 1];
    int i = 0;
    for (Integer id : textures.values()) {
      ids[i++] = id;
    }
    ids[i] = textureIds[0];
    // A zero id, such as a table surface that was never loaded, is ignored by glDeleteTextures.
    GLES20.glDeleteTextures(ids.length, ids, 0);
    textures.clear();
    textureIds[0] = 0;
  }
}
