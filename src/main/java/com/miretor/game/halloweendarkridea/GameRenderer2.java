/*
 * Draws every screen of the game with OpenGL and, during a run, advances the simulation one step
 * before drawing each frame. draw chooses a handler from the integer GameState.state: the menu,
 * help and about, high score, game over, splash and logo timers, or the run. The run goes through
 * drawGame, which calls updateGame to apply a speed table, move coins, power-ups and cars, and
 * test collisions, and then draws the scene and HUD in layers. Nearly all shared state lives in
 * fields of the GameRenderer world, which both steps read and write each frame. Handlers move the
 * game between screens by writing GameState.state.
 */
package com.miretor.game.halloweendarkridea;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Extends Screen. The public entry point is draw; toWorldX, toWorldY and hitsBox are static
 * package-visible helpers, and every other method is private and reached from draw.
 */
public final class GameRenderer2 extends Screen {

    /**
     * Shared game model. Every sprite, object array, speed value and flag used below is reached
     * through it, so it must be fully loaded before the first draw call.
     */
    GameRenderer       world;
    /**
     * Counts updateGame calls, so it stops while GameState.paused holds. drawGame reads its parity
     * for the invincibility blink and for coin and magnet frame steps, and reads multiples of 3
     * for the start needle. While paused on an even value, those frame steps advance on every
     * drawn frame.
     */
    int                frame;
    int                cycle;
    float              speed;
    /**
     * Frame counter for the logo and splash states. The logo resets it to 0 when it hands over to
     * the splash; the splash leaves it above 100 when it switches to the menu.
     */
    int                counter;
    /**
     * Background animation frame from 0 to 3, shared by drawBackground and the run update. Every
     * increment is followed by a wrap back to 0 before the value is used as a sprite index.
     */
    int                frameIndex;
    boolean            ready;
    boolean            paused;
    float              step;
    /**
     * Counts moveTraps steps in which a trap is below y 0.8. Its parity gates the sideways
     * steering, and every trap respawn resets it to 0.
     */
    int                ticks;
    /**
     * Pacing counter that is never reset. drawBackground and each speed block in updateGame
     * increment it. A frame that runs both the slow and the fast block therefore advances it
     * twice.
     */
    int                tick;
    /**
     * The rate at which it toggles depends on the speed state: every 10 ticks when slowed, every 7
     * at normal speed and every 4 in fast mode.
     */
    int                carFrame;
    /**
     * Copy of world.previousCameraX taken each frame. drawGame compares it with camera.x to choose
     * the tilt direction.
     */
    float              lastX;
    /**
     * Distance seen in the previous run frame. It lets the background swap at a multiple of 3000
     * fire only once while distance rests on that value.
     */
    int                lastDistance;
    boolean            flag;
    /**
     * Built in the constructor, so it posts to the Looper of the thread that creates the renderer.
     * The invincibility timers run on that thread, which need not be the GL thread.
     */
    final Handler      handler;
    /**
     * Used only by randomRange. The other random choices in this class build a new Random at each
     * call.
     */
    Random             random;

    /**
     * Sets the starting values of the local counters and keeps the given world. No sprite or game
     * state is touched here.
     */
    public GameRenderer2(GameRenderer world) {
        this.frame = 0;
        this.cycle = 0;
        this.speed = 10.0f;
        this.counter = 0;
        this.frameIndex = 0;
        this.ready = false;
        this.paused = false;
        this.step = 0.01f;
        this.ticks = 0;
        this.tick = 0;
        this.lastX = 0.0f;
        this.flag = false;
        this.random = new Random();
        this.world = world;
        this.handler = new Handler();
    }

    /**
     * Reads GameState.screenWidth at call time, so it must be set and non-zero. Float division by
     * zero gives Infinity or NaN rather than an exception.
     */
    static float toWorldX(final float value) {
        // Maps a screen pixel to world x in -1..1. Example: with screenWidth 800, pixel 200 gives
        // (0.25 - 0.5) * 2 = -0.5.
        return (value / GameState.screenWidth - 0.5f) * 2.0f;
    }

    /**
     * Returns a uniform float in [min, max), because nextFloat lies in [0, 1). Example: min 8, max
     * 10 and nextFloat 0.25 give 0.25 * 2 + 8 = 8.5.
     */
    private float randomRange(final float min, final float max) {
        return this.random.nextFloat() * (max - min) + min;
    }

    /**
     * Draws all six cars in a fixed order: cars 2 and 5, then 3 and 4, then 0 and 1. Later draws
     * appear on top of earlier ones.
     */
    private void drawLane(final int spriteFrame, final GL10 gl10) {
        this.drawItem(spriteFrame, gl10);
        this.drawHazard(spriteFrame, gl10);
        this.drawSecondary(spriteFrame, gl10);
    }

    /**
     * Draws the coin count with the fontDigitsB glyphs at a fixed HUD spot starting at x 0.5, y
     * -0.935. Each glyph advances by the first glyph's width divided by 1.2, so neighbours overlap
     * slightly. For a negative value, the minus sign gives '-' - '0' = -3, which fails the range
     * check and is skipped.
     */
    private void drawDigits(final GL10 gl10, final int value) {
        final float digitWidth = this.world.fontDigitsB[0].getWidth() / 1.2f;
        final String text = String.valueOf(value);
        for (int i = 0; i < text.length(); ++i) {
            final int digit = text.charAt(i) - '0';
            if (digit >= 0 && digit < this.world.fontDigitsB.length) {
                this.world.fontDigitsB[digit].draw(gl10, 0.5f + i * digitWidth, -0.935f);
            }
        }
    }

    /**
     * Same layout as drawDigits, but with the fontDigitsA glyphs, starting at a caller-given left
     * edge x and height y. Example: with glyph width 0.12 the step is 0.1, so 450 at x 0.5 puts
     * its digits at 0.5, 0.6 and 0.7.
     */
    private void drawNumberAt(final GL10 gl10, final int value, final float x, final float y) {
        final float digitWidth = this.world.fontDigitsA[0].getWidth() / 1.2f;
        final String text = String.valueOf(value);
        for (int i = 0; i < text.length(); ++i) {
            final int digit = text.charAt(i) - '0';
            if (digit >= 0 && digit < this.world.fontDigitsA.length) {
                this.world.fontDigitsA[digit].draw(gl10, i * digitWidth + x, y);
            }
        }
    }

    // Box test of a point against the bounds around (x, y), widened by the margin.
    static boolean hitsBox(final float x, final float y, final float halfWidth, final float halfHeight, final float pointX, final float pointY, final float margin) {
        // Each axis is compared separately, so the hit area is a rectangle centred on (x, y) with
        // edges included. Example: halfWidth 0.1 and margin 0.05 accept any pointX within 0.15 of
        // x.
        return Math.abs(pointX - x) <= halfWidth + margin && Math.abs(pointY - y) <= halfHeight + margin;
    }

    /**
     * Each comparison is strict, so rectangles that only share an edge do not overlap. Example: x1
     * 0, width1 0.2 and x2 0.2 give 0.2 > 0.2, which is false.
     */
    private static boolean overlaps(final float x1, final float y1, final float width1, final float height1, final float x2, final float y2, final float width2, final float height2) {
        return width1 + x1 > x2 && height1 + y1 > y2 && x2 + width2 > x1 && y2 + height2 > y1;
    }

    /**
     * Maps a screen pixel row to world y with the sign flipped, because Android screen rows grow
     * downward and world y grows upward. Example: screenHeight 600 and pixel 150 give (0.25 - 0.5)
     * * -2 = 0.5.
     */
    static float toWorldY(final float value) {
        return (value / GameState.screenHeight - 0.5f) * -2.0f;
    }

    /**
     * Car 2 is always drawn with car5Sprites. Car 5 uses a sprite set chosen by its index and by
     * distance, and an index outside 0..2 draws nothing for it.
     */
    private void drawItem(final int spriteFrame, final GL10 gl10) {
        this.world.car5Sprites[spriteFrame].drawScaled(gl10, this.world.cars[2].height, this.world.cars[2].x, this.world.cars[2].y);
        // Past a distance of 800, obstacle 5 switches to a different sprite set.
        if (this.world.distance > 800) {
            switch (this.world.cars[5].index) {
                case 0: {
                    this.world.car2Sprites[spriteFrame].drawScaled(gl10, this.world.cars[5].height, this.world.cars[5].x, this.world.cars[5].y);
                    break;
                }
                case 1: {
                    this.world.car5Sprites[spriteFrame].drawScaled(gl10, this.world.cars[5].height, this.world.cars[5].x, this.world.cars[5].y);
                    break;
                }
                case 2: {
                    this.world.car4Sprites[spriteFrame].drawScaled(gl10, this.world.cars[5].height, this.world.cars[5].x, this.world.cars[5].y);
                    break;
                }
            }
        }
        else {
            switch (this.world.cars[5].index) {
                case 0: {
                    this.world.car2Sprites[spriteFrame].drawScaled(gl10, this.world.cars[5].height, this.world.cars[5].x, this.world.cars[5].y);
                    break;
                }
                case 1: {
                    this.world.car3Sprites[spriteFrame].drawScaled(gl10, this.world.cars[5].height, this.world.cars[5].x, this.world.cars[5].y);
                    break;
                }
                case 2: {
                    this.world.car1Sprites[spriteFrame].drawScaled(gl10, this.world.cars[5].height, this.world.cars[5].x, this.world.cars[5].y);
                    break;
                }
            }
        }
    }

    /**
     * Background for the menu, help and score screens. It shares tick and frameIndex with the run
     * update, so the sea animation advances every second call and both counters keep running
     * across screens.
     */
    private void drawBackground(final GL10 gl10) {
        ++this.tick;
        if (this.tick % 2 == 0) {
            ++this.frameIndex;
        }
        if (this.frameIndex > 3) {
            this.frameIndex = 0;
        }
        this.world.seaBgSprites[this.frameIndex].draw(gl10, 0.0f, 0.0f);
    }

