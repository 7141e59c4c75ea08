package com.miretor.game.halloweendarkridea;

/**
 * A plain point record. active starts false and the coordinates default to zero.
 */
public final class Obstacle {
	float x;
	float y;
	boolean active = false;

	Obstacle() {}
}
