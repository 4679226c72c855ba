/*
 * Holds the fixed tables and mutable state of a seven-column, four-foundation solitaire game with
 * a hand and waste pile, purchasable powers and buildings, in a class that GLSurfaceView can drive
 * as its renderer. Layout constants place the piles on a grid whose columns sit 45 units apart.
 * The card-prefixed arrays run in parallel by index, so one index reads one card's position,
 * motion, face, value, suit and drawing order. The pile arrays are int arrays, each paired with a
 * count field, and the two-dimensional Snapshot arrays mirror the card and pile arrays one level
 * deeper. Static fields are shared by every instance for as long as the class stays loaded, while
 * instance fields belong to one renderer.
 */
package com.lormelix.solitaireharmony;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.HashMap;
import javax.microedition.khronos.opengles.GL10;

/*
 * Drives the OpenGL rendering of the game and holds its menu, store, village and card state.
 */
public class OpenGLRenderer
	implements GLSurfaceView.Renderer, Globals
{
	
	/**
	 * Multiplying degrees by D2R gives radians (90 * D2R = PI / 2), and multiplying radians by R2D
	 * turns them back into degrees.
	 */
	static final double		D2R							= Math.PI / 180;
	static final double		R2D							= 180 / Math.PI;
	
	/**
	 * The suit numbers put diamonds and hearts at 0 and 1 and spades and clubs at 2 and 3, so suit
	 * / 2 splits the two red suits from the two black ones.
	 */
	final static int HEARTS								= 1;
	final static int DIAMONDS							= 0;
	final static int CLUBS								= 3;
	final static int SPADES								= 2;
	
	/**
	 * Ranks run from ACE_CARD = 1 to KING_CARD = 13, so a rank can be compared or stepped by plain
	 * integer arithmetic, and JOKER_CARD takes 14, just past the king.
	 */
	final static int TWO_CARD 							= 2;
	final static int THREE_CARD							= 3;
	final static int FOUR_CARD							= 4;
	final static int FIVE_CARD							= 5;
	final static int SIX_CARD							= 6;
	final static int SEVEN_CARD							= 7;
	final static int EIGHT_CARD							= 8;
	final static int NINE_CARD							= 9; 
	final static int TEN_CARD							= 10;
	final static int JACK_CARD							= 11;
	final static int QUEEN_CARD							= 12;
	final static int KING_CARD							= 13;
	final static int ACE_CARD							= 1;
	final static int JOKER_CARD							= 14; 

	final static int EMPTY_TABLEAU_PILE_HEIGHT 			= 335;

	final static int DOUBLE_TAP_TIMER_TAG				= 256;
	final static int DOUBLE_TAP_MAX_DELAY				= 1000;
	
	/**
	 * NUM_CARDS is NUM_FOUNDATION_PILES * NUM_CARDS_IN_SUIT, 4 * 13 = 52.
	 */
	final static int NUM_CARDS							= 52;
	final static int NUM_CARDS_IN_SUIT					= 13;
	final static int NUM_FOUNDATION_PILES				= 4;
	final static int NUM_TABLEAU_PILES					= 7;
	
	/**
	 * These frame numbers lie just past the 52 card faces, and the flip runs downward from frame
	 * 57 to frame 54, four frames in all.
	 */
	final static int FACE_DOWN_CARD_FRAME				= 53;
	final static int FLIP_CARD_START_FRAME				= 57;
	final static int FLIP_CARD_END_FRAME				= 54;
	
	/**
	 * HAND_PILE_X and WASTE_PILE_X match tableau columns 1 and 2 (24 and 24 + 45 = 69), and
	 * FOUNDATION_PILE_1_X = 24 + 3 * 45 = 159 starts the foundations on column 4. The four
	 * foundations then fall at 159, 204, 249 and 294.
	 */
	final static int HAND_PILE_X 						= 24;
	final static int HAND_PILE_Y 						= 380;
	final static int WASTE_PILE_X 						= 69;
	final static int WASTE_PILE_Y 						= 380;
	final static int FOUNDATION_PILE_1_X				= 159;
	final static int FOUNDATION_PILE_Y					= 380;
	/**
	 * With TABLEAU_PILE_OFFSET_X = 45, the seven tableau columns sit at x = 24, 69, 114, 159, 204,
	 * 249 and 294, so the last column lines up with the fourth foundation.
	 */
	final static int TABLEAU_PILE_1_X					= 24;
	final static int TABLEAU_PILE_Y						= 300;

	/**
	 * WASTE_PILE_OFFSET_X is the spacing between the fanned waste cards.
	 */
	final static int WASTE_PILE_OFFSET_X				= 14;
	final static int FOUNDATION_PILE_OFFSET_X			= 45;
	final static int TABLEAU_PILE_OFFSET_X				= 45;
	
	/**
	 * A negative step lowers y by 18 for each deeper card in a tableau pile: 300, 282, 264 and so
	 * on.
	 */
	final static int TABLEAU_PILE_OFFSET_Y				= -18;
	
	/**
	 * WASTE_PILE_2_X = 159 - 76 = 83 and WASTE_PILE_3_X = 159 - 62 = 97. They sit 14 apart, the
	 * same as WASTE_PILE_OFFSET_X, and both stay left of the first foundation at 159.
	 */
	final static int WASTE_PILE_2_X						= FOUNDATION_PILE_1_X - 76;
	final static int WASTE_PILE_3_X						= FOUNDATION_PILE_1_X - 62;
	
	final static int PLAY_BUTTON_CASTLE_OFFSET_X 		= 0;
	final static int PLAY_BUTTON_CASTLE_OFFSET_Y 		= 74;
	final static int PLAY_BUTTON_OFFSET_X 				= 0;
	final static int PLAY_BUTTON_OFFSET_Y 				= 32;
	final static int CASTLE_SPR_OFFSET_X				= -10;
	final static int CASTLE_SPR_OFFSET_Y				= -12;
	
	/**
	 * Slot i sits at x = 71 + i * 89, so the first three slots fall at 71, 160 and 249, all on y =
	 * 46.
	 */
	final static int POWER_SLOT_1_X						= 71;
	final static int POWER_SLOT_1_Y						= 46;
	final static int POWER_SLOT_OFFSET_X				= 89;
	
	/**
	 * TOTAL_SNAPSHOTS_ALLOWED is the cap for the Snapshot arrays declared further down.
	 */
	final static int TOTAL_SNAPSHOTS_ALLOWED 			= 128;
	
	/**
	 * A scale step lasts half as long as a move: 0.1 against 0.2.
	 */
	final static float CARD_MOVE_DUR					= 0.2f;
	final static float CARD_SCALE_DUR					= 0.1f;
	
	/**
	 * A highlighted card is drawn 20% larger than normal (1.2 against 1.0).
	 */
	final static float CARD_HIGHLIGHTED_SCALE			= 1.2f;
	final static float CARD_NORMAL_SCALE				= 1.0f;
	/**
	 * 255 is full alpha, and 150 is about 59% of it, so a card that can be placed shows partly
	 * see-through.
	 */
	final static int CARD_NORMAL_OPACITY				= 255;
	final static int CARD_CAN_BE_PLACED_OPACITY			= 150;
	
	final static int CARD_DIST_FOR_PLACEMENT			= 40;
	
    /**
     * These two values name the popup kinds, so a popup field can hold one of them.
     */
    final static int GAME_POPUP_LEVEL_COMPLETE          = 0;
    final static int GAME_POPUP_TIME_UP 			    = 1;

	/**
	 * As a static final int, this value is fixed and shared with every instance.
	 */
	static final int textcol1 = 0xff804020;
	
	static int HINTAPPEARTIME=5;
	
	static int qwertykeyboardx;
	static int qwertykeyboardy;
	
	// Screen fade stuff
	static int fading=255;
	/**
	 * Like every static field here, the fade values persist across instances; fading starts at
	 * 255, and fadeto names 0 as the level to move toward.
	 */
	static int fadeto=0;
	static int fadeud=1;
	static int fadespeed=50;
	
	static boolean fromgame=false;
	
	// For menu system
	static int optionselected=-1;
	static int endoptionselected=-1;
	
	
	static int optionhighlighted=-1;
	static int optionhighlight=0;
	
	
	static int highscoreselect=0;
	
	
	static int gametimeleft=100;
	
	

	 static int highscoreopacity=255;
	
	
	
	
	
	static int totalpossibleachievements=10;
	
	
	
	
	
	
	
	/**
	 * This array holds 20 entries, twice the 10 in totalpossibleachievements.
	 */
	static int[] achievementsgot=new int[20];
	
	
	
	/**
	 * The four menucycle arrays are parallel, eight entries each, so entry i of each describes the
	 * same item.
	 */
	static float[] menucyclex=new float[8];
	static float[] menucycley=new float[8];
	static int[] menucyclec=new int[8];
	static float[] menucycleopacity=new float[8];
	
	
	static boolean loadinit=false;
	
	static int[] bigtextscrollyhigh=new int[12];
	
	
	static boolean fromfacebookquestion=false;
	static boolean facebookquestionasked=false;
	
	
	
	
	/**
	 * playernumber holds up to 14 characters, and playernumberpos marks the next position to fill.
	 */
	static char[] playernumber=new char[14];
	static int playernumberpos=0;
	
	static long intro2timer=0;
	
	/**
	 * The letters follow QWERTY keyboard rows: Q to P at indexes 0–9, A to L at 10–18 and Z to M
	 * at 19–25, with a 27th entry at index 26.
	 */
	static String[] alpha={"Q","W","E","R","T","Y","U","I","O","P","A","S","D","F","G","H","J","K","L","Z","X","C","V","B","N","M",""};
	/**
	 * 160 and 240 are half of a 320 by 480 canvas.
	 */
	static int canvas_midx=160;
	static int canvas_midy=240;
	
	
	static int[] numbertab={49,50,51,52,53,54,55,56,57,48,100,101};
	
	
	
	
	static int scrolltogametype=0;
	
	static float highscoretablescrollx=0.0f;
	
	static int restartgametype=-1;
	
	
	/**
	 * The x and y tables pair by index, and index 0 holds -1 in both, so real entries start at 1,
	 * for example (300, 451).
	 */
	final static int[] tutorialarrowx={-1,300,190,240,234,380};
	final static int[] tutorialarrowy={-1,451,372,451,372,451};
	
	/**
	 * These six vertical adjustments only ever stay level or fall, from -23 down to -54.
	 */
	final static int[] hspadjy={-23,-32,-43,-53,-54,-54};
	
	/**
	 * Each power takes four entries: a title at 4 * i followed by three description lines. The 28
	 * entries therefore cover 7 powers, and a blank string pads a short description.
	 */
	final static String[] powerdesc={"Turn One Card", "Turn 1 instead of 3 cards!", "Makes the game easier to", "complete.", "Plus One Minute","Gives you plus 1 minute to","complete the game!"," ","No Time Limit","Play with no time limit! Just","sit back and relax."," ","Undo","Undo one move if needed!"," "," ","Mega Undo","Undo as many steps as you","want to!"," ","XP Doubler","Doubles your gained XP per","game! helps you to create","your village more quickly.","Re-Browse","Re-browse the deck as often"," as needed without losing any"," points!"};      // 4 lines per power.
	
	/**
	 * storepowers maps a store slot to a power's block in powerdesc. Slot 2, "XP Doubler" in
	 * storepowerstext, maps to 5, and powerdesc[5 * 4] = powerdesc[20] is "XP Doubler". Slot 6,
	 * "No Time Limit", maps to 2, and powerdesc[8] is "No Time Limit".
	 */
	final static int[] storepowers={0,1,5,3,4,6,2};							// powers to go to the associated sprite location.
	final static int[] storepowersprites={99,94,98,96,97,100,95};			// sprite locations of the power images
	/**
	 * Each text sprite sits 21 past its power sprite (99 to 120, 94 to 115), so the two tables
	 * stay in step by slot.
	 */
	final static int[] storepowerspritestext={120,115,119,117,118,121,116};	// sprite locations of the power text images
	final static String[] storepowerstext={"Turn One Card","Plus One Minute","XP Doubler","Undo","Mega Undo","Re-Browse","No Time Limit"};
    /**
     * Costs follow the slot order of storepowerstext, so XP Doubler at slot 2 costs 1200 and No
     * Time Limit at slot 6 costs 1500.
     */
    final static int[] storepowerscost={400,600,1200,900,1500,1200,1500};
    /**
     * Building costs are read by index, as the names are: the Gate at index 0 costs 300, and the
     * Church at index 15 costs 1500.
     */
    final static int[] storebuildingscost={300,300,300,300,300,900,900,600,600,300,1200,600,600,900,900,1500,1500};
    final static String[] storebuildingsname={"Gate","Small House","Large House","House with Shop","Watchtower","City Hall","Fountain","Town Square","Tall House","Jousting Arena","Guest House","Barn","Stables","Tavern","Marketplace","Church"};
	

	static int ppage=0;
	
	
	
	
	static int bigtextscrolly=0;
	static int pbigtextscrolly=0;
	static float bigtextscrollyspeed=0.0f;
	static int totalwrappedtext=0;
	
	boolean freeversion=false;
	boolean advertson=false;
	
	/**
	 * bitmaps, bitmapwidth, bitmapheight and isbigsprite are parallel, 700 entries each, one per
	 * image index.
	 */
	Bitmap bitmaps[]=new Bitmap[700];
	
	
	solitaireharmony cleo=null;
	
	int[] bitmapwidth=new int[700];
	int[] bitmapheight=new int[700];
	int[] isbigsprite=new int[700];
	int[] savedata=new int[2000];
	int saveDataVersion;
	int ranknumber=0;
	int taptime=0;
	int touching=0;
	
	int totalCrowns; 
	int XPPoints; 
	int XPLevel; 
	int bestScore;
	
	int device_width=0;
	int device_height=0;
	
	int loadallgraphics=0;
	
	int grabHighScoreTable=-1;
	
	int gotoTapjoyOffers=0;
	int testsuperrewardscount=10000;
	int gotoTapjoyAd=0;
	int countdowntofeaturedapp=4;
	boolean canShowRateNow;
	boolean canShowTapjoyFeature;

	
	GL10 pGL10;
	
	HashMap<String, String> flurryparameters=new HashMap<String, String>();
	
	int test=0;
	
	/**
	 * totalimages is 698, which fits inside the 700-entry image arrays at indexes 0 to 697.
	 */
	int totalimages=698;
	int threadtype=0;
	
	
	
	/**
	 * The drawing scales start at 1, meaning no scaling, and xAdjust starts with no horizontal
	 * shift.
	 */
	float scaleX=1f;
	float scaleY=1f;
	float scale=1f;
	float xAdjust=0;

	/**
	 * The touch scales are kept apart from the drawing scales, so touch coordinates can be
	 * converted separately from drawn ones.
	 */
	float touchscaleX=1f;
	float touchscaleY=1f;
	float touchscale=1f;
	
	
	
	boolean keepaspect=false;
	
	boolean waspaused=false;
    boolean paused;
	boolean exitgame=false;
	
	int showadvert=0;
	
	int showachievedesc=-1;

	
	int testvar=0;
	int testvar2=0;
	int testvar3=0;
	int testvar4=0;
	
	int totalfacebookscores=0;
	int totalfacebookfriends=0;
	
	int nofacebook=0;
	
	int timer=0;
	
	/**
	 * A tap coordinate of -1 is the starting value, before any tap has been stored.
	 */
	int tapX=-1;
	int tapY=-1;
	/**
	 * Each drag array has two slots, and the p-prefixed arrays hold a second pair in the same
	 * shape, all starting at -1.
	 */
	int[] dragX={-1,-1};
	int[] dragY={-1,-1};
	int [] pdragX={-1,-1};
	int[] pdragY={-1,-1};
	int bdragY;
	int bpdragY;
	
	int touchhold=0;
	
	int page=0;
	int gametype=0;
	long gametimer=0;
	long timeplaying=0;
	long leveltime=0;
	
	int replayBlockIndx=-1;
	
	int loadposy=150;
	int frompage=-1;
	int backfromscarabshop=0;
	
	int ratenowshown=0;
	
	int updateadcount=1000;
	
	boolean loadsavedgame=false;
	boolean displayad=false;
	
	boolean goGrabHighScoreTable=false;
	int featuredappshownfirst=0;
	
	
	

    /**
     * The texture arrays share the 700-slot indexing of the bitmap arrays.
     */
    public int[] textures=new int[700];
	public int[] mTextureId=new int[700];
	
	/**
	 * The eight vertex floats are four x,y corners, filled in per sprite. The texture coordinates
	 * (0,0), (1,0), (0,1), (1,1) cover the whole texture in the zig-zag order of a four-vertex
	 * triangle strip.
	 */
	float spriteVertices[] ={0,0,0,0,0,0,0,0};
	float spriteTexcoords[] ={0,0,1,0,0,1,1,1};
	
	short spriteTexcoords2[];
	float spriteTexcoords3[];
	float spriteVertices2[];
	
	Resources mRes;
	
	/**
	 * GL10 pointer calls take java.nio buffers rather than Java arrays, and the FloatBuffer fields
	 * are views of the right type for vertex, normal and texture-coordinate data.
	 */
	ByteBuffer buffer;
	ByteBuffer nbuffer;
	ByteBuffer tbuffer;
	FloatBuffer mVerticesBuffer;
	FloatBuffer mNormalsBuffer;
	FloatBuffer mTextureBuffer;
	FloatBuffer mTextureBuffer3;

	int sourceVolume;

    long gamephasedelay;
    long timetoPPA;
    int tapjoyppadone;
    int timesup;
    int testhigh;
    int timetaken;
    int correctlevelcount;
    int correctmessage;
    float correctscale;
    int wrongmessage;
    float wrongscale;
	boolean yesnoinit;
	float yesnoopacity;
	float yesnoquestionopacity;
	int yesnoquestionspr;
	float yesnoquestionypos;
	float yesrot;
	float norot;
	int levelcomplete;
	int levelcompletephase;
	int[] levelcompletephasefadeup;
	long levelcompletetimer; 
	float levelcompletedropdown;
	float titledropdowny;
	float scorepulse,totalscorepulse,totalscorefinalpulse;
	float scorestarpnt;
	int leftarrowpulse;
	int rightarrowpulse;
	int[] initialhelp;
	int backdropfade;
	int themetunevolume;
	int themetuneoff = 0;
	int memorytunevolume;
	int memorytuneoff = 0;
	int publishtonetwork =0;
	int musicvolumex=0, fxvolumex=0;
	float menuypos=0.0f;
	float menuxpos=0.0f;
	float backxoffset=0.0f;	
	int menutransitionto=0, menutransitioncount=0, menuintransition=0;
	int transitionback=0;
	float loadbarpos=0.0f;
	int loadbarfade;
	
	int globalscores=0;
	int allfally=0;
	
	float modetransition=0.0f;	
	float modescrollx;
	float modescale;
	float modescale2;
	int modealpha=0,modecurve=0;
	float pmodetransition=0.0f;	
	float pmodescrollx;
	float pmodescale;
	float pmodescale2;
	int pmodealpha=0,pmodecurve=0;
	
	int howtoplayshown;
	int hinttime=0;
	int showhint=0;
	int hintx;
	int hinty;
	int hintangle;
	int hintlength;
	int flyframe=0;
	int pausephase;
	int savethegame=0,loadthegame=0;
	int[] savedgame;
	int gamestarts=0;
	int playtimes=0;
	int gotoURL=0;
	int gotoURLType=0;
	int scorestype=0;
	int currLevel, numLevels, totStages, newpower, showachievement, showachievementy, showachievementfade, showachievementtimer, shownonetworkavailable;
	boolean restart;
	float enternameopacity=0;
	float enternamescale=0;
	int letterhighlight;
	int letterhighlightcount;
	float scorescrollx[];
	int scorescrollxdelay[];
	int scorescrollopacity[];
    int menubuttonopacity[];
	float menubuttonscale[];
    float fullmenubuttonopacity[];

    char[] chrtemp;
    float clockanglegoto;
    boolean initClock;
    boolean runTimer;
    boolean gotLeaderBoard;
    int[][] hsorder;
    int[] playerbestscores;
    String[][] highscorenames;
    int[] highscorestotal;
    int[][] highscores;
    static int[] currentmenu;

    int tapStartX;
    int tapStartY;
    int dragXDistance;
    int dragYDistance;
    int ptotalscore;
    int totalscore;

    int stagescore;
    int fbState;
    int publishtofacebook;
    int publishtotwitter;
    int fbDismissed;
    char[] fbName;
    char[] playerUID;
    int[] soundsplaying;
    int setMusicVolume;
    int setFXVolume;
    int publishchallenge;
    int sprloadnum;
    int loadbigbird;
    int canvas_width;
    int canvas_height;
    int gamemode;
    int tapReleaseX, tapReleaseY;
    boolean flipped;
    int issliding;
    int volstart;
    int pyrxscroll;
    int pyramidnumber;
    int[] pyramidnumberlocked;
    int[] pyramidnumbercost;
    int scarabbalance;
    int showunlocklevel, unlocklevelfadedown;
    float unlocklevely;
    int pyramidunlocked;
    int setpyramidunlocked;
    int setgetmorescarabs;
    int scarabshopcosts[];
    int scarabshoppos,scarabshopxscroll,scarabintrofade;
    char [] otime;

    long timeinmillis;
    long stimeinmillis;
    long settime;
    boolean gamepaused;
    boolean gameoptions;
    boolean gamepausedoff;
    boolean gamepausedquit;
    boolean gamepausedoptions;
    float gamepausedy;
    int gamepausedfadedown, gamepausedon, gamepausedbut;
    boolean showfinalscore;
    float showfinalscorey;
    int replaystage, replaystagelift;
    boolean increasedstagescore;
    boolean settotscore;
    int tutorialphase;
    int tutorialphasecopy;
    int settutorialphase;
    int holdtut;
    int arrowpoint;
    float tutscale;
    int savedgameinprogress;
    boolean highlightplay;
    int stagesinarow;
    int touchglobal;
    boolean fromsuperrewards;
    boolean fromtapjoyoffer;
    boolean adupdated;
    int totunlockedbuildings;
    int buildingtounlock;
    int buildingsitex;
    int buildingsitey;

    int arrowtouchleft, arrowtouchright;
    int [] butpressed;

    int[] blockSprsArrayType;
    int storetype;
    int[]storetab;
    int[]storetabtot;
    int storescrollx;
    int storepowersequiv[];
    int tutorialon;
    int ptutorialon;
    int popdownon;
    int popdownud;
    String popdowntext[];
    int notenoughcrownson;

    int[] menu_main;
    int[] menu_map;
    int[] menu_finalscore;
    int[] menu_newhighscore;
    int[] menu_newhighscorefail;
    int[] menu_levelup;
    int[] menu_constructioncomplete;
    int[] menu_highscore;
    int[] menu_highscores;

    int[] menu_achievements;
    int[] menu_store;
    int[] menu_options;
    int[] menu_exitgame;
    int[] menu_gameoptions;
    int[] menu_credits;
    int[] menu_moregames;
    int[] menu_scarabshop;
    int[] menu_paused;
    int[] menu_ratenow;
    int[] powers;
    int[] powers_images;
    int[] powerbutsxpos;
    int[] powerbutsypos;
    int[] powerslotx;
    int[] powersloty;
    int[] powerbutselected;
    int totalpowercost;
    int[]powereq;
    float powersypos;
    int powerspopupactive;
    int powersbutdown;
    float ally;
    int allx;
    float powerxmove,powerymove,powerxmovedx,powerymovedy;
    int powermoving;
    int powerslotavailable;
    int powerslotpending,bpowerslotpending;
    int powermovecount,powermovedir;
    int powerdescriptionon;
    int powerdescriptionud;
    int powerdescriptionalpha;
    float powerdescriptiony;
    boolean returnfromscarabshop;
    int [] fontxyoffset;
    int [] fonttypeoffset;
    float [] fontchrspace;
    float fontdiv;
    int [] fontxy;
    

    char [][] testit;
    int numtextlines=0;
    char[][] textlines;
    String[] alltext;
    int tutcols[];
    int tutcols2[];
    int[] moregamesxoffset;
    int[] lcyendpos;

    int[] testblock;
    int[] scoreboxes;
    int scoreboxesxoffset[];
    int posxoffset[];
    int posyoffset[];
    int nameyoffset[];
    int[] scorenumangles;
    int[] htypes;
    float menustartpulse[];
    int menustartpulsepnt;
    float mainmenu_icons_startx[];
    float mainmenu_icons_starty[];
    int mainmenu_icons_startc[];
    int powerUnlocked;
    boolean showRateNow;
    boolean willDisplayPowerTutorial;
    boolean powerTutorialActive;
    boolean powerTutorialDisplayed;

    // Powers active in the current game
    boolean powerTurn1Card;
    /**
     * These power flags are plain booleans, one per purchasable power, and each starts false.
     */
    boolean powerPlus1Min;
    boolean powerXpDoubler;
    boolean powerUndo;
    boolean powerMegaUndo;
    boolean powerReBrowse;
    boolean powerNoTime;
    boolean oneCardPowerActive;

    int stageCompletedArray[], stageCompletedArrayPnt;
    boolean powerUnlockedArray[]; int powerUnlockedArrayPnt;
    boolean villageItemUnlockedArray[]; int villageItemUnlockedArrayPnt;
    int selectedPowerArray[]; int selectedPowerArrayPnt;
    int numGamesCompleted;

    int buildingSprArray[]; int buildingSprArrayPnt;
    int buildingPositions[]; int buildingZValues[];
    int buildings_spr_cut[];
    int building_unlock[];

    int ctype[];
    int cx[];
    int cy[];
    int cw[];
    int ch[];
    int sx[];
    int sy[];
    int sw[];
    int sh[];
    int ctot;

    int pcastle;
    float percentCompleteVal;


    int TEST_START_AT_XP_LEVEL;
    boolean TEST_UNLOCK_EVERYTHING_ON_INSTALL;
    boolean TEST_ALWAYS_LEVEL_UP;

    int popupon;
    float popupscale;
    long popuptime;
    int showresults;
    float showresultsy;
    int popupalpha, showresultsbackalpha;

    /**
     * The card arrays run in parallel. cardmovetox and cardmovetoy hold a move's target,
     * cardmovetodx and cardmovetody hold its per-frame step, and cardsnapbacktopos holds where a
     * card returns to.
     */
    float cardx[];
    float cardy[];
    float cardmovetox[];
    float cardmovetoy[];

    float cardmovetodx[];			// dx, dy for card moving.
    float cardmovetody[];

    int cardmovecount[];			// how many frames move across.

    boolean cardisfacedown[];
    boolean cardmoving[];
    int cardvalue[];
    int cardsuit[];
    float cardsnapbacktoposx[];
    float cardsnapbacktoposy[];
    int cardon[];
    int cardframe[]; 
    int cardzorder[];
    int cardopacity[];		// Opacity of card = alpha value
    int cardrect[];			// For touch management
    int cardorder[];
    float cardflipanimation[];

	/**
	 * cardscale uses the same card index, and works with CARD_NORMAL_SCALE and
	 * CARD_HIGHLIGHTED_SCALE.
	 */
	float cardscale[];

    int currHighestZ;
    int numMovingCards;
    int numHandPileRotations;
    boolean isCardBeingDragged;

    /**
     * The Snapshot arrays add a leading dimension to the card arrays of the same name. The two
     * count fields track how many snapshots are in use, up to TOTAL_SNAPSHOTS_ALLOWED.
     */
    int[] snapshotscore;
    int cardSetSnapShotArrayCount;
    int cardSetSnapShotArrayCountRotated;
    float[][] cardxSnapshot;
    float[][] cardySnapshot;
    boolean[][] cardisfacedownSnapshot;
    int[][] cardvalueSnapshot;
    int[][] cardsuitSnapshot;
    int[][] cardzorderSnapshot;
    float[][] cardsnapbacktoposxSnapshot;
    float[][] cardsnapbacktoposySnapshot;

    int[][] inplaySnapshot;

    long levelTime;
    long timeLeft;
    int score;
    int completedBonus;
    int timeBonus;
    int finalScore;
    int XPGained;
    boolean stageComplete;
    boolean isComplete;
    boolean gameOver;
    boolean infiniteTime;
    int currStage;

    int solvableCardSetIndx;
    boolean touchEnabled;
    int lastTouchPointx;
    int touchPointx;
    int lastTouchPointy;
    int touchPointy;

    int [] cardframes;
    
    int[] cardflip;

    boolean undoButtonActive;

    /**
     * Every pile keeps its contents in an int array plus a separate count, so the entries past the
     * count are not part of the pile.
     */
    int [] allCardsArray;

    int allCardsArrayCount;
    int [][] allCardsArraySnapshot;
    int allCardsArraySnapshotCount;

    int [] wastePileArray;
    
    int wastePileArrayCount;
    
    int [] handPileArray;
    int handPileArrayCount;
    
    /**
     * The first index of foundationPilesArray picks one of the NUM_FOUNDATION_PILES piles, and
     * foundationPilesArrayCounts holds that pile's size.
     */
    int [][] foundationPilesArray;

    int foundationPilesArrayCount;          // number of cards on all the foundation piles
    int [] foundationPilesArrayCounts;      // how many cards per stack
    
    /**
     * tableauPilesArray is laid out like the foundations, one row per tableau column.
     * tableauPilesArrayCounts holds each column's size and tableauPilesArrayCount holds the total.
     */
    int [][] tableauPilesArray;

    int tableauPilesArrayCount;
    int [] tableauPilesArrayCounts;

    
    /* Variables for card movement */
	int [] highlightedCardArray;
	/**
	 * highlightedCardArray keeps its size in highlightedCardArrayCount, in the same
	 * array-plus-count form as the piles.
	 */
	int highlightedCardArrayCount;
	
    /* Variables for storing placement rectangles */
    int [] emptyHandPileRect;
    /**
     * Each pile gets a rectangle stored as an int array, so a touch can be tested against a pile
     * even when the pile is empty.
     */
    int[][] emptyFoundationPilesRectArray;
    int[][] emptyTableauPilesRectArray;
    
    /**
     * There is one stored position per suit, so a card's suit number can choose which foundation
     * it goes to.
     */
    int [] clubsFoundationPilePos;
    int [] heartsFoundationPilePos;
    int [] spadesFoundationPilePos;
    int [] diamondsFoundationPilePos;
    
    int touchingCard;
    int [] lastTouchPoint;
    /**
     * doubletaptimer is measured against DOUBLE_TAP_MAX_DELAY (1000), and doubleTapCanBeAccepted
     * records whether a second tap still counts.
     */
    long doubletaptimer;
    boolean doubleTapCanBeAccepted;
    
    int tableaupos;

}
