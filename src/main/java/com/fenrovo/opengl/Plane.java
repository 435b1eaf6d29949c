/*
 * A textured rectangle centred on its origin. The constructor uploads a bitmap into a new GL
 * texture and builds the four-vertex strip and texture-coordinate buffers. draw places it at a
 * position with its tint. Both need the GL context current.
 */
package com.fenrovo.opengl;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.*;

import javax.microedition.khronos.opengles.GL10;

public class Plane {
	public float width, height;
	public float[] color = {1f, 1f, 1f, 1f};
	int[] texture = new int[1];
	FloatBuffer vertices, texCoords;

	public Plane(GL10 gl, Bitmap bmp, float _width, float _height, int repeatX, int repeatY) {
		width = _width;
		height = _height;
		gl.glGenTextures(1, texture, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		float w = width / 2, h = height / 2;
		vertices = buffer(new float[] {-w, -h, 0, w, -h, 0, -w, h, 0, w, h, 0});
		// repeatX and repeatY tile the texture that many times. t is flipped so the bitmap's top
		// row meets the top edge.
		texCoords = buffer(new float[] {0, repeatY, repeatX, repeatY, 0, 0, repeatX, 0});
	}

	static FloatBuffer buffer(float[] values) {
		// GL pointer calls need a direct buffer in native order at 4 bytes per float. Rewinding
		// lets GL read from the first value.
		FloatBuffer ret = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		ret.put(values).position(0);
		return ret;
	}

	public void setColor(float[] rgba) {
		// Keeps the caller's array itself, so later edits to it change the tint.
		color = rgba;
	}

	public void draw(GL10 gl, float x, float y, float z) {
		// Push and pop keep the translation from leaking into later draws.
		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);
		gl.glColor4f(color[0], color[1], color[2], color[3]);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
	}
}