    /**
     * One simulation step of the run. The pickup and steering flags are cleared once gameOverFlag
     * is set; everything else runs only after the countdown has set trackStarted and before game
     * over. Order matters: step sizes are chosen first, then objects move, then collisions are
     * tested, and coinCounted is cleared between the magnet pass and the pickup loop.
     */
    private void updateGame() {
        // Runs on every frame after game over, so steering input and power states stay off while
        // the crash animation plays.
        if (this.world.gameOverFlag) {
            this.world.steerRight = false;
            this.world.steerLeft = false;
            this.world.shieldActive = false;
            this.world.fastMode = false;
        }
        if (this.world.trackStarted && !this.world.gameOverFlag) {
            GameState.playFinalBg(this.world.context);
            // hudTimerJ and tiltLimit count down from 2 by 0.06 per frame and jump back to 2 once
            // below -2. Example: a span of 4 at 0.06 per frame takes about 67 frames per loop.
            if (this.world.hudTimerJ < -2.0f) {
                this.world.hudTimerJ = 2.0f;
            }
            if (this.world.tiltLimit < -2.0f) {
                this.world.tiltLimit = 2.0f;
            }
            this.world.hudTimerJ -= 0.06f;
            this.world.tiltLimit -= 0.06f;
            // hudTimerH loops the same way between 5 and -5 at 0.02 per frame, about 500 frames
            // per loop.
            if (this.world.hudTimerH > -5.0f) {
                this.world.hudTimerH -= 0.02f;
            }
            else {
                this.world.hudTimerH = 5.0f;
            }
            // maxSpeedBh counts from 10 down to -10 at 0.02 per frame. About every 1000 frames it
            // resets to 10 and sets bossSpawned and accelBi.
            if (this.world.maxSpeedBh > -10.0f) {
                this.world.maxSpeedBh -= 0.02f;
            }
            else {
                this.world.accelBi = 1.5f;
                this.world.bossSpawned = true;
                this.world.maxSpeedBh = 10.0f;
            }
            // Slow state, entered on a barricade hit. It adds its own tick step on top of any
            // other in the frame, and it paces distance by slowdownPace or recoveryPace instead of
            // by every second tick.
            if (this.world.slowedDown) {
                ++this.tick;
                // slowTicks counts frames of the slow state. For the first 70 frames the pace
                // eases down, and afterwards it ramps back up through recoveryPace.
                if (this.world.slowTicks < 70.0f) {
                    // Every 8 ticks the pace grows by 2 and the needle drops one step, to no lower
                    // than 1. Example: starting from slowdownPace 1 it reads 3, 5, 7, 9, and then
                    // 11 is clamped to 10.
                    if (this.tick % 8 == 0) {
                        this.world.slowdownPace += 2;
                        if (this.world.needle > 1) {
                            --this.world.needle;
                        }
                    }
                    if (this.world.slowdownPace > 10) {
                        this.world.slowdownPace = 10;
                    }
                    // The modulo needs slowdownPace to be positive, or it throws
                    // ArithmeticException. The clamp above only caps it from above. As slowdownPace
                    // climbs by 2 every 8 ticks toward 10, the background frame and distance advance
                    // less and less often.
                    if (this.tick % this.world.slowdownPace == 0) {
                        ++this.frameIndex;
                        ++this.world.distance;
                    }
                }
                else {
                    // In the second part of the slow state the needle climbs back one step every 8
                    // ticks, up to 4.
                    if (this.tick % 8 == 0) {
                        this.world.recoveryPace -= 2;
                        if (this.world.needle < 4) {
                            ++this.world.needle;
                        }
                    }
                    // Flooring recoveryPace at 1 keeps the modulo below from dividing by zero. Worked
                    // numbers: recoveryPace starts at 10 after a pickup and loses 2 every 8 ticks. After
                    // 40 ticks it reaches 0, becomes 1, and distance then rises every tick.
                    if (this.world.recoveryPace <= 0) {
                        this.world.recoveryPace = 1;
                    }
                    if (this.tick % this.world.recoveryPace == 0) {
                        ++this.frameIndex;
                        ++this.world.distance;
                    }
                }
                if (this.frameIndex > 3) {
                    this.frameIndex = 0;
                }
                // carFrame toggles between 0 and 1 and is used as the sprite frame for every car in
                // drawLane, so each car sprite array needs at least 2 entries.
                if (this.tick % 5 == 0) {
                    // Tyre marks step through frames 0..2, one step every 5 ticks in the slow
                    // state.
                    ++this.world.tyreMarkFrame;
                }
                if (this.world.tyreMarkFrame > 2) {
                    this.world.tyreMarkFrame = 0;
                }
                if (this.tick % 10 == 0) {
                    ++this.carFrame;
                }
                if (this.carFrame > 1) {
                    this.carFrame = 0;
                }
                // Slow-state step sizes, applied every frame: coin, pickup and car speeds and
                // growth rates are all reduced.
                this.world.coinSpeed = 0.002f;
                this.world.coinDrift = 2.0E-4f;
                this.world.coinGrowth = 7.0E-4f;
                this.world.barricadeSpeed = 0.002f;
                this.world.barricadeDrift = 2.0E-4f;
                this.world.barricadeGrowth = 7.0E-4f;
                this.world.magnetSpeed = 0.002f;
                this.world.magnetDrift = 2.0E-4f;
                this.world.magnetGrowth = 7.0E-4f;
                this.world.shieldSpeed = 0.002f;
                this.world.dustTimer = 2.0E-4f;
                this.world.shieldGrowth = 7.0E-4f;
                this.world.carSpeed = 0.001f;
                this.world.middleCarSpeed = 0.003f;
                this.world.carDrift = 2.0E-4f;
                this.world.carGrowth = 2.0E-4f;
                this.world.middleCarGrowth = 1.5E-4f;
            }
            else if (!this.world.fastMode) {
                if (this.world.needleStage == 1) {
                    // Once the start sequence has finished (needleStage 1), the needle position
                    // is drawn at random from normalNeedles.
                    this.world.needle = this.world.normalNeedles[new Random().nextInt(this.world.normalNeedles.length)];
                }
                // These are per-frame steps. Example: at coinSpeed 0.006, a coin falling from y 5
                // to -1.4 takes about 1067 frames.
                this.world.coinSpeed = 0.006f;
                this.world.coinDrift = 6.0E-4f;
                this.world.coinGrowth = 0.001f;
                this.world.barricadeSpeed = 0.005f;
                this.world.barricadeDrift = 5.0E-4f;
                this.world.barricadeGrowth = 0.001f;
                this.world.magnetSpeed = 0.005f;
                this.world.magnetDrift = 5.0E-4f;
                this.world.magnetGrowth = 0.001f;
                this.world.shieldSpeed = 0.005f;
                this.world.dustTimer = 5.0E-4f;
                this.world.shieldGrowth = 0.001f;
                this.world.carSpeed = 0.005f;
                this.world.middleCarSpeed = 0.007f;
                this.world.carDrift = 3.7E-4f;
                this.world.carGrowth = 8.0E-4f;
                this.world.middleCarGrowth = 0.0011f;
                ++this.tick;
                if (this.tick % 2 == 0) {
                    ++this.world.tyreMarkFrame;
                    ++this.frameIndex;
                    ++this.world.distance;
                }
                if (this.frameIndex > 3) {
                    this.frameIndex = 0;
                }
                if (this.world.tyreMarkFrame > 2) {
                    this.world.tyreMarkFrame = 0;
                }
                // At normal speed the car sprite toggles every 7 ticks.
                if (this.tick % 7 == 0) {
                    ++this.carFrame;
                }
                if (this.carFrame > 1) {
                    this.carFrame = 0;
                }
            }
            // This is not an else branch. When slowedDown and fastMode both hold, this block
            // runs after the slow block above and its step sizes win.
            if (this.world.fastMode) {
                if (this.world.needleStage == 1) {
                    // Fast mode draws the needle from fastNeedles instead of normalNeedles, again
                    // only after the start sequence has finished.
                    this.world.needle = this.world.fastNeedles[new Random().nextInt(this.world.fastNeedles.length)];
                }
                this.world.coinSpeed = 0.02f;
                this.world.coinDrift = 0.002f;
                this.world.coinGrowth = 0.004f;
                this.world.barricadeSpeed = 0.02f;
                this.world.barricadeDrift = 0.002f;
                this.world.barricadeGrowth = 0.004f;
                this.world.magnetSpeed = 0.02f;
                this.world.magnetDrift = 0.0015f;
                this.world.magnetGrowth = 0.004f;
                this.world.shieldSpeed = 0.02f;
                this.world.dustTimer = 0.002f;
                this.world.shieldGrowth = 0.004f;
                this.world.carSpeed = 0.02f;
                this.world.middleCarSpeed = 0.028f;
                this.world.carDrift = 0.002f;
                this.world.carGrowth = 0.003f;
                this.world.middleCarGrowth = 0.004f;
                ++this.tick;
                // tick % 1 is always 0, so distance and the background frame advance every frame
                // in fast mode, twice the normal pace.
                if (this.tick % 1 == 0) {
                    ++this.frameIndex;
                    ++this.world.distance;
                    // tyreMarkFrame steps by 2 here, then the wrap below turns 4 into 0, so it
                    // alternates 0, 2, 0, 2 every frame.
                    this.world.tyreMarkFrame += 2;
                }
                if (this.frameIndex > 3) {
                    this.frameIndex = 0;
                }
                if (this.world.tyreMarkFrame > 2) {
                    this.world.tyreMarkFrame = 0;
                }
                if (this.tick % 4 == 0) {
                    ++this.carFrame;
                }
                if (this.carFrame > 1) {
                    this.carFrame = 0;
                }
            }
            // Magnet pass: each coin below y 0.4 while magnetActive holds sets the pull and sway
            // values that the row movers read. A coin that has passed y -0.4 is collected even if
            // it never touched the player box. The values stay set after the magnet ends, but they
            // are only read while magnetActive holds.
            for (int i = 0; i < this.world.coins.length; ++i) {
                if (this.world.coins[i].y < 0.4f && this.world.magnetActive) {
                    this.world.magnetPull = 0.09f;
                    this.world.magnetSway = 0.04f;
                    this.world.swayDamping = 0.009f;
                    if (this.world.coins[i].y < -0.4f && !this.world.collectedFlags[i]) {
                        this.world.collectedFlags[i] = true;
                        // coinCounted limits counted pickups to one per frame. It is cleared only
                        // after this loop, so a pickup in the previous frame's collision pass also
                        // blocks counting here. A coin blocked this way is still marked collected,
                        // but coinCount is not raised for it.
                        if (!this.world.coinCounted) {
                            ++this.world.coinCount;
                            this.world.coinCounted = true;
                            GameState.playPower(this.world.context);
                        }
                    }
                }
            }
            // Rows A, B and C are coins 0-4, 5-9 and 10-14. They respawn in lanes at x -0.3, 0 and
            // 0.3.
            this.moveRowA();
            this.moveRowB();
            this.moveRowC();
            // Magnets appear past a distance of 100, barricades and the weaving cars past 300, and
            // shields past 500.
            if (this.world.distance > 100) {
                this.moveMagnets();
            }
            if (this.world.distance > 300) {
                this.moveBarricades();
            }
            if (this.world.distance > 500) {
                this.moveShields();
            }
            if (this.world.distance > 300) {
                this.moveTraps();
            }
            // moveHazards runs at any distance, so cars 3 to 5 are on the road from the start of
            // the run.
            this.moveHazards();
            // Steering moves the player 0.06 per frame. The limit is checked before the step, so x
            // can end up to 0.06 past ±0.5. Example: -0.49 passes the check and becomes -0.55.
            if (this.world.steerLeft && this.world.camera.x > -0.5f) {
                this.world.camera.x -= 0.06f;
            }
            if (this.world.steerRight && this.world.camera.x < 0.5f) {
                this.world.camera.x += 0.06f;
            }
            // In fast mode, while camera y is below 0.85, the two HUD timers fall three times as
            // fast: 0.06 above plus 0.12 here.
            if (this.world.fastMode && this.world.camera.y < 0.85f) {
                this.world.hudTimerJ -= 0.12f;
                this.world.tiltLimit -= 0.12f;
            }
            // obstacleSpeedBe loops from 6 to -3 and obstacleSpeedBf from 3 to -3, each at 0.02
            // per frame. The reset comes before the decrement.
            if (this.world.obstacleSpeedBe < -3.0f) {
                this.world.obstacleSpeedBe = 6.0f;
            }
            if (this.world.obstacleSpeedBf < -3.0f) {
                this.world.obstacleSpeedBf = 3.0f;
            }
            this.world.obstacleSpeedBf -= 0.02f;
            this.world.obstacleSpeedBe -= 0.02f;
            // From here on only the first coin found touching the player is collected. The
            // !coinCounted test in the condition skips every later coin until the next frame.
            this.world.coinCounted = false;
            for (int j = 0; j < this.world.coins.length; ++j) {
                this.world.coinHits = 0;
                // The coin box is centred on the coin and uses half the first coin frame's size
                // plus 0.05. It is tested against the player at camera x and a fixed y of -0.4,
                // not camera.y.
                if (!this.world.coinCounted && !this.world.collectedFlags[j] && hitsBox(this.world.coins[j].x, this.world.coins[j].y, this.world.coinSprites[0].getWidth() / 2.0f, this.world.coinSprites[0].getHeight() / 2.0f, this.world.camera.x, -0.4f, 0.05f)) {
                    this.world.collectedFlags[j] = true;
                    ++this.world.coinHits;
                    if (this.world.coinHits < 2) {
                        GameState.playPower(this.world.context);
                    }
                    else {
                        this.world.coinHits = 0;
                        GameState.releasePower();
                    }
                    if (!this.world.coinCounted) {
                        ++this.world.coinCount;
                        this.world.coinCounted = true;
                    }
                }
            }
            // Each car is tested every frame. A hit sets invincible, which blocks further hits. A
            // timer is posted only while invincible is false, so one pending timer clears the flag
            // 3000 ms later.
            for (int k = 0; k < this.world.cars.length; ++k) {
                if (this.world.shieldOn) {
                    // While shieldOn holds, only obstacles outside x ±0.35 can hit, so the
                    // centre lane cannot collide.
                    if ((this.world.cars[k].x > 0.35f || this.world.cars[k].x < -0.35f) && hitsBox(this.world.cars[k].x, this.world.cars[k].y, this.world.redDhotiSprite.getWidth() / 3.0f, this.world.redDhotiSprite.getHeight() / 2.0f, this.world.camera.x, this.world.camera.y, 0.1f) && !this.world.invincible) {
                        this.world.invincible = true;
                        this.handler.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                GameRenderer2.this.world.invincible = false;
                            }
                        }, 3000L);
                        // lives is shown on the HUD. Reaching 0 ends the run
                        // through gameOverFlag, and it is never decremented below 0.
                        if (this.world.lives > 0) {
                            Log.e("mGR.life", "mGR.life -= " + this.world.lives);
                            --this.world.lives;
                            if (this.world.lives == 0) {
                                this.world.gameOverFlag = true;
                                Log.e("mGR.life", "mGR.life == " + this.world.lives);
                            }
                        }
                    }
                }
                else if (hitsBox(this.world.cars[k].x, this.world.cars[k].y, this.world.redDhotiSprite.getWidth() / 3.0f, this.world.redDhotiSprite.getHeight() / 2.0f, this.world.camera.x, this.world.camera.y, 0.1f) && !this.world.invincible) {
                    this.world.invincible = true;
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            GameRenderer2.this.world.invincible = false;
                        }
                    }, 3000L);
                    if (this.world.lives > 0) {
                        Log.e("mGR.life", "mGR.life ---= " + this.world.lives);
                        --this.world.lives;
                        if (this.world.lives == 0) {
                            this.world.gameOverFlag = true;
                            Log.e("mGR.life", "mGR.life = " + this.world.lives);
                        }
                    }
                }
            }
            // Only the first barricade, magnet and shield are tested. The boxes treat (x, y) as the
            // low corner, and both sizes are halved sprite sizes.
            if (overlaps(this.world.camera.x, this.world.camera.y, this.world.redDhotiSprite.getWidth() / 2.0f, this.world.redDhotiSprite.getHeight() / 2.0f, this.world.barricades[0].x, this.world.barricades[0].y, this.world.bareSprites[0].getWidth() / 2.0f, this.world.bareSprites[0].getHeight() / 2.0f)) {
                // This starts the slow state: barricadeKnocked runs for 150 frames, and recoveryPace restarts at
                // 10 for the slowdown ramp above.
                this.world.barricadeKnocked = true;
                // fastMode is cleared because the fast block runs after the slow one and would
                // otherwise replace the slow step sizes on the next frame. This test runs every
                // frame, so while the player stays on the barricade these values and the sound
                // request repeat.
                this.world.slowedDown = true;
                this.world.fastMode = false;
                this.world.recoveryPace = 10;
                GameState.playBarricade(this.world.context);
            }
            // Touching the first magnet starts the attraction used by the magnet pass and the row
            // movers. drawGame counts magnetTicks and ends it after 250 frames.
            if (overlaps(this.world.camera.x, this.world.camera.y, this.world.redDhotiSprite.getWidth() / 2.0f, this.world.redDhotiSprite.getHeight() / 2.0f, this.world.magnets[0].x, this.world.magnets[0].y, this.world.magnetSprites[0].getWidth() / 2.0f, this.world.magnetSprites[0].getHeight() / 2.0f)) {
                this.world.magnetActive = true;
                GameState.playPower(this.world.context);
            }
            // Touching the first shield sets shieldOn. drawGame counts shieldTicks and ends it
            // after 250 frames.
            if (overlaps(this.world.camera.x, this.world.camera.y, this.world.redDhotiSprite.getWidth() / 2.0f, this.world.redDhotiSprite.getHeight() / 2.0f, this.world.shields[0].x, this.world.shields[0].y, this.world.powerIconSprites[0].getWidth() / 2.0f, this.world.powerIconSprites[0].getHeight() / 2.0f)) {
                this.world.shieldOn = true;
                GameState.playPower(this.world.context);
            }
            // Each path point falls until y -1 and then jumps back to 2. Index 0 and other
            // multiples of 7 fall 0.015, and non-zero multiples of 3 fall 0.015 more, so index 21
            // falls 0.03. Indices 1, 2, 4, 5, 8, 10 and 11 fall 0.005.
            for (int l = 0; l < this.world.pathPointsA.length; ++l) {
                if (this.world.pathPointsA[l].y > -1.0f) {
                    if (l % 7 == 0) {
                        this.world.pathPointsA[l].y -= 0.015;
                    }
                    if (l % 3 == 0 && l != 0) {
                        this.world.pathPointsA[l].y -= 0.015;
                    }
                    if (l == 1 || l == 2 || l == 4 | l == 5 || l == 8 || l == 10 || l == 11) {
                        this.world.pathPointsA[l].y -= 0.005f;
                    }
                }
                else {
                    this.world.pathPointsA[l].y = 2.0f;
                }
            }
        }
        // Runs once per update after everything else, including before the start and after game
        // over.
        ++this.frame;
    }

    /**
     * Car 0 is always drawn with car4Sprites. Car 1 uses a set chosen by its index. These are the
     * two cars moved by moveTraps.
     */
    private void drawSecondary(final int spriteFrame, final GL10 gl10) {
        this.world.car4Sprites[spriteFrame].drawScaled(gl10, this.world.cars[0].height, this.world.cars[0].x, this.world.cars[0].y);
        switch (this.world.cars[1].index) {
            case 0: {
                this.world.car1Sprites[spriteFrame].drawScaled(gl10, this.world.cars[1].height, this.world.cars[1].x, this.world.cars[1].y);
                break;
            }
            case 1: {
                this.world.car2Sprites[spriteFrame].drawScaled(gl10, this.world.cars[1].height, this.world.cars[1].x, this.world.cars[1].y);
                break;
            }
            case 2: {
                this.world.car3Sprites[spriteFrame].drawScaled(gl10, this.world.cars[1].height, this.world.cars[1].x, this.world.cars[1].y);
                break;
            }
        }
    }

    /**
     * Draws one run frame in layers: background, countdown, coins, power-ups, cars, crash, shield
     * overlay, player, then HUD and banners. It also advances timers that live in drawing code:
     * magnet and shield duration, slow-state length, crash animation, countdown and banners. These
     * keep counting while GameState.paused holds.
     */
    private void drawGame(final GL10 gl10) {
        // Positions are updated before anything is drawn, so this frame shows the post-update
        // state. While paused, only the drawing runs.
        if (!GameState.paused) {
            this.updateGame();
        }
        // previousCameraX is never written in this class, so the tilt direction depends on where
        // that field is updated.
        this.lastX = this.world.previousCameraX;
        Sprite sprite;
        if (this.world.trackStarted && !this.world.gameOverFlag) {
            // During the start, the needle climbs one step every 3 frames until it reaches 3.
            // needleStage 1 then marks the start as done.
            if (this.world.needleStage == 0 && this.frame % 3 == 0) {
                if (this.world.needle < 4) {
                    ++this.world.needle;
                }
                if (this.world.needle == 3) {
                    this.world.needleStage = 1;
                }
            }
            // The background swaps only when distance is above 1000 and an exact multiple of 3000:
            // 3000, 6000, 9000 and so on. backgroundIndex then toggles between 0 (sea) and 1
            // (green).
            if (this.world.distance > 1000 && this.world.distance % 3000 == 0 && this.world.distance != this.lastDistance) {
                ++this.world.backgroundIndex;
            }
            this.lastDistance = this.world.distance;
            if (this.world.backgroundIndex > 1) {
                this.world.backgroundIndex = 0;
            }
            if (this.world.backgroundIndex == 0) {
                sprite = this.world.seaBgSprites[this.frameIndex];
            }
            else {
                sprite = this.world.greenBgSprites[this.frameIndex];
            }
        }
        else if (this.world.backgroundIndex == 0) {
            sprite = this.world.seaBgSprites[this.frameIndex];
        }
        else {
            sprite = this.world.greenBgSprites[this.frameIndex];
        }
        sprite.draw(gl10, 0.0f, 0.0f);
        // The coin animation cycles through 8 frames (coinFrame 0..7), and the magnet and nitro
        // sprites through 3 (0..2). Each advances every 2 frames.
        if (this.frame % 2 == 0) {
            ++this.world.coinFrame;
            ++this.world.magnetFrame;
            ++this.world.nitroFrame;
            if (this.world.coinFrame > 7) {
                this.world.coinFrame = 0;
            }
            if (this.world.magnetFrame > 2) {
                this.world.magnetFrame = 0;
            }
            if (this.world.nitroFrame > 2) {
                this.world.nitroFrame = 0;
            }
        }
        // drawCountdown runs on every frame of this screen, long after the count has reached zero.
        this.drawCountdown(gl10);
        // Rows A and C are drawn here, just after the background. These loops need coins and
        // collectedFlags to hold at least 15 entries.
        for (int i = 0; i < 5; ++i) {
            if (!this.world.collectedFlags[i]) {
                this.world.coinSprites[this.world.coinFrame].drawScaled(gl10, this.world.coins[i].height, this.world.coins[i].x, this.world.coins[i].y);
            }
        }
        // The middle coin row is drawn later, above the overlay, while shieldOn holds.
        if (!this.world.shieldOn) {
            for (int j = 5; j < 10; ++j) {
                if (!this.world.collectedFlags[j]) {
                    this.world.coinSprites[this.world.coinFrame].drawScaled(gl10, this.world.coins[j].height, this.world.coins[j].x, this.world.coins[j].y);
                }
            }
        }
        for (int k = 10; k < 15; ++k) {
            if (!this.world.collectedFlags[k]) {
                this.world.coinSprites[this.world.coinFrame].drawScaled(gl10, this.world.coins[k].height, this.world.coins[k].x, this.world.coins[k].y);
            }
        }
        // The magnet lasts 250 drawn frames. While it is on, the magnet pickups themselves are
        // hidden here and in the later layer.
        if (this.world.magnetActive) {
            this.world.magnetTicks += 1.0f;
            if (this.world.magnetTicks > 250.0f) {
                this.world.magnetActive = false;
                this.world.magnetTicks = 0.0f;
            }
        }
        else if (!this.world.shieldOn) {
            for (int i = 0; i < this.world.magnets.length; ++i) {
                this.world.magnetSprites[this.world.magnetFrame].drawScaled(gl10, this.world.magnets[i].height, this.world.magnets[i].x, this.world.magnets[i].y);
            }
        }
        if (this.world.barricadeKnocked) {
            this.world.slowTicks += 1.0f;
            // slowTicks is a whole-number float that restarts at 150, so the float modulo is
            // exact. The barricade sprite advances and moves 0.2 sideways every second frame.
            if (this.world.slowTicks % 2.0f == 0.0f) {
                ++this.world.barricadeFrame;
                // laneChoice 0 slides the knocked barricade right and draws it from bareSprites.
                // Any other value slides it left and uses vlcSprites.
                if (this.world.laneChoice == 0) {
                    this.world.barricades[0].x = this.world.barricades[0].x + 0.2f;
                }
                else {
                    this.world.barricades[0].x = this.world.barricades[0].x - 0.2f;
                }
            }
            // Knocking starts from frame 1, which is set while the barricade is standing. It shows
            // frame 2 after 2 slow ticks and frame 3 after 4, then holds frame 3.
            if (this.world.barricadeFrame > 3) {
                this.world.barricadeFrame = 3;
            }
            // The slow state ends after 150 frames and resets slowdownPace to 1, the first step of
            // its ramp.
            if (this.world.slowTicks > 150.0f) {
                this.world.slowTicks = 0.0f;
                this.world.barricadeKnocked = false;
                this.world.slowedDown = false;
                this.world.fastMode = false;
                this.world.slowdownPace = 1;
            }
            // Knocked barricades are drawn at the sprite's own size, not scaled by height.
            for (int i = 0; i < this.world.barricades.length; ++i) {
                if (this.world.laneChoice == 0) {
                    this.world.bareSprites[this.world.barricadeFrame].draw(gl10, this.world.barricades[i].x, this.world.barricades[i].y);
                }
                else {
                    this.world.vlcSprites[this.world.barricadeFrame].draw(gl10, this.world.barricades[i].x, this.world.barricades[i].y);
                }
            }
        }
        else if (!this.world.shieldOn) {
            this.world.barricadeFrame = 1;
            for (int i = 0; i < this.world.barricades.length; ++i) {
                if (this.world.laneChoice == 0) {
                    this.world.bareSprites[0].drawScaled(gl10, this.world.barricades[i].height, this.world.barricades[i].x, this.world.barricades[i].y);
                }
                else {
                    this.world.vlcSprites[0].drawScaled(gl10, this.world.barricades[i].height, this.world.barricades[i].x, this.world.barricades[i].y);
                }
            }
        }
        // While the shield is on, the overlay toggles between frames 0 and 1 every 3 shield ticks.
        // After 250 ticks the shield ends.
        if (this.world.shieldOn) {
            this.world.shieldTicks += 1.0f;
            if (this.world.shieldTicks % 3.0f == 0.0f) {
                ++this.world.overlayFrame;
            }
            if (this.world.overlayFrame > 1) {
                this.world.overlayFrame = 0;
            }
            if (this.world.shieldTicks > 250.0f) {
                this.world.shieldTicks = 0.0f;
                this.world.shieldOn = false;
            }
        }
        else {
            // shieldFrame advances every frame, not every second frame like the coin and magnet
            // frames.
            ++this.world.shieldFrame;
            if (this.world.shieldFrame > 2) {
                this.world.shieldFrame = 0;
            }
            for (int i = 0; i < this.world.shields.length; ++i) {
                this.world.powerIconSprites[this.world.shieldFrame].drawScaled(gl10, this.world.shields[i].height, this.world.shields[i].x, this.world.shields[i].y);
            }
        }
        // Cars are drawn after coins and power-ups, so they appear on top of them.
        this.drawLane(this.carFrame, gl10);
        // updateCrash runs on each drawn frame once gameOverFlag is set. It drives the sounds and,
        // after 60 frames, the switch to the game-over screen.
        if (this.world.gameOverFlag) {
            this.updateCrash();
            // wreckPlaced makes the crash sprite start from the player's position only once per
            // crash.
            if (this.world.wreckPlaced == 0) {
                this.world.wreckPlaced = 1;
                this.world.wreckY = this.world.camera.y;
                this.world.wreckX = this.world.camera.x;
            }
            // 0.028 is the fast-state middleCarSpeed. A crash at that speed throws the wreck higher
            // (to 0.8 at 0.07 per frame) than at other speeds (0.6 at 0.04).
            if (this.world.middleCarSpeed >= 0.028f) {
                if (this.world.wreckY < 0.8f && this.world.crashFrame < 4) {
                    // Across the camera x ranges the wreck drifts toward the centre: right from
                    // the left side, a little right from the middle, and left from the right side.
                    // At exactly ±0.3 it does not drift.
                    this.world.wreckY += 0.07f;
                    if (this.world.camera.x < -0.3f) {
                        this.world.wreckX += 0.04f;
                    }
                    if (this.world.camera.x > -0.3f && this.world.camera.x < 0.3f) {
                        this.world.wreckX += 0.02f;
                    }
                    if (this.world.camera.x > 0.3f) {
                        this.world.wreckX -= 0.04f;
                    }
                }
            }
            else if (this.world.wreckY < 0.6f && this.world.crashFrame < 4) {
                this.world.wreckY += 0.04f;
                if (this.world.camera.x < -0.3f) {
                    this.world.wreckX += 0.04f;
                }
                if (this.world.camera.x > -0.3f && this.world.camera.x < 0.3f) {
                    this.world.wreckX += 0.02f;
                }
                if (this.world.camera.x > 0.3f) {
                    this.world.wreckX -= 0.04f;
                }
            }
            // The needle drops one step every 3 crash ticks until it reaches 0. The crash
            // animation advances every 5 ticks and holds frame 5, so after 25 ticks crashFrame is
            // 5. The wreck rises only while crashFrame is below 4, which is the first 20 ticks.
            ++this.world.crashTicks;
            if (this.world.crashTicks % 3 == 0 && this.world.needle > 0) {
                --this.world.needle;
            }
            if (this.world.crashTicks % 5 == 0) {
                ++this.world.crashFrame;
            }
            if (this.world.crashFrame > 5) {
                this.world.crashFrame = 5;
            }
            this.world.crashSprites[this.world.crashFrame].draw(gl10, this.world.wreckX, this.world.wreckY);
        }
        // The overlay is drawn full screen at (0, 0), so the middle coins, magnets and standing
        // barricades drawn after it stay visible above it.
        if (this.world.shieldOn) {
            this.world.proLineSprites[this.world.overlayFrame].draw(gl10, 0.0f, 0.0f);
        }
        if (this.world.shieldOn) {
            for (int i = 5; i < 10; ++i) {
                if (!this.world.collectedFlags[i]) {
                    this.world.coinSprites[this.world.coinFrame].drawScaled(gl10, this.world.coins[i].height, this.world.coins[i].x, this.world.coins[i].y);
                }
            }
        }
        if (this.world.shieldOn && !this.world.magnetActive) {
            for (int i = 0; i < this.world.magnets.length; ++i) {
                this.world.magnetSprites[this.world.magnetFrame].drawScaled(gl10, this.world.magnets[i].height, this.world.magnets[i].x, this.world.magnets[i].y);
            }
        }
        if (this.world.shieldOn && !this.world.barricadeKnocked) {
            this.world.barricadeFrame = 1;
            for (int i = 0; i < this.world.barricades.length; ++i) {
                if (this.world.laneChoice == 0) {
                    this.world.bareSprites[0].drawScaled(gl10, this.world.barricades[i].height, this.world.barricades[i].x, this.world.barricades[i].y);
                }
                else {
                    this.world.vlcSprites[0].drawScaled(gl10, this.world.barricades[i].height, this.world.barricades[i].x, this.world.barricades[i].y);
                }
            }
        }
        // Once the countdown is over, the start gate slides down 0.02 per frame until gateY passes
        // -1.6, and trackStarted lets updateGame run. Before that the gate stays fixed at -0.6 and
        // the player is drawn upright.
        if (this.world.countdown <= 0) {
            if (this.world.gateY > -1.6f) {
                this.world.gateY -= 0.02f;
                this.world.gateOpenSprite.draw(gl10, 0.0f, this.world.gateY);
            }
            this.world.trackStarted = true;
        }
        else {
            this.world.gateOpenSprite.draw(gl10, 0.0f, -0.6f);
            if (!this.world.invincible || this.frame % 2 == 0) {
                this.world.redDhotiSprite.draw(gl10, this.world.camera.x, this.world.camera.y);
            }
        }
        // Tilt follows horizontal motion. It moves 1 per frame toward -10 when x grew, toward 10
        // when x shrank, and back toward 0 when x did not change. Example: three frames moving
        // right from 0 give -3.
        if (!this.world.gameOverFlag && this.world.trackStarted) {
            ++this.world.steerCount;
            if (this.lastX < this.world.camera.x) {
                this.world.progressG = 0.0f;
                this.world.carTilt -= 1.0f;
                if (this.world.carTilt < -10.0f) {
                    this.world.carTilt = -10.0f;
                }
                if (!this.world.invincible || this.frame % 2 == 0) {
                    this.world.redDhotiSprite.drawRotated(gl10, this.world.carTilt, this.world.camera.x, this.world.camera.y);
                }
                // Tyre marks are drawn on every frame, even when the car is hidden by the blink,
                // with the same tilt and position as the car.
                this.world.tyreMarkSprites[this.world.tyreMarkFrame].drawRotated(gl10, this.world.carTilt, this.world.camera.x, this.world.camera.y);
            }
            else if (this.lastX > this.world.camera.x) {
                this.world.carTilt += 1.0f;
                if (this.world.carTilt > 10.0f) {
                    this.world.carTilt = 10.0f;
                }
                if (!this.world.invincible || this.frame % 2 == 0) {
                    this.world.redDhotiSprite.drawRotated(gl10, this.world.carTilt, this.world.camera.x, this.world.camera.y);
                }
                this.world.tyreMarkSprites[this.world.tyreMarkFrame].drawRotated(gl10, this.world.carTilt, this.world.camera.x, this.world.camera.y);
            }
            else {
                if (this.world.carTilt > 0.0f) {
                    this.world.carTilt -= 1.0f;
                }
                if (this.world.carTilt < 0.0f) {
                    this.world.carTilt += 1.0f;
                }
                if (!this.world.invincible || this.frame % 2 == 0) {
                    this.world.redDhotiSprite.drawRotated(gl10, this.world.carTilt, this.world.camera.x, this.world.camera.y);
                }
                this.world.tyreMarkSprites[this.world.tyreMarkFrame].drawRotated(gl10, this.world.carTilt, this.world.camera.x, this.world.camera.y);
            }
        }
        if (this.world.fastMode && this.world.trackStarted && !this.world.gameOverFlag) {
            this.world.nitroSprites[this.world.nitroFrame].draw(gl10, this.world.camera.x, this.world.camera.y);
        }
        if (this.world.magnetActive && !this.world.gameOverFlag) {
            this.world.magnetTopSprites[this.world.magnetFrame].draw(gl10, this.world.camera.x, this.world.camera.y + 0.23f);
        }
        this.world.speedoSprite.draw(gl10, 0.0f, -0.82f);
        // Needle values 0 to 4 index needleStripA. Values from 5 index needleStripB from 0, so
        // needle 7 uses needleStripB[2].
        if (this.world.needle < 5) {
            this.world.needleStripA[this.world.needle].draw(gl10, -0.4f, -0.87f);
        }
        else {
            this.world.needleStripB[this.world.needle - 5].draw(gl10, -0.4f, -0.87f);
        }
        this.world.dotSprite.draw(gl10, -0.4f, -0.87f);
        this.world.pauseSprite.draw(gl10, -0.8f, 0.7f);
        // pressedButton 1, 2 and 3 highlight pause, left arrow and right arrow by drawing each one
        // again, or instead, at scale 1.1.
        if (this.world.pressedButton == 1) {
            this.world.pauseSprite.drawScaled(gl10, 1.1f, -0.73f, 0.65f);
        }
        // flashTick is called once per active path point. With several active points, flashTicks
        // advances several steps per frame.
        if (this.world.drawScore) {
            for (int i = 0; i < this.world.pathPointsA.length; ++i) {
                if (this.world.pathPointsA[i].active) {
                    this.flashTick();
                }
            }
        }
        if (this.world.drawMenu) {
            this.tickBoost();
        }
        if (this.world.drawTimer) {
            this.tickFreeze();
        }
        if (this.world.pressedButton == 2) {
            this.world.arrowLeftSprite.drawScaled(gl10, 1.1f, -0.8f, this.world.arrowLeftSprite.getHeight() * -3.0f);
        }
        else {
            this.world.arrowLeftSprite.drawScaled(gl10, 0.9f, -0.99f, this.world.arrowLeftSprite.getHeight() * -3.0f - 0.08f);
        }
        if (this.world.pressedButton == 3) {
            this.world.arrowRightSprite.drawScaled(gl10, 1.1f, 0.8f, this.world.arrowRightSprite.getHeight() * -3.0f);
        }
        else {
            this.world.arrowRightSprite.drawScaled(gl10, 0.9f, 0.99f, this.world.arrowRightSprite.getHeight() * -3.0f - 0.08f);
        }
        // Example: a distance of 420 and 6 coins give 420 + 30 = 450.
        GameRenderer.score = this.world.distance + this.world.coinCount * 5;
        // Lives and score use the fontDigitsA glyphs at given spots. The coin count uses
        // fontDigitsB through drawDigits.
        this.drawNumberAt(gl10, this.world.lives, 0.53f, -0.765f);
        this.drawNumberAt(gl10, GameRenderer.score, 0.5f, -0.85f);
        this.drawDigits(gl10, this.world.coinCount);
        // The new-best banner needs a previous best above 0. bestBannerCount stays above 0 once
        // raised, and it is not reset in this class, so the banner shows once. It rises 0.02 per
        // frame until bestBannerY passes 1.2.
        if (this.world.bestScore != 0 && GameRenderer.score > this.world.bestScore && this.world.bestBannerCount == 0) {
            this.world.showBestBanner = true;
            ++this.world.bestBannerCount;
        }
        if (this.world.showBestBanner) {
            this.world.bestBannerY += 0.02f;
            this.world.newHighscoreSprite.draw(gl10, 0.0f, this.world.bestBannerY);
            if (this.world.bestBannerY > 1.2f) {
                this.world.showBestBanner = false;
            }
        }
    }

    /**
     * The first call plays the game-over sound and sets stage 1. Once gameOverTicks passes 60,
     * state becomes 2, the game-over screen sound plays once (stage 2), and the activity is asked
     * to load and show an interstitial. State 2 routes draw to drawGameOver, so later frames do
     * not reach this method. Power and track sounds are paused on every call.
     */
    private void updateCrash() {
        ++this.world.gameOverTicks;
        if (this.world.gameOverTicks > 60) {
            GameState.state = 2;
            if (this.world.gameOverStage == 1) {
                GameState.playGameOverScreen(this.world.context);
                this.world.gameOverStage = 2;
            }
            this.world.activity.loadInterstitial();
            this.world.activity.showInterstitial();
        }
        GameState.pausePower();
        GameState.pauseFinalBg();
        if (this.world.gameOverStage == 0) {
            GameState.playGameOver(this.world.context);
            this.world.gameOverStage = 1;
        }
    }

    private void drawHazard(final int spriteFrame, final GL10 gl10) {
        // Below a distance of 700, obstacles 3 and 4 use one sprite set, and from 700 on another.
        if (this.world.distance < 700) {
            switch (this.world.cars[3].index) {
                case 0:
                    this.world.car2Sprites[spriteFrame].drawScaled(gl10, this.world.cars[3].height, this.world.cars[3].x, this.world.cars[3].y);
                    break;
                case 1:
                    this.world.car3Sprites[spriteFrame].drawScaled(gl10, this.world.cars[3].height, this.world.cars[3].x, this.world.cars[3].y);
                    break;
                case 2:
                    this.world.car1Sprites[spriteFrame].drawScaled(gl10, this.world.cars[3].height, this.world.cars[3].x, this.world.cars[3].y);
                    break;
            }
        }
        else {
            switch (this.world.cars[3].index) {
                case 0:
                    this.world.car5Sprites[spriteFrame].drawScaled(gl10, this.world.cars[3].height, this.world.cars[3].x, this.world.cars[3].y);
                    break;
                case 1:
                    this.world.car3Sprites[spriteFrame].drawScaled(gl10, this.world.cars[3].height, this.world.cars[3].x, this.world.cars[3].y);
                    break;
                case 2:
                    this.world.car5Sprites[spriteFrame].drawScaled(gl10, this.world.cars[3].height, this.world.cars[3].x, this.world.cars[3].y);
                    break;
            }
        }
        if (this.world.distance < 700) {
            switch (this.world.cars[4].index) {
                case 0:
                    this.world.car2Sprites[spriteFrame].drawScaled(gl10, this.world.cars[4].height, this.world.cars[4].x, this.world.cars[4].y);
                    break;
                case 1:
                    this.world.car1Sprites[spriteFrame].drawScaled(gl10, this.world.cars[4].height, this.world.cars[4].x, this.world.cars[4].y);
                    break;
                case 2:
                    this.world.car3Sprites[spriteFrame].drawScaled(gl10, this.world.cars[4].height, this.world.cars[4].x, this.world.cars[4].y);
                default:
                    break;
            }
        }
        else {
            switch (this.world.cars[4].index) {
                case 0:
                    this.world.car2Sprites[spriteFrame].drawScaled(gl10, this.world.cars[4].height, this.world.cars[4].x, this.world.cars[4].y);
                    break;
                case 1:
                    this.world.car5Sprites[spriteFrame].drawScaled(gl10, this.world.cars[4].height, this.world.cars[4].x, this.world.cars[4].y);
                    break;
                case 2:
                    this.world.car3Sprites[spriteFrame].drawScaled(gl10, this.world.cars[4].height, this.world.cars[4].x, this.world.cars[4].y);
                default:
                    break;
            }
        }
    }

    // Start countdown: after it reaches zero, a few more frames pass before the game state switches.
    private void drawCountdown(final GL10 gl10) {
        // The handover check comes before the increment. After countdownDoneTicks reaches 5, the
        // next call pins countdown to 0, zeroes the counter and sets state 1. The increment below
        // then starts the count again, so this repeats every 5 calls while drawGame keeps calling
        // this method.
        if (this.world.countdownDoneTicks >= 5) {
            System.out.println("CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC= " + this.world.countdown);
            this.world.countdown = 0;
            this.world.countdownDoneTicks = 0;
            GameState.state = 1;
        }
        if (this.world.countdown <= 0) {
            ++this.world.countdownDoneTicks;
        }
        // countdown drops by 1 every 20 calls. countdownTicks is reset at each step, so between
        // steps it runs from 0 to 19.
        ++this.world.countdownTicks;
        if (this.world.countdownTicks % 20 == 0) {
            --this.world.countdown;
            this.world.countdownTicks = 0;
            System.out.println("ttttttttttt= " + this.world.countdown);
        }
        // The digit sprite is numberedSprites[countdown - 1], so the array needs as many entries
        // as the starting countdown. The zoom shrinks as ticks pass: 60 / 80 = 0.75 right after a
        // step, and 41 / 80, about 0.51, just before the next.
        if (this.world.countdown != 0 && this.world.countdown > 0) {
            System.out.println("IN IFFF= " + this.world.countdown);
            this.world.numberedSprites[this.world.countdown - 1].drawZoomed(gl10, (60 - this.world.countdownTicks) / 80.0f, (60 - this.world.countdownTicks) / 80.0f);
        }
    }

    /**
     * Shields fall by shieldSpeed to -3.4 and grow only below y 2.8, with no sideways drift. They
     * respawn centred at x 0, between 10 and 12 up, with height 0.4.
     */
    private void moveShields() {
        for (int i = 0; i < this.world.shields.length; ++i) {
            if (this.world.shields[i].y > -3.4) {
                this.world.shields[i].y = this.world.shields[i].y - this.world.shieldSpeed;
                this.world.shields[i].z = 0.0f;
                if (this.world.shields[i].y < 2.8f) {
                    this.world.shields[i].height = this.world.shields[i].height + this.world.shieldGrowth;
                }
            }
            else {
                this.world.shields[i].height = 0.4f;
                this.world.shields[i].y = this.randomRange(10.0f, 12.0f);
                this.world.shields[i].x = 0.0f;
            }
        }
    }

    /**
     * Menu: five text plates at y 0.7, 0.5, 0.3, 0.1 and -0.1. The plate whose number
     * pressedButton holds (1 to 5) gets a highlight, and then the labels are drawn on top.
     */
    private void drawMenu(final GL10 gl10) {
        this.drawBackground(gl10);
        this.world.textNormalSprite.draw(gl10, 0.0f, 0.7f);
        this.world.textNormalSprite.draw(gl10, 0.0f, 0.5f);
        this.world.textNormalSprite.draw(gl10, 0.0f, 0.3f);
        this.world.textNormalSprite.draw(gl10, 0.0f, 0.1f);
        this.world.textNormalSprite.draw(gl10, 0.0f, -0.1f);
        switch (this.world.pressedButton) {
            case 1: {
                this.world.textSelectSprite.draw(gl10, 0.0f, 0.7f);
                break;
            }
            case 2: {
                this.world.textSelectSprite.draw(gl10, 0.0f, 0.5f);
                break;
            }
            case 3: {
                this.world.textSelectSprite.draw(gl10, 0.0f, 0.3f);
                break;
            }
            case 4: {
                this.world.textSelectSprite.draw(gl10, 0.0f, 0.1f);
                break;
            }
            case 5: {
                this.world.textSelectSprite.draw(gl10, 0.0f, -0.1f);
                break;
            }
        }
        this.world.startSprite.draw(gl10, 0.0f, 0.7f);
        this.world.highSprite.draw(gl10, 0.0f, 0.5f);
        this.world.helpSprite.draw(gl10, 0.0f, 0.3f);
        this.world.aboutSprite.draw(gl10, 0.0f, 0.1f);
        this.world.exitSprite.draw(gl10, 0.0f, -0.1f);
        this.world.privacyPolicy0Sprite.draw(gl10, 0.6f, -0.8f);
        if (this.world.pressedButton == 6) {
            // The sound icon follows GameState.soundEnabled on every frame and is drawn larger
            // while pressedButton is 6.
            if (!GameState.soundEnabled) {
                this.world.soundOffSprite.drawScaled(gl10, 1.1f, -0.6f, -0.7f);
            }
            else {
                this.world.soundOnSprite.drawScaled(gl10, 1.1f, -0.6f, -0.7f);
            }
        }
        else if (!GameState.soundEnabled) {
            this.world.soundOffSprite.draw(gl10, -0.7f, -0.8f);
        }
        else {
            this.world.soundOnSprite.draw(gl10, -0.7f, -0.8f);
        }
        // State 5 is drawn as the menu plus one extra button, which is enlarged for pressedButton
        // 7.
        if (GameState.state == 5) {
            if (this.world.pressedButton == 7) {
                this.world.button1Sprite.drawScaled(gl10, 1.1f, 0.0f, -0.4f);
            }
            else {
                this.world.button1Sprite.draw(gl10, 0.0f, -0.5f);
            }
        }
    }

    /**
     * Magnets fall by magnetSpeed to -3.4. Below y 2.6 they grow, and those beyond ±0.26 drift
     * outward; a magnet in the centre lane keeps its x.
     */
    private void moveMagnets() {
        for (int i = 0; i < this.world.magnets.length; ++i) {
            if (this.world.magnets[i].y > -3.4) {
                this.world.magnets[i].y = this.world.magnets[i].y - this.world.magnetSpeed;
                this.world.magnets[i].z = 0.0f;
                if (this.world.magnets[i].y < 2.6f) {
                    this.world.magnets[i].height = this.world.magnets[i].height + this.world.magnetGrowth;
                    if (this.world.magnets[i].x < -0.26f) {
                        this.world.magnets[i].x = this.world.magnets[i].x - this.world.magnetDrift;
                    }
                    if (this.world.magnets[i].x > 0.26f) {
                        this.world.magnets[i].x = this.world.magnets[i].x + this.world.magnetDrift;
                    }
                }
            }
            else {
                this.world.magnets[i].height = 0.4f;
                this.world.magnets[i].y = this.randomRange(8.0f, 10.0f);
                // Respawned objects take a random lane from laneOffsets and start 8 to 10 units
                // up.
                this.world.magnets[i].x = this.world.laneOffsets[new Random().nextInt(this.world.laneOffsets.length)];
            }
        }
    }

    /**
     * State 11 shows the about text, and the other state routed here, 4, shows the help text. The
     * back button is enlarged while pressedButton is 1.
     */
    private void drawHelp(final GL10 gl10) {
        this.drawBackground(gl10);
        if (GameState.state == 11) {
            this.world.aboutTextSprite.draw(gl10, 0.0f, 0.0f);
        }
        else {
            this.world.helpTextSprite.draw(gl10, 0.0f, 0.0f);
        }
        this.world.backSprite.draw(gl10, 0.8f, -0.85f);
        if (this.world.pressedButton == 1) {
            this.world.backSprite.drawScaled(gl10, 1.1f, 0.72f, -0.78f);
        }
    }

    /**
     * Barricades move like magnets, with their own step sizes.
     */
    private void moveBarricades() {
        for (int i = 0; i < this.world.barricades.length; ++i) {
            if (this.world.barricades[i].y > -3.4) {
                this.world.barricades[i].y = this.world.barricades[i].y - this.world.barricadeSpeed;
                this.world.barricades[i].z = 0.0f;
                if (this.world.barricades[i].y < 2.6f) {
                    this.world.barricades[i].height = this.world.barricades[i].height + this.world.barricadeGrowth;
                    if (this.world.barricades[i].x < -0.26f) {
                        this.world.barricades[i].x = this.world.barricades[i].x - this.world.barricadeDrift;
                    }
                    if (this.world.barricades[i].x > 0.26f) {
                        this.world.barricades[i].x = this.world.barricades[i].x + this.world.barricadeDrift;
                    }
                }
            }
            else {
                this.world.barricades[i].height = 0.4f;
                this.world.barricades[i].y = this.randomRange(8.0f, 10.0f);
                this.world.barricades[i].x = this.world.laneOffsets[new Random().nextInt(this.world.laneOffsets.length)];
                // Each respawn also picks a new facing, 0 or 1, for the barricade sprite.
                this.world.laneChoice = new Random().nextInt(2);
            }
        }
    }

    /**
     * Shows the stored best score near the centre. halfWidth is the digit count times glyph width
     * over 2, and drawing starts halfWidth / 2 left of 0. Example: best 1234 with glyph width 0.1
     * gives halfWidth 0.2 and a start x of -0.1.
     */
    private void drawScore(final GL10 gl10) {
        this.drawBackground(gl10);
        this.world.highScoreSprite.draw(gl10, 0.0f, 0.0f);
        this.world.backSprite.draw(gl10, 0.8f, -0.85f);
        final float halfWidth = ("" + this.world.bestScore).length() * this.world.fontDigitsA[0].getWidth() / 2.0f;
        this.drawNumberAt(gl10, this.world.bestScore, 0.0f - halfWidth / 2.0f, -0.1f);
        if (this.world.pressedButton == 1) {
            this.world.backSprite.drawScaled(gl10, 1.1f, 0.72f, -0.78f);
        }
    }

    /**
     * Row A, coins 0-4, drifts left by coinDrift as it nears. With the magnet on it is pulled down
     * by magnetPull and moved right by 0, magnetSway or twice magnetSway as the player moves from
     * the left lane to the right.
     */
    private void moveRowA() {
        for (int i = 0; i < 5; ++i) {
            // Each coin falls by coinSpeed until below -1.4, then respawns. Growth and sideways
            // drift start only below y 2.6.
            if (this.world.coins[i].y > -1.4) {
                this.world.coins[i].y = this.world.coins[i].y - this.world.coinSpeed;
                this.world.coins[i].z = 0.0f;
                if (this.world.coins[i].y < 2.6f) {
                    this.world.coins[i].height = this.world.coins[i].height + this.world.coinGrowth;
                    if (this.world.magnetActive && this.world.coins[i].y < 0.4f) {
                        this.world.coins[i].y = this.world.coins[i].y - this.world.magnetPull;
                        if (this.world.camera.x < -0.2f) {
                            this.world.coins[i].x = this.world.coins[i].x;
                        }
                        else if (this.world.camera.x > -0.2f && this.world.camera.x < 0.2f) {
                            this.world.coins[i].x = this.world.coins[i].x + this.world.magnetSway;
                        }
                        else {
                            this.world.coins[i].x = this.world.coins[i].x + this.world.magnetSway * 2.0f;
                        }
                    }
                    else {
                        this.world.coins[i].x = this.world.coins[i].x - this.world.coinDrift;
                    }
                }
            }
            else {
                // Coin 0 respawns at a random y from 1 to 5, and each later coin goes 0.1 above
                // the previous coin's current y. This relies on the loop visiting the coins in
                // order.
                this.world.coins[i].height = 0.4f;
                if (i == 0) {
                    this.world.coins[i].y = this.randomRange(1.0f, 5.0f);
                }
                else {
                    this.world.coins[i].y = this.world.coins[i - 1].y + 0.1f;
                }
                this.world.coins[i].x = -0.3f;
                // Clearing the flag makes the coin drawable and collectable again.
                this.world.collectedFlags[i] = false;
            }
        }
    }

    private void drawGameOver(final GL10 gl10) {
        // This write runs only when the score beats bestScore, and commit writes synchronously on
        // this thread.
        if (this.world.bestScore < GameRenderer.score) {
            this.world.bestScore = GameRenderer.score;
            final SharedPreferences.Editor edit = this.world.context.getSharedPreferences("X", Context.MODE_PRIVATE).edit();
            // The key is "Moves" followed by levelIndex, so each level keeps its own best score.
            // bestScore is raised first, so each new best is written once.
            edit.putInt("Moves" + this.world.levelIndex, GameRenderer.score);
            edit.commit();
        }
        // The game-over screen always uses the first sea background frame.
        this.world.seaBgSprites[0].draw(gl10, 0.0f, 0.0f);
        this.world.scoreSprite.draw(gl10, 0.0f, 0.1f);
        this.world.backSprite.draw(gl10, 0.8f, -0.85f);
        this.world.restartSprite.draw(gl10, -0.8f, -0.85f);
        if (this.world.pressedButton == 1) {
            this.world.backSprite.drawScaled(gl10, 1.1f, 0.73f, -0.78f);
        }
        if (this.world.pressedButton == 2) {
            this.world.restartSprite.drawScaled(gl10, 1.1f, -0.73f, -0.78f);
        }
        // The score is centred the same way as in drawScore.
        final float halfWidth = ("" + GameRenderer.score).length() * this.world.fontDigitsA[0].getWidth() / 2.0f;
        this.drawNumberAt(gl10, GameRenderer.score, 0.0f - halfWidth / 2.0f, 0.0f);
    }

    /**
     * Row B, coins 5-9, keeps the centre lane without the magnet. With the magnet on it slides
     * left when camera x is below -0.2 and right when it is above. At exactly ±0.2 it moves right,
     * because the middle test is strict.
     */
    private void moveRowB() {
        for (int i = 5; i < 10; ++i) {
            if (this.world.coins[i].y > -1.4) {
                this.world.coins[i].y = this.world.coins[i].y - this.world.coinSpeed;
                this.world.coins[i].z = 0.0f;
                if (this.world.coins[i].y < 2.6f) {
                    this.world.coins[i].height = this.world.coins[i].height + this.world.coinGrowth;
                    if (this.world.magnetActive && this.world.coins[i].y < 0.4f) {
                        this.world.coins[i].y = this.world.coins[i].y - this.world.magnetPull;
                        if (this.world.camera.x < -0.2f) {
                            this.world.coins[i].x = this.world.coins[i].x - this.world.magnetSway;
                        }
                        else if (this.world.camera.x > -0.2f && this.world.camera.x < 0.2f) {
                            this.world.coins[i].x = this.world.coins[i].x;
                        }
                        else {
                            this.world.coins[i].x = this.world.coins[i].x + this.world.magnetSway;
                        }
                    }
                }
            }
            else {
                this.world.coins[i].height = 0.4f;
                if (i == 5) {
                    // Row A respawns between 1 and 5, row B between 3 and 6 and row C between 6
                    // and 9, so the rows tend to arrive at different times.
                    this.world.coins[i].y = this.randomRange(3.0f, 6.0f);
                }
                else {
                    this.world.coins[i].y = this.world.coins[i - 1].y + 0.1f;
                }
                this.world.coins[i].x = 0.0f;
                this.world.collectedFlags[i] = false;
            }
        }
    }

    /**
     * Row C, coins 10-14, mirrors row A. It drifts right by coinDrift, and with the magnet on it
     * is moved left by twice magnetSway, magnetSway or 0 as the player moves from the left lane to
     * the right.
     */
    private void moveRowC() {
        for (int i = 10; i < 15; ++i) {
            if (this.world.coins[i].y > -1.4) {
                this.world.coins[i].y = this.world.coins[i].y - this.world.coinSpeed;
                this.world.coins[i].z = 0.0f;
                if (this.world.coins[i].y < 2.6f) {
                    this.world.coins[i].height = this.world.coins[i].height + this.world.coinGrowth;
                    if (this.world.magnetActive && this.world.coins[i].y < 0.4f) {
                        this.world.coins[i].y = this.world.coins[i].y - this.world.magnetPull;
                        if (this.world.camera.x < -0.2f) {
                            this.world.coins[i].x = this.world.coins[i].x - this.world.magnetSway * 2.0f;
                        }
                        else if (this.world.camera.x > -0.2f && this.world.camera.x < 0.2f) {
                            this.world.coins[i].x = this.world.coins[i].x - this.world.magnetSway;
                        }
                        else {
                            this.world.coins[i].x = this.world.coins[i].x;
                        }
                    }
                    else {
                        this.world.coins[i].x = this.world.coins[i].x + this.world.coinDrift;
                    }
                }
            }
            else {
                this.world.coins[i].height = 0.4f;
                if (i == 10) {
                    this.world.coins[i].y = this.randomRange(6.0f, 9.0f);
                }
                else {
                    this.world.coins[i].y = this.world.coins[i - 1].y + 0.1f;
                }
                this.world.coins[i].x = 0.3f;
                this.world.collectedFlags[i] = false;
            }
        }
    }

    /**
     * Cars 3, 4 and 5 fall toward the player and respawn in lanes at x -0.27, 0 and 0.27, at
     * staggered heights of 3-4, 4-5 and 5-6. Only the side cars drift outward, since x 0 is inside
     * ±0.26.
     */
    private void moveHazards() {
        for (int i = 3; i < 6; ++i) {
            if (this.world.cars[i].y > -1.4) {
                switch (i) {
                    case 3: {
                        this.world.cars[i].y = this.world.cars[i].y - this.world.carSpeed;
                        break;
                    }
                    case 4: {
                        // The middle hazard falls by middleCarSpeed, which is larger than carSpeed
                        // in every speed table. Example: 0.007 against 0.005 at normal speed.
                        this.world.cars[i].y = this.world.cars[i].y - this.world.middleCarSpeed;
                        break;
                    }
                    case 5: {
                        this.world.cars[i].y = this.world.cars[i].y - this.world.carSpeed;
                        break;
                    }
                }
                this.world.cars[i].z = 0.0f;
                if (this.world.cars[i].y < 2.8) {
                    switch (i) {
                        case 3: {
                            this.world.cars[i].height = this.world.cars[i].height + this.world.carGrowth;
                            break;
                        }
                        case 4: {
                            this.world.cars[i].height = this.world.cars[i].height + this.world.middleCarGrowth;
                            break;
                        }
                        case 5: {
                            this.world.cars[i].height = this.world.cars[i].height + this.world.carGrowth;
                            break;
                        }
                    }
                    if (this.world.cars[i].x < -0.26f) {
                        this.world.cars[i].x = this.world.cars[i].x - this.world.carDrift;
                    }
                    if (this.world.cars[i].x > 0.26f) {
                        this.world.cars[i].x = this.world.cars[i].x + this.world.carDrift;
                    }
                }
            }
            else {
                this.ready = false;
                this.world.cars[i].height = 0.4f;
                // Respawn picks sprite index 0 or 1.
                this.world.cars[i].index = new Random().nextInt(2);
                if (i == 3) {
                    this.world.cars[i].x = -0.27f;
                    this.world.cars[i].y = this.randomRange(3.0f, 4.0f);
                }
                if (i == 4) {
                    this.world.cars[i].x = 0.0f;
                    this.world.cars[i].y = this.randomRange(4.0f, 5.0f);
                }
                if (i == 5) {
                    this.world.cars[i].x = 0.27f;
                    this.world.cars[i].y = this.randomRange(5.0f, 6.0f);
                }
            }
        }
    }

    /**
     * Moves cars 0 and 1, which cut across lanes near the player. They fall like the other cars.
     * Below y 0.8 they stop drifting and steer on every second counted tick.
     */
    private void moveTraps() {
        for (int i = 0; i < 2; ++i) {
            if (this.world.cars[i].y > -1.4f) {
                switch (i) {
                    case 0: {
                        this.world.cars[i].y = this.world.cars[i].y - this.world.carSpeed;
                        break;
                    }
                    case 1: {
                        this.world.cars[i].y = this.world.cars[i].y - this.world.middleCarSpeed;
                        break;
                    }
                    case 2: {
                        this.world.cars[i].y = this.world.cars[i].y - this.world.carSpeed;
                        break;
                    }
                }
                this.world.cars[i].z = 0.0f;
                if (this.world.cars[i].y < 2.8f) {
                    switch (i) {
                        case 0: {
                            this.world.cars[i].height = this.world.cars[i].height + this.world.carGrowth;
                            break;
                        }
                        case 1: {
                            this.world.cars[i].height = this.world.cars[i].height + this.world.middleCarGrowth;
                            break;
                        }
                        case 2: {
                            this.world.cars[i].height = this.world.cars[i].height + this.world.carGrowth;
                            break;
                        }
                    }
                    // Close to the player the trap steers sideways every other tick instead of drifting outwards.
                    if (this.world.cars[i].y < 0.8f) {
                        // ticks is shared by both traps. When both are below 0.8, it rises by 2
                        // per frame and the even value lands on the same car every frame.
                        ++this.ticks;
                        if (this.ticks % 2 == 0) {
                            switch (i) {
                                case 0: {
                                    // Car 0 steers only while car 4 is still above y 1. It moves
                                    // right 0.05 per step and snaps to x 0 once past -0.1.
                                    // Example: from -0.27 it goes -0.22, -0.17, -0.12, -0.07, then
                                    // 0 with a 0.002 nudge down.
                                    if (this.world.cars[4].y > 1.0f) {
                                        if (this.world.cars[i].x > -0.1) {
                                            this.world.cars[i].x = 0.0f;
                                            this.world.cars[i].y = this.world.cars[i].y - 0.002f;
                                        }
                                        else {
                                            this.world.cars[i].x = this.world.cars[i].x + 0.05f;
                                        }
                                    }
                                    break;
                                }
                                case 1: {
                                    // Car 1 moves right 0.05 per step while car 5 is above y 1 and
                                    // its own x is below 0.6.
                                    if (this.world.cars[5].y > 1.0f && this.world.cars[i].x < 0.6f) {
                                        this.world.cars[i].x = this.world.cars[i].x + 0.05f;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    else {
                        if (this.world.cars[i].x < -0.26f) {
                            this.world.cars[i].x = this.world.cars[i].x - this.world.carDrift;
                        }
                        if (this.world.cars[i].x > 0.26f) {
                            this.world.cars[i].x = this.world.cars[i].x + this.world.carDrift;
                        }
                    }
                }
            }
            else {
                this.world.cars[i].height = 0.4f;
                this.ready = false;
                this.ticks = 0;
                // A trap respawns high (6 to 8) only once the car in its lane, car 3 for car 0 and
                // car 4 for car 1, is below y 0. Otherwise it is parked at -2.5, below the -1.4
                // limit, so the next frame respawns it again and it retries.
                if (i == 0) {
                    if (this.world.cars[3].y < 0.0f) {
                        this.world.cars[0].y = this.randomRange(6.0f, 8.0f);
                    }
                    else {
                        this.world.cars[0].y = -2.5f;
                    }
                }
                if (i == 1) {
                    if (this.world.cars[4].y < 0.0f) {
                        this.world.cars[1].y = this.randomRange(6.0f, 8.0f);
                    }
                    else {
                        this.world.cars[1].y = -2.5f;
                    }
                }
                if (i == 2) {
                    this.world.cars[2].y = this.randomRange(6.0f, 8.0f);
                }
                this.world.cars[i].index = new Random().nextInt(2);
                if (i == 0) {
                    this.world.cars[0].x = -0.27f;
                }
                if (i == 1) {
                    this.world.cars[1].x = 0.0f;
                }
                if (i == 2) {
                    this.world.cars[2].x = 0.27f;
                }
            }
        }
    }

    /**
     * Clears drawMenu on the 151st call, counted only while drawMenu holds, and resets the counter
     * for the next time.
     */
    private void tickBoost() {
        ++this.world.boostTicks;
        if (this.world.boostTicks > 150) {
            this.world.drawMenu = false;
            this.world.boostTicks = 0;
        }
    }

    /**
     * Same timing as tickBoost for drawTimer: cleared on the 151st call, and the counter resets.
     */
    private void tickFreeze() {
        ++this.world.freezeTicks;
        if (this.world.freezeTicks > 150) {
            this.world.freezeTicks = 0;
            this.world.drawTimer = false;
        }
    }

    /**
     * Clears drawScore once flashTicks passes 10. Unlike the two timers above, it does not reset
     * its counter.
     */
    private void flashTick() {
        ++this.world.flashTicks;
        if (this.world.flashTicks > 10) {
            this.world.drawScore = false;
        }
    }

    /**
     * Dispatches on GameState.state: 0 and 5 menu, 1 run, 2 game over, 3 high score, 4 and 11 help
     * or about, 7 splash with help text, 8 splash, 12 logo. Any other state draws nothing.
     */
    @Override
    public final void draw(final GL10 gl10) {
        switch (GameState.state) {
            case 0:
            case 5: {
                this.drawMenu(gl10);
                break;
            }
            case 1: {
                this.drawGame(gl10);
                return;
            }
            case 2: {
                this.drawGameOver(gl10);
                return;
            }
            case 3: {
                this.drawScore(gl10);
                return;
            }
            case 4:
            case 11: {
                this.drawHelp(gl10);
                return;
            }
            case 7: {
                this.world.splashSprite.render(gl10);
                this.world.helpTextSprite.draw(gl10, 0.0f, 0.0f);
                break;
            }
            case 8: {
                // The splash moves to the menu after 100 frames. Because counter is not reset
                // here, a later return to state 8 would switch to the menu on its first frame.
                ++this.counter;
                this.world.splashSprite.render(gl10);
                if (this.counter > 100) {
                    GameState.state = 0;
                    return;
                }
                break;
            }
            case 12: {
                ++this.counter;
                this.world.logoSprite.draw(gl10, 0.0f, 0.0f);
                // The logo shows for 50 frames and then hands over to the splash with counter
                // reset to 0.
                if (this.counter > 50) {
                    GameState.state = 8;
                    this.counter = 0;
                    return;
                }
                break;
            }
            default:
                break;
        }
    }
}
