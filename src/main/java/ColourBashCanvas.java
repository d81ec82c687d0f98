/*
 * Runs a small MIDP game on one Canvas, driven by a state number: a logo and a splash shown in
 * turn, a main menu, a mode menu that chooses terrace or window play, the throwing game, two
 * results screens, a scrolling instructions screen and a pause screen. A background thread started
 * in the constructor repaints in a loop with a short wait and advances the logo and splash timers.
 * paint draws the current state and, during play, also advances all game logic, so animation and
 * movement speeds are counted in paints. Key and pointer callbacks mostly set flags, counters and
 * the state number, which paint reads on its next pass. Play loops through a throw started by a
 * press or tap, then a drop falling from the thrower, then either a hit on the walking girl or a
 * splash that costs a chance, until no chances remain and the HUD moves to the game over screen.
 */
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Colour Bash game canvas: splash screens, menus, the throwing game,
 * game over screens and the scrolling instructions text.
 */
public class ColourBashCanvas extends Canvas implements Runnable {

    Image logoImage;
    Image splashImage;
    Image menuBackgroundImage;
    Image buildingImage;
    Image skyImage;
    Image drop1RedImage;
    Image drop2RedImage;
    Image baltiDropImage;
    Image pichkariDropImage;
    Image drop1GreenImage;
    Image drop1BlueImage;
    Image drop2GreenImage;
    Image drop2BlueImage;
    Image windowOpenImage;
    Image windowClosedImage;
    /// menu 1 images
    Image playImage;
    Image playFocusedImage;
    Image instructionsImage;
    Image instructionsFocusedImage;
    Image exitImage;
    Image exitFocusedImage;
    /////menu 2 images
    Image terrace1Image;
    Image window1Image;
    Image terrace2Image;
    Image window2Image;
    Image backImage;
    ///game over menu images
    Image gameOverBackgroundImage;
    Image nextImage;
    Image girlScoreIcon;
    Image balloonScoreIcon;
    ///focus
    Image focusImage;
    //game mode mainmenu image
    Image mainMenuImage;
    /////animation frames
    Image[] girlFrames = new Image[5];
    Image[] walkFrames = new Image[5];
    Image[] shoutFrames = new Image[5];
    Image[] baltiFrames = new Image[4];
    Image[] pichkariFrames = new Image[4];
    Image[] boyFrames = new Image[6];
    Image[] balloonFrames = new Image[5];
    Thread gameThread;
    Random random;
    /**
     * Only startTimer schedules on this timer, and run calls it once, when the splash ends.
     */
    Timer timer = new Timer();
    /**
     * Its tickCount is read into previousScore at game over and cleared whenever a round restarts.
     */
    TickTask scoreTracker = new TickTask();
    /**
     * The results screens read slot scoreSlot; game over writes slot 0.
     */
    ScoreStore highScores = new ScoreStore();
    BitmapFont textRenderer = new BitmapFont();
    /// audio
    SoundPlayer soundPlayer;
    int scoreSlot = 0;
    ///sounds strings
    String girlShoutSoundPath;
    String splashSoundPath;
    String throwSoundPath;
    /**
     * hitGoal is taken from this table once, at construction, while scoreSlot is 0, which gives 1.
     */
    int[] levelHitGoals = {1, 7, 10};
    int hitGoal = levelHitGoals[scoreSlot];
    ////game vars
    int chancesLeft = 10;
    // hits counted towards the next extra chance
    int ballonCatch = 0;
    /**
     * A counted miss sets this to 1 and the next throw press or tap clears it to 0. drawHud needs
     * it at 1 together with chancesLeft at or below 0, so the round ends on the paint of the final
     * miss.
     */
    int missFlag = 0;
    /**
     * Counts throws whose press came after the previous throw's release frame; it is shown as the
     * second number of hits/shots.
     */
    int shotCount = 0;
    int previousScore;
    int score;
    /**
     * Screen number read by paint, run and every input handler: 0 logo, 1 splash, 2 main menu, 3
     * game, 4 terrace or window choice, 5 game over, 6 a results screen with a next button, 7
     * instructions, 8 paused.
     */
    int state = 0;
    MIDlet midLet;
    /**
     * This field shares its name with the Canvas query of the same name. Java keeps fields and
     * methods apart, so the constructor can copy the query's answer into it. When it is true,
     * keyboard focus markers are not drawn.
     */
    public boolean hasPointerEvents = false;
    public static boolean hasRepeatEvents = false;
    /////background objects
    int windowGridX = 28;
    int windowGridY = 119;
    int windowGap = 13;
    int terraceGap = 18;
    int windowBalconyGap = 14;
    /**
     * In window mode the thrower stands at these percentages of width and height, picked by
     * targetColumn and targetRow.
     */
    int columnXPercent[] = {18, 47, 75};
    int rowYPercent[] = {32, 49};

