/*
 * Mutable record of position, size, depth, index and a flag, with no behavior.
 */
package com.miretor.game.halloweendarkridea;

public final class Bounds {
	float x;
	float y;
	float width;
	float height;
	int index;
	float z;
	boolean flag = false;

	Bounds() {}
}
