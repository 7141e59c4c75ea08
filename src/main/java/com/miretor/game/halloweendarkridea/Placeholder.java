/*
 * Empty final class with no fields or methods.
 */
package com.miretor.game.halloweendarkridea;

public final class Placeholder {
}