    /**
     * Fixed pixel spots for the focus marker of the three main menu options; focus2X and focus2Y
     * hold the two mode options.
     */
    int focusX[] = {100, 30, 100};
    int focusY[] = {200, 300, 300};
    int focus2X[] = {185, 125};
    int focus2Y[] = {140, 212};
    /**
     * Drop lines below the girl's top: a balloon ends its fall at splashY, a balti drop at redY
     * and a pichkari drop at mixY. Every splash image is drawn at splashY.
     */
    int splashY = 50;
    int blueY = 20;
    int redY = 20;
    int greenY = 20;
    int mixY = 20;
    /**
     * Base fall step in px per paint; the drop methods add hitCount to it while hitCount is small.
     */
    int ballonAcceleration = 10;
    /**
     * Menu button and mode tile positions as percentages of width and height. The pointer hit
     * boxes are built from the same values, so moving a button also moves its touch area.
     */
    int playBtnXPercent = 30;
    int playBtnYPercent = 42;
    int instructionsXPercent = 7;
    int instructionsYPercent = 80;
    int exitBtnXPercent = 37;
    int exitYPercent = 80;
    int terraceXPercent = 44;
    int terraceYPercent = 34;
    int windowXPercent = 18;
    int windowYPercent = 55;
    ////character objects
    int girlX = 0;
    int girlY = 72;
    int girlOffsetX = 0;
    /**
     * Starts at 33, so the first throw animation is nearly over before any input; a throw resets
     * it to boyAcceleration.
     */
    int boyFrameTick = 33;
    /**
     * Ticks per animation frame: each frame of the thrower, walk and shout animations stays on
     * screen for 6 paints.
     */
    int boyAcceleration = 6;
    int shoutFrameTick = 6;
    int shoutAcceleration = 6;
    int walkFrameTick = 6;
    int girlAcceleration = 6;
    int boyXPercent;
    int boyY = 8;
    /**
     * boyY is restored from this when play is left, since window mode moves the thrower to a row
     * height.
     */
    int resetHeight = 8;
    int boyOffsetX = 0;
    /**
     * Distance in px the drop has fallen below the thrower's y. It stays non-zero through a miss
     * splash, so 0 means a new throw may start.
     */
    int flourY = 0;
    ///game over objects
    int moveGameOverX;
    int gameOverY = 25;
    int scoreXPercent = 45;
    int scoreYPercent = 60;
    int highScoreYPercent = 80;
    int highScoreXPercent = 45;
    int dropPadX = 10;
    /**
     * Keeps the throw sound to one play per throw; a throw press or tap clears it.
     */
    boolean throwing;
    /**
     * Target cell of the 2x3 window grid: columns 0 to 2 and rows 0 to 1. It positions the thrower
     * in window mode and opens that window in drawWindows.
     */
    int targetColumn;
    int targetRow;
    /**
     * The girl's walk step in px per paint when she is not running after a hit; it is truncated to
     * int when applied.
     */
    float floorSpeed = 2;
    /**
     * Set after a hit: she uses the walk frames and moves 7 px per paint until she leaves the
     * screen.
     */
    boolean walking = false;
    /**
     * Set from a hit until the shout animation ends; she stands still meanwhile.
     */
    boolean shouting = false;
    /**
     * True while the splash at the girl's feet plays after a missed drop.
     */
    boolean dropping;
    int dropSplashTick;
    int screenWidth;
    int screenHeight;
    boolean flourShow;
    /**
     * True while a drop is falling. The thrower's release frame sets it; a hit, passing the miss
     * line, or the girl shouting clears it.
     */
    boolean flourDropped;
    int hitCount;
    /**
     * Holds 0, 1 or 2 and picks the thrower drawing. After each miss it and dropType are set to
     * the same random value, which picks the drop that falls.
     */
    int throwerType = 0;
    int dropType = 0;
    /**
     * -1 before a mode is chosen, 0 for terrace play where the player aims, 1 for window play
     * where the thrower jumps to a random window.
     */
    int screenNo = -1;
    /**
     * Mode saved at game over, so the replay button restarts the same mode.
     */
    int oldScreenNo;
    /**
     * Keyboard focus index of the main menu. menuFocus keeps the focused entry true and the others
     * false.
     */
    int optionNo;
    boolean[] menuFocus = {true, false, false};
    int modeOptionNo;
    boolean[] modeMenuFocus = {true, false};
    /**
     * True while left or right is held in play: keyPressed sets them and any key release clears
     * both.
     */
    boolean leftReleased;
    boolean rightReleased;
    /**
     * Last pointer position. Some menu exits set it to -1, so a key-driven throw then aims at 0
     * percent.
     */
    int pointerX;
    int pointerY;
    /**
     * The thrower's px offset, captured when the throw starts, so the drop keeps its column while
     * the thrower moves on.
     */
    int xDrop;
    /**
     * Aim point as a percentage of width. It is taken from the pointer only while no drop is
     * falling or splashing.
     */
    int percentageX;
    /**
     * Highlight flags: pointerPressed sets them over a button, paint draws the focused image, and
     * pointerReleased clears them all before it acts.
     */
    boolean screenPlayClicked;
    boolean screenInstructionClicked;
    boolean exit;
    boolean terraceClicked;
    boolean windowClicked;
    /**
     * Scroll state of the instructions screen: creditsY is rebuilt from the screen height on each
     * draw, and creditsScrollSpeed is the growing upward offset.
     */
    int creditsY;
    float creditsScrollSpeed;
    int creditsScrollX = 55;
    int creditsScrollGap = 2;
    /**
     * One string per drawn line; empty strings make blank lines.
     */
    String creditsText[] = {"Instructions ", "", "Tap or move on ", "right place to hit the", "girl perpendicularly.",
        "You will get 10 chances", "for every 3 hits you ", "will get 1 extra chance.",
        "Your score is number of", "total hits you achieve.", "",
        "About Us", "", "Developed By", "Bright Games", "", "Application name", "Colour Bash", "", "Version", "1.0", "",
        "Copyright 2013", "", "All rights reserved by ", "Bright Media", ""};
    boolean isHidden = false;
    /**
     * Loop counts for the splash (pauseTimer) and the logo (delay); run moves on after each
     * reaches 101.
     */
    int pauseTimer = 0;

    int delay = 0;

    /**
     * Sets full screen, loads every image and starts the loop thread before making the sound
     * player. The thread begins in state 0, and states 0 to 2 play no sound.
     */
    ColourBashCanvas(MIDlet mid) {
        midLet = mid;
        setFullScreenMode(true);

        loadImages();
        random = new Random();
        if (gameThread == null) {
            gameThread = new Thread(this);
            gameThread.start();
        } else {
            resume();
        }

        soundPlayer = new SoundPlayer();
        // Copies the platform's touch and key-repeat answers into the fields of the same names. In
        // this class only hasPointerEvents is read, to hide the focus markers.
        boolean isTouch = hasPointerEvents();
        boolean isRepeat = hasRepeatEvents();
        if (isTouch) {
            hasPointerEvents = true;
        }
        if (isRepeat) {
            hasRepeatEvents = true;
        }
        if (isRepeat && isTouch) {
            hasPointerEvents = true;
            hasRepeatEvents = true;
        }


    }

    public void resume() {
    }

    public void startTimer() {

        // Schedules a new TickTask every second. This is a separate instance from the
        // scoreTracker field, but tickCount is static, so the field reads and clears its count.
        timer.schedule(new TickTask(), 0, 1000);
    }

