package com.miretor.game.halloweendarkridea;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One textured quad per bitmap, drawn with OpenGL ES 1.0. The world runs from -1 to 1 on both
 * axes, and a sprite spans x +/- width and y +/- height around the point it is drawn at, so a
 * 480x800 bitmap of size 1 x 1 fills the screen.
 */
public final class Sprite {

	private static final float[] TEXTURE_COORDS = { 0, 1, 1, 1, 0, 0, 1, 0 };
	private static final FloatBuffer SCREEN = toBuffer(new float[] { -1, -1, 1, -1, -1, 1, 1, 1 });

	private final float width;
	private final float height;
	private final FloatBuffer vertices;
	private final FloatBuffer textureCoords = toBuffer(TEXTURE_COORDS);
	private Bitmap bitmap;
	/**
	 * 0 until the texture is made from the bitmap, on the GL thread at the first draw.
	 */
	private int textureId;

	Sprite(float width, float height) {
		this.width = width;
		this.height = height;
		vertices = toBuffer(new float[] { -width, -height, width, -height, -width, height, width, height });
	}

	private static FloatBuffer toBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		textureId = 0;
	}

	float getWidth() {
		return width;
	}

	float getHeight() {
		return height;
	}

	void draw(GL10 gl, float x, float y) {
		drawQuad(gl, vertices, x, y, 0, 1, 1);
	}

	void drawScaled(GL10 gl, float scale, float x, float y) {
		drawQuad(gl, vertices, x, y, 0, scale, scale);
	}

	void drawRotated(GL10 gl, float degrees, float x, float y) {
		drawQuad(gl, vertices, x, y, degrees, 1, 1);
	}

	/**
	 * Centred on the screen.
	 */
	void drawZoomed(GL10 gl, float zoomX, float zoomY) {
		drawQuad(gl, vertices, 0, 0, 0, zoomX, zoomY);
	}

	/**
	 * Fills the screen whatever the bitmap's size.
	 */
	void render(GL10 gl) {
		drawQuad(gl, SCREEN, 0, 0, 0, 1, 1);
	}

	private void drawQuad(GL10 gl, FloatBuffer quad, float x, float y, float degrees, float scaleX,
			float scaleY) {
		bindTexture(gl);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, quad);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureCoords);
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		gl.glRotatef(degrees, 0, 0, 1);
		gl.glScalef(scaleX, scaleY, 1);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	private void bindTexture(GL10 gl) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		if (textureId == 0 && bitmap != null) {
			int[] ids = new int[1];
			gl.glGenTextures(1, ids, 0);
			textureId = ids[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}
}
