package com.miretor.game.halloweendarkridea;

/**
 * The player's place on the track. Both fields default to zero.
 */
public final class Camera {
	float x;
	float y;

	Camera() {}
}