    /**
     * All loads share one try block, so the first missing resource stops the rest. Later images
     * stay null, and the sound paths, set at the end, stay null too; the error is only printed.
     */
    public final void loadImages() {
        try {
            logoImage = Image.createImage("/logo.png");
            splashImage = Image.createImage("/splash.jpg");
            menuBackgroundImage = Image.createImage("/menubg.jpg");
            buildingImage = Image.createImage("/building.png");
            skyImage = Image.createImage("/sky.png");
            drop1RedImage = Image.createImage("/drop1Red.png");
            drop2RedImage = Image.createImage("/drop2Red.png");
            ////menu 1 images
            playImage = Image.createImage("/play.png");
            playFocusedImage = Image.createImage("/play2.png");
            instructionsImage = Image.createImage("/instructions.png");
            instructionsFocusedImage = Image.createImage("/instructions2.png");
            exitImage = Image.createImage("/exit.png");
            exitFocusedImage = Image.createImage("/exit2.png");
            backImage = Image.createImage("/back.png");
            nextImage = Image.createImage("/next.png");
            focusImage = Image.createImage("/focus.png");
            ///level selection menu images
            terrace1Image = Image.createImage("/terrace1.png");
            window1Image = Image.createImage("/window1.png");
            terrace2Image = Image.createImage("/terrace2.png");
            window2Image = Image.createImage("/window2.png");

            drop1BlueImage = Image.createImage("/drop1Blue.png");
            drop2BlueImage = Image.createImage("/drop2Blue.png");

            drop1GreenImage = Image.createImage("/drop1Green.png");

            drop2GreenImage = Image.createImage("/drop2Green.png");

            baltiDropImage = Image.createImage("/balti_drop.png");
            pichkariDropImage = Image.createImage("/pichkari_drop.png");
            windowClosedImage = Image.createImage("/windowClosed.png");
            windowOpenImage = Image.createImage("/windowOpen.png");
            ///game over menu images
            gameOverBackgroundImage = Image.createImage("/gameoverbg.png");
            mainMenuImage = Image.createImage("/mainmenu.png");
            ///game hud
            girlScoreIcon = Image.createImage("/girlscore.png");
            balloonScoreIcon = Image.createImage("/balloonscore.png");
            //////animation frames
            for (int i = 1; i < girlFrames.length; i++) {
                if (girlFrames[i] == null) {
                    girlFrames[i] = Image.createImage("/girlWalk/" + "girl" + i + ".png");
                }
            }


            for (int i = 1; i < shoutFrames.length; i++) {
                if (shoutFrames[i] == null) {
                    shoutFrames[i] = Image.createImage("/girlWalk/" + "shout" + i + ".png");
                }
            }

            for (int i = 1; i < baltiFrames.length; i++) {
                if (baltiFrames[i] == null) {
                    baltiFrames[i] = Image.createImage("/girlWalk/" + "balti" + i + ".png");
                }
            }

            for (int i = 1; i < pichkariFrames.length; i++) {
                if (pichkariFrames[i] == null) {
                    pichkariFrames[i] = Image.createImage("/girlWalk/" + "pichkari" + i + ".png");
                }
            }
            for (int i = 1; i < walkFrames.length; i++) {
                if (walkFrames[i] == null) {
                    walkFrames[i] = Image.createImage("/girlWalk/" + "walk" + i + ".png");
                }
            }

            for (int i = 1; i < boyFrames.length; i++) {
                if (boyFrames[i] == null) {
                    boyFrames[i] = Image.createImage("/girlWalk/" + "boy" + i + ".png");
                }
            }
            for (int i = 1; i < balloonFrames.length; i++) {
                if (balloonFrames[i] == null) {
                    balloonFrames[i] = Image.createImage("/girlWalk/" + "balloon" + i + ".png");
                }
            }

            girlShoutSoundPath = "/girlshouting.wav";
            splashSoundPath = "/splash.wav";
            throwSoundPath = "/throw.wav";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Axis-aligned box overlap test with inclusive edges, so boxes that only touch count as a hit.
     * For example x=0, w=10 against x1=10 passes, because 0+10 >= 10 and 0 <= 20. A hit also plays
     * the shout sound and adds one chance on every third hit. Callers test only while flourDropped
     * is set and clear it on a hit, so one drop counts once.
     */
    boolean checkHit(int x, int y, int w, int h, int x1, int y1, int w1, int h1) {

        boolean collision = false;
        if ((y + h >= y1 && y <= y1 + h1)
                && (x + w >= x1 && x <= x1 + w1)) {
            collision = true;
            soundPlayer.playSound(girlShoutSoundPath, 1, 1);
            ballonCatch++;
            if (ballonCatch == 3) {
                ballonCatch = 0;
                chancesLeft++;
            }
        }

        return collision;
    }

    /**
     * Draws the 2x3 grid, with the open image at targetRow/targetColumn and the closed image
     * elsewhere. Column 1 adds one width and windowGap to windowGridX; column 2 adds two widths,
     * windowGap and windowBalconyGap. Row 1 adds one height and terraceGap. For a 40x30 image the
     * columns are at 28, 81 and 135 and the rows at 119 and 167. The open image's size spaces both
     * images.
     */
    public void drawWindows(Graphics g) {
        if (targetRow == 0 && targetColumn == 0) {
            g.drawImage(windowOpenImage, windowGridX, windowGridY, 0);
        } else {
            g.drawImage(windowClosedImage, windowGridX, windowGridY, 0);
        }
        if (targetRow == 0 && targetColumn == 1) {
            g.drawImage(windowOpenImage, windowGridX + windowOpenImage.getWidth() + windowGap, windowGridY, 0);
        } else {
            g.drawImage(windowClosedImage, windowGridX + windowOpenImage.getWidth() + windowGap, windowGridY, 0);
        }

        if (targetRow == 0 && targetColumn == 2) {
            g.drawImage(windowOpenImage, windowGridX + windowOpenImage.getWidth() * 2 + windowGap + windowBalconyGap, windowGridY, 0);
        } else {
            g.drawImage(windowClosedImage, windowGridX + windowOpenImage.getWidth() * 2 + windowGap + windowBalconyGap, windowGridY, 0);
        }

        if (targetRow == 1 && targetColumn == 0) {
            g.drawImage(windowOpenImage, windowGridX, windowGridY + windowOpenImage.getHeight() + terraceGap, 0);
        } else {
            g.drawImage(windowClosedImage, windowGridX, windowGridY + windowOpenImage.getHeight() + terraceGap, 0);
        }

        if (targetRow == 1 && targetColumn == 1) {
            g.drawImage(windowOpenImage, windowGridX + windowOpenImage.getWidth() + windowGap, windowGridY + windowOpenImage.getHeight() + terraceGap, 0);
        } else {
            g.drawImage(windowClosedImage, windowGridX + windowOpenImage.getWidth() + windowGap, windowGridY + windowOpenImage.getHeight() + terraceGap, 0);
        }

        if (targetRow == 1 && targetColumn == 2) {
            g.drawImage(windowOpenImage, windowGridX + windowOpenImage.getWidth() * 2 + windowGap + windowBalconyGap, windowGridY + windowOpenImage.getHeight() + terraceGap, 0);
        } else {
            g.drawImage(windowClosedImage, windowGridX + windowOpenImage.getWidth() * 2 + windowGap + windowBalconyGap, windowGridY + windowOpenImage.getHeight() + terraceGap, 0);
        }



    }

    /**
     * Advances the throw animation one tick per paint and draws the thrower. At the release frame
     * it sets flourDropped; paint runs the drop methods after this, so the drop starts in the same
     * paint.
     */
    public void drawBoy(Graphics g) {

        boyFrameTick++;
        // In terrace mode the thrower follows the aim point and the held left or right key moves
        // it 4 px per frame. In window mode row and column pick the position from
        // columnXPercent/rowYPercent.
        if (screenNo == 0) {
            boyXPercent = percentageX;
            if (leftReleased) {
                boyOffsetX -= 4;
            }
            if (rightReleased) {
                boyOffsetX += 4;
            }
        } else {


            boyXPercent = columnXPercent[targetColumn];
            boyY = rowYPercent[targetRow];

        }

        // The animation runs while the tick is below 6*6-1 = 35, which gives frame indices tick/6
        // of 1 to 5 after a reset to 6. The release test divides by girlAcceleration, which is
        // also 6, so it holds on ticks 18 to 23; throwing limits the sound to the first of them.
        if (boyFrameTick < boyAcceleration * 6 - 1) {
            if (!flourShow) {
                g.drawImage(boyFrames[boyFrameTick / boyAcceleration], screenWidth * boyXPercent / 100 + boyOffsetX - boyFrames[1].getWidth() / 3, screenHeight * boyY / 100, 0);
            }
            if (boyFrameTick / girlAcceleration == 3) {
                flourDropped = true;
                if (!throwing) {
                    soundPlayer.playSound(throwSoundPath, 1, 1);
                    throwing = true;
                }
            }
        } else {
            // After the animation the thrower stands on frame 1, and the tick keeps rising until
            // the next throw resets it.
            g.drawImage(boyFrames[1], screenWidth * boyXPercent / 100 + boyOffsetX - boyFrames[1].getWidth() / 3, screenHeight * boyY / 100, 0);
            flourShow = false;
        }
        // Once the thrower's undisplaced x passes the right edge plus half a frame, the offset is
        // cleared and boyXPercent is set to -30. In terrace mode the next paint replaces
        // boyXPercent with percentageX, so there only the offset reset takes effect.
        if (screenWidth * boyXPercent / 100 + boyOffsetX > boyFrames[1].getWidth() / 2 + screenWidth) {

            boyXPercent = -30;
            boyOffsetX = 0;

        }
    }

    /**
     * Same flow as drawBoy, with the four-slot baltiFrames. The animation runs while the tick is
     * below 23, so frames 1 to 3, and release happens on ticks 18 to 22. The width offsets still
     * use boyFrames[1].
     */
    public void drawBaltiGirl(Graphics g) {

        boyFrameTick++;


        if (screenNo == 0) {
            boyXPercent = percentageX;
            if (leftReleased) {
                boyOffsetX -= 4;
            }
            if (rightReleased) {
                boyOffsetX += 4;
            }
        } else {


            boyXPercent = columnXPercent[targetColumn];
            boyY = rowYPercent[targetRow];

        }


        if (boyFrameTick < boyAcceleration * 4 - 1) {
            if (!flourShow) {
                g.drawImage(baltiFrames[boyFrameTick / boyAcceleration], screenWidth * boyXPercent / 100 + boyOffsetX - boyFrames[1].getWidth() / 3, screenHeight * boyY / 100, 0);
            }
            if (boyFrameTick / girlAcceleration == 3) {
                flourDropped = true;
                if (!throwing) {
                    soundPlayer.playSound(throwSoundPath, 1, 1);
                    throwing = true;
                }
            }
        } else {
            g.drawImage(baltiFrames[1], screenWidth * boyXPercent / 100 + boyOffsetX - boyFrames[1].getWidth() / 3, screenHeight * boyY / 100, 0);
            flourShow = false;
        }
        if (screenWidth * boyXPercent / 100 + boyOffsetX > boyFrames[1].getWidth() / 2 + screenWidth) {

            boyXPercent = -30;
            boyOffsetX = 0;

        }

    }

    /**
     * Same as drawBaltiGirl with pichkariFrames, except that after the animation it pins the tick
     * and has no wrap-around at the right edge.
     */
    public void drawPichkariGirl(Graphics g) {

        boyFrameTick++;


        if (screenNo == 0) {
            boyXPercent = percentageX;
            if (leftReleased) {
                boyOffsetX -= 4;
            }
            if (rightReleased) {
                boyOffsetX += 4;
            }
        } else {


            boyXPercent = columnXPercent[targetColumn];
            boyY = rowYPercent[targetRow];

        }


        if (boyFrameTick < boyAcceleration * 4 - 1) {
            if (!flourShow) {
                g.drawImage(pichkariFrames[boyFrameTick / boyAcceleration], screenWidth * boyXPercent / 100 + boyOffsetX - boyFrames[1].getWidth() / 3, screenHeight * boyY / 100, 0);
            }
            if (boyFrameTick / girlAcceleration == 3) {
                flourDropped = true;
                if (!throwing) {
                    soundPlayer.playSound(throwSoundPath, 1, 1);
                    throwing = true;
                }
            }
        } else {
            // Pinning the tick at 25 keeps it from counting up between throws.
            boyFrameTick = boyAcceleration * 4 + 1;
            g.drawImage(pichkariFrames[1], screenWidth * boyXPercent / 100 + boyOffsetX - boyFrames[1].getWidth() / 3, screenHeight * boyY / 100, 0);
            flourShow = false;
        }

    }

    /**
     * The integer division runs before the float store, so the step rises by 1 every two hits:
     * hitCount 3 gives 2 + 1 = 3. On a hit, callers run this before hitCount++, so it uses the
     * count from before that hit.
     */
    public void increaseSpeed() {
        floorSpeed = 2 + hitCount / 2;
    }

    public void randomizeTarget() {
        // nextInt(3) gives column 0..2 and nextInt(2) gives row 0..1. These match the three
        // columnXPercent entries, the two rowYPercent entries and the 2x3 window grid.
        targetColumn = random.nextInt(3);

        targetRow = random.nextInt(2);
    }

    /**
     * Draws and moves the girl on every paint. While she is not shouting she cycles frames 1 to 4
     * (ticks below 29), from walkFrames after a hit or girlFrames otherwise. While shouting,
     * control passes to drawGirlShouting.
     */
    public void drawGirlWalking(Graphics g) {
        walkFrameTick++;
        if (walkFrameTick < girlAcceleration * 5 - 1 && !shouting) {
            if (walking) {
                g.drawImage(walkFrames[walkFrameTick / girlAcceleration], screenWidth * girlX / 100 + girlOffsetX, screenHeight * girlY / 100, 0);
            } else {
                g.drawImage(girlFrames[walkFrameTick / girlAcceleration], screenWidth * girlX / 100 + girlOffsetX, screenHeight * girlY / 100, 0);
            }
        } else if (shouting) {
            // Clearing flourDropped here, before the drop method runs in paint, means no drop
            // falls while she shouts.
            flourDropped = false;
            drawGirlShouting(g);
        } else {
            walkFrameTick = girlAcceleration;
            if (walking) {
                g.drawImage(walkFrames[1], screenWidth * girlX / 100 + girlOffsetX, screenHeight * girlY / 100, 0);
            } else {
                g.drawImage(girlFrames[1], screenWidth * girlX / 100 + girlOffsetX, screenHeight * girlY / 100, 0);
            }
        }
        // She stands still while shouting. Otherwise she moves floorSpeed px per paint, or 7 px
        // after a hit.
        if (!shouting) {

            if (!walking) {
                girlOffsetX += (int) floorSpeed;
            } else {
                girlOffsetX += 7;
            }
        }
        // Once she is fully past the right edge she comes back from -30 percent of the width (-72
        // px on a 240 px screen), stops running and takes the current floorSpeed.
        if ((screenWidth * girlX / 100 + girlOffsetX) > (girlFrames[1].getWidth() / 2 + screenWidth)) {
            girlX = -30;
            girlOffsetX = 0;
            increaseSpeed();
            walking = false;
        }
    }

    /**
     * Plays shout frames 1 to 4 over ticks 7 to 28, then resets the tick and sets walking so she
     * runs off at 7 px per paint. In window mode it also moves the target to a new random window.
     */
    public void drawGirlShouting(Graphics g) {

        shoutFrameTick++;


        if (shoutFrameTick < shoutAcceleration * 5 - 1) {
            g.drawImage(shoutFrames[shoutFrameTick / shoutAcceleration], screenWidth * girlX / 100 + girlOffsetX, screenHeight * girlY / 100, 0);
        } else {
            shoutFrameTick = shoutAcceleration;
            g.drawImage(shoutFrames[1], screenWidth * girlX / 100 + girlOffsetX, screenHeight * girlY / 100, 0);
            walking = true;
            shouting = false;
            if (screenNo == 1) {
                randomizeTarget();
            }

        }

    }

    /**
     * Used when dropType is 0. A falling drop is drawn at the column kept in xDrop and falls 10 +
     * hitCount px per paint below 8 hits, then 10 px. It becomes a miss once its top is splashY px
     * past the girl's top. On a 320 px screen the thrower is at 25 and the girl at 230; with 2
     * hits it moves 12 px and misses when flourY passes 255, after 22 paints.
     */
    public void dropBalloon(Graphics g) {

        if (flourDropped) {
            g.drawImage(balloonFrames[1], screenWidth * boyXPercent / 100 + xDrop - dropPadX, screenHeight * boyY / 100 + flourY, 0);
            if (hitCount < 8) {

                flourY += ballonAcceleration + hitCount;
            } else {
                flourY += ballonAcceleration;
            }

            if (screenHeight * boyY / 100 + flourY > screenHeight * girlY / 100 + splashY) {

                resetDrop();

            }
        }

        if (dropping) {
            drawFallingDrop(g);
        }

        // Only a drop still falling can hit; one that has passed her rests in its splash. The
        // drop's box is sized from the balloon frame for every drop kind, and the girl's box starts
        // 10 px below her drawn top.
        if (flourDropped && checkHit(screenWidth * boyXPercent / 100 + xDrop - dropPadX, screenHeight * boyY / 100 + flourY, balloonFrames[1].getWidth(), balloonFrames[1].getHeight(), screenWidth * girlX / 100 + girlOffsetX, screenHeight * girlY / 100 + 10, girlFrames[1].getWidth(), girlFrames[1].getHeight())) {
            // A hit clears the drop with no splash and no lost chance, speeds the girl up and
            // starts her shout. Resetting flourY lets the next throw start.
            flourY = 0;
            flourDropped = false;
            increaseSpeed();
            hitCount++;
            walking = true;
            shouting = true;
            System.out.println("collison happend");
        }
    }

    /**
     * Same flow as dropBalloon for dropType 1, but the step stops growing from 7 hits on and the
     * miss line is redY px below the girl's top. The drawn image follows dropType, while the hit
     * box still uses the balloon frame size.
     */
    public void dropBaltiDrop(Graphics g) {

        if (flourDropped) {
            if (dropType == 1) {
                g.drawImage(baltiDropImage, screenWidth * boyXPercent / 100 + xDrop - dropPadX, screenHeight * boyY / 100 + flourY, 0);
            } else if (dropType == 2) {
                g.drawImage(pichkariDropImage, screenWidth * boyXPercent / 100 + xDrop - dropPadX, screenHeight * boyY / 100 + flourY, 0);
            }
            if (hitCount < 7) {

                flourY += ballonAcceleration + hitCount;
            } else {
                flourY += ballonAcceleration;
            }

            if (screenHeight * boyY / 100 + flourY > screenHeight * girlY / 100 + redY) {

                resetDrop();

            }
        }

        if (dropping) {
            drawFallingDrop(g);
        }

        if (flourDropped && checkHit(screenWidth * boyXPercent / 100 + xDrop - dropPadX, screenHeight * boyY / 100 + flourY, balloonFrames[1].getWidth(), balloonFrames[1].getHeight(), screenWidth * girlX / 100 + girlOffsetX, screenHeight * girlY / 100 + 10, girlFrames[1].getWidth(), girlFrames[1].getHeight())) {
            flourY = 0;
            flourDropped = false;
            increaseSpeed();
            hitCount++;
            walking = true;
            shouting = true;
            System.out.println("collison happend");
        }
    }

    /**
     * Turns a falling drop into a miss: the drop stops drawing and drawFallingDrop starts the
     * splash. flourY keeps its value until the splash finishes, which blocks a new throw and new
     * aiming.
     */
    public void resetDrop() {

        flourDropped = false;
        dropping = true;
        System.out.println("when does it call kim");
    }

    /**
     * Same flow for dropType 2, with the pichkari image and the miss line at mixY px below the
     * girl's top.
     */
    public void dropPichkariDrop(Graphics g) {

        if (flourDropped) {
            g.drawImage(pichkariDropImage, screenWidth * boyXPercent / 100 + xDrop - dropPadX, screenHeight * boyY / 100 + flourY, 0);
            if (hitCount < 7) {

                flourY += ballonAcceleration + hitCount;
            } else {
                flourY += ballonAcceleration;
            }
            if (screenHeight * boyY / 100 + flourY > screenHeight * girlY / 100 + mixY) {

                resetDrop();

            }
        }

        if (dropping) {
            drawFallingDrop(g);
        }

        if (flourDropped && checkHit(screenWidth * boyXPercent / 100 + xDrop - dropPadX, screenHeight * boyY / 100 + flourY, balloonFrames[1].getWidth(), balloonFrames[1].getHeight(), screenWidth * girlX / 100 + girlOffsetX, screenHeight * girlY / 100 + 10, girlFrames[1].getWidth(), girlFrames[1].getHeight())) {
            flourY = 0;
            flourDropped = false;
            increaseSpeed();
            hitCount++;
            walking = true;
            shouting = true;
            System.out.println("collison happend");
        }

    }

    /**
     * Plays a two-image splash at the girl's feet line, then counts the miss. The tick rises once
     * per paint for the first image (ticks 1 to 5) and twice per paint for the second. The second
     * image therefore shows for three paints (6 to 7, 8 to 9, 10 to 11), and the miss counts once
     * the tick passes 10.
     */
    public void drawFallingDrop(Graphics g) {

        dropSplashTick++;

        if (dropSplashTick <= 5) {
            if (dropType == 0) {

                // Drop kind 0 uses the red images, 1 the blue ones and 2 the green ones. Every
                // splash is centred using the red image width and drawn splashY px below the
                // girl's top.
                g.drawImage(drop1RedImage, screenWidth * boyXPercent / 100 + xDrop - dropPadX - drop2RedImage.getWidth() / 2, screenHeight * girlY / 100 + splashY, 0);
            } else if (dropType == 1) {
                g.drawImage(drop1BlueImage, screenWidth * boyXPercent / 100 + xDrop - dropPadX - drop2RedImage.getWidth() / 2, screenHeight * girlY / 100 + splashY, 0);
            } else if (dropType == 2) {
                g.drawImage(drop1GreenImage, screenWidth * boyXPercent / 100 + xDrop - dropPadX - drop2RedImage.getWidth() / 2, screenHeight * girlY / 100 + splashY, 0);
            }

        } else {
            if (dropType == 0) {
                g.drawImage(drop2RedImage, screenWidth * boyXPercent / 100 + xDrop - dropPadX - drop2RedImage.getWidth() / 2, screenHeight * girlY / 100 + splashY, 0);
            } else if (dropType == 1) {
                g.drawImage(drop2BlueImage, screenWidth * boyXPercent / 100 + xDrop - dropPadX - drop2RedImage.getWidth() / 2, screenHeight * girlY / 100 + splashY, 0);
            } else if (dropType == 2) {
                g.drawImage(drop2GreenImage, screenWidth * boyXPercent / 100 + xDrop - dropPadX - drop2RedImage.getWidth() / 2, screenHeight * girlY / 100 + splashY, 0);
            }
            dropSplashTick++;
            // Counting the miss: lose a chance, flag it for the game-over test in drawHud, play
            // the splash, clear the drop, and pick a new random thrower with a matching drop kind.
            if (dropSplashTick > 10) {
                missFlag = 1;
                System.out.println("Miss");
                chancesLeft--;
                soundPlayer.playSound(splashSoundPath, 1, 1);
                dropSplashTick = 0;
                dropping = false;
                throwerType = random.nextInt(3);
                dropType = throwerType;
                flourY = 0;
                if (screenNo == 1) {
                    randomizeTarget();
                }
            }
        }
    }

    /**
     * Draws the chances and hits/shots, and also decides game over, so a round can only end during
     * a paint in play. Each text sits right after its icon and 4 px above the icon's top; the hits
     * text starts at 76 percent, one percent left of its icon.
     */
    public void drawHud(Graphics g) {
        g.drawImage(balloonScoreIcon, screenWidth * 3 / 100, screenHeight * 2 / 100, 0);
        textRenderer.drawText(g, ("" + chancesLeft), screenWidth * 3 / 100 + balloonScoreIcon.getWidth(), screenHeight * 2 / 100 - 4, 0, 1);

        g.drawImage(girlScoreIcon, screenWidth * 77 / 100, screenHeight * 2 / 100, 0);
        textRenderer.drawText(g, ("" + hitCount + "/" + shotCount), screenWidth * 76 / 100 + girlScoreIcon.getWidth(), screenHeight * 2 / 100 - 4, 0, 1);

        if (hitCount >= hitGoal) {

        }
        // Game over keeps the mode for replay, reads the tick count into previousScore, saves the
        // hit count to high score slot 0 and clears the round's counters. chancesLeft stays at 0
        // until a restart path sets it back to 10.
        if (chancesLeft <= 0 && missFlag == 1) {

            state = 5;
            if (screenNo == 0) {
                oldScreenNo = 0;
            }
            if (screenNo == 1) {
                oldScreenNo = 1;
            }
            previousScore = scoreTracker.tickCount;
            score = hitCount;
            scoreSlot = 0;
            highScores.saveHighScore(scoreSlot, score, "");
            missFlag = 0;

            ballonCatch = 0;
            shotCount = 0;
            hitCount = 0;
            System.out.println("game over");

        }
    }

    /**
     * Reads the canvas size on every paint, so all percentage positions follow the current size,
     * then draws the current state.
     */
    public void paint(Graphics g) {
        screenWidth = getWidth();
        screenHeight = getHeight();
        switch (state) {
            case 0:
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, screenWidth, screenHeight);
                g.drawImage(logoImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                break;

            case 1:
                g.drawImage(splashImage, 0, 0, 0);
                break;
            case 2:
                g.drawImage(menuBackgroundImage, 0, 0, 0); //menu 1st block
                ///play button
                g.drawImage(playImage, screenWidth * playBtnXPercent / 100, screenHeight * playBtnYPercent / 100, 0);
                if (screenPlayClicked) {
                    g.drawImage(playFocusedImage, screenWidth * playBtnXPercent / 100, screenHeight * playBtnYPercent / 100, 0);
                }
                ///instructions buttons
                g.drawImage(instructionsImage, screenWidth * instructionsXPercent / 100, screenHeight * instructionsYPercent / 100, 0);
                if (screenInstructionClicked) {
                    g.drawImage(instructionsFocusedImage, screenWidth * instructionsXPercent / 100, screenHeight * instructionsYPercent / 100, 0);
                }
                ////exit button
                g.drawImage(exitImage, screenWidth * exitBtnXPercent / 100, screenHeight * exitYPercent / 100, 0);
                if (exit) {
                    g.drawImage(exitFocusedImage, screenWidth * exitBtnXPercent / 100, screenHeight * exitYPercent / 100, 0);
                }

                // Keyboard focus is drawn at the fixed pixel spots in focusX/focusY, not at the
                // buttons' percentage positions, and only without pointer events.
                if (menuFocus[optionNo] && !hasPointerEvents) {
                    g.drawImage(focusImage, focusX[optionNo], focusY[optionNo], 0);
                }


                break;
            case 3:

                g.drawImage(skyImage, 0, 0, 0);
                // The thrower is drawn before the building image, so the building is layered over
                // it; the girl, windows, drop, back button and HUD follow on top.
                switch (throwerType) {
                    case 0:
                        drawBoy(g);
                        break;
                    case 1:
                        drawBaltiGirl(g);
                        break;
                    case 2:
                        drawPichkariGirl(g);
                        break;
                    default:
                        break;
                }
                g.drawImage(buildingImage, 0, 0, 0);
                drawGirlWalking(g);
                drawWindows(g);
                // The drop method runs after drawGirlWalking, so a shout already in progress has
                // cleared flourDropped before the drop moves.
                switch (dropType) {
                    case 0:
                        dropBalloon(g);
                        break;
                    case 1:
                        dropBaltiDrop(g);
                        break;
                    case 2:
                        dropPichkariDrop(g);
                        break;
                    default:
                        break;
                }
                g.drawImage(backImage, screenWidth - backImage.getWidth(), screenHeight - backImage.getHeight(), 0);
                drawHud(g);

                break;
            case 4://terrace option menu slecetion menu
                g.drawImage(menuBackgroundImage, 0, 0, 0);
                g.drawImage(terrace2Image, screenWidth * terraceXPercent / 100, screenHeight * terraceYPercent / 100, 0);
                if (terraceClicked) {
                    g.drawImage(terrace1Image, screenWidth * terraceXPercent / 100, screenHeight * terraceYPercent / 100, 0);
                }
                g.drawImage(window2Image, screenWidth * windowXPercent / 100, screenHeight * windowYPercent / 100, 0);
                if (windowClicked) {
                    g.drawImage(window1Image, screenWidth * windowXPercent / 100, screenHeight * windowYPercent / 100, 0);
                }
                g.drawImage(backImage, screenWidth - backImage.getWidth(), screenHeight - backImage.getHeight(), 0);
                if (modeMenuFocus[modeOptionNo] && !hasPointerEvents) {
                    g.drawImage(focusImage, focus2X[modeOptionNo], focus2Y[modeOptionNo], 0);
                }
                break;

            case 5:
                g.drawImage(menuBackgroundImage, 0, 0, 0);
                // Game over shows the score and the stored best for scoreSlot. The back image
                // bottom-right replays, and mainMenuImage bottom-left returns to the mode menu.
                g.drawImage(gameOverBackgroundImage, screenWidth / 2 + moveGameOverX, screenHeight / 2 + gameOverY, Graphics.HCENTER | Graphics.VCENTER);
                textRenderer.drawText(g, ("" + score), screenWidth * scoreXPercent / 100, screenHeight * scoreYPercent / 100, 0, 1);
                textRenderer.drawText(g, "" + highScores.getHighScore(scoreSlot), screenWidth * highScoreXPercent / 100, screenHeight * highScoreYPercent / 100, 0, 1);

                g.drawImage(backImage, screenWidth - backImage.getWidth(), screenHeight - backImage.getHeight(), 0);
                g.drawImage(mainMenuImage, 0, screenHeight - mainMenuImage.getHeight(), 0);
                break;
            case 6:
                g.drawImage(menuBackgroundImage, 0, 0, 0);
                g.drawImage(gameOverBackgroundImage, screenWidth / 2 + moveGameOverX, screenHeight / 2 + gameOverY, Graphics.HCENTER | Graphics.VCENTER);
                textRenderer.drawText(g, ("" + score), screenWidth * scoreXPercent / 100, screenHeight * scoreYPercent / 100, 0, 1);
                textRenderer.drawText(g, "" + highScores.getHighScore(scoreSlot), screenWidth * highScoreXPercent / 100, screenHeight * highScoreYPercent / 100, 0, 1);
                // The next image sits in the back button's slot, and a release there returns to
                // the mode menu.
                g.drawImage(nextImage, screenWidth - backImage.getWidth(), screenHeight - backImage.getHeight(), 0);
                break;

            case 7:
                drawCredits(g);
                break;
            case 8:


                g.drawImage(menuBackgroundImage, 0, 0, 0);
                // Each word is centred by its measured width: (screenWidth - width) / 2.
                textRenderer.drawText(g, "Game", (screenWidth - textRenderer.measureText("Game", 1)) / 2, screenHeight * 45 / 100, 0, 1);
                textRenderer.drawText(g, "Paused", (screenWidth - textRenderer.measureText("Paused", 1)) / 2, screenHeight * 50 / 100, 0, 1);
                break;
        }
    }

    /**
     * Presses move the focus in menus and start throws or steering in play; menu selections happen
     * in keyReleased.
     */
    public void keyPressed(int _keyCode) {
        int action = getGameAction(_keyCode);

        switch (state) {

            case 2://first menu
                if (action == Canvas.DOWN) {
                    optionNo++;
                    // The old entry is cleared before wrapping, so optionNo at 3 only indexes
                    // menuFocus[2]. From 2, DOWN clears entry 2 and focuses 0.
                    menuFocus[optionNo - 1] = false;
                    if (optionNo > 2) {
                        optionNo = 0;
                    }

                    menuFocus[optionNo] = true;

                }
                if (action == Canvas.UP) {

                    // UP mirrors this: from 0, optionNo becomes -1, entry 0 is cleared and the
                    // focus wraps to 2.
                    optionNo--;
                    menuFocus[optionNo + 1] = false;
                    if (optionNo < 0) {
                        optionNo = 2;
                    }

                    menuFocus[optionNo] = true;
                }

                break;
            case 3:
                //game is running

                if (action == Canvas.FIRE) {

                    // A throw starts only while flourY is 0, that is with no drop falling or
                    // splashing. The tick reset to boyAcceleration restarts the animation at frame
                    // 1, so the release frame comes 12 paints later.
                    if (flourY == 0) {
                        if (!flourDropped) {
                            // xDrop freezes the current steering offset as the drop's column.
                            xDrop = boyOffsetX;
                            // A press before the drop leaves the hand restarts that throw and is
                            // no new shot.
                            if (boyFrameTick / girlAcceleration >= 3) {
                                shotCount++;
                            }
                            missFlag = 0;
                        }
                        //to reset jar image animation
                        boyFrameTick = boyAcceleration;
                    }
                    // Clearing throwing lets the next release frame play the throw sound again.
                    throwing = false;
                    if (flourY == 0 && !dropping) {
                        // With only keys used, pointerX can be -1. -1 * 100 / width truncates to
                        // 0.
                        percentageX = pointerX * 100 / screenWidth;
                    }
                }
                // Left and right only set the held flags; drawBoy moves the thrower 4 px per paint
                // while one is set, in terrace mode only.
                if (action == Canvas.LEFT) {

                    leftReleased = true;

                }
                ///go right
                if (action == Canvas.RIGHT) {

                    rightReleased = true;

                }

                break;
            case 4://terrace menu
                if (action == Canvas.DOWN) {
                    // Same wrap-around as the main menu, over two entries.
                    modeOptionNo++;
                    modeMenuFocus[modeOptionNo - 1] = false;
                    if (modeOptionNo > 1) {
                        modeOptionNo = 0;
                    }

                    modeMenuFocus[modeOptionNo] = true;


                }
                if (action == Canvas.UP) {

                    modeOptionNo--;
                    modeMenuFocus[modeOptionNo + 1] = false;
                    if (modeOptionNo < 0) {
                        modeOptionNo = 1;
                    }

                    modeMenuFocus[modeOptionNo] = true;

                }

                break;

        }



    }

    /**
     * Any release clears both steering flags, so tapping another key while holding a direction
     * stops the steering. Menu choices act here, on release.
     */
    public void keyReleased(int _keyCode) {

        leftReleased = false;
        rightReleased = false;
        int action = getGameAction(_keyCode);

        switch (state) {
            case 2:

                if (action == Canvas.FIRE) {
                    if (optionNo == 0) {
                        state = 4;//for opteon selection menu next level

                    }
                    if (optionNo == 1) {
                        state = 7;
                        //instructions screen
                    }
                    if (optionNo == 2) {

                        // Exit ends the MIDlet and returns at once.
                        midLet.notifyDestroyed();
                        return;
                    }
                }

                break;

            case 3:
                // The right soft key, as SoftKeyCodes reports it, leaves play for the mode menu
                // and resets the round's counters, the girl's position and the thrower height.
                if (_keyCode == SoftKeyCodes.getRightSoftKeyCode(this)) {
                    state = 4;

                    hitCount = 0;
                    shotCount = 0;
                    scoreTracker.tickCount = 0;
                    chancesLeft = 10;
                    girlX = -30;
                    girlOffsetX = 0;
                    boyY = resetHeight;
                }

                break;


            case 8:


                // Any key release resumes a paused game.
                state = 3;



                break;

            case 4://terrace menu
                if (action == Canvas.FIRE) {
                    // Terrace mode puts the thrower at 10 percent and resets the walk speed;
                    // window mode clears the steering offset, and its position comes from the
                    // target cell.
                    if (modeOptionNo == 0) {
                        screenPlayClicked = true;
                        screenNo = 0;
                        boyXPercent = 10;
                        floorSpeed = 2;
                        state = 3;

                    }
                    if (modeOptionNo == 1) {
                        screenInstructionClicked = true;
                        screenNo = 1;
                        boyOffsetX = 0;
                        floorSpeed = 2;
                        state = 3;


                    }
                }

                if (_keyCode == SoftKeyCodes.getRightSoftKeyCode(this)) {
                    // The right soft key returns to the main menu.
                    state = 2;

                }

                break;

            case 5://game over screen for option level slection with back and next botton
                if (_keyCode == SoftKeyCodes.getLeftSoftKeyCode(this)) {


                    // The left soft key goes to the mode menu with the round reset.
                    state = 4;

                    hitCount = 0;
                    shotCount = 0;
                    scoreTracker.tickCount = 0;
                    chancesLeft = 10;
                    girlX = -30;
                    girlOffsetX = 0;
                    boyY = resetHeight;
                }

                if (_keyCode == SoftKeyCodes.getRightSoftKeyCode(this)) {

                    // The right soft key replays the saved mode. missFlag is set to 1, but
                    // chancesLeft is back at 10, so the game-over test in drawHud stays false.
                    if (oldScreenNo == 0) {
                        screenPlayClicked = true;
                        screenNo = 0;
                        boyXPercent = 10;
                        floorSpeed = 2;
                        state = 3;

                    } else if (oldScreenNo == 1) {
                        screenInstructionClicked = true;
                        screenNo = 1;

                        floorSpeed = 2;

                        state = 3;
                    }

                    hitCount = 0;


                    chancesLeft = 10;
                    scoreTracker.tickCount = 0;
                    previousScore = 0;
                    missFlag = 1;
                    pointerX = -1;
                    pointerY = -1;
                }
                break;
            case 7://instructions screen

                //back button
                if (_keyCode == SoftKeyCodes.getRightSoftKeyCode(this)) {
                    // Resetting the scroll offset makes the text start again from the bottom the
                    // next time the screen opens.
                    state = 2;
                    creditsScrollSpeed = .10f;
                    creditsY = screenHeight;

                }

                break;

        }
    }

    /**
     * Records the position; in menus it only lights the button under the pointer, and the action
     * waits for pointerReleased. In play a tap works like FIRE.
     */
    public void pointerPressed(int _x, int _y) {
        pointerX = _x;
        pointerY = _y;
        switch (state) {
            case 2:
                // Hit boxes use strict inequalities, so a tap on a button's edge pixel misses it.
                if (pointerX > screenWidth * playBtnXPercent / 100 && pointerX < (screenWidth * playBtnXPercent / 100) + playImage.getWidth()) {
                    if (pointerY > screenHeight * playBtnYPercent / 100 && pointerY < (screenHeight * playBtnYPercent / 100) + playImage.getHeight()) {
                        screenPlayClicked = true;

                    }
                }


                if (pointerX > screenWidth * instructionsXPercent / 100 && pointerX < (screenWidth * instructionsXPercent / 100) + instructionsImage.getWidth()) {
                    if (pointerY > screenHeight * instructionsYPercent / 100 && pointerY < (screenHeight * instructionsYPercent / 100) + instructionsImage.getHeight()) {
                        screenInstructionClicked = true;

                    }
                }

                if (pointerX > screenWidth * exitBtnXPercent / 100 && pointerX < (screenWidth * exitBtnXPercent / 100) + exitImage.getWidth()) {
                    if (pointerY > screenHeight * exitYPercent / 100 && pointerY < (screenHeight * exitYPercent / 100) + exitImage.getHeight()) {
                        exit = true;

                    }
                }
                break;

            case 4:
                if (pointerX > screenWidth * terraceXPercent / 100 && pointerX < (screenWidth * terraceXPercent / 100) + terrace1Image.getWidth()) {
                    if (pointerY > screenHeight * terraceYPercent / 100 && pointerY < (screenHeight * terraceYPercent / 100) + terrace1Image.getHeight()) {
                        terraceClicked = true;
                        System.out.println("mode1");
                    }
                }
                if (pointerX > screenWidth * windowXPercent / 100 && pointerX < (screenWidth * windowXPercent / 100) + window1Image.getWidth()) {
                    if (pointerY > screenHeight * windowYPercent / 100 && pointerY < (screenHeight * windowYPercent / 100) + window1Image.getHeight()) {
                        windowClicked = true;
                        System.out.println("mode2");
                    }
                }
                break;

            case 3:

                // The steering offset is cleared so that the tap position alone places the
                // thrower.
                boyOffsetX = 0;
                // A tap counts only between x 10 and 330 px and above the back button's band. The
                // x limit is a fixed pixel value and does not scale with the screen width.
                if (pointerX > 10 && pointerY > 0 && pointerY < screenHeight - backImage.getHeight() && pointerX < 330) {

                    if (flourY == 0) {
                        if (!flourDropped) {
                            xDrop = boyOffsetX;
                            if (boyFrameTick / girlAcceleration >= 3) {
                                shotCount++;
                            }
                            missFlag = 0;
                        }
                        boyFrameTick = boyAcceleration;
                    }
                    throwing = false;
                    if (flourY == 0 && !dropping) {
                        // Example: a tap at x 120 on a 240 px wide screen gives percentageX 50.
                        percentageX = pointerX * 100 / screenWidth;
                    }
                }

                break;
        }
    }

    /**
     * Clears every highlight first, then acts only if the release lands on a button's box, so
     * sliding off a button before lifting cancels it.
     */
    public void pointerReleased(int _x, int _y) {
        pointerX = _x;
        pointerY = _y;
        screenPlayClicked = false;
        screenInstructionClicked = false;
        exit = false;
        terraceClicked = false;
        windowClicked = false;
        switch (state) {
            case 2:
                if (pointerX > screenWidth * playBtnXPercent / 100 && pointerX < (screenWidth * playBtnXPercent / 100) + playImage.getWidth()) {
                    if (pointerY > screenHeight * playBtnYPercent / 100 && pointerY < (screenHeight * playBtnYPercent / 100) + playImage.getHeight()) {
                        state = 4;
                    }
                }


                if (pointerX > screenWidth * instructionsXPercent / 100 && pointerX < (screenWidth * instructionsXPercent / 100) + instructionsImage.getWidth()) {
                    if (pointerY > screenHeight * instructionsYPercent / 100 && pointerY < (screenHeight * instructionsYPercent / 100) + instructionsImage.getHeight()) {
                        state = 7;
                    }
                }

                if (pointerX > screenWidth * exitBtnXPercent / 100 && pointerX < (screenWidth * exitBtnXPercent / 100) + exitImage.getWidth()) {
                    if (pointerY > screenHeight * exitYPercent / 100 && pointerY < (screenHeight * exitYPercent / 100) + exitImage.getHeight()) {
                        midLet.notifyDestroyed();
                        return;
                    }
                }
                break;

            case 3:

                // The back button is the bottom-right box, sized from backImage.
                if (pointerX > screenWidth - backImage.getWidth() && pointerX < screenWidth && pointerY > screenHeight - backImage.getHeight() && pointerY < screenHeight) {
                    state = 4;

                    hitCount = 0;
                    shotCount = 0;
                    scoreTracker.tickCount = 0;
                    chancesLeft = 10;
                    girlX = -30;
                    girlOffsetX = 0;
                    boyY = resetHeight;

                }


                break;

            case 4:
                if (pointerX > screenWidth * terraceXPercent / 100 && pointerX < (screenWidth * terraceXPercent / 100) + terrace1Image.getWidth()) {
                    if (pointerY > screenHeight * terraceYPercent / 100 && pointerY < (screenHeight * terraceYPercent / 100) + terrace1Image.getHeight()) {
                        screenPlayClicked = true;
                        screenNo = 0;
                        boyXPercent = 10;
                        floorSpeed = 2;
                        state = 3;
                        System.out.println("bgmusic on ho");

                    }
                }
                if (pointerX > screenWidth * windowXPercent / 100 && pointerX < (screenWidth * windowXPercent / 100) + window1Image.getWidth()) {
                    if (pointerY > screenHeight * windowYPercent / 100 && pointerY < (screenHeight * windowYPercent / 100) + window1Image.getHeight()) {
                        screenInstructionClicked = true;
                        screenNo = 1;
                        floorSpeed = 2;
                        state = 3;
                        // Setting the pointer to -1 after entering window mode also keeps the
                        // back-button test below from matching this release.
                        pointerX = -1;
                        pointerY = -1;
                    }
                }
                if (pointerX > screenWidth - backImage.getWidth() && pointerX < screenWidth && pointerY > screenHeight - backImage.getHeight() && pointerY < screenHeight) {
                    state = 2;

                }

                break;

            case 5://back to terrace menu and main menu
                // Replays the saved mode. The pointer set to -1 keeps the bottom-left test below
                // from also firing for this release, since that test needs x above 0.
                if (pointerX > screenWidth - backImage.getWidth() && pointerX < screenWidth && pointerY > screenHeight - backImage.getHeight() && pointerY < screenHeight) {

                    System.out.println("this is the back to game button");
                    if (oldScreenNo == 0) {
                        screenPlayClicked = true;
                        screenNo = 0;
                        boyXPercent = 10;
                        floorSpeed = 2;
                        state = 3;

                    } else if (oldScreenNo == 1) {
                        screenInstructionClicked = true;
                        screenNo = 1;
                        floorSpeed = 2;
                        state = 3;
                    }
                    hitCount = 0;
                    chancesLeft = 10;
                    scoreTracker.tickCount = 0;
                    previousScore = 0;
                    missFlag = 1;
                    pointerX = -1;
                    pointerY = -1;
                }
                // Bottom-left band, as wide as the menu background and as tall as the back button,
                // where mainMenuImage is drawn; it returns to the mode menu.
                if (pointerX > 0 && pointerX < menuBackgroundImage.getWidth()) {
                    if (pointerY > screenHeight - backImage.getHeight() && pointerY < screenHeight) {

                        state = 4;
                        scoreSlot = 0;
                        hitCount = 0;
                        boyY = resetHeight;

                        chancesLeft = 10;
                        scoreTracker.tickCount = 0;
                        previousScore = 0;
                        missFlag = 1;
                    }
                }
                break;
            case 6://back to next level button and back to terrace menu 



                // The next button shares the back button's box.
                if (pointerX > screenWidth - backImage.getWidth() && pointerX < screenWidth && pointerY > screenHeight - backImage.getHeight() && pointerY < screenHeight) {

                    state = 4;


                    hitCount = 0;
                    shotCount = 0;
                    scoreTracker.tickCount = 0;
                    chancesLeft = 10;
                    girlX = -30;
                    girlOffsetX = 0;
                }

                break;

            case 7:

                //back button
                if (pointerX > screenWidth - backImage.getWidth() && pointerX < screenWidth && pointerY > screenHeight - backImage.getHeight() && pointerY < screenHeight) {
                    state = 2;
                    creditsScrollSpeed = .10f;
                    creditsY = screenHeight;
                }

                break;
            case 8:

                // Any release resumes a paused game.
                state = 3;





                break;

        }

    }

    /**
     * Draws the instructions as a column scrolling upward, centred at creditsScrollX percent of
     * the width. Each call restarts creditsY at the screen height and places line i at that height
     * plus i line heights minus creditsScrollSpeed. Only lines still below 1 percent of the height
     * are drawn. The offset grows by 0.04 per line, so the 27 lines move it about 1.08 px per
     * paint.
     */
    private void drawCredits(Graphics g) {

        g.setColor(255, 255, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(backImage, screenWidth - backImage.getWidth(), screenHeight - backImage.getHeight(), 0);

        creditsY = screenHeight;
        for (int i = 0; i < creditsText.length; i++) {
            if ((creditsY - creditsScrollSpeed) > screenHeight * 1 / 100) {
                textRenderer.drawText(g, creditsText[i], creditsScrollX * screenWidth / 100 - textRenderer.measureText(creditsText[i], 1) / 2, (int) (creditsY - creditsScrollSpeed), 0, 1);
            }
            creditsY = creditsY + textRenderer.getImageHeight(1);

            creditsScrollSpeed = creditsScrollSpeed + .04f;
            // Once the offset exceeds twice the screen height (640 on a 320 px screen), it goes
            // back to 0.10 and the text starts again from the bottom.
            if (creditsScrollSpeed > (screenHeight * creditsScrollGap)) {
                creditsScrollSpeed = .10f;
                creditsY = screenHeight;
            }
        }

    }

    /**
     * When the canvas is hidden during play, this switches to the pause screen; play resumes on
     * the next key or pointer release.
     */
    public void hideNotify() {
        if (state == 3) {
            isHidden = true;
            state = 8;
        }
    }

    public void showNotify() {
        if (state == 3) {
            isHidden = false;
        }
    }

    /**
     * Loops while gameThread still refers to the running thread. It counts 101 loops on the logo
     * and 101 on the splash, starts the timer as the splash ends, and asks for a repaint on every
     * loop. The wait sits inside synchronized(this) because wait needs this canvas's monitor, and
     * it paces the loop by up to 4 ms.
     */
    public void run() {
        Thread thisThread = Thread.currentThread();

        while (thisThread == gameThread) {

            if (state == 0) {
                delay++;
            }
            if (delay > 100) {
                delay = 0;
                state = 1;
            }
            if (state == 1) {
                pauseTimer++;
            }
            if (pauseTimer > 100) {
                pauseTimer = 0;
                startTimer();
                state = 2;
            }

            synchronized (this) {
                try {
                    repaint();
                    wait(4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
