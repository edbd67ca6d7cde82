/*
 * Collects mesh entries and turns each into one interleaved vertex buffer holding position, normal
 * and texture coordinates, storing the buffer id back on its entry. bindAndDraw points three
 * shader attributes into such a buffer with a 32-byte stride and draws triangles. release deletes
 * the buffers only after an upload. GLES20 calls need a current GL context, so upload, bindAndDraw
 * and release belong on the GL thread.
 */
package com.elvetra.cardgame.gui;

import android.opengl.GLES20;

import com.elvetra.cardgame.gui.board.mesh.MeshEntry;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class MeshBuffers {

  private List<MeshEntry> entries = new ArrayList<MeshEntry>();

  public void add(MeshEntry entry) {
    entries.add(entry);
  }

  public boolean uploaded = false;

  /**
   * Ids are generated one per entry in list order, and release rebuilds them in that same order;
   * an entry added after upload gets no buffer.
   */
  public void upload() {
    int[] bufferIds = new int[entries.size()];
    GLES20.glGenBuffers(bufferIds.length, bufferIds, 0);

    int i = 0;
    for (MeshEntry entry : entries) {
      FloatBuffer buff = interleave(entry.getVertices(), entry.getNormals(), entry.getTexCoords());
      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[i]);
      // Sizes are in bytes, at 4 per float.
      GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, buff.capacity()*4, buff, GLES20.GL_STATIC_DRAW);
      buff.limit(0);
      entry.bufferId = bufferIds[i];
      i++;
    }
    uploaded = true;
  }

  /**
   * verticesCount counts position floats, three per vertex, so fullsize is vertices times 8
   * floats. One quad has 6 vertices and 18 position floats, which gives 48 floats (192 bytes) and
   * one face.
   */
  private FloatBuffer interleave(float[] vertices, float[] normals, float[] texCoords) {
    int verticesCount = vertices.length;
    final int FLOATS_PER_VERTEX = 3 + 3 + 2;
    final int QUAD_VERTICES = 2 * (3); // 2 faces * 3 vertices
    int fullsize = verticesCount * FLOATS_PER_VERTEX * 4 / 3;
    FloatBuffer buff =
        ByteBuffer.allocateDirect(fullsize * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    // A face here is a quad of two triangles: six vertices and 18 position floats.
    int faces = verticesCount / (3 * QUAD_VERTICES); // 2 * 3 vertices per face
    int vOffset = 0;
    for (int i=0; i<faces; i++) {
      // Normal and texture offsets restart for every face
      int nOffset = 0;
      // So normals needs just 18 floats and texCoords just 12, shared by every quad.
      int tOffset = 0;
      for (int j=0; j<QUAD_VERTICES; j++) {
        buff.put(vertices, vOffset, 3); vOffset += 3;
        buff.put(normals, nOffset, 3); nOffset += 3;
        buff.put(texCoords, tOffset, 2); tOffset += 2;
      }
    }
    // Rewound so glBufferData reads from the first float.
    buff.position(0);
    return buff;
  }

  public void bindAndDraw(CardShaderProgram shader, int vBufferId, int count) {
    // 8 floats of 4 bytes each; the offsets 12 and 24 skip 3 and 6 floats.
    int stride = 32; // 3 position floats, 3 normal floats, 2 texcoord floats

    // Bind Attributes
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vBufferId);
    GLES20.glEnableVertexAttribArray(shader.positionHandle);
    GLES20.glVertexAttribPointer(shader.positionHandle, 3, GLES20.GL_FLOAT, false, stride, 0);
    
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vBufferId);
    GLES20.glEnableVertexAttribArray(shader.normalHandle);
    GLES20.glVertexAttribPointer(shader.normalHandle, 3, GLES20.GL_FLOAT, false, stride, 12);
    
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vBufferId);
    GLES20.glEnableVertexAttribArray(shader.texCoordHandle);
    GLES20.glVertexAttribPointer(shader.texCoordHandle, 2, GLES20.GL_FLOAT, false, stride, 24);
    
    //Clear the currently bound buffer (so future OpenGL calls do not use this buffer).
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

    // Draw
    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, count);
  }

  public void release() {
    if (uploaded) {
      int[] bufferIds = new int[entries.size()];
      for (int i=0; i<bufferIds.length; i++) {
        bufferIds[i] = entries.get(i).bufferId;
      }
      GLES20.glDeleteBuffers(bufferIds.length, bufferIds, 0);
    }
    uploaded = false;
  }

}
