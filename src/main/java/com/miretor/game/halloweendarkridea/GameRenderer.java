/*
 * Loads the game's image assets into Sprite objects, lays out cars, coins, barricades, magnets and
 * shields on three lane x positions, and holds the game state that GameRenderer2 reads when it
 * draws. The constructor loads every asset first and only then builds GameRenderer2 with this
 * instance, so the second renderer starts from a filled object. Each onDrawFrame clears the
 * buffers, hands drawing to GameRenderer2, shows or hides the activity's banner through a Handler
 * according to GameState.state, and then sleeps to cap the frame rate. onTilt steers camera.x from
 * accelerometer readings, resetGame restores per-run values and object positions, and resetTrack
 * sizes the lane id arrays from levelIndex. score, moveCount and stageCount are static, so every
 * instance shares them.
 */
package com.miretor.game.halloweendarkridea;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GameRenderer implements GLSurfaceView.Renderer, TiltListener {
    /**
     * Static, so the value outlives a single renderer instance; resetTrack sets it back to 0.
     */
    static int moveCount;
    static int stageCount;
    static int score;


    float coinDrift;
    float coinSpeed;
    float magnetSway;
    float swayDamping;
    float boostTimer;
    float carSpeed;
    float middleCarSpeed;
    float carDrift;
    float carGrowth;
    float middleCarGrowth;
    float coinGrowth;
    boolean paused;
    int flashTicks;
    int gameOverStage;
    int freezeTicks;
    int boostTicks;
    int pressedButton;
    int levelIndex;
    float fadeOutTimer;
    float fadeInTimer;
    float tiltAngle;
    float tiltTarget;
    float rollAngle;
    float rollTarget;
    float turnRate;
    float turnTarget;
    float lookAhead;
    float lookBehind;
    float jumpHeight;
    float jumpSpeed;
    float bounceOffset;
    float bounceSpeed;
    float smokeAlpha;
    float smokeScale;
    float barricadeDrift;
    float barricadeSpeed;
    float magnetDrift;
    float magnetSpeed;
    float dustTimer;
    float shieldSpeed;
    float lastTilt;
    long lastFrameTime;
    int gameOverTicks;
    int backgroundIndex;
    int overlayFrame;
    int steerCount;
    int distance;
    boolean barrierHit;
    boolean tunnelEntered;
    boolean steerLeft;
    boolean steerRight;
    boolean fastMode;
    boolean shieldActive;
    boolean invincible;
    boolean gameOverFlag;
    boolean levelClearedFlag;
    boolean coinSpawnedFlag;
    boolean coinBonusFlag;
    boolean oilSlickFlag;
    boolean rampFlag;
    boolean pauseRequested;
    boolean trackStarted;
    boolean bossSpawned;
    boolean barricadeKnocked;
    boolean drawScore;
    boolean drawTimer;
    boolean drawMenu;

    Bounds[] cars;
    Bounds[] coins;
    Bounds[] barricades;
    Bounds[] magnets;
    Bounds[] shields;
    Camera camera;
    Obstacle[] pathPointsA;
    float trackOffsetA;
    float trackOffsetB;
    float wreckY;
    float wreckX;
    int hitCountA;
    int hitCountB;
    int hitCountC;
    int hitCountD;
    int hitCountE;
    int hitCountF;
    int hitCountG;
    int hitCountH;
    int hitCountI;
    int hitCountJ;
    int wreckPlaced;
    float lastPosX;
    float bestBannerY;
    boolean showBestBanner;
    int bestBannerCount;
    float lastPosZ;
    int bestScore;
    int[] bestScores;
    int selectedSlot;
    int extraMove;
    Sprite aboutTextSprite;
    Sprite helpTextSprite;
    Sprite splashSprite;
    Sprite menuBgSprite;
    Sprite logoSprite;
    Sprite[] fontDigitsA;
    Sprite[] fontDigitsB;
    Sprite pauseSprite;
    Sprite privacyPolicy0Sprite;
    Sprite privacyPolicy1Sprite;
    Sprite button1Sprite;
    Sprite scoreSprite;
    Sprite restartSprite;
    Sprite highScoreSprite;
    Sprite backSprite;
    Sprite aboutSprite;
    Sprite exitSprite;
    Sprite helpSprite;
    Sprite menuSprite;
    Obstacle[] pathPointsB;
    float dragX;
    float dragY;
    float savedX;
    float savedY;
    int laneSizeA;
    int totalImages;
    Sprite[] coinSprites;
    Sprite[] vlcSprites;
    Sprite[] bareSprites;
    Sprite[] magnetSprites;
    Sprite[] magnetTopSprites;
    Sprite[] proLineSprites;
    Sprite[] runAnimA;
    Sprite[] runAnimB;
    Sprite[] runAnimC;
    Sprite speedoSprite;
    Sprite[] powerIconSprites;
    Sprite gateOpenSprite;
    Sprite textNormalSprite;
    Sprite textSelectSprite;
    Sprite newHighscoreSprite;
    Random random;
    Sprite startSprite;
    Sprite highSprite;
    Sprite soundOffSprite;
    Sprite soundOnSprite;
    Placeholder[] particles;
    Sprite backgroundSprite;
    Sprite dotSprite;
    Sprite[] bgSprites;
    Sprite[] numberedSprites;
    Sprite[] redBullSprites;
    Sprite[] car2Sprites;
    Sprite[] car1Sprites;
    Sprite[] car3Sprites;
    Sprite[] car4Sprites;
    Sprite[] car5Sprites;
    Sprite[] blackBullSprites;
    Sprite[] needleStripA;
    Sprite[] needleStripB;
    Sprite redDhotiSprite;
    Sprite arrowLeftSprite;
    Sprite arrowRightSprite;
    Sprite[] crashSprites;
    Sprite[] tyreMarkSprites;
    Sprite[] greenBgSprites;
    Sprite[] seaBgSprites;
    Sprite[] nitroSprites;

    /**
     * Public starting value of the start countdown; resetGame sets it back to 3 together with
     * trackStarted = false.
     */
    public int countdown = 3;
    int countdownTicks;
    int countdownDoneTicks;

    /**
     * Handler() binds to the looper of the thread that builds the renderer. onDrawFrame runs on
     * the GL thread, so banner visibility changes are posted here rather than made directly on the
     * view. message.what carries View.VISIBLE or View.INVISIBLE.
     */
    private Handler visibilityHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            activity.bannerAd.setVisibility(message.what);
        }
    };
    /**
     * Starts at 3 and is not touched by resetGame, so whatever code changes it must also restore
     * it.
     */
    int lives = 3;
    int tyreMarkFrame = 0;
    int zeroCountD = 0;
    int zeroCountE = 0;
    float carTilt = 0.0f;
    float progressG = 0.0f;
    float previousCameraX = 0.0f;
    int coinHits = 0;
    int coinFrame = 0;
    int magnetFrame = 0;
    int counterL = 0;
    int nitroFrame = 0;
    int counterN = 0;
    boolean flagO = false;
    float speedP = -1.0f;
    int[] normalNeedles = {2, 3, 4};
    int[] fastNeedles = {6, 7, 8};

    int needleStage = 0;

    float powerupTimerT = 2.0f;
    float powerupTimerU = 2.0f;
    float powerupTimerV = 2.0f;
    float powerupScaleW = 1;

    int spawnIndexX = 0;
    int spawnIndexY = 3;
    int slowdownPace = 1;
    int recoveryPace = 10;
    int countB = 0;
    int needle = 0;
    int countD = 0;
    int crashFrame = 0;
    int crashTicks = 0;

    /**
     * Left, centre and right lane x positions. barricades and magnets pick from these.
     */
    float[] laneOffsets = new float[]{-0.27f, 0, +0.27f};
    int laneChoice = 1;
    /**
     * One flag per coin: the length of 15 matches the 15 entries of coins, and both initAssets and
     * resetGame clear every entry.
     */
    boolean[] collectedFlags = new boolean[15];
    int unlockedJ = 0;
    int unlockedK = 0;
    int unlockedL = 0;
    int unlockedM = 0;
    int coinCount = 0;
    boolean coinCounted = false;
    float progressR = 0;
    float magnetPull = 0;
    float magnetTicks = 0;
    float slowTicks = 0;
    float barricadeGrowth = 0;
    float magnetGrowth = 0;
    float shieldGrowth = 0;

    int shieldFrame = 0;
    int barricadeFrame = 1;
    boolean slowedDown = false;
    boolean magnetActive = false;
    boolean shieldOn = false;
    int difficultyAo = 1;
    boolean firstRunAs = true;

    Random randomA = new Random();
    Random randomB = new Random();

    Start activity = null;
    int initStep = 0;
    float hudTimerG = 0;
    float hudTimerH = 5;
    float hudTimerI = 0;
    float hudTimerJ = 0;
    float obstacleSpeedBe = 6;
    float obstacleSpeedBf = 3;
    float obstacleSpeedBg = 6;
    float maxSpeedBh = 10;

    float accelBi = 1.5f;
    float minOffsetBw = -2.0f;
    float offsetBy = 0;
    float shieldTicks = 0;

    float tiltLimit = 2.0f;
    float gateY = -0.6f;
    int itemCountA = 0;
    int itemCountB = 0;
    int itemCountC = 0;
    /**
     * Eight slots per row. resetTrack fills at most the first totalImages of the lane id arrays.
     */
    float[] laneXA = new float[8];
    float[] laneYA = new float[8];
    float[] laneXB = new float[8];
    float[] laneYB = new float[8];
    float[] laneXC = new float[8];
    float[] laneYC = new float[8];
    int[] laneIdsA = new int[8];
    int[] laneIdsB = new int[8];
    int[] laneIdsC = new int[8];
    int laneSizeB = 0;
    int laneSizeC = 0;


    /**
     * Registration happens only when Accelerometer.isAvailable() is true; otherwise onTilt is
     * never called and camera.x stays where resetGame or loadSprites put it.
     */
    public GameRenderer(Context ctx) {
        if (Accelerometer.isAvailable()) {
            Accelerometer.register(this);
        }
        context = ctx;
        // The cast requires ctx to be a Start instance, or the constructor throws
        // ClassCastException; onDrawFrame reads activity.bannerAd through this field.
        activity = (Start) ctx;
        initAssets();

        // Built after initAssets, so GameRenderer2 receives an instance whose sprites, bounds and
        // camera already exist.
        secondRenderer = new GameRenderer2(this);

    }
    final GameRenderer2 secondRenderer;
    Context context;
    int selectedIndex = -1;
    int sourceLane = 1;
    int targetLane = 1;
    int segmentCount = 2;

    /**
     * Scales nextFloat, which lies in [0, 1), onto [min, max). Example: min 8, max 10 and a draw
     * of 0.25 give 0.25 * 2 + 8 = 8.5.
     */
    private float randomRange(float min, float max) {
        return (((random.nextFloat()) * (max - min)) + min);
    }


    /**
     * Unlike loadSprite, this takes an already decoded bitmap and logs nothing; if bitmap is null,
     * getWidth throws, the catch absorbs it and the method returns null.
     */
    private static Sprite toSprite(Bitmap bitmap) {
        Sprite tempSprite = null;

        try {
            // Sizes are fractions of a 480 by 800 reference frame. Example: a 120 by 200 pixel
            // frame gives a sprite of 0.25 by 0.25.
            tempSprite = new Sprite(bitmap.getWidth() / 480f, bitmap.getHeight() / 800f);
            tempSprite.setBitmap(bitmap);
        } catch (Exception e) {
        }

        return tempSprite;
    }

    /**
     * Returns null when the asset is missing or cannot be decoded, because loadBitmap then returns
     * null and the Sprite construction below throws into the logging catch.
     */
    private Sprite loadSprite(String path) {

        Bitmap tempBitmap = loadBitmap(path);
        Sprite tempSprite = null;

        try {
            tempSprite = new Sprite(tempBitmap.getWidth() / 480f, tempBitmap.getHeight() / 800f);
            tempSprite.setBitmap(tempBitmap);
        } catch (Exception e) {
            Log.d(this.getClass().getName() + "   ---  ", e.toString());
        }

        return tempSprite;
    }

    /**
     * try-with-resources closes the asset stream whether decoding succeeds or not. Any exception,
     * including a missing file, yields null instead of propagating.
     */
    private Bitmap loadBitmap(String path) {

        try (InputStream inputString = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(inputString);
        } catch (Exception e) {
            return null;
        }

    }

    int animState = 1;
    float animTime = 0;
    float touchStartY = 0;
    boolean animRunning = false;

    /**
     * Must run before any frame is drawn or tilt is applied, since it creates camera, the Bounds
     * arrays and every sprite. An exception in any step skips the steps after it.
     */
    private void initAssets() {

        random = new Random();
        initStep = 0;


        try {

            // Runs first because it also sets backgroundSprite to logo.jpg; the next line replaces
            // that with bg0.jpg, so the final background is bg0.jpg.
            loadSprites();
            backgroundSprite = loadSprite("bg0.jpg");
            pauseSprite = loadSprite("pause.png");
            scoreSprite = loadSprite("score.png");
            privacyPolicy0Sprite = loadSprite("PrivacyPolicy0.png");
            privacyPolicy1Sprite = loadSprite("PrivacyPolicy1.png");

            bestScores = new int[5];

            particles = new Placeholder[120];

            for (int i = 0; i < particles.length; i++)
                particles[i] = new Placeholder();

            loadFonts();
            // Starting state; 12 is one of the states in which onDrawFrame hides the banner.
            GameState.state = 12;

            // Reads five stored values under the keys "Moves0" to "Moves4", with 0 when a key is
            // absent.
            SharedPreferences settings = context.getSharedPreferences("X", Context.MODE_PRIVATE);

            for (int i = 0; i < 5; i++) {
                bestScores[i] = settings.getInt("Moves".concat(String.valueOf(i)), 0);

            }
            // levelIndex is still 0 at this point, so bestScore starts from bestScores[0];
            // levelIndex must stay within 0 to 4 for this lookup.
            bestScore = bestScores[levelIndex];

        } catch (Exception e) {
        }

    }

    /**
     * Numbered file names are built from the loop index, so each array length must match the
     * number of asset files. For example, powerIconSprites asks for powerIcon0.png to
     * powerIcon2.png.
     */
    private void loadSprites() {
        speedoSprite = loadSprite("speedo1.png");
        powerIconSprites = new Sprite[3];
        for (int i = 0; i < powerIconSprites.length; i++)
            powerIconSprites[i] = loadSprite("powerIcon" + i + ".png");
        dotSprite = loadSprite("dot.png");
        runAnimA = new Sprite[4];
        for (int i = 0; i < runAnimA.length; i++)
            runAnimA[i] = loadSprite("1/anim" + i + ".png");
        runAnimB = new Sprite[4];
        for (int i = 0; i < runAnimB.length; i++)
            runAnimB[i] = loadSprite("2/anim" + i + ".png");
        runAnimC = new Sprite[4];
        for (int i = 0; i < runAnimC.length; i++)
            runAnimC[i] = loadSprite("3/anim" + i + ".png");
        proLineSprites = new Sprite[2];
        for (int i = 0; i < proLineSprites.length; i++)
            proLineSprites[i] = loadSprite("pro line" + i + ".png");
        nitroSprites = new Sprite[3];
        for (int i = 0; i < nitroSprites.length; i++)
            nitroSprites[i] = loadSprite("nitro" + i + ".png");
        magnetSprites = new Sprite[3];
        for (int i = 0; i < magnetSprites.length; i++)
            magnetSprites[i] = loadSprite("magnet" + i + ".png");
        tyreMarkSprites = new Sprite[3];
        for (int i = 0; i < tyreMarkSprites.length; i++)
            tyreMarkSprites[i] = loadSprite("tyre_mark" + i + ".png");
        magnetTopSprites = new Sprite[3];
        for (int i = 0; i < magnetTopSprites.length; i++)
            magnetTopSprites[i] = loadSprite("magnetTop" + i + ".png");
        crashSprites = new Sprite[6];

        // strips are split into equally wide frames
        Bitmap bitmap = loadBitmap("carAcci.png");

        // Frame i starts at width * i / n and is width / n pixels wide, both with integer
        // division. Example: a 900 pixel coin.png with 9 frames gives 100 pixel frames, frame 3
        // starting at x = 300; a width that is not a multiple of n leaves the rightmost remainder
        // unused.
        for (int i = 0; i < crashSprites.length; i++)
            crashSprites[i] = toSprite(Bitmap.createBitmap(bitmap, (bitmap.getWidth() * i) / crashSprites.length, 0, bitmap.getWidth() / crashSprites.length,
                    bitmap.getHeight(), null, true));
        coinSprites = new Sprite[9];
        bitmap = loadBitmap("coin.png");
        for (int i = 0; i < coinSprites.length; i++)
            coinSprites[i] = toSprite(Bitmap.createBitmap(bitmap, (bitmap.getWidth() * i) / coinSprites.length, 0, bitmap.getWidth() / coinSprites.length,
                    bitmap.getHeight(), null, true));
        needleStripA = new Sprite[5];
        bitmap = loadBitmap("needle_strip0.png");
        for (int i = 0; i < needleStripA.length; i++)
            needleStripA[i] = toSprite(Bitmap.createBitmap(bitmap, (bitmap.getWidth() * i) / needleStripA.length, 0,
                    bitmap.getWidth() / needleStripA.length, bitmap.getHeight(), null, true));
        needleStripB = new Sprite[4];
        bitmap = loadBitmap("needle_strip1.png");
        for (int i = 0; i < needleStripB.length; i++)
            needleStripB[i] = toSprite(Bitmap.createBitmap(bitmap, (bitmap.getWidth() * i) / needleStripB.length, 0, bitmap.getWidth() / needleStripB.length,
                    bitmap.getHeight(), null, true));
        vlcSprites = new Sprite[4];
        bitmap = loadBitmap("vlc2.png");
        for (int i = 0; i < vlcSprites.length; i++)
            vlcSprites[i] = toSprite(Bitmap.createBitmap(bitmap, (bitmap.getWidth() * i) / vlcSprites.length, 0, bitmap.getWidth() / vlcSprites.length,
                    bitmap.getHeight(), null, true));
        bareSprites = new Sprite[4];
        bitmap = loadBitmap("barecates.png");
        for (int i = 0; i < bareSprites.length; i++)
            bareSprites[i] = toSprite(Bitmap.createBitmap(bitmap, (bitmap.getWidth() * i) / bareSprites.length, 0, bitmap.getWidth() / bareSprites.length,
                    bitmap.getHeight(), null, true));
        // Overwritten by initAssets right after this method returns.
        backgroundSprite = loadSprite("logo.jpg");
        logoSprite = loadSprite("logo.jpg");
        splashSprite = loadSprite("splash.jpg");
        menuBgSprite = loadSprite("menubg.png");
        aboutTextSprite = loadSprite("abouttxt.png");
        helpTextSprite = loadSprite("helptxt.png");
        camera = new Camera();
        // Lays out ten points in two diagonal rows. Points 1 to 4 step x by -0.3 and y by +0.8
        // from point 0 at (0, 2), giving (-0.3, 2.8) through (-1.2, 5.2). Points 5 to 9 take x
        // from point i - 5 plus 0.3 and y from point i - 1 plus 0.8, so point 5 is (0.3, 6.0) and
        // point 9 is (-0.9, 9.2).
        pathPointsA = new Obstacle[10];

        for (int i = 0; i < pathPointsA.length; i++) {
            pathPointsA[i] = new Obstacle();

            // Point 0 is reassigned on every pass. Later points read it, which works because it is
            // created at i = 0 before any of them.
            pathPointsA[0].x = 0;
            pathPointsA[0].y = 2f;
            if (i < 5 && i != 0) {
                pathPointsA[i].x = pathPointsA[i - 1].x - 0.3f;
                pathPointsA[i].y = pathPointsA[i - 1].y + 0.8f;
            }
            if (i < 10 && i > 4 && i != 0) {
                pathPointsA[i].x = pathPointsA[i - 5].x + 0.3f;
                pathPointsA[i].y = pathPointsA[i - 1].y + 0.8f;
            }
        }
        // Only point 0 gets explicit coordinates, (0.45, 2); points 1 to 9 keep whatever a new
        // Obstacle holds.
        pathPointsB = new Obstacle[10];
        for (int i = 0; i < pathPointsB.length; i++) {
            pathPointsB[i] = new Obstacle();
            pathPointsB[0].x = 0.45f;
            pathPointsB[0].y = 2f;
        }
        camera.x = 0f;
        camera.y = -0.45f;

        for (int i = 0; i < collectedFlags.length; i++)
            collectedFlags[i] = false;
        // One shield, always in the centre lane and placed further ahead than the magnet and
        // barricade, at y in [10, 12).
        shields = new Bounds[1];
        for (int k = 0; k < shields.length; k++) {
            shields[k] = new Bounds();
            shields[k].height = 0.4f;
            shields[k].y = randomRange(10.0f, 12.0f);
            shields[k].x = 0.0f;
        }
        magnets = new Bounds[1];
        for (int k = 0; k < magnets.length; k++) {
            magnets[k] = new Bounds();
            magnets[k].height = 0.4f;
            magnets[k].y = randomRange(8.0f, 10.0f);
            // A fresh Random picks index 0, 1 or 2 of laneOffsets, so the magnet starts at x
            // -0.27, 0 or 0.27.
            magnets[k].x = laneOffsets[new Random().nextInt(laneOffsets.length)];
        }
        barricades = new Bounds[1];
        for (int k = 0; k < barricades.length; k++) {
            barricades[k] = new Bounds();
            barricades[k].height = 0.4f;
            barricades[k].y = randomRange(8.0f, 10.0f);
            barricades[k].x = laneOffsets[new Random().nextInt(laneOffsets.length)];
            // nextInt(2) gives 0 or 1.
            laneChoice = new Random().nextInt(2);
        }
        // Three rows of five coins at x -0.3, 0 and 0.3. Only the first coin of each row is
        // random; each later coin sits 0.1 above the previous one. Example: a middle row starting
        // at 3.4 puts its coins at 3.4, 3.5, 3.6, 3.7 and 3.8.
        coins = new Bounds[15];
        for (int k = 0; k < coins.length; k++) {
            coins[k] = new Bounds();
            coins[k].height = 0.4f;
            switch (k) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    coins[k].x = -0.3f;
                    if (k == 0) {
                        coins[k].y = randomRange(0.0f, 1.0f);
                    } else {
                        // Depends on the loop running in increasing k, so coins[k - 1] already has
                        // its y.
                        coins[k].y = coins[k - 1].y + .1f;
                    }
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    coins[k].x = 0.0f;
                    if (k == 5) {
                        coins[k].y = randomRange(3.0f, 6.0f);
                    } else {
                        coins[k].y = coins[k - 1].y + .1f;
                    }
                    break;
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    coins[k].x = 0.3f;
                    if (k == 10) {
                        coins[k].y = randomRange(6.0f, 9.0f);
                    } else {
                        coins[k].y = coins[k - 1].y + .1f;
                    }
                    break;
            }
        }
        // Six cars in two waves: entries 0 to 2 fill the three lanes further ahead at y in [6, 8),
        // and entries 3 to 5 are staggered nearer, left at [3, 4), centre at [4, 5) and right at
        // [5, 6), so the near lanes do not line up.
        cars = new Bounds[6];
        for (int k = 0; k < cars.length; k++) {
            cars[k] = new Bounds();
            cars[k].height = 0.4f;
            // nextInt(3) gives a value from 0 to 2 for each car.
            cars[k].index = new Random().nextInt(3);
            switch (k) {
                case 0:
                    cars[k].x = -0.27f;
                    cars[k].y = randomRange(6.0f, 8.0f);
                    break;
                case 1:
                    cars[k].x = 0.0f;
                    cars[k].y = randomRange(6.0f, 8.0f);
                    break;
                case 2:
                    cars[k].x = 0.27f;
                    cars[k].y = randomRange(6.0f, 8.0f);
                    break;
                case 3:
                    cars[k].y = randomRange(3.0f, 4.0f);
                    cars[k].x = -0.27f;
                    break;
                case 4:
                    cars[k].x = 0.0f;
                    cars[k].y = randomRange(4.0f, 5.0f);
                    break;
                case 5:
                    cars[k].x = 0.27f;
                    cars[k].y = randomRange(5.0f, 6.0f);
                    break;
                default:
                    cars[k].y = randomRange(6.0f, 8.0f);
                    break;
            }
        }
        bgSprites = new Sprite[4];
        for (int k = 0; k < bgSprites.length; k++)
            bgSprites[k] = loadSprite("bg" + k + ".jpg");
        numberedSprites = new Sprite[3];
        // The loop runs k from 1 to 3 so the file names are 1.png to 3.png, while the array is
        // filled at k - 1, indices 0 to 2.
        for (int k = 1; k < numberedSprites.length + 1; k++)
            numberedSprites[k - 1] = loadSprite(k + ".png");

        car2Sprites = new Sprite[2];
        for (int k = 0; k < car2Sprites.length; k++)
            car2Sprites[k] = loadSprite("car2_" + k + ".png");

        car1Sprites = new Sprite[2];
        for (int k = 0; k < car1Sprites.length; k++)
            car1Sprites[k] = loadSprite("car1_" + k + ".png");
        car3Sprites = new Sprite[2];
        for (int k = 0; k < car3Sprites.length; k++)
            car3Sprites[k] = loadSprite("car3_" + k + ".png");
        car4Sprites = new Sprite[2];
        for (int k = 0; k < car4Sprites.length; k++)
            car4Sprites[k] = loadSprite("car4_" + k + ".png");
        car5Sprites = new Sprite[2];
        for (int k = 0; k < car5Sprites.length; k++)
            car5Sprites[k] = loadSprite("car5_" + k + ".png");
        redBullSprites = new Sprite[4];
        // Same offset indexing: "Red bull1.png" to "Red bull4.png" go into indices 0 to 3.
        for (int k = 1; k < redBullSprites.length + 1; k++)
            redBullSprites[k - 1] = loadSprite("Red bull" + k + ".png");
        blackBullSprites = new Sprite[4];
        for (int k = 1; k < blackBullSprites.length + 1; k++)
            blackBullSprites[k - 1] = loadSprite("black bull" + k + ".png");
        redDhotiSprite = loadSprite("Red Dhoti1.png");
        gateOpenSprite = loadSprite("gate_open0.png");
        greenBgSprites = new Sprite[4];
        for (int k = 0; k < greenBgSprites.length; k++)
            greenBgSprites[k] = loadSprite("greenbg" + k + ".jpg");
        seaBgSprites = new Sprite[4];
        for (int k = 0; k < seaBgSprites.length; k++)
            seaBgSprites[k] = loadSprite("seabg" + k + ".jpg");
        arrowLeftSprite = loadSprite("arrow_left.png");
        arrowRightSprite = loadSprite("arrow_right.png");
        button1Sprite = loadSprite("button1.png");
        textNormalSprite = loadSprite("text_normal.png");
        textSelectSprite = loadSprite("text_select.png");
        newHighscoreSprite = loadSprite("new_highscore.png");
        helpSprite = loadSprite("help.png");
        menuSprite = loadSprite("manu.png");
        aboutSprite = loadSprite("aboutus1.png");
        exitSprite = loadSprite("exit.png");
        restartSprite = loadSprite("restart.png");
        highSprite = loadSprite("high.png");
        highScoreSprite = loadSprite("high score.png");
        soundOffSprite = loadSprite("sound_of_s.png");
        soundOnSprite = loadSprite("soundon.png");
        startSprite = loadSprite("start.png");
        backSprite = loadSprite("back.png");
    }

    private void loadFonts() {
        fontDigitsA = new Sprite[10];
        final Bitmap bitmap = loadBitmap("fontstrip2.png");
        for (int i = 0; i < fontDigitsA.length; i++)
            fontDigitsA[i] = toSprite(Bitmap.createBitmap(bitmap, (bitmap.getWidth() * i) / fontDigitsA.length, 0, bitmap.getWidth() / fontDigitsA.length,
                    bitmap.getHeight(), null, true));
        fontDigitsB = new Sprite[10];
        final Bitmap bitmap1 = loadBitmap("fontstrip1.png");
        for (int i = 0; i < fontDigitsB.length; i++)
            fontDigitsB[i] = toSprite(Bitmap.createBitmap(bitmap1, (bitmap1.getWidth() * i) / fontDigitsB.length, 0, bitmap1.getWidth() / fontDigitsB.length,
                    bitmap1.getHeight(), null, true));
    }

    /**
     * levelIndex 0 to 4 maps to totalImages 3 to 7. Any other levelIndex leaves totalImages at its
     * previous value. laneIdsA, laneIdsB and laneIdsC hold 8 entries, so totalImages must not exceed
     * 8.
     */
    final void resetTrack() {
        // Any levelIndex outside 0 to 4 keeps the old totalImages, and since laneSizeA is copied
        // from it, the lane sizes follow that old value.
        laneSizeA = 0;
        laneSizeB = 0;
        laneSizeC = 0;
        if (levelIndex == 0) totalImages = 3;
        if (levelIndex == 1) totalImages = 4;
        if (levelIndex == 2) totalImages = 5;
        if (levelIndex == 3) totalImages = 6;
        if (levelIndex == 4) totalImages = 7;
        laneSizeA = totalImages;
        // laneIdsA receives the ids 0 to totalImages - 1 in order, and the same slots of laneIdsB
        // and laneIdsC get -1. Slots from totalImages to 7 are not written and keep earlier
        // contents.
        for (int j = 0; j < totalImages; j++) {
            laneIdsA[j] = j;
            laneIdsB[j] = -1;
            laneIdsC[j] = -1;
        }
        // moveCount is static, so this reset affects every reader of GameRenderer.moveCount.
        moveCount = 0;
        segmentCount = 2;
        // segmentCount = 2 ^ totalImages
        for (int i = 1; i <= totalImages - 1; i++) {
            segmentCount *= 2;
        }
        // Example: levelIndex 2 gives totalImages 5, segmentCount 32 and extraMove 32 - 1 + 30 =
        // 61.
        extraMove = segmentCount - 1 + 30;

        moveCount = 0;
    }

    /**
     * Runs on the accelerometer callback, not the GL thread. The raw reading is kept in lastTilt
     * on every call, but the camera only moves while GameState.state is 1, the track has started
     * and the game is not over.
     */
    @Override
    public final void onTilt(float tilt) {
        // lastTilt and previousCameraX are updated on every call, even when the camera does not
        // move, so previousCameraX holds camera.x as it was before this reading.
        lastTilt = tilt;
        previousCameraX = camera.x;
        if (GameState.state == 1 && trackStarted) {

            if (!gameOverFlag) {
                // Negative tilt moves right and positive tilt moves left. Example: tilt 5 from
                // camera.x 0.58 gives 0.58 - 0.04 = 0.54, and tilt -5 from 0.58 gives 0.62, which
                // is clamped to 0.6.
                camera.x -= tilt * .008f;
                if (camera.x < -.6f)
                    camera.x = -.6f;
                if (camera.x > .6f)
                    camera.x = .6f;
            }

        }
    }

    /**
     * Puts one run back to its starting values without reloading assets. It reuses the existing
     * shield, magnet, barricade, coin and car Bounds objects, but builds new Obstacle objects for
     * pathPointsA. levelIndex, totalImages and the lane id arrays are untouched; resetTrack
     * handles those.
     */
    final void resetGame() {
        boostTicks = 0;
        gameOverStage = 0;
        obstacleSpeedBf = 3;
        obstacleSpeedBe = 6;
        drawMenu = false;

        freezeTicks = 0;
        drawTimer = false;
        hudTimerH = 5;
        barricadeKnocked = false;
        drawScore = false;
        maxSpeedBh = 10;
        accelBi = 1.5f;
        bossSpawned = false;
        gateY = -.6f;
        itemCountA = 0;
        itemCountB = 0;
        itemCountC = 0;
        countdown = 3;
        trackStarted = false;

        // The distance starts at 0 here, while the start countdown is reset to 3 above.
        distance = 0;

        flashTicks = 0;
        camera.x = 0f;
        camera.y = -0.45f;
        gameOverTicks = 0;

        // Rebuilds the same ten diagonal points as loadSprites, from (0, 2) to (-0.9, 9.2).
        for (int i = 0; i < pathPointsA.length; i++) {
            pathPointsA[i] = new Obstacle();

            pathPointsA[0].x = 0;
            pathPointsA[0].y = 2f;
            if (i < 5 && i != 0) {
                pathPointsA[i].x = pathPointsA[i - 1].x - 0.3f;
                pathPointsA[i].y = pathPointsA[i - 1].y + 0.8f;
            }
            if (i < 10 && i > 4 && i != 0) {
                pathPointsA[i].x = pathPointsA[i - 5].x + 0.3f;
                pathPointsA[i].y = pathPointsA[i - 1].y + 0.8f;
            }
        }
        for (int k = 0; k < shields.length; k++) {
            shields[k].height = 0.4f;
            shields[k].y = randomRange(10.0f, 12.0f);
            shields[k].x = 0.0f;
        }
        for (int k = 0; k < magnets.length; k++) {
            magnets[k].height = 0.4f;
            magnets[k].y = randomRange(8.0f, 10.0f);
            magnets[k].x = laneOffsets[new Random().nextInt(laneOffsets.length)];
        }
        for (int k = 0; k < barricades.length; k++) {
            barricades[k].height = 0.4f;
            barricades[k].y = randomRange(8.0f, 10.0f);
            barricades[k].x = laneOffsets[new Random().nextInt(laneOffsets.length)];
            laneChoice = new Random().nextInt(2);
        }
        for (int i = 0; i < collectedFlags.length; i++)
            collectedFlags[i] = false;
        // Same three rows as in loadSprites, with one difference: the left row now starts at y in
        // [1, 2) instead of [0, 1), so on a restart the first coins are never quite as near.
        for (int k = 0; k < coins.length; k++) {
            coins[k].height = 0.4f;
            switch (k) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    coins[k].x = -0.3f;
                    if (k == 0) {
                        // Example: a draw of 0.5 puts the left row at 1.5, 1.6, 1.7, 1.8 and 1.9.
                        coins[k].y = randomRange(1.0f, 2.0f);
                    } else {
                        coins[k].y = coins[k - 1].y + .1f;
                    }
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    coins[k].x = 0.0f;
                    if (k == 5) {
                        coins[k].y = randomRange(3.0f, 6.0f);
                    } else {
                        coins[k].y = coins[k - 1].y + .1f;
                    }
                    break;
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    coins[k].x = 0.3f;
                    if (k == 10) {
                        coins[k].y = randomRange(6.0f, 9.0f);
                    } else {
                        coins[k].y = coins[k - 1].y + .1f;
                    }
                    break;
            }
        }
        // Matches the initial layout except that the front wave, entries 0 to 2, may start a
        // little nearer, at y in [5, 8) instead of [6, 8).
        for (int k = 0; k < cars.length; k++) {
            cars[k].height = 0.4f;
            cars[k].index = new Random().nextInt(3);
            switch (k) {
                case 0:
                    cars[k].x = -0.27f;
                    cars[k].y = randomRange(5.0f, 8.0f);
                    break;
                case 1:
                    cars[k].x = 0.0f;
                    cars[k].y = randomRange(5.0f, 8.0f);
                    break;
                case 2:
                    cars[k].x = 0.27f;
                    cars[k].y = randomRange(5.0f, 8.0f);
                    break;
                case 3:
                    cars[k].x = -0.27f;
                    cars[k].y = randomRange(3.0f, 4.0f);
                    break;
                case 4:
                    cars[k].x = 0.0f;
                    cars[k].y = randomRange(4.0f, 5.0f);
                    break;
                case 5:
                    cars[k].x = 0.27f;
                    cars[k].y = randomRange(5.0f, 6.0f);
                    break;
                default:
                    cars[k].y = randomRange(6.0f, 8.0f);
                    break;
            }
        }
        zeroCountD = 0;
        zeroCountE = 0;
        needle = 0;
        countD = 0;

        counterN = 0;
        flagO = false;
        speedP = -1.0f;

        powerupTimerT = 2.0f;
        powerupTimerU = 2.0f;
        powerupTimerV = 2.0f;

        shieldOn = false;
        magnetActive = false;
        // score is static, so this clears the value for any other code that reads
        // GameRenderer.score.
        score = 0;
        coinCount = 0;

        nitroFrame = 0;

        lastPosZ = 0;
        unlockedJ = 0;
        unlockedK = 0;
        unlockedL = 0;
        unlockedM = 0;
        crashFrame = 0;
        crashTicks = 0;

        needleStage = 0;
        shieldFrame = 0;

        fadeOutTimer = 0;
        fadeInTimer = 0;
        tiltAngle = 0;
        tiltTarget = 0;
        rollAngle = 0;
        rollTarget = 0;
        turnRate = 0;
        turnTarget = 0;
        lookAhead = 0;
        lookBehind = 0;
        jumpHeight = 0;
        jumpSpeed = 0;
        bounceOffset = 0;
        bounceSpeed = 0;
        smokeAlpha = 0;
        smokeScale = 0;
        trackOffsetA = 0;
        trackOffsetB = 0;
        wreckY = 0;
        wreckX = 0;
        hitCountA = 0;
        hitCountB = 0;
        hitCountC = 0;
        hitCountD = 0;
        hitCountE = 0;
        hitCountF = 0;
        hitCountG = 0;
        hitCountH = 0;
        hitCountI = 0;
        hitCountJ = 0;
        wreckPlaced = 0;
        minOffsetBw = -2;
        bestBannerY = -2;
        showBestBanner = false;
        bestBannerCount = 0;
        lastPosX = -2;
        barrierHit = false;
        tunnelEntered = false;
        steerLeft = false;
        steerRight = false;
        fastMode = false;
        shieldActive = false;
        gameOverFlag = false;
        levelClearedFlag = false;
        coinSpawnedFlag = false;
        coinBonusFlag = false;
        oilSlickFlag = false;
        rampFlag = false;
        pauseRequested = false;
    }

    /**
     * Runs on the GL thread each frame. GameRenderer2 does all drawing; this method adds the
     * banner toggle and frame pacing.
     */
    @Override
    public final void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glLoadIdentity();
        // The buffers are cleared and the matrix reset first, so every drawing step in
        // GameRenderer2 starts from identity.
        secondRenderer.draw(gl);
        // the view is shown in every state except 8, 12, 4, 11 and 1
        if (activity.bannerAd != null)
            if (GameState.state != 8 && GameState.state != 12 && GameState.state != 4 &&
                    GameState.state != 11 && GameState.state != 1) {
                // A message is posted only when the current visibility differs from the wanted
                // one, which avoids posting a message on every frame. The change itself happens
                // later on the handler's thread.
                if (activity.bannerAd.getVisibility() == View.INVISIBLE) {
                    try {
                        visibilityHandler.sendEmptyMessage(View.VISIBLE);
                    } catch (Exception exception) {
                    }
                }
            } else if (activity.bannerAd.getVisibility() == View.VISIBLE) {
                try {
                    visibilityHandler.sendEmptyMessage(View.INVISIBLE);
                } catch (Exception exception1) {
                }
            }
        // keep at least 50 ms between frames
        long tick = System.currentTimeMillis() - lastFrameTime;
        // Example: if 20 ms have passed since the previous frame finished, the thread sleeps 30
        // ms, which holds the rate at about 20 frames per second. On the first frame lastFrameTime
        // is 0, so tick is large and there is no sleep.
        if (tick < 50L)
            try {
                Thread.sleep(50L - tick);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        // Taken after any sleep, so the next frame measures from the end of this one.
        lastFrameTime = System.currentTimeMillis();
    }

    /**
     * Sets the viewport to the whole surface on every size change, including the first one after
     * creation.
     */
    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d(getClass().getName(), "=---------------------------------onSurfaceChanged=---------------------------------");
        // With identity projection and modelview matrices, vertex x and y from -1 to 1 span the
        // full viewport, so drawing coordinates do not depend on the screen's pixel size.
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    /**
     * Sets GL state once per surface; a new surface after context loss runs it again.
     */
    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        gl.glClearColor(0, 0, 0, 0);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glClearDepthf(1.0f);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        // LEQUAL lets a later draw at the same depth replace earlier pixels, so flat sprites drawn
        // at equal depth layer in draw order.
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glEnable(GL10.GL_ALPHA_TEST);
        // Fragments with alpha exactly 0 are discarded, so the transparent parts of sprites write
        // neither color nor depth and do not hide what lies behind them.
        gl.glAlphaFunc(GL10.GL_GREATER, 0);
        Log.d(getClass().getName(), "************************************onSurfaceCreated************************************");
    }

}
