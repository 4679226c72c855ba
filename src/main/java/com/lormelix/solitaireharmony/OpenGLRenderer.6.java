/*
 * Runs the menu, options and power-selection screens of the card game, each as an update method
 * that reads the latest touch fields and changes state, paired with a draw method that renders
 * that state through drawSprite. Touch coordinates come in through tapX/tapY, dragX and the
 * release helpers, and an update method must run before its draw method in a frame so the draw
 * reflects that frame's state. Menus are flat int arrays walked with a stride of five. Screen
 * changes go through a shared static fade state, and the crown cost computed by the powers popup
 * is checked when a map menu option is chosen.
 */
package com.lormelix.solitaireharmony;

import android.opengl.GLSurfaceView;
import java.util.HashMap;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLRenderer implements GLSurfaceView.Renderer, Globals {
    
    solitaireharmony cleo=null;
    
    // store the dimension of the bitmap
    int[] bitmapwidth=new int[700];
    int[] bitmapheight=new int[700];
       
    HashMap<String, String> flurryparameters = new HashMap<String, String>();

    /**
     * Current touch position; -1 means no touch is active, and getTouchXY reports no hit in that
     * case.
     */
    int tapX=-1;
    int tapY=-1;
    /**
     * Index 0 is the current drag x, or negative while nothing is being dragged.
     */
    int[] dragX={-1,-1};
    
    // which page we are currently displaying
    int page=0;
        
    float powerdescriptiony;

    int tapStartX;
    int totalscore;
    int setMusicVolume;
    int setFXVolume;
    int canvas_width;
    int canvas_height;
    int tapReleaseX;
    int tapReleaseY;
    /**
     * Which volume knob is being dragged: 0 none, 1 sound effects, 2 music.
     */
    int issliding;
    /**
     * Knob value when the drag began, so the drag offset is applied to a fixed base rather than
     * added up frame by frame.
     */
    int volstart;
    int pyramidunlocked;
    boolean gamepaused;
    float gamepausedy;
    int gamepausedfadedown;
    int storetype;
    int[] storetab;
    int storescrollx;
    int tutorialon;
    int[] menu_map;
    int[] powers;
    int[] powers_images;
    int totalpowercost;
    int powerdescriptionon;
    int powerdescriptionud;
    boolean[] powerUnlockedArray;
    int[] selectedPowerArray;


    void initAll() {
        totalscore=0;
        pyramidunlocked=0;
    }
        
    // keep an array of our most recent menu
    static int[] currentmenu;
    /**
     * Index of the tapped menu item, or -1; it stays set during the highlight countdown, which
     * blocks further hits.
     */
    static int optionselected=-1;
    static int endoptionselected=-1;
    static int optionhighlighted=-1;
    /**
     * Frames left before a tapped item takes effect; zero or less means menus accept taps.
     */
    static int optionhighlight=0;
    
    
    int[] menu_paused;
    
    int musicvolumex;
    int fxvolumex;
    int XPLevel;
    int totalCrowns;

    int notenoughcrownson;
    
    /**
     * The knob hit boxes are 64x64 and centred where drawOptions draws the knobs, so both sets of
     * coordinates must change together. If both boxes are touched, the music check runs second and
     * wins.
     */
    void updateOptions() {
        
        // sfx slider knob
        if (getTouchXYCenter(canvas_width/2+(fxvolumex-128),canvas_height/2+20+36, 64,64)) {
                    
            issliding=1;
            volstart=fxvolumex;
        }
        
        // music slider knob
        if (getTouchXYCenter(canvas_width/2+(musicvolumex-128),canvas_height/2-70+36, 64,64)) {
            
            issliding=2;
            volstart=musicvolumex;
        }
        
        if (issliding>0) {
            
            if (dragX[0]>=0) {
                
                if (issliding==1) {
                    // The new value is the start value plus the finger's horizontal movement, e.g.
                    // volstart 100, tapStartX 300, dragX 350 gives 150, then clamped to 0..255.
                    fxvolumex= volstart-(tapStartX-dragX[0]);
                    if (fxvolumex<0) fxvolumex=0;
                    if (fxvolumex>255) fxvolumex=255;
                    setFXVolume=fxvolumex;
                    cleo.setVolume();
                }
                else if (issliding==2) {
                    musicvolumex= volstart-(tapStartX-dragX[0]);
                    if (musicvolumex<0) musicvolumex=0;
                    if (musicvolumex>255) musicvolumex=255;
                    setMusicVolume=musicvolumex;
                    cleo.setVolume();
                }
            }
        }
        
        // A cleared tap marks the finger lifting, so the volumes are saved and reported only once,
        // when a drag ends.
        if (tapX==-1) {
            if (issliding>0) {
                
            saveGame();
                
            flurryparameters.clear();
            flurryparameters.put("music",String.valueOf(musicvolumex));
            flurryparameters.put("sfx",String.valueOf(fxvolumex));
            cleo.flurryEvent("Sound Volume", flurryparameters);
            }
            
            issliding=0;
        }
        
    }   
    
    void drawOptions(GL10 gl) {
                
        // On page 3 the options panel sits over the same dimmed layer that drawMenu uses for the
        // paused menu.
        if (page==3) drawSprite(gl,139,0,0, canvas_width,canvas_height, 0,0,0,gamepausedfadedown);
        
        drawSprite(gl, 81, canvas_width/2,canvas_height/2,bitmapwidth[81],bitmapheight[81], 0,255,255,255,255);
        drawSprite(gl, 87, canvas_width/2,canvas_height/2-132,bitmapwidth[87],bitmapheight[87], 0,255,255,255,255);
        
        drawSprite(gl, 138, canvas_width/2,canvas_height/2-126,bitmapwidth[138],bitmapheight[138], 0,255,255,255,255);
        
        drawSprite(gl,157,canvas_width/2,canvas_height/2-70,bitmapwidth[157],bitmapheight[157], 0,255,255,255,255);    // music
        drawSprite(gl,158,canvas_width/2,canvas_height/2-70+36,bitmapwidth[158],bitmapheight[158], 0,255,255,255,255);    // music line
        
        // A knob's x is the centre plus value minus 128, so values 0..255 place it from 128 left
        // of centre to 127 right of it.
        drawSprite(gl,159,canvas_width/2+(musicvolumex-128),+canvas_height/2-70+36,bitmapwidth[159],bitmapheight[159], 0,255,255,255,255);    // large slider
        
        drawSprite(gl,156,canvas_width/2,canvas_height/2+20,bitmapwidth[156],bitmapheight[156], 0,255,255,255,255);    // sfx
        drawSprite(gl,158,canvas_width/2,canvas_height/2+20+36,bitmapwidth[158],bitmapheight[158], 0,255,255,255,255);    // sfx line
        
        
        drawSprite(gl,159,canvas_width/2+(fxvolumex-128),+canvas_height/2+20+36,bitmapwidth[159],bitmapheight[159], 0,255,255,255,255);    // large slider
  }
    
    void initGame() {
        // Sets solitaireharmony.dataloaded to 53 before the stage is built from the player's
        // XPLevel.
        solitaireharmony.dataloaded=53;
        
        int stageNum;
        stageNum = XPLevel;
        createWithStageNum(stageNum);
    }
    /**
     * Passes -1 as the card-set argument to initWithStageNumandSolvableCardSet.
     */
    void createWithStageNum(int stageNum) {
        initWithStageNumandSolvableCardSet(stageNum, -1);
    }
    
    /**
     * Each menu array holds its item count at index 0, then five ints per item: sprite, overlay
     * sprite, x, y, and the screen to fade to. Item 2 starts at index 11, so its target is at
     * index 15.
     */
    void updateMenu(int[] menu) {
        
        int menuxstart=0;
        int menuystart=0;
        
        int w,h;
        
        int x,y;
        
        int totmenuitems=menu[0];
        int menupnt=1;
        
        
        // Remembered so drawMenu highlights items only on the menu that is actually taking input.
        currentmenu=menu;
        
        if (optionhighlight<=0) {
            for(int i=0; i<totmenuitems; i++) {
                w=128;
                h=64;
                x=menu[menupnt+0+2];
                // Menu y values are stored as distances from 480 and are flipped here, the same
                // way drawMenu flips them.
                y=480-menu[menupnt+1+2];
                
                // The 128x64 hit box is centred on the item, and the optionselected check keeps
                // only the first hit item in array order.
                if (getTouchXY(menuxstart+x-w/2,menuystart+y-h/2, w,h)&&optionselected==-1) {
                    optionselected=i;
                    optionhighlighted=i;
                    // After a tap the item stays highlighted for four more calls, and its action
                    // runs on the fourth.
                    optionhighlight=4;
                    tapReleaseX=-1;
                    tapReleaseY=-1;
                    cleo.playSound(2);
                }
                
                menupnt+=5;
            }
        }
        else {
            
            optionhighlight--;
            
            if (optionhighlight==0) {
                endoptionselected=optionselected;
                
                // Option 0 of the map menu spends totalpowercost crowns; if the player has too
                // few, the description panel opens from -380 with the not-enough-crowns flag set
                // and no fade starts.
                if (menu==menu_map&&optionselected==0&&totalCrowns<totalpowercost) {
                    notenoughcrownson=1;
                    powerdescriptionud=1;
                    powerdescriptiony=-380;
                }
                else {
                // While the game is paused no fade is started here; only endoptionselected records
                // the choice.
                if (gamepaused==false) {
                    if (menu==menu_map&&optionselected==0&&totalCrowns>=totalpowercost) {
                        totalCrowns-=totalpowercost;
                        saveGame();
                    }
                    
                    // Reads the fifth int of the chosen item, its target screen.
                    initScreenFade(menu[1+endoptionselected*5+4]);
                }
            }
                
                // Clears the selection and the pending taps so the same touch cannot trigger
                // another item on the next frame.
                optionselected=-1;
                optionhighlighted=-1;
                tapX=-1;
                tapReleaseX=-1;
            }
        }
        
    }
    
    
    void drawMenu(GL10 gl, int[] menu) {
        
        int menupnt;
        int x,y;
        int totmenuitems=menu[0];
        menupnt=1;
        
        int yadj=0;
        
        // The paused menu is drawn on a sliding panel: yadj shifts every item with gamepausedy,
        // and items sit at their stored positions when gamepausedy equals half the canvas height.
        if (menu==menu_paused){
            yadj=canvas_height/2-(int)gamepausedy;
            y=(int)gamepausedy;
            drawSprite(gl, 139, 0,0, canvas_width,canvas_height, 0,0,0,gamepausedfadedown);
            
            drawSprite(gl, 81, canvas_width/2,y,bitmapwidth[81],bitmapheight[81], 0,255,255,255,255);
            drawSprite(gl, 87, canvas_width/2,y-132,bitmapwidth[87],bitmapheight[87], 0,255,255,255,255);
            
            drawSprite(gl, 162,canvas_width/2,y-126,bitmapwidth[162],bitmapheight[162], 0,255,255,255,255);
        }
            
        for(int i=0; i<totmenuitems; i++) {
            x=menu[menupnt+0+2];
            y=menu[menupnt+1+2]+yadj;
            
            // The highlighted look is drawn with the next sprite id but sized from the base
            // sprite's dimensions.
            if (optionhighlighted==i&&menu==currentmenu) {
                drawSprite(gl, menu[menupnt]+1, x,480-y,bitmapwidth[menu[menupnt]],bitmapheight[menu[menupnt]], 0,255,255,255,255);
            }
            else {
                drawSprite(gl, menu[menupnt], x,480-y,bitmapwidth[menu[menupnt]],bitmapheight[menu[menupnt]], 0,255,255,255,255);
            }
            
            // A second sprite id above zero is drawn on top of the item at the same spot.
            if (menu[menupnt+1]>0) {
                
                drawSprite(gl, menu[menupnt+1], x,480-y,bitmapwidth[menu[menupnt+1]],bitmapheight[menu[menupnt+1]], 0,255,255,255,255);
            }
            
            
            menupnt+=5;
        }
        
    }
        
        
        /**
         * x, y is the top-left corner; the box includes its left and top edges but not its right
         * and bottom edges.
         */
        boolean getTouchXY(int x,int y, int w, int h) {
            boolean result=false;
            
            if (tapX!=-1 && tapY!=-1) {
                if ( tapX>=x && tapX < x+w && tapY>=y && tapY<y+h) {
                    result = true;
                }
            }
            
            return result;
        }

        
        // new ui variables
        int allx;                    // x coord of the powers popup
        /**
         * Derived each frame as 266 plus powersypos.
         */
        float ally    ;                // y coord of the powers popup
        
        float powersypos;
        
        int[] powersloty;
        int[] powerbutsxpos;
        int[] powerbutsypos;
        
        
        /**
         * 1 while the popup is open; toggled by the button above the panel.
         */
        int powerspopupactive;
        
        /**
         * Frames left during which the toggle button looks pressed and cannot be toggled again.
         */
        int powersbutdown;

        static final int[] storepowersprites;
    	
        
        int[] powerslotx;

        /**
         * Per-button frame counters for the pressed look drawn by drawPowersPopup.
         */
        int[] powerbutselected;
        
        float powerxmove,powerymove;
        float powerxmovedx,powerymovedy;
        /**
         * Sprite id of the power being animated between a button and a slot, or 0 when nothing
         * moves; input to the buttons pauses while it is nonzero.
         */
        int powermoving;
        
        int powerslotavailable;
        /**
         * Slot receiving a power that is moving in; cleared when the move ends.
         */
        int powerslotpending;
        /**
         * Button index whose power is moving back out of a slot; while set, that button is treated
         * as used so it stays hidden until the move ends.
         */
        int bpowerslotpending;
        int powermovecount;
        
        int powermovedir;
        
        /**
         * Only one branch runs per frame: while a power description is shown, all popup input goes
         * to updatePowerDescription.
         */
        void updatePowersPopup() {
        
            ally=266.0f+powersypos;
            
            // Once power 4 is unlocked, the fourth button always offers power type 4.
            if (isPowerUnlocked(4)) {
                powers[3]=4;
            }
            
            if (powerdescriptionon<0) {
            // The toggle button is ignored during a move, during the press countdown, and in
            // tutorial steps other than 0 or less, 3 and 5.
            if ((tutorialon<=0||tutorialon==3||tutorialon==5)&&getTouchReleaseXYCenter(160, (int)ally - 155, 256, 64)&&powersbutdown==0&&powermoving==0) {
                powerspopupactive=1-powerspopupactive;
                powersbutdown=8;
                cleo.playSound(2);
            }
                
            if (powermoving==0) {
                int i,j,mtype;
                boolean used;
                // Picks the first empty slot of the three, or -1 when all are filled; a new power
                // always goes to the lowest free slot.
                powerslotavailable = -1;
                for (j = 0; j < 3; j++) {
                    if (selectedPowerArray[j] == -1) {
                        powerslotavailable = j;
                        break;
                    }
                }
                for (i = 0; i < 6; i++) {       // scan all powerups
                    mtype = powers[i];

                    used = false;
                    for (j = 0; j < 3; j++) {
                        // A button counts as used if its power is already in any slot or if it is
                        // the button a power is returning to.
                        if (selectedPowerArray[j] == mtype || bpowerslotpending == i) {
                            used = true;
                        }
                    }
                    
                    // Tapping the small spot 24 left of and 34 below a free button opens that
                    // power's description panel, only outside the tutorial.
                    if (!used && getTouchReleaseXYCenter(allx + powerbutsxpos[i] - 24, (int)(ally + powerbutsypos[i]) + 34, 40, 40)&&tutorialon==0) {
                        powerdescriptionon=mtype;
                        powerdescriptionud=1;
                        powerdescriptiony=-380;
                        cleo.playSound(2);
                    }
                }
                    
                // Buttons can be picked only while a slot is free; with all three filled, taps on
                // them do nothing here.
                if (powerslotavailable>=0) {    // a slot is free
                    for (i = 0; i < 6; i++) {
                        mtype = powers[i];

                        used = false;
                        for (j = 0; j < 3; j++) {
                            if (selectedPowerArray[j] == mtype || bpowerslotpending == i) {
                                used = true;
                            }
                        }

                        if (!used) {    // power is not in a slot
                        if (getTouchReleaseXYCenter(allx + powerbutsxpos[i], (int)(ally + powerbutsypos[i]), bitmapwidth[mtype+94], bitmapheight[mtype+94])&&(tutorialon<=0||tutorialon==4)) {
                            
                            // Tapping a locked power opens the store on the tab whose sprite
                            // matches this power's image and fades to screen 19.
                            if (!powerUnlockedArray[mtype]) {
                                
                                storetype=1;
                                // Each store tab is 170 wide, so the scroll offset is the tab
                                // index times 170.
                                for(j=0; j<7; j++) {
                                    if (storepowersprites[j]==powers_images[mtype]) {
                                        break;
                                    }
                                }
                                storetab[storetype]=j;
                                storescrollx=storetab[storetype]*170;
                                
                                initScreenFade(19);
                            }
                            else {
                                
                                // An unlocked power is put in the slot at once, so the cost total
                                // and the used checks change this frame while the sprite flies
                                // over ten frames.
                                powerbutselected[i]=8;
                                
                                powermoving = powers_images[mtype];
                                powerxmove = allx + powerbutsxpos[i];  // set powerslot start coords
                                powerymove = ally + powerbutsypos[i];
                                powermovecount = 10;
                                // Per-frame step over ten frames: from x 100 to a slot at x 300
                                // moves 20 per frame.
                                powerxmovedx = (powerslotx[powerslotavailable] - powerxmove) / powermovecount;
                                powerymovedy = (powersloty[powerslotavailable] - powerymove) / powermovecount;
                                
                                powermovedir = 0;
                                
                                selectedPowerArray[powerslotavailable] = mtype;
                                
                                powerslotpending = powerslotavailable;
                                
                            }
                        }
                        // Counters tick down only while this loop runs, that is when a slot is
                        // free, nothing moves and the power is not in a slot.
                        if (powerbutselected[i]>0) {
                            powerbutselected[i]--;
                        }
                        }
                    }
                }

            } else {    // powerup is moving
                // While a move runs, taps on the buttons are ignored; after ten steps the pending
                // markers clear.
                powerxmove += powerxmovedx;
                powerymove += powerymovedy;
                powermovecount--;
                if (powermovecount == 0) {      // power reached target
                    powermoving = 0;
                    powerslotpending = -1;
                    bpowerslotpending = -1;
                }
            }
                
            // Tapping a filled slot returns its power to the button holding the same type. This
            // check runs even while another move is in progress, and at most one slot is handled
            // per frame.
            for (int i = 0; i < 3; i++) {
                if (selectedPowerArray[i] != -1) {
                    int j=0;
                    for (j = 0; j < 6; j++) {
                        if (selectedPowerArray[i] == powers[j]) {
                            break;
                        }
                    }
                    if (getTouchReleaseXYCenter(powerslotx[i], powersloty[i], 64, 64)&&tutorialon==0) {    // put the power back
                        bpowerslotpending = j;
                        powermoving = powers_images[selectedPowerArray[i]];
                        selectedPowerArray[i] = -1;
                        powerxmove = powerslotx[i];  // set powerslot start coords
                        powerymove = powersloty[i];
                        powermovecount = 10;
                        powerxmovedx = (allx + powerbutsxpos[j] - powerxmove) / powermovecount;
                        powerymovedy = (ally + powerbutsypos[j] - powerymove) / powermovecount;
                        powermovedir = 1;
                        break;
                    }
                }
            }
                
            // Recomputed every frame from the slots; updateMenu compares it with totalCrowns
            // before starting the map option.
            totalpowercost=0;
            for (int i = 0; i < 3; i++) {
                if (selectedPowerArray[i] >= 0) {
                    totalpowercost+=getPowerCost(selectedPowerArray[i]);
                }
            }
            
            // Eases one eighth of the remaining distance per frame: closing from 0 gives 32.5,
            // then about 60.9, approaching 260.
            if (powerspopupactive==0) {
                powersypos+=((260-powersypos)/8.0f);
            }
            else {
                powersypos+=((0-powersypos)/8.0f);
            }
            
            if (powersbutdown>0) {
                powersbutdown--;
            }
            
            }
            else { // if a power is being described
                updatePowerDescription();
            }
            
        }
        
        /**
         * Uses the same button offsets and used checks as updatePowersPopup, so hit boxes and
         * drawings must move together.
         */
        void drawPowersPopup(GL10 gl) {
            drawSprite(gl, 85, allx, ally, bitmapwidth[85], bitmapheight[85], 0, 255, 255, 255, 255);
            if (powersbutdown > 0) {
                drawSprite(gl, 25, allx, ally - (155), bitmapwidth[25], bitmapheight[25], 0, 255, 255, 255, 255);
            } else {
                drawSprite(gl, 24, allx, ally - (155), bitmapwidth[24], bitmapheight[24], 0, 255, 255, 255, 255);
            }
            
            

            // Draws sprite 67 while the popup is closed and 66 while it is open.
            drawSprite(gl, 1 - powerspopupactive + 66, allx, ally - (155), bitmapwidth[1 - powerspopupactive + 66], bitmapheight[1 - powerspopupactive + 66], 0, 255, 255, 255, 255);
            
            int mtype;
            boolean used;

            for (int i = 0; i < 6; i++) {
                used = false;
                mtype = powers[i];
                for (int j = 0; j < 3; j++) {
                    if (selectedPowerArray[j] == mtype || bpowerslotpending == i) {
                        used = true;
                    }
                }

                if (!used) {
                                        
                    // Each unused power draws its image, a variant at +21 36 pixels above, the
                    // cost badge and the cost figure; a power that is in a slot or returning is
                    // drawn with the +7 variant instead.
                    if (powerbutselected[i]>0) {
                        drawSprite(gl, powers_images[mtype]+14, allx + powerbutsxpos[i], ally + powerbutsypos[i], bitmapwidth[powers_images[mtype]+14], bitmapheight[powers_images[mtype]+14], 0, 255, 255, 255, 255);
                        
                        
                    }
                    else {
                        drawSprite(gl, powers_images[mtype], allx + powerbutsxpos[i], ally + powerbutsypos[i], bitmapwidth[powers_images[mtype]], bitmapheight[powers_images[mtype]], 0, 255, 255, 255, 255);
                    }
                    
                    drawSprite(gl, powers_images[mtype]+21, allx + powerbutsxpos[i], ally + powerbutsypos[i]-36, bitmapwidth[powers_images[mtype]+21], bitmapheight[powers_images[mtype]+21], 0, 255, 255, 255, 255);
                    
                    drawSprite(gl, 28, allx + powerbutsxpos[i]-24, ally + powerbutsypos[i]+34, bitmapwidth[28], bitmapheight[28], 0, 255, 255, 255, 255);
                    
                    drawSprite(gl, 127, allx + powerbutsxpos[i]+20, ally + powerbutsypos[i]+31, (int)(bitmapwidth[127]*0.74), (int)(bitmapheight[127]*0.74), 0, 255, 255, 255, 255);
                    
                    
                    drawString(gl, 0, 24, "" + getPowerCost(mtype), (int)(allx + powerbutsxpos[i]+24), (float)(ally + powerbutsypos[i]+33), 2, 0xffffffff); // each power cost
                } else {
                    drawSprite(gl, powers_images[mtype]+7, allx + powerbutsxpos[i], ally + powerbutsypos[i], bitmapwidth[powers_images[mtype]+7], bitmapheight[powers_images[mtype]+7], 0, 255, 255, 255, 255);                    
                }
                
                
                
                // Locked powers get an overlay sprite on top, whether or not they are in a slot.
                if (!powerUnlockedArray[mtype]) {   // power is locked
                    drawSprite(gl,122,allx + powerbutsxpos[i], ally + powerbutsypos[i], bitmapwidth[122], bitmapheight[122], 0, 255, 255, 255, 255);
                }
              }

            // Sums the three slotted powers, the same value updateMenu charges when option 0 of
            // the map menu is chosen.
            drawString(gl, 0, 24, "Total Cost: " + totalpowercost+" per game", allx + 10, ally+(110), 2, 0xffffffff); // total powerups cost
            
        }  
    
    
           
    /**
     * Nonzero while a fade runs; both fade requests are ignored until it is 0, including at its
     * starting value of 255.
     */
    static int fading=255;
    
    static int fadeto=0;
    static int fadeud=1;
    
    /**
     * Starts a fade to toscreen only when no fade is running and the target differs from the
     * current page.
     */
    void initScreenFade(int toscreen) {
            if (fading==0&&page!=toscreen) {
                fadeud=0;
                fading=10;
                fadeto=toscreen;
            }
    }
    
    /**
     * Same as initScreenFade without the page check, so it can also fade back into the page
     * already shown.
     */
    void forceScreenFade(int toscreen) {
            if (fading==0) {
                fadeud=0;
                fading=10;
                fadeto=toscreen;
            }
   }

}
