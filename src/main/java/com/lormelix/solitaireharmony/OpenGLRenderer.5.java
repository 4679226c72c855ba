/*
 * Runs the modal panels that ease over the game screen: the new-power announcement, a power's
 * description, the not-enough-crowns prompt and the store purchase confirmation, plus a guided
 * power tutorial and a crown counter. Each panel has an update method that animates it and reacts
 * to button releases, and a draw method that renders it from the same fields. All panels share
 * powerdescriptiony for position and powerdescriptionalpha for the backdrop fade. A panel's
 * on-field returns to -1 once the fade reaches zero, and that stops its drawing. Closing the
 * new-power panel for the first time starts tutorial stage 3, which updateTutorial then walks
 * through to 0.
 */
package com.lormelix.solitaireharmony;
import android.opengl.GLSurfaceView;
import java.util.HashMap;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLRenderer implements GLSurfaceView.Renderer, Globals {

    solitaireharmony cleo = null;


    /**
     * Per-sprite width and height, indexed by the same sprite number passed to drawSprite, so any
     * sprite number drawn with these sizes must be below 700.
     */
    int bitmapwidth[] = new int[700];
    int bitmapheight[] = new int[700];


    /**
     * One map reused for every analytics event; it is cleared before each put so keys from an
     * earlier event never carry over.
     */
    HashMap<String, String> flurryparameters = new HashMap<String, String>();

    /**
     * Frame counter that drives the bobbing offset in drawTutorial.
     */
    int timer = 0;
    /**
     * Index of the power being announced, or -1 when no announcement shows; selects an entry of
     * powers_images and a four-string block of powerdesc.
     */
    int newpower;

    /**
     * Parallel power-store arrays, all indexed by storetab[storetype]; storepowersprites is
     * matched against powers_images to find which power to unlock.
     */
    final static int storepowersprites[];

    final static int storepowerscost[];

    final static String storepowerstext[];


    /**
     * Parallel cost and name arrays for the village store, used when storetype is 0.
     */
    final static int storebuildingscost[];

    final static String storebuildingsname[];


    int canvas_width;
    int canvas_height;

    /**
     * Press state of the three not-enough-crowns buttons; a release sets an entry to 4 and any
     * positive value swaps in the pressed sprite.
     */
    int butpressed[];

    /**
     * storetype 0 selects the village arrays and any other value the power arrays; storetab holds
     * the current tab for each store type.
     */
    int storetype;
    int storetab[];
    /**
     * Tutorial stage: 1 and 2 are handled on the new-power panel, 3 to 6 in updateTutorial, which
     * sets 0 after the last step.
     */
    int tutorialon;

    /**
     * popdownon at or above 0 shows the store confirmation and 1 adds the buy button; popdownud is
     * 1 while it eases in, otherwise it eases out; popdowntext holds its five lines.
     */
    int popdownon;
    int popdownud;
    String popdowntext[];
    int notenoughcrownson;

/**
 * Sprite number of each power; the store lookup scans indices 0 to 6, so it needs at least seven
 * entries.
 */
int   powers_images[];


 int totalpowercost;

    /**
     * Crown balance; purchases in updatePopDown subtract from it and drawTotalCrowns shows it.
     */
    int totalCrowns;

    /**
     * updateTutorial treats a value below 10 as the popup being far enough in for stage 4, and
     * drawTutorial waits for a value above 250 before drawing stage 6.
     */
    float powersypos;
    int powerspopupactive;
    /**
     * Tutorial stages 4 and 5 are drawn only while this is -1.
     */
    int powerslotpending;
    /**
     * Index of the power whose description is shown, or -1; powerdescriptionud is 1 while the
     * shared panel eases in and anything else while it eases out.
     */
    int powerdescriptionon;
    int powerdescriptionud;
    /**
     * Backdrop fade: climbs 10 per frame up to 150 and drops 15 per frame to 0.
     */
    int powerdescriptionalpha;
    /**
     * Vertical centre of whichever panel is showing; every button sits at a fixed offset from it.
     */
    float powerdescriptiony;
    /**
     * Chosen power for each of three slots, -1 when empty.
     */
    int selectedPowerArray[];

    /**
     * Eases the new-power panel in or out and handles its single button; reaching zero fade both
     * ends the panel and, the first time, hands over to the tutorial.
     */
    void updateNewPower() {

        if (powerdescriptionud == 1) {
            // Each frame closes a fifth of the remaining gap: with canvas_height 480 a panel at
            // -380 moves to -256, then -156.8, settling on 240 without overshoot.
            powerdescriptiony += (canvas_height  / 2 - powerdescriptiony) / 5;
            // Starting from 0 this reaches exactly 150 after 15 frames.
            if (powerdescriptionalpha < 150) powerdescriptionalpha += 10;
        } else {
            powerdescriptiony += (-380 - powerdescriptiony) / 5;
            // From 150 the fade takes ten steps of 15 to reach 0; the fade, not the position,
            // decides when the panel ends.
            if (powerdescriptionalpha > 0) powerdescriptionalpha -= 15;
            if (powerdescriptionalpha <= 0) {
                newpower = -1;
                // Only the first close chains into tutorial stage 3; the flag stops it repeating.
                if (!powerTutorialDisplayed) {
                    tutorialon = 3;
                    powerTutorialDisplayed = true;
                }
            }
        }

        // Hit box 256 by 64 centred at x 160 and 117 below the panel centre, the row where
        // drawNewPower draws the button.
        if (getTouchReleaseXYCenter(160, (int) powerdescriptiony + 117, 256, 64)) {
            // Before the tutorial has run, each release advances tutorialon and the panel only
            // starts closing once it reaches 2; from 1, one release gives 2 and closes it.
            if (!powerTutorialDisplayed) {
                tutorialon++;
                if (tutorialon == 2) powerdescriptionud = -1;
                cleo.playSound(2);
            } else {
                powerdescriptionud = -1;
                cleo.playSound(2);
            }
        }


    }

    /**
     * The checks run in order within one call, so a frame meeting several conditions advances
     * several stages, for example 4 to 5 and then 6 if the first slot fills as the popup closes.
     */
    void updateTutorial() {

        if (tutorialon == 3 && powerspopupactive == 1 && powersypos < 10)
            tutorialon = 4;


        if (tutorialon == 4 && selectedPowerArray[0] >= 0)
            tutorialon = 5;

        if (tutorialon == 5 && powerspopupactive == 0)
            tutorialon = 6;

        // The release point canvas_height / 2 + 20 equals tuty + 70, where drawTutorial draws the
        // stage 6 button.
        if (tutorialon == 6)
            if (getTouchReleaseXYCenter(160, canvas_height / 2 - 50 + 70, 256, 64)) {
                tutorialon = 0;
                cleo.playSound(2);
            }

    }

    /**
     * Draws the hint for the current tutorial stage; each stage also needs a popup condition, so a
     * hint only appears while the popup is in the expected state.
     */
    void drawTutorial(GL10 gl) {
        int tuty = (canvas_height / 2) - 50;

        // bobbing offset for the pointer arrow (degrees to radians)
        float dy = ((float) Math.sin((timer << 4) * 0.017453292519943295) * 12);

        // Stage 3 dims the whole canvas with sprite 139 and places sprite 84 110 below the text,
        // moved by dy, which swings within 12 either way and repeats every 22.5 timer ticks since
        // timer << 4 is timer times 16 degrees.
        if (tutorialon == 3 && powerspopupactive == 0) {
            drawSprite(gl, 139, 0, 0, canvas_width, canvas_height, 0, 0, 0, 150);


            drawSprite(gl, 82, (canvas_width / 2), tuty, bitmapwidth[82], bitmapheight[82], 0, 255, 255, 255, 255);
            drawString(gl, 0, 24, "Tap the Powers button", canvas_width / 2 + 8, tuty - 50, 2,0xff804020);
            drawString(gl, 0, 24, "to open the Power", canvas_width / 2 + 8, tuty - 30, 2, 0xff804020);
            drawString(gl, 0, 24, "Selection.", canvas_width / 2 + 8, tuty - 10, 2, 0xff804020);
            drawSprite(gl, 84, (canvas_width / 2), tuty + 110 + dy, bitmapwidth[84], bitmapheight[84], 270, 255, 255, 255, 255);
        }

        // Stage 4 shifts the panel 8 down and places sprite 84 190 below it.
        if (tutorialon == 4 && powerslotpending == -1) {
            tuty += 8;
            drawSprite(gl, 82, (canvas_width / 2), tuty, bitmapwidth[82], bitmapheight[82], 0, 255, 255, 255, 255);
            drawString(gl, 0, 24, "Tap the Turn One Card", canvas_width / 2 + 8, tuty - 50, 2, 0xff804020);
            drawString(gl, 0, 24, "Power to use it in your", canvas_width / 2 + 12, tuty - 30, 2, 0xff804020);
            drawString(gl, 0, 24, "next game.", canvas_width / 2 + 8, tuty - 10, 2, 0xff804020);
            drawSprite(gl, 84, (canvas_width / 2), tuty + 190 + dy, bitmapwidth[84], bitmapheight[84], 90, 255, 255, 255, 255);
        }

        // Stage 5 moves the panel 110 down and places sprite 84 120 above it.
        if (tutorialon == 5 && powerslotpending == -1) {
            tuty += 110;
            drawSprite(gl, 82, (canvas_width / 2), tuty, bitmapwidth[82], bitmapheight[82], 0, 255, 255, 255, 255);
            drawString(gl, 0, 24, "Tap the Powers button", canvas_width / 2 + 8, tuty - 50, 2,  0xff804020);
            drawString(gl, 0, 24, "again to close the Power", canvas_width / 2 + 12, tuty - 30, 2,  0xff804020);
            drawString(gl, 0, 24, "Selection and play your", canvas_width / 2 + 8, tuty - 10, 2,  0xff804020);
            drawString(gl, 0, 24, "next game.", canvas_width / 2 + 8, tuty + 10, 2,  0xff804020);
            drawSprite(gl, 84, (canvas_width / 2), tuty - 120 + dy, bitmapwidth[84], bitmapheight[84], 90, 255, 255, 255, 255);
        }


        // Stage 6 waits until powersypos exceeds 250, then dims the screen and draws the button at
        // tuty + 70 that updateTutorial tests.
        if (tutorialon == 6 && powersypos > 250) {

            drawSprite(gl, 139, 0, 0, canvas_width, canvas_height, 0, 0, 0, 150);
            drawSprite(gl, 82, (canvas_width / 2), tuty, bitmapwidth[82], bitmapheight[82], 0, 255, 255, 255, 255);
            drawString(gl, 0, 24, "Powers cost Crowns in", canvas_width / 2 + 8, tuty - 50, 2, 0xff804020);
            drawString(gl, 0, 24, "every game they are", canvas_width / 2 + 8, tuty - 30, 2,  0xff804020);
            drawString(gl, 0, 24, "used. You can disable", canvas_width / 2 + 8, tuty - 10, 2,  0xff804020);
            drawString(gl, 0, 24, "Powers by selecting them", canvas_width / 2 + 8, tuty + 10, 2,  0xff804020);
            drawString(gl, 0, 24, "in your Powers tray.", canvas_width / 2 + 8, tuty + 30, 2,  0xff804020);

            drawSprite(gl, 22, (canvas_width / 2), tuty + 70, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            drawSprite(gl, 56, (canvas_width / 2), tuty + 70, bitmapwidth[56], bitmapheight[56], 0, 255, 255, 255, 255);


        }

    }


    /**
     * Set once the new-power panel first closes; while false, releases on that panel step the
     * tutorial instead of closing it.
     */
    boolean powerTutorialDisplayed;

    void drawNewPower(GL10 gl) {


        if (newpower >= 0) {
            // From tutorialon 2 on the backdrop stays at 150 instead of following the fade, so the
            // screen stays dimmed into stage 3.
            if (tutorialon >= 2)
                drawSprite(gl, 139, 0, 0, canvas_width, canvas_height, 0, 0, 0, 150);
            else
                drawSprite(gl, 139, 0, 0, canvas_width, canvas_height, 0, 0, 0, powerdescriptionalpha);

            drawSprite(gl, 81, (canvas_width / 2), powerdescriptiony, bitmapwidth[81], bitmapheight[81], 0, 255, 255, 255, 255);
            drawSprite(gl, 87, (canvas_width / 2), -132 + powerdescriptiony, bitmapwidth[87], bitmapheight[87], 0, 255, 255, 255, 255);

            drawSprite(gl, 22, (canvas_width / 2), 117 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            drawSprite(gl, 56, (canvas_width / 2), 117 + powerdescriptiony, bitmapwidth[56], bitmapheight[56], 0, 255, 255, 255, 255);


            // Stage 1 shows the fixed first-power text; otherwise the power's sprite, the sprite
            // 21 numbers above it and entries 1 to 3 of its powerdesc block are drawn, with the
            // New Power! header taking the place of entry 0.
            if (tutorialon == 1) {
                drawString(gl, 0, 32, "Congratulations!", canvas_width / 2 + 8, powerdescriptiony - 90, 2, 0xff804020);
                drawString(gl, 0, 24, "You have unlocked the", canvas_width / 2 + 8, powerdescriptiony - 60, 2, 0xff804020);
                drawString(gl, 0, 24, "medieval powers!", canvas_width / 2 + 8, powerdescriptiony - 40, 2, 0xff804020);
                drawString(gl, 0, 24, "Your first power is Turn One", canvas_width / 2 + 12, powerdescriptiony - 20, 2, 0xff804020);
                drawString(gl, 0, 24, "Card! Follow the arrows to", canvas_width / 2 + 8, powerdescriptiony, 2, 0xff804020);
                drawString(gl, 0, 24, "use it in your next game.", canvas_width / 2 + 8, powerdescriptiony + 20, 2, 0xff804020);

            } else {
                drawString(gl, 0, 32, "New Power!", canvas_width / 2 + 8, powerdescriptiony - 90, 2,  0xff804020);
                drawSprite(gl, powers_images[newpower], canvas_width / 2, -32 + powerdescriptiony, bitmapwidth[powers_images[newpower]], bitmapheight[powers_images[newpower]], 0, 255, 255, 255, 255);
                drawSprite(gl, powers_images[newpower] + 21, canvas_width / 2, -32 + powerdescriptiony - 36, bitmapwidth[powers_images[newpower] + 21], bitmapheight[powers_images[newpower] + 21], 0, 255, 255, 255, 255);
                // four description lines per power
                int i = newpower * 4;
                drawString(gl, 0, 24, powerdesc[i + 1], canvas_width / 2 + 12, powerdescriptiony + 20, 2,  0xff804020);
                drawString(gl, 0, 24, powerdesc[i + 2], canvas_width / 2 + 8, powerdescriptiony + 40, 2,  0xff804020);
                drawString(gl, 0, 24, powerdesc[i + 3], canvas_width / 2 + 8, powerdescriptiony + 60, 2,  0xff804020);
            }


        }
    }

    /**
     * Same easing and fade as updateNewPower, but the end of the fade sets powerdescriptionon to
     * -1 and the button only starts the close.
     */
    void updatePowerDescription() {

        if (powerdescriptionud == 1) {
            powerdescriptiony += (canvas_height  / 2 - powerdescriptiony) / 5;
            if (powerdescriptionalpha < 150) powerdescriptionalpha += 10;
        } else {
            powerdescriptiony += (-380 - powerdescriptiony) / 5;
            if (powerdescriptionalpha > 0) powerdescriptionalpha -= 15;
            if (powerdescriptionalpha <= 0) powerdescriptionon = -1;
        }

        if (getTouchReleaseXYCenter(160, (int) powerdescriptiony + 117, 256, 64)) {

            powerdescriptionud = -1;
            cleo.playSound(2);
        }
    }

    /**
     * Eases the not-enough-crowns panel on the shared fields and handles its three buttons; every
     * button also starts the close.
     */
    void updateNotEnoughCrowns() {

        if (notenoughcrownson >= 0) {
            if (powerdescriptionud == 1) {
                powerdescriptiony += ((canvas_height / 2) - powerdescriptiony) / 5;
                if (powerdescriptionalpha < 150) powerdescriptionalpha += 10;
            } else {
                powerdescriptiony += (-380 - powerdescriptiony) / 5;
                if (powerdescriptionalpha > 0) powerdescriptionalpha -= 15;
                if (powerdescriptionalpha <= 0) notenoughcrownson = -1;
            }

            if (getTouchReleaseXYCenter(160, (int) powerdescriptiony + 117, 256, 64)) {

                powerdescriptionud = -1;
                cleo.playSound(2);
                // The first button clears all three power slots to -1 and saves before starting
                // screen fade 3.
                butpressed[0] = 4;
                initScreenFade(3);
                for (int a=0;a<3;a++)
                    selectedPowerArray[a]=-1;
                saveGame();


            }

            // The second button, 40 above the first, sets powerspopupactive to 1.
            if (getTouchReleaseXYCenter(160, (int) powerdescriptiony + 77, 256, 64)) {
                powerdescriptionud = -1;
                cleo.playSound(2);
                butpressed[1] = 4;
                powerspopupactive = 1;
            }


            // The third button, 80 above the first, starts screen fade 36.
            if (getTouchReleaseXYCenter(160, (int) powerdescriptiony + 37, 256, 64)) {
                powerdescriptionud = -1;
                cleo.playSound(2);
                butpressed[2] = 4;
                initScreenFade(36);
            }

        }
    }

    void drawNotEnoughCrowns(GL10 gl) {

        if (notenoughcrownson >= 0) {
            drawSprite(gl, 139, 0, 0, canvas_width, canvas_height, 0, 0, 0, powerdescriptionalpha);
            drawSprite(gl, 81, (canvas_width / 2), powerdescriptiony, bitmapwidth[81], bitmapheight[81], 0, 255, 255, 255, 255);
            drawSprite(gl, 87, (canvas_width / 2), -132 + powerdescriptiony, bitmapwidth[87], bitmapheight[87], 0, 255, 255, 255, 255);
            // Sprite 23 replaces 22 while a button's butpressed entry is positive; both are drawn
            // at sprite 22's size.
            if (butpressed[0] > 0)
                drawSprite(gl, 23, (canvas_width / 2), 117 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            else
                drawSprite(gl, 22, (canvas_width / 2), 117 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            drawSprite(gl, 76, (canvas_width / 2), 117 + powerdescriptiony, bitmapwidth[76], bitmapheight[76], 0, 255, 255, 255, 255);

            if (butpressed[1] > 0)
                drawSprite(gl, 23, (canvas_width / 2), 77 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            else
                drawSprite(gl, 22, (canvas_width / 2), 77 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            drawSprite(gl, 77, (canvas_width / 2), 77 + powerdescriptiony, bitmapwidth[77], bitmapheight[77], 0, 255, 255, 255, 255);

            if (butpressed[2] > 0)
                drawSprite(gl, 23, (canvas_width / 2), 37 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            else
                drawSprite(gl, 22, (canvas_width / 2), 37 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            drawSprite(gl, 63, (canvas_width / 2), 37 + powerdescriptiony, bitmapwidth[63], bitmapheight[63], 0, 255, 255, 255, 255);
            drawString(gl, 0, 32, "Not Enough Crowns", canvas_width / 2 + 8, powerdescriptiony - 90, 2, 0xff804020);
            // totalpowercost is joined into the text, so 250 reads Sorry, you need 250 Crowns.
            drawString(gl, 0, 24, "Sorry, you need " + totalpowercost + " Crowns", canvas_width / 2 + 12, powerdescriptiony - 60, 2, 0xff804020);
            drawString(gl, 0, 24, "to play with your selected", canvas_width / 2 + 12, powerdescriptiony - 40, 2, 0xff804020);
            drawString(gl, 0, 24, "powers.", canvas_width / 2 + 12, powerdescriptiony - 20, 2, 0xff804020);

        }
    }

    /**
     * Reads a four-string block from powerdesc: power 2, for example, uses powerdesc[8] as the
     * size-32 heading and 9 to 11 as body lines.
     */
    void drawPowerDescription(GL10 gl) {

        if (powerdescriptionon >= 0) {
            drawSprite(gl, 139, 0, 0, canvas_width, canvas_height, 0, 0, 0, powerdescriptionalpha);
            drawSprite(gl, 81, (canvas_width / 2), powerdescriptiony, bitmapwidth[81], bitmapheight[81], 0, 255, 255, 255, 255);
            drawSprite(gl, 87, (canvas_width / 2), -132 + powerdescriptiony, bitmapwidth[87], bitmapheight[87], 0, 255, 255, 255, 255);
            drawSprite(gl, 22, (canvas_width / 2), 117 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            drawSprite(gl, 75, (canvas_width / 2), 117 + powerdescriptiony, bitmapwidth[75], bitmapheight[75], 0, 255, 255, 255, 255);
            int i = powerdescriptionon * 4;
            drawString(gl, 0, 32, powerdesc[i], canvas_width / 2 + 8, powerdescriptiony - 80, 2, 0xff804020);
            drawString(gl, 0, 24, powerdesc[i + 1], canvas_width / 2 + 8, powerdescriptiony - 50, 2, 0xff804020);
            drawString(gl, 0, 24, powerdesc[i + 2], canvas_width / 2 + 8, powerdescriptiony - 30, 2, 0xff804020);
            drawString(gl, 0, 24, powerdesc[i + 3], canvas_width / 2 + 8, powerdescriptiony - 10, 2, 0xff804020);

        }
    }

    /**
     * Eases the store confirmation on popdownud instead of powerdescriptionud, but moves the same
     * shared position and alpha; the end of the fade sets popdownon to -1.
     */
    void updatePopDown() {

        if (popdownud == 1) {
            powerdescriptiony += (canvas_height  / 2 - powerdescriptiony) / 5;
            if (powerdescriptionalpha < 150) powerdescriptionalpha += 10;
        } else {
            powerdescriptiony += (-380 - powerdescriptiony) / 5;
            if (powerdescriptionalpha > 0) powerdescriptionalpha -= 15;
            if (powerdescriptionalpha <= 0) popdownon = -1;
        }


        // Cancel only starts the close and logs which village item or power was declined, named
        // through storetab[storetype].
        if (getTouchReleaseXYCenter(160, (int) powerdescriptiony + 117, 256, 64)) {
            popdownud = -1;
            cleo.playSound(2);
            if (storetype == 0) {

                flurryparameters.clear();
                flurryparameters.put("item = ", storebuildingsname[storetab[storetype]]);
                cleo.flurryEvent("Cancelled Village Item Buy", flurryparameters);

            } else {
                flurryparameters.clear();
                flurryparameters.put("power = ", storepowerstext[storetab[storetype]]);
                cleo.flurryEvent("Cancelled Power Buy", flurryparameters);
            }


        }

        // Buy unlocks the chosen power or village item, subtracts its listed cost from totalCrowns
        // and logs the purchase.
        if (getTouchReleaseXYCenter(160, (int) powerdescriptiony + 67, 256, 64)) {
            popdownud = -1;
            cleo.playSound(2);
            if (storetype != 0) {
                // find the power whose image matches the bought store item
                int j = 0;
                // If no powers_images entry matches, the loop ends with j at 7 and that value goes
                // to unlockPower.
                while (j < 7) {
                    if (storepowersprites[storetab[storetype]] == powers_images[j])
                        break;
                    j++;
                }

                unlockPower(j);
                totalCrowns -= storepowerscost[storetab[storetype]];

                flurryparameters.clear();
                flurryparameters.put("power = ", storepowerstext[storetab[storetype]]);
                cleo.flurryEvent("Bought Power", flurryparameters);


            } else {
                // Village items are unlocked by tab index plus one, while cost and name use the
                // tab index itself.
                unlockVillageItem(storetab[storetype]+1);
                totalCrowns -= storebuildingscost[storetab[storetype]];

                flurryparameters.clear();
                flurryparameters.put("item = ", storebuildingsname[storetab[storetype]]);
                cleo.flurryEvent("Bought Village Item", flurryparameters);


            }


        }

    }

    void drawPopDown(GL10 gl) {

        if (popdownon >= 0) {
            drawSprite(gl, 139, 0, 0, canvas_width, canvas_height, 0, 0, 0, powerdescriptionalpha);
            drawSprite(gl, 81, (canvas_width / 2), powerdescriptiony, bitmapwidth[81], bitmapheight[81], 0, 255, 255, 255, 255);
            drawSprite(gl, 87, (canvas_width / 2), -132 + powerdescriptiony, bitmapwidth[87], bitmapheight[87], 0, 255, 255, 255, 255);
            drawSprite(gl, 22, (canvas_width / 2), 117 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            drawSprite(gl, 73, (canvas_width / 2), 117 + powerdescriptiony, bitmapwidth[73], bitmapheight[73], 0, 255, 255, 255, 255);
            if (popdownon == 1) {
                drawSprite(gl, 22, (canvas_width / 2), 67 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
                drawSprite(gl, 69, (canvas_width / 2), 67 + powerdescriptiony, bitmapwidth[69], bitmapheight[69], 0, 255, 255, 255, 255);
            }
            drawString(gl, 0, 32, popdowntext[0], canvas_width / 2 + 8, powerdescriptiony - 80, 2,  0xff804020);
            drawString(gl, 0, 24, popdowntext[1], canvas_width / 2 + 12, powerdescriptiony - 50, 2, 0xff804020);
            drawString(gl, 0, 24, popdowntext[2], canvas_width / 2 + 12, powerdescriptiony - 30, 2, 0xff804020);
            drawString(gl, 0, 24, popdowntext[3], canvas_width / 2 + 12, powerdescriptiony - 10, 2,  0xff804020);
            drawString(gl, 0, 24, popdowntext[4], canvas_width / 2 + 12, powerdescriptiony + 10, 2,  0xff804020);


        }
    }

    // draws the crown count as seven digit sprites
    void drawTotalCrowns(GL10 gl, int x, int y) {
        // Each step takes the digit num / t, removes its value and divides t by 10; 1234 draws
        // 0,0,0,1,2,3,4 at 10-pixel steps, and only values 0 to 9,999,999 map each digit to
        // sprites 180 to 189.
        int t = 1000000;
        int num = totalCrowns;
        for (int i = 0; i < 7; i++) {
            int n = num / t;
            drawSprite(gl, 180 + n, x + (i * 10), y, 22, 22, 0, 255, 255, 255, 255);
            n *= t;
            num -= n;
            t /= 10;
        }
    }


}
