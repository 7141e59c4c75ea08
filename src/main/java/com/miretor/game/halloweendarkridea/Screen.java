package com.miretor.game.halloweendarkridea;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the screens that draw one frame of the game.
 */
public abstract class Screen {

	public abstract void draw(GL10 gl);
}
