/*
 * Holds the state and per-frame logic of one solitaire deal for the GL renderer. The 52 cards are
 * kept as parallel arrays indexed by card id, grouped into hand, waste, foundation and tableau
 * pile arrays, and drawn from one sprite sheet. A new game runs initWithSolvableCardSetIndex,
 * which resets counters, builds the cards and the empty-pile rectangles, fills in values from a
 * stored deal table or a shuffle, and then deals. Each frame, updateCards advances moves and flips
 * and reorders by z, and drawCards then paints the cards back to front. Progress is packed into
 * the savedata int array by encodeWithCoder and unpacked by initWithCoder, around the main view's
 * save and load calls.
 */
package com.lormelix.solitaireharmony;

import android.opengl.GLSurfaceView;
import android.util.Log;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLRenderer implements GLSurfaceView.Renderer, Globals{

    /**
     * Its SD_Save and SD_Load calls bracket the savedata packing below, and its static carddata
     * tables supply the stored deals.
     */
    solitaireharmony cleo = null;
    //reference to main view

    int[] savedata = new int[2000];//temporary array for loading/saving game data

    /**
     * Static, so it is shared by every renderer instance; only entries 0 to 10 are written to or
     * read from savedata.
     */
    static int achievementsgot[] = new int[20];

    //Saved data
    int saveDataVersion;//version number of save data
    int XPPoints;
    int XPLevel;
    int totalCrowns;
    int bestScore;
    int stageCompletedArray[];
    int stageCompletedArrayPnt;//current number of game items in array
    boolean powerUnlockedArray[];
    int powerUnlockedArrayPnt;
    boolean villageItemUnlockedArray[];
    int villageItemUnlockedArrayPnt;
    int selectedPowerArray[];
    int selectedPowerArrayPnt;
    int numGamesCompleted;//number of games completed
    boolean powerTutorialDisplayed;	//make it so the power tutorial is only displayed once
    int musicvolumex;
    int fxvolumex;
    boolean canShowRateNow;
    boolean canShowTapjoyFeature;

    //Saved data functions
    void encodeWithCoder() {
        // Slot layout: 0 to 4 hold the progress stats, 5 the games count, 6 to 8 boolean flags, 10
        // to 20 achievements, 32 and 33 volumes, and 256-wide blocks from 256, 512, 768 and 1024
        // hold the four per-item arrays, ending at 1279, inside the 2000 slots. initWithCoder must
        // read exactly the same slots.
        savedata[0] = saveDataVersion;
        savedata[1] = XPPoints;
        savedata[2] = XPLevel;
        savedata[3] = bestScore;
        savedata[4] = totalCrowns;

        int i;
        // All four per-item arrays must hold at least 256 entries, because every index up to 255
        // is read.
        for (i = 0; i < 256; i++) {
            savedata[i + 256] = stageCompletedArray[i];

            // Booleans are stored as 1 or 0, because savedata holds only ints.
            if (powerUnlockedArray[i] == true) {
                savedata[i + 512] = 1;
            } else {
                savedata[i + 512] = 0;
            }

            if (villageItemUnlockedArray[i] == true) {
                savedata[i + 768] = 1;
            } else {
                savedata[i + 768] = 0;
            }

            savedata[i + 1024] = selectedPowerArray[i];
        }

        savedata[5] = numGamesCompleted;
        if (powerTutorialDisplayed == true) {
            savedata[6] = 1;
        } else {
            savedata[6] = 0;
        }

        if (canShowRateNow == true) {
            savedata[7] = 1;
        } else {
            savedata[7] = 0;
        }
        if (canShowTapjoyFeature == true) {
            savedata[8] = 1;
        } else {
            savedata[8] = 0;
        }

        for (i = 0; i < 11; i++) {
            savedata[i + 10] = achievementsgot[i];
        }

        savedata[32] = fxvolumex;
        savedata[33] = musicvolumex;

        // Runs last, so the main view persists a fully packed array.
        cleo.SD_Save();//save persistent data
    }

    void initWithCoder() {
        int i;

        // The fields are read back out of savedata, so a successful SD_Load must have left the
        // saved ints there in the layout written by encodeWithCoder.
        boolean loadok = cleo.SD_Load();//load persistent data

        if (loadok == true) {
            Log.v("Debug", "Restoring game save...");
            saveDataVersion = savedata[0];
            XPPoints = savedata[1];
            XPLevel = savedata[2];
            bestScore = savedata[3];
            totalCrowns = savedata[4];

            for (i = 0; i < 256; i++) {
                stageCompletedArray[i] = savedata[i + 256];

                // Only an exact 1 restores true; any other stored value, including garbage,
                // becomes false.
                if (savedata[i + 512] == 1) {
                    powerUnlockedArray[i] = true;
                } else {
                    powerUnlockedArray[i] = false;
                }

                if (savedata[i + 768] == 1) {
                    villageItemUnlockedArray[i] = true;
                } else {
                    villageItemUnlockedArray[i] = false;
                }

                selectedPowerArray[i] = savedata[i + 1024];
            }

            numGamesCompleted = savedata[5];
            if (savedata[6] == 1) {
                powerTutorialDisplayed = true;
            } else {
                powerTutorialDisplayed = false;
            }

            if (savedata[7] == 1) {
                canShowRateNow = true;
            } else {
                canShowRateNow = false;
            }

            if (savedata[8] == 1) {
                canShowTapjoyFeature = true;
            } else {
                canShowTapjoyFeature = false;
            }

            for (i = 0; i < 11; i++) {
                achievementsgot[i] = savedata[i + 10];
            }

            fxvolumex = savedata[32];
            musicvolumex = savedata[33];

            //Set array counters to last element
            stageCompletedArrayPnt = 34;
            // These counters are set to fixed values rather than read back, so they do not depend
            // on what was saved.
            powerUnlockedArrayPnt = 7;
            villageItemUnlockedArrayPnt = 29;
            selectedPowerArrayPnt = 3;

        } else {
            // A failed load leaves savedata untouched and falls back to default values instead.
            initSaveData();
        }
    }

    boolean undoButtonActive;

    /**
     * Two entries, x then y; new games reset both to 0.
     */
    int[] lastTouchPoint;
    int testvar = 0;

    int score;

    int numMovingCards;
    float[] cardx;
    float[] cardy;
    float[] cardmovetox;
    float[] cardmovetoy;
    float[] cardmovetodx;
    float[] cardmovetody;
    int[] cardmovecount;
    boolean[] cardisfacedown;
    boolean[] cardmoving;
    int[] cardvalue;
    int[] cardsuit;

    float[] cardsnapbacktoposx;
    float[] cardsnapbacktoposy;

    int[] cardframe;
    int[] cardzorder;
    int[] cardopacity;
    int[] cardrect;
    /**
     * Holds indexes sorted by ascending z; orderCards rebuilds it and drawCards walks it, so lower
     * z is painted first.
     */
    int[] cardorder;
    int currHighestZ;
    float[] cardflipanimation;
    float[] cardscale;
    int[] cardframes;
    int[] cardflip;

    boolean oneCardPowerActive;

    //Snapshot storage
    int cardSetSnapShotArrayCount;
    /**
     * Becomes 1 once the 128-entry snapshot ring has wrapped, meaning older slots hold valid
     * snapshots too.
     */
    int cardSetSnapShotArrayCountRotated;

    float[][] cardxSnapshot;
    float[][] cardySnapshot;
    boolean[][] cardisfacedownSnapshot;
    int[][] cardvalueSnapshot;
    int[][] cardsuitSnapshot;
    int[][] cardzorderSnapshot;
    float[][] cardsnapbacktoposxSnapshot;
    float[][] cardsnapbacktoposySnapshot;
    int[] snapshotscore;
    int[][] allCardsArraySnapshot;
    int[][] inplaySnapshot;//per snapshot: hand pile count and cards, waste pile count and cards,
    //then count and cards for each foundation pile,
    //then count and cards for each tableau pile

    int[] allCardsArray;
    int allCardsArrayCount;
    int wastePileArrayCount;
    int wastePileArray[];//discarded cards go here
    int handPileArrayCount;
    int handPileArray[];//array of cards in hand pile
    int foundationPilesArray[][];
    int foundationPilesArrayCount;
    int foundationPilesArrayCounts[];//array counter foundationPilesArray
    int tableauPilesArray[][];
    int tableauPilesArrayCount;
    int tableauPilesArrayCounts[];//array counter tableauPilesArray
    int highlightedCardArrayCount;
    boolean isCardBeingDragged;
    int touchingCard;//the card being touched for dragging purposes

    int[] emptyHandPileRect;//rect for drawing and touching empty hand pile
    int emptyFoundationPilesRectArray[][];//rect for drawing and touching empty foundation piles
    int emptyTableauPilesRectArray[][];//rect for drawing and touching empty tableau piles

    int[] clubsFoundationPilePos;
    int[] heartsFoundationPilePos;
    int[] spadesFoundationPilePos;
    int[] diamondsFoundationPilePos;

    boolean isComplete;
    int numHandPileRotations;
    boolean doubleTapCanBeAccepted;

    /**
     * Run once per frame. For every card it refreshes the sprite frame, advances any move by one
     * step and advances any flip, then re-sorts the draw order.
     */
    void updateCards() {
        int i;
        for (i = 0; i < 52; i++) {
            int card = allCardsArray[i];

            setCorrectDisplayFrame(card);

            if (cardmoving[card] == true) {
                cardx[card] += cardmovetodx[card];
                cardy[card] += cardmovetody[card];

                // A move of n steps adds the per-step delta n times. On the last step the card is
                // set exactly to its target, so float rounding cannot leave it off the pile
                // positions that placeCardInCorrectSubsetArray compares as ints.
                cardmovecount[card]--;
                if (cardmovecount[card] == 0) {
                    cardx[card] = cardmovetox[card];
                    cardy[card] = cardmovetoy[card];

                    cardmoving[card] = false;

                    //notify that this card's move has ended
                    cardMoveFinished(card);
                }
            }

            // A value of 0 means no flip. Starting at 1 and adding 0.5 per frame, it reaches 5
            // after 8 frames; the card then becomes face up and the flip ends. drawCards uses
            // (int)(value - 1), so frames 0 to 3 of cardflip are shown, two frames each.
            if (cardflipanimation[card] >= 1) {
                cardflipanimation[card] += 0.5f;
                if (cardflipanimation[card] >= 5) {
                    cardisfacedown[card] = false;
                    cardflipanimation[card] = 0;
                }
            }
        }

        orderCards();
    }

    void drawCards(GL10 gl) {
        int j = 0;
        // Screen y is flipped with 480 - cardy, because card positions have y increasing upward
        // from the bottom of a 480-high area. The 21 and 34 offsets are half of 43 by 68, so cardx
        // and cardy give the card centre.
        while (j < 52) {
            int i = cardorder[j];
            int card = allCardsArray[i];
            if (cardflipanimation[card] >= 1) {
                int frame = cardflip[(int) (cardflipanimation[card] - 1)];
                drawCard(gl, frame, cardx[card] - 21 * cardscale[card], 480 - cardy[card] - 34 * cardscale[card], cardscale[card], cardopacity[card]);
            } else {
                drawCard(gl, cardframe[card], cardx[card] - 21 * cardscale[card], 480 - cardy[card] - 34 * cardscale[card], cardscale[card], cardopacity[card]);
            }

            j++;
        }
    }

    /**
     * Shows one card by clipping to its frame-sized window and drawing the whole 1024-square sheet
     * shifted by that frame's stored offset. cardframes holds four ints per frame, and only the
     * first two are used here.
     */
    void drawCard(GL10 gl, int frame, float x, float y, float scale, int opacity) {
        int i;
        i = (frame - 1) * 4;//get position of frame in cardframes array
        // Frame numbers start at 1, so a frame of 0 or less gives a negative index and nothing is
        // drawn.
        if (i >= 0) {
            // After halving, the clip at scale 1 is 43 by 68, the same size as the hit rectangle.
            scale *= 0.5f;//match display scale

            //Set clipping region
            setClip(gl, (int) x, (int) y,
                    (int) (86 * scale), (int) (136 * scale));

            drawSprite(gl, 0,
                    x - (int) (cardframes[i] * scale),
                    y - (int) (cardframes[i + 1] * scale),
                    (int) (1024 * scale), (int) (1024 * scale),
                    255, 255, 255, opacity);

            //Disable clipping region
            unsetClip(gl);
        }
    }

    /**
     * A card reset this way is a face-up 2 of suit 0, which getSpriteFrameForValueAndSuit maps to
     * frame 1.
     */
    void initCard(int card) {
        //Set other values
        cardisfacedown[card] = false;
        cardvalue[card] = 2;
        cardsuit[card] = 0;
        cardsnapbacktoposx[card] = 0;
        cardsnapbacktoposy[card] = 0;
        setCorrectDisplayFrame(card);
    }

    /**
     * Returns the shared cardrect array, which every call overwrites, so callers must copy the
     * four values before calling again. Integer halving gives 21 and 34; a card at (24, 380)
     * yields x 3, y 346, width 43, height 68.
     */
    int[] getRect(int card) {
        int CARD_MOVED_RECT_WIDTH = 43;//size of rectangle for detecting card active
        int CARD_MOVED_RECT_HEIGHT = 68;

        cardrect[0] = (int) (cardx[card] - CARD_MOVED_RECT_WIDTH / 2);
        cardrect[1] = (int) (cardy[card] - CARD_MOVED_RECT_HEIGHT / 2);
        cardrect[2] = CARD_MOVED_RECT_WIDTH;
        cardrect[3] = CARD_MOVED_RECT_HEIGHT;
        return cardrect;
    }

    /**
     * Must run after any change to the face-down flag, value or suit, or the card keeps its old
     * sprite; the setters below call it only when a value really changes.
     */
    void setCorrectDisplayFrame(int card) {
        //Set correct display frame
        if (cardisfacedown[card] == true) {
            cardframe[card] = getSpriteFrameForFaceDownCard();
        } else {
            cardframe[card] = getSpriteFrameForValueAndSuit(cardvalue[card], cardsuit[card]);
        }
    }

    boolean isPointInsideCard(int card, int x, int y) {
        int CARD_MOVED_RECT_WIDTH = 43;//size of rectangle for detecting card active
        int CARD_MOVED_RECT_HEIGHT = 68;

        // Both edges are inclusive, so at centre x = 24 the x test accepts 3 to 46.
        return (x >= cardx[card] - CARD_MOVED_RECT_WIDTH / 2 && x <= cardx[card] - CARD_MOVED_RECT_WIDTH / 2 + CARD_MOVED_RECT_WIDTH
                && y >= cardy[card] - CARD_MOVED_RECT_HEIGHT / 2 && y <= cardy[card] - CARD_MOVED_RECT_HEIGHT / 2 + CARD_MOVED_RECT_HEIGHT);
    }

    /**
     * Also records the position as the snapback point, so snapBackIntoPosition later returns the
     * card here.
     */
    void setIntoPosition(int card, float nx, float ny) {
        cardx[card] = nx;
        cardy[card] = ny;

        //Set snapback
        cardsnapbacktoposx[card] = cardx[card];
        cardsnapbacktoposy[card] = cardy[card];
    }

    void snapBackIntoPosition(int card) {
        cardx[card] = cardsnapbacktoposx[card];
        cardy[card] = cardsnapbacktoposy[card];
    }

    /**
     * Returns -1, 0 or 1, in comparator style, from the two cards' z values.
     */
    int compareZDepth(int a, int b) {
        int az = cardzorder[a];
        int bz = cardzorder[b];

        if (az < bz) {
            return -1;
        } else if (az > bz) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Resets cardorder to the identity, then sorts it by cardzorder with 52 full passes, so the
     * result is in ascending z whatever the starting order. Equal z values keep their index order,
     * because only strictly greater values swap.
     */
    void orderCards() {
        int i;
        for (i = 0; i < 52; i++) {
            cardorder[i] = i;
        }

        //bubble sort by z order
        int j;
        for (i = 0; i < 52; i++) {
            for (j = 0; j < 51; j++) {
                if (cardzorder[cardorder[j]] > cardzorder[cardorder[j + 1]]) {
                    int temp = cardorder[j];
                    cardorder[j] = cardorder[j + 1];
                    cardorder[j + 1] = temp;
                }
            }
        }
    }

    //Query Card functions
    boolean isRed(int card) {
        // Suits 0 and 1 count as red and suits 2 and 3 as black; any other suit value is neither.
        return (cardsuit[card] == 0 || cardsuit[card] == 1);
    }

    boolean isBlack(int card) {
        return (cardsuit[card] == 3 || cardsuit[card] == 2);
    }

    void setIsFaceDown(int card, boolean val) {
        if (cardisfacedown[card] != val) {
            cardisfacedown[card] = val;
            setCorrectDisplayFrame(card);
        }
    }

    void setValue(int card, int newValue) {
        if (cardvalue[card] != newValue) {
            cardvalue[card] = newValue;
            setCorrectDisplayFrame(card);
        }
    }

    void setSuit(int card, int newSuit) {
        if (cardsuit[card] != newSuit) {
            cardsuit[card] = newSuit;
            setCorrectDisplayFrame(card);
        }
    }

    int getFlipCardAnimationAction() {
        return 57;
    }

    void startFlipAnimation(int card) {
    }

    int getSpriteFrame(int frameNum) {
        return frameNum;
    }

    /**
     * Gives frame 53, one past the 52 face frames.
     */
    int getSpriteFrameForFaceDownCard() {
        return getSpriteFrame(14 + 39);
    }

    /**
     * Within each suit block of 13 frames, values 2 to 13 map to offsets 1 to 12 and the ace,
     * value 1, maps to offset 13. For example, value 1 in suit 2 gives 1 + 12 + 26 = 39, and value
     * 2 in suit 0 gives 1.
     */
    int getSpriteFrameForValueAndSuit(int value, int suit) {
        int frameNum;

        if (value == 1) {
            frameNum = value + 12 + (suit * 13);
        } else {
            frameNum = value - 1 + (suit * 13);
        }

        return frameNum;
    }

    void createWithSolvableCardSetIndex(int cardSetIndx) {
        initWithSolvableCardSetIndex(cardSetIndx);
    }

    /**
     * The order matters. createCards must set up allCardsArray before parseSolvableCardSet or
     * shuffleCards rework it, and the pile counts must be cleared before dealCards appends to
     * them.
     */
    void initWithSolvableCardSetIndex(int cardSetIndx) {
        testvar = cardSetIndx;


        cardSetSnapShotArrayCount = 0;
        cardSetSnapShotArrayCountRotated = 0;
        currHighestZ = 0;
        numMovingCards = 0;
        touchingCard = -1;
        isCardBeingDragged = false;
        lastTouchPoint[0] = 0;
        lastTouchPoint[1] = 0;
        oneCardPowerActive = false;
        isComplete = false;
        numHandPileRotations = 0;
        doubleTapCanBeAccepted = false;

        cardSetSnapShotArrayCount = 0;

        undoButtonActive = false;

        createArrays();
        createFoundationPilePositions();
        createEmptyPileRects();
        createCards();
        clearAllCardSubsetArrays();

        //create cardset
        if (cardSetIndx >= 0 && cardSetIndx <= 20000) {
            int csi = cardSetIndx;

            if (csi < 7605) {
                parseSolvableCardSet(solitaireharmony.carddata1, csi);
            } else if (csi < 14702) {
                parseSolvableCardSet(solitaireharmony.carddata2, csi - 7605);
            } else {
                parseSolvableCardSet(solitaireharmony.carddata3, csi - 14702);
            }
        } else {
            shuffleCards();
        }
        dealCards();
    }

    void dealloc() {
    }

    void createArrays() {
    }


    /**
     * The four foundation piles sit 45 apart at y 380, at x 159, 204, 249 and 294;
     * createEmptyPileRects uses the same spacing.
     */
    void createFoundationPilePositions() {
        clubsFoundationPilePos[0] = 110 + 49;
        clubsFoundationPilePos[1] = 380;

        heartsFoundationPilePos[0] = clubsFoundationPilePos[0] + 45;
        heartsFoundationPilePos[1] = 380;

        spadesFoundationPilePos[0] = heartsFoundationPilePos[0] + 45;
        spadesFoundationPilePos[1] = 380;

        diamondsFoundationPilePos[0] = spadesFoundationPilePos[0] + 45;
        diamondsFoundationPilePos[1] = 380;
    }

    void createEmptyPileRects() {
        // Card slot 58 lies outside the 52 dealt cards and serves as a scratch card for getRect,
        // so no real card is moved. Every per-card array must therefore hold at least 59 entries.
        int tempCard = 58;
        int[] nrect = new int[4];

        //hand pile
        cardvalue[tempCard] = 2;
        cardsuit[tempCard] = 0;

        setIntoPosition(tempCard, 24, 380);

        int[] rect = getRect(tempCard);

        int j;
        for (j = 0; j < 4; j++) {
            emptyHandPileRect[j] = rect[j];
        }

        //foundation piles
        int i;
        for (i = 0; i < 4; i++) {
            setIntoPosition(tempCard, 110 + 49 + i * 45, 380);

            int[] rect2 = getRect(tempCard);

            for (j = 0; j < 4; j++) {
                emptyFoundationPilesRectArray[i][j] = rect2[j];
            }
        }


        //tableau piles

        for (i = 0; i < 7; i++) {
            // A tableau target covers the whole column height from y 0 to 335 instead of one card,
            // so drops anywhere below the top row count. Pile 0 gets x 3, y 0, width 43, height
            // 335.
            setIntoPosition(tempCard, 24 + i * 45, 300);

            int[] cardRect = getRect(tempCard);

            nrect[0] = cardRect[0];
            nrect[1] = 0;
            nrect[2] = cardRect[2];
            nrect[3] = 335;

            for (j = 0; j < 4; j++) {
                emptyTableauPilesRectArray[i][j] = nrect[j];
            }
        }
    }

    /**
     * Card ids run suit by suit, so card id = suit * 13 + value - 1; for example, id 14 is value 2
     * of suit 1. allCardsArray starts as the identity order.
     */
    void createCards() {
        int value = 1;
        int suit = 0;

        allCardsArrayCount = 0;

        int i;
        for (i = 0; i < 52; i++) {
            cardvalue[i] = value;
            cardsuit[i] = suit;
            cardopacity[i] = 255;
            cardmoving[i] = false;
            cardflipanimation[i] = 0;

            allCardsArray[i] = i;
            allCardsArrayCount++;

            value++;
            if (value > 13) {
                value = 1;
                suit++;
                // Only reached after the 52nd card, so the break never cuts the loop short.
                if (suit > 3) {
                    break;
                }
            }
        }
    }

    void setGameSaveDataValues(int[] gameSaveData) {
    }

    void setUpCardsFromSaveData(int[] gameSaveData) {
    }

    /**
     * Each position is swapped with a random one. With zero cards the loop never runs, so the
     * modulo by numCards is never evaluated.
     */
    void shuffleCards() {
        int numCards = allCardsArrayCount;
        int i;
        for (i = 0; i < numCards; i++) {//first shuffle the cards
            int randIndx = random() % numCards;
            int temp = allCardsArray[i];
            allCardsArray[i] = allCardsArray[randIndx];
            allCardsArray[randIndx] = temp;
        }
    }

    int random() {
        // Returns an int from 0 to 32767.
        return (int) (Math.random() * 32768);
    }

    /**
     * Each card is two lowercase hex digits: '0' to '9' (48 to 57) minus 48, otherwise the
     * character minus 87, so 'a' becomes 10. The high digit is the suit and the low digit the
     * value, with 14 turned into 1 for the ace; "2e" gives 46, which is an ace of suit 2. The
     * results are written to allCardsArray[i], so deal position i receives the i-th stored card.
     */
    void parseSolvableCardSet(byte[] cardSet, int set) {
        set = set * 104;//52 cards take 104 bytes (two hex digits each)

        int i;
        for (i = 0; i < 52; i++) {
            char[] cardStr = new char[3];

            cardStr[0] = (char) cardSet[i * 2 + set];
            cardStr[1] = (char) cardSet[i * 2 + 1 + set];
            cardStr[2] = 0;

            int high;
            if (cardStr[0] <= 57) {
                high = cardStr[0] - 48;
            } else {
                high = cardStr[0] - 87;
            }

            int low;
            if (cardStr[1] <= 57) {
                low = cardStr[1] - 48;
            } else {
                low = cardStr[1] - 87;
            }

            int cardInt = high * 16 + low;

            int cardVal = cardInt % 16;
            int cardSuit = cardInt / 16;

            Log.v("Debug", "String " + i + " = " + cardInt);

            if (cardVal == 14) {
                cardVal = 1;//ace
            }

            int card = allCardsArray[i];

            cardvalue[card] = cardVal;
            cardsuit[card] = cardSuit;
            cardscale[card] = 1.0f;
        }
    }

    /**
     * The first 28 cards go to the 7 tableau piles, with pile i getting i + 1 cards stacked 18
     * units lower each, and only the last card face up. The remaining 24 cards go face down to the
     * hand pile at (24, 380). Because z rises with each card dealt, later cards draw on top.
     */
    void dealCards() {
        int j = 1;
        int cardIndx = 0;

        int i;
        for (i = 0; i < 7; i++) {
            int[] tableauArray = tableauPilesArray[i];
            int card;

            int k;
            for (k = 0; k < j; k++) {
                card = allCardsArray[cardIndx];

                int x = 24 + i * 45;
                int y = 300 + k * -18;
                setIntoPosition(card, x, y);

                if (k == j - 1) {//last card face up
                    cardisfacedown[card] = false;
                } else {
                    cardisfacedown[card] = true;
                }

                setCardToHighestZ(card);

                tableauArray[tableauPilesArrayCounts[i]] = card;
                tableauPilesArrayCounts[i]++;

                cardIndx++;
            }

            j++;
        }

        //Now keep dealing the rest out into hand pile
        while (cardIndx < allCardsArrayCount) {
            int card = allCardsArray[cardIndx];

            setIntoPosition(card, 24, 380);

            cardisfacedown[card] = true;

            setCardToHighestZ(card);

            handPileArray[handPileArrayCount] = card;
            handPileArrayCount++;

            cardIndx++;
        }
    }

    /**
     * Gives the card the next z value, so the most recently raised card always draws last;
     * currHighestZ is reset to 0 only by a new game.
     */
    void setCardToHighestZ(int card) {
        cardzorder[card] = currHighestZ;

        currHighestZ++;
    }

    void orderAllCardsArrayByZ() {
    }

    /**
     * Stores the state into ring slot cardSetSnapShotArrayCount. Per-card data is indexed by card
     * id, and the pile contents are written as counts followed by ids. After slot 127 the write
     * index wraps to 0, so older snapshots get overwritten.
     */
    void createSnapShot() {
        int j = cardSetSnapShotArrayCount;

        snapshotscore[j] = score;

        int i;
        for (i = 0; i < allCardsArrayCount; i++) {
            int card = allCardsArray[i];
            allCardsArraySnapshot[j][i] = card;
            cardisfacedownSnapshot[j][card] = cardisfacedown[card];
            cardvalueSnapshot[j][card] = cardvalue[card];
            cardsuitSnapshot[j][card] = cardsuit[card];
            cardzorderSnapshot[j][card] = cardzorder[card];

            cardxSnapshot[j][card] = cardx[card];
            cardySnapshot[j][card] = cardy[card];

            cardsnapbacktoposxSnapshot[j][card] = cardsnapbacktoposx[card];
            cardsnapbacktoposySnapshot[j][card] = cardsnapbacktoposy[card];
        }

        int l = 0;

        i = l;
        inplaySnapshot[j][i] = handPileArrayCount;
        i++;
        int k;
        for (k = 0; k < handPileArrayCount; k++) {
            inplaySnapshot[j][i] = handPileArray[k];
            i++;
        }

        inplaySnapshot[j][i] = wastePileArrayCount;
        i++;
        for (k = 0; k < wastePileArrayCount; k++) {
            inplaySnapshot[j][i] = wastePileArray[k];
            i++;
        }


        for (l = 0; l < 3; l++) {
            inplaySnapshot[j][i] = foundationPilesArrayCounts[l];
            i++;
            for (k = 0; k < foundationPilesArrayCounts[l]; k++) {
                inplaySnapshot[j][i] = foundationPilesArray[l][k];
                i++;
            }
        }

        for (l = 0; l < 7; l++) {
            inplaySnapshot[j][i] = tableauPilesArrayCounts[l];
            i++;
            for (k = 0; k < tableauPilesArrayCounts[l]; k++) {
                inplaySnapshot[j][i] = tableauPilesArray[l][k];
                i++;
            }
        }

        cardSetSnapShotArrayCount++;
        if (cardSetSnapShotArrayCount >= 128) {
            cardSetSnapShotArrayCount = 0;
            cardSetSnapShotArrayCountRotated = 1;
        }
    }

    /**
     * Only the counts are reset; old ids stay in the arrays but sit past the counts and are
     * ignored.
     */
    void clearAllCardSubsetArrays() {
        handPileArrayCount = 0;
        wastePileArrayCount = 0;

        highlightedCardArrayCount = 0;

        int i;
        for (i = 0; i < foundationPilesArrayCount; i++) {
            foundationPilesArrayCounts[i] = 0;
        }

        for (i = 0; i < tableauPilesArrayCount; i++) {
            tableauPilesArrayCounts[i] = 0;
        }
    }

    /**
     * Assigns the card to a pile purely from its int position. Exactly (24, 380) is the hand pile,
     * x 69 to 97 at y 380 is the waste pile, any other x at y 380 is a foundation, and everything
     * else is a tableau column.
     */
    void placeCardInCorrectSubsetArray(int card) {
        //Check wether in hand pile, waste pile, foundation pile or tableau pile
        int tableauIndx;
        if ((int) cardx[card] == 24 && (int) cardy[card] == 380)//hand pile
        {
            handPileArray[handPileArrayCount] = card;
            handPileArrayCount++;
        } else if ((int) cardx[card] >= 69 && (int) cardx[card] <= 97 && (int) cardy[card] == 380)//waste pile
        {
            wastePileArray[wastePileArrayCount] = card;
            wastePileArrayCount++;
        } else if ((int) cardy[card] == 380)//foundation pile
        {
            int fp = getFoundationPileArrayForCard(card);
            foundationPilesArray[fp][foundationPilesArrayCounts[fp]] = card;
            foundationPilesArrayCounts[fp]++;
        } else {
            // Columns are 45 apart from x 24, so a card at x 159 gives (159 - 24) / 45 = 3.
            tableauIndx = ((int) cardx[card] - 24) / 45;
            if (tableauIndx >= tableauPilesArrayCount) {

            }

            tableauPilesArray[tableauIndx][tableauPilesArrayCounts[tableauIndx]] = card;
            tableauPilesArrayCounts[tableauIndx]++;
        }
    }

}
