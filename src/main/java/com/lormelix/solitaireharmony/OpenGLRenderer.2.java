/*
 * Sets up the starting state of an OpenGL card-game renderer. The instance fields hold menu,
 * transition, pause, tutorial, store, score and social-sharing state. Most start at zero,
 * opacity-like values start at 255 and several selectors start at -1. The constructor fills shared
 * fields with several things: menu layout tables, font glyph sizes, building and card sprite-sheet
 * rectangles, and fixed-size arrays for up to 60 cards, their piles and 128 saved board snapshots.
 * Many tables are parallel arrays whose indexes line up, so changing the length of one means
 * changing its partners too.
 */
package com.lormelix.solitaireharmony;
import android.opengl.GLSurfaceView;

public class OpenGLRenderer implements GLSurfaceView.Renderer, Globals {

    /**
     * Four u,v pairs stored as shorts, with v running from 0 down to -1. spriteTexcoords3 lists
     * the same corners in the same order as floats, but with v running from 0 up to 1.
     */
    short []spriteTexcoords2 = {0,0, 0,-1, 1,0, 1,-1};
    float []spriteTexcoords3 = {0f,0f, 0f,1f, 1f,0f, 1f,1f};
    /**
     * Four x,y corners of a square spanning -1 to 1 on both axes, ordered bottom-left,
     * bottom-right, top-left, top-right. Drawn as a GL triangle strip, that order covers the
     * square with two triangles.
     */
    float []spriteVertices2 = {-1,-1, 1,-1, -1,1, 1,1};

	long gamephasedelay = 0;
	long timetoPPA = 0;
	int tapjoyppadone = 0;
	
	int timesup = 0;
	int testhigh = 0;
	
	int timetaken = 0;
	int correctlevelcount = 0;
	boolean yesnoinit = false;
	int levelcomplete = 0;
	int levelcompletephase = 0;
	/**
	 * Eight entries, the same length as menubuttonopacity, menubuttonscale and
	 * fullmenubuttonopacity below.
	 */
	int levelcompletephasefadeup[] = new int[8];
	long levelcompletetimer = 0;
	float scorepulse = 0f;
	float totalscorepulse = 0f;
	float totalscorefinalpulse = 0f;
	float scorestarpnt = 0f;
	int leftarrowpulse = 0;
	int rightarrowpulse = 0;
	
	int initialhelp[] = new int[4];
	int backdropfade = 0;
	/**
	 * These volume fields start at 255 while musicvolumex and fxvolumex start at 128, so the two
	 * groups do not share the same starting value.
	 */
	int themetunevolume = 255;
	int themetuneoff = 0;
	int memorytunevolume = 255;
	int memorytuneoff = 0;
	int publishtonetwork = 0;
	int musicvolumex = 128;
	int fxvolumex = 128;
	float menuypos = 0f;
	float menuxpos = 0f;
	float backxoffset = 0f;
	
	/**
	 * Starts at -1 rather than 0. Like gotoURL, newpower, showachievement, replaystage and
	 * popdownon, it begins outside the range of any zero-based index.
	 */
	int menutransitionto = -1;
	int menutransitioncount = 0;
	int menuintransition = 0;
	int transitionback = 0;
	float loadbarpos = 0f;
	int loadbarfade = 255;
	
	int globalscores = 0;
	
	int allfally = 0;
	
	float modetransition = 0f;
	float modescrollx = 0f;
	float modescale = 1f;
	float modescale2 = 1f;
	int modealpha = 255;
	int modecurve = 0;
	float pmodetransition = 0f;
	
	float pmodescrollx = 0f;
	float pmodescale = 1f;
	float pmodescale2 = 1f;
	int pmodealpha = 255;
	int pmodecurve = 0;
	
	int howtoplayshown = 0;
	int hinttime = 0;
	int showhint = 0;
	int flyframe = 0;
	
	int pausephase = 0;
	int savethegame = 0;
	int loadthegame = 0;
	int savedgame[] = new int[3];
	int gamestarts = 0;
	int playtimes = 0;
	int gotoURL = -1;
	int gotoURLType = 0;
	
	int scorestype = 0;

	int currLevel = 1;
	int numLevels = 1;
	int totStages = 3;
	
	int newpower = -1;
	int showachievement = -1;
	int showachievementy = 0;
	int showachievementfade = 255;
	int showachievementtimer = 0;
	int shownonetworkavailable = 0;
	boolean restart = false;
	float enternameopacity = 0f;
	float enternamescale = 0f;
	/**
	 * Ten entries each, matching the ten scores per row in highscores and the ten-entry offset
	 * tables filled in the constructor.
	 */
	float scorescrollx[] = new float[10];
	int scorescrollxdelay[] = new int[10];
	int scorescrollopacity[] = new int[10];
	
	int menubuttonopacity[] = new int[8];
	float menubuttonscale[] = new float[8];
	
	float fullmenubuttonopacity[] = new float[8];
	char[] chrtemp = new char[32];
	float clockanglegoto = 0f;
	
	boolean gotLeaderBoard = false;
	/**
	 * Twelve rows of 100 here and twelve totals in highscorestotal, which is twice the six tables
	 * held in highscores and highscorenames.
	 */
	int hsorder[][] = new int[12][100];
	int playerbestscores[] = new int[6];
	String highscorenames[][] = new String[6][10];
	int highscorestotal[] = new int[12];
	/**
	 * Six identical default tables of ten scores each, in descending order from 1000 to 200. The
	 * row count matches highscorenames and playerbestscores, which both have six rows.
	 */
	int highscores[][] = new int[][] {{1000,780,640,500,440,320,280,266,240,200},
								{1000,780,640,500,440,320,280,266,240,200},
								{1000,780,640,500,440,320,280,266,240,200},
								{1000,780,640,500,440,320,280,266,240,200},
								{1000,780,640,500,440,320,280,266,240,200},
								{1000,780,640,500,440,320,280,266,240,200}};

	int tapStartX = 0;
	int tapStartY = 0;
	int dragXDistance = 0;
	int dragYDistance = 0;
	
	int ptotalscore = 0;
	int totalscore = 0;
	int stagescore = 0;
	int fbState = 0;
	
	int publishtofacebook = 0;
	int publishtotwitter = 0;
	int fbDismissed = 0;
	
	char fbName[] = new char[32];
	char playerUID[] = new char[32]; 
	
	int soundsplaying[] = new int[24];
	int setMusicVolume = 128;
	int setFXVolume = 128;
	int publishchallenge = -1;
	int sprloadnum = 0;
	int loadbigbird = 0;
	
	
	/**
	 * A 320 by 480 canvas. The constructor's layout values stay inside it; for example allx is
	 * 160, half of 320, and the largest menu y value used is 456.
	 */
	int canvas_width = 320;
	int canvas_height = 480;
	
	int gamemode = 0;

	int tapReleaseX = 0;
	int tapReleaseY = 0;
	
	boolean flipped = false;

	int issliding = 0;
	int volstart = 0;
	
	int pyrxscroll = 0;
	int pyramidnumber = 0;
	/**
	 * Matches pyramidnumbercost index for index across six entries. Entry 0 is 0 in both arrays,
	 * while entries 1 to 5 start at 1 here and carry costs rising from 20 to 180.
	 */
	int pyramidnumberlocked[] = new int[] { 0,1,1,1,1,1 };
	int pyramidnumbercost[] = new int[] { 0,20,30,80,120,180 };
	int scarabbalance = 30;
	int showunlocklevel = 0;
	int unlocklevelfadedown = 0;
	float unlocklevely = 0;
	int pyramidunlocked = 0;
	int setpyramidunlocked = 0;
	int setgetmorescarabs = 0;
	
	/**
	 * Eight costs, each higher than the one before, from 20 up to 260.
	 */
	int scarabshopcosts[] = new int[] { 20,45,75,110,140,180,220,260 };
	int scarabshoppos = 0;
	int scarabshopxscroll = 0;
	int scarabintrofade = 0;
	
	char otime[] = new char[5];
	
	long timeinmillis = 0;
	long stimeinmillis = 0;
	long settime = 0;

	boolean gamepaused = false;
	boolean gameoptions = false;
	boolean gamepausedoff = false;
	boolean gamepausedquit = false;
	boolean gamepausedoptions = false;
	float gamepausedy = 0;
	int gamepausedfadedown = 0;
	int gamepausedon = 0;
	int gamepausedbut = 0;
	boolean showfinalscore = false;
	float showfinalscorey = 0;
	int replaystage = -1;
	int replaystagelift = -1;

	boolean increasedstagescore = false;
	boolean settotscore = false;
	
	
	int tutorialphase = 0;
	int tutorialphasecopy = 0;
	int settutorialphase = 0;
	int holdtut = 0;
	int arrowpoint = 0;
	
	int savedgameinprogress = 0;
	
	boolean highlightplay = false;
	int stagesinarow = 0;

	int touchglobal = 0;
	
	boolean fromsuperrewards = false;
	boolean fromtapjoyoffer = false;
	boolean adupdated = false;

	int totunlockedbuildings = 0;
	int buildingtounlock = 0;
	int arrowtouchleft = 0;
	int arrowtouchright = 0;
	int butpressed[] = new int[6];
	
	int blockSprsArrayType[] = new int[256];
	
	int storetype = 0;
	int storetab[] = new int[2];
	/**
	 * Two totals, one for each element of storetab.
	 */
	int storetabtot[] = new int[] {16,7};
	int storescrollx = 0;
	/**
	 * Holds each value from 0 to 6 exactly once, so it maps seven slots onto seven distinct slots.
	 */
	int storepowersequiv[] = new int[] {0,1,5,3,4,6,2};
	
	int tutorialon = 0;
	int ptutorialon = 0;
	
	int popdownon = -1;
	int popdownud = 0;
	String popdowntext[] = new String[6];
	int notenoughcrownson = -1;
	
	/**
	 * The leading value is the number of five-value groups that follow. Here it is 5, with 25
	 * values after it. Every menu_ table in this file follows the same layout; for example,
	 * menu_map starts with 4 and has 20 values after it.
	 */
	int menu_main[] = new int[] {5, 32,0,167,270,14, 34,0,111,60,11,
								  36,0,111,170,13, 38,0,223,170,30,
								  40,0,223,60,24};				// Main menu
				
	int menu_map[] = new int[] {4, 26,64,0,32,3, 26,65,40,456,4,
								24,62,259,456,36, 26,68,281,418,19};		// Map

	int menu_finalscore[] = new int[] {1, 22,56,0,32,14};	// final score

	/**
	 * Differs from menu_newhighscorefail only in the last value of its first group, 17 here
	 * against 14 there.
	 */
	int menu_newhighscore[] = new int[] {2,22, 56,160, 130,17, 22,70, 160,180, 9};
	int menu_newhighscorefail[] = new int[] {2,22, 56,160, 130,14, 22,70, 160,180, 9};
	int menu_levelup[] = new int[] {1,22, 56,160, 130,21};	// Level Up!

	int menu_constructioncomplete[] = new int[] {1,22,56,160,130,14}; // Construction Complete

	/**
	 * Assigns each shared field exactly once. No assignment reads another field, so the order of
	 * these statements does not affect the result.
	 */
	public OpenGLRenderer() {
		menu_highscore = new int[] {1, 30,0,32,25,4};
		menu_highscores = new int[] {1, 30,0,32,25,4};
		menu_achievements = new int[] {1, 30,0,32,25,4};
		menu_store = new int[] {3, 30,0,32,25,14, 24,62,259,456,36, 22,63,160,76,36};
		menu_options = new int[] {2, 30,0,28,25,4, 24,57,255,26,29};
		menu_exitgame = new int[] {2, 163,0,107,120,8, 164,0,214,120,8};
		menu_gameoptions = new int[] {1, 30,0,28,25,3};
		menu_credits = new int[] {1, 30,0,28,25,11};
		menu_moregames = new int[] {2, 22,167,160,80,34, 30,0,32,25,4};
		menu_scarabshop = new int[] {3, 30,0,32,25,4, 22,69,160,240,31, 44,0,160,140,34};
		menu_paused = new int[] {3, 22,56,160,286,3, 22,59,160,240,3, 22,166,160,194,3};
		menu_ratenow = new int[] {2, 22,78,160,132,33, 22,73,160,86,14};
		
		// Six entries, aligned with powerbutsxpos, powerbutsypos and powerbutselected.
		// powers_images has seven entries, one more than powers.
		powers = new int[] {0,1,2,3,5,6};
		powers_images = new int[] {99,94,95,96,97,98,100};
		powerbutsxpos = new int[] {0,-94,-94,0,94,94};
		powerbutsypos = new int[] {48,-48,48,-48,-48,48};
		// Three slots at x 71, 160 and 249, spaced 89 apart and centred on 160, with all three at
		// y 434 according to powersloty.
		powerslotx = new int[] {71,160,249};
		powersloty = new int[] {434,434,434};
		powerbutselected = new int[6];
		totalpowercost = 0;
		// Another permutation of 0 to 6, with each value appearing exactly once.
		powereq = new int[] {1,2,3,4,5,0,6};
		
		powersypos = 260f;
		powerspopupactive = 0;
		powersbutdown = 0;
		ally = 266f;
		allx = 160;
		
		powerxmove = 0f;
		powerymove = 0f;
		powerxmovedx = 0f;
		powerymovedy = 0f;
		powermoving = 0;
		
		powerslotavailable = -1;
		powerslotpending = -1;
		bpowerslotpending = -1;
		powermovecount = 0;
		powermovedir = 0;
		
		powerdescriptionon = -1;
		powerdescriptionud = 1;
		powerdescriptionalpha = 0;
		
		returnfromscarabshop = false;
		
		// Two-entry arrays that line up index for index with fonttypeoffset and fontchrspace.
		fontxyoffset = new int[] {0,244};
		fonttypeoffset = new int[] {0,400};
		fontchrspace = new float[] {1,1};
		fontdiv = 36f;
		
		// Width and height pairs, one pair per glyph. The height is always 32, while the width
		// varies between 6 and 40.
		fontxy = new int[] { 20,32, 10,32, 12,32, 18,32, 17,32, 20,32, 40,32, 6,32, 12,32, 8,32,
							 14,32, 13,32, 12,32, 32,32, 12,32, 12,32, 16,32, 12,32, 13,32, 13,32,
							 13,32, 13,32, 13,32, 13,32, 14,32, 13,32, 8,32, 7,32, 14,32, 18,32,
							 14,32, 34,32, 40,32, 19,32, 15,32, 16,32, 17,32, 15,32, 15,32, 18,32,
							 17,32, 9,32, 15,32, 18,32, 14,32, 19,32, 18,32, 17,32, 15,32, 17,32,
							 18,32, 13,32, 16,32, 17,32, 18,32, 23,32, 17,32, 17,32, 15,32, 7,32,
							 6,32, 7,32, 7,32, 6,32, 9,32, 13,32, 15,32, 12,32, 14,32, 12,32,
							 11,32, 13,32, 16,32, 9,32, 8,32, 17,32, 9,32, 21,32, 15,32, 14,32,
							 15,32, 15,32, 13,32, 11,32, 11,32, 15,32, 15,32, 22,32, 14,32, 15,32,
							 13,32, 7,32, 7,32, 7,32, 14,32, 14,32, 20,32, 7,32, 6,32, 14,32,
							 16,32, 20,32, 14,32, 9,32, 14,32, 22,32, 10,32, 16,32, 9,32, 17,32,
							 12,32, 6,32, 16,32, 19,32, 17,32, 15,32, 16,32, 17,32, 15,32, 13,32,
							 14,32, 14,32 };
		
		testit = new char[128][128];
		
		numtextlines = 0;
		textlines = new char[256][256];
		
		alltext = new String[] { "" };
		
		tutcols = new int[] {0,7,1,0,1,6,7,1,1,0,7,1,0,1,2,0};
		tutcols2 = new int[] {0,7,8,8,1,6,7,0,1,0,7,0,4,1,2,3};
		
		moregamesxoffset = new int[] {20,10,0,0,0};
		
		lcyendpos = new int[] {226,257,285};
		
		testblock = new int[16];
		
		scoreboxes = new int[0];
		
		scoreboxesxoffset = new int[] {-10,10,-10,10,-10,10,-10,10,-10,10};
		
		posxoffset = new int[] {2,8,4,7,4,8,4,9,5,4};
		posyoffset = new int[] {-2,-2,2,0,-3,-2,2,-1,-3,-2};
		nameyoffset = new int[] {-2,-5,-2,-2,0,-6,-2,-2,0,-5};
		scorenumangles = new int[] {4,-2,3,-1,2,-2,3,-1,2,-3};
		htypes = new int[] {1,0,0,0,1,0,0,0,1,1,0,0,0,1,0,0,0,1};
		
		// A 40-step table that rises by 0.01 from 1 to 1.2 and then falls back. It ends at 1.01
		// rather than 1, so moving from the last entry back to index 0 is also a 0.01 step.
		menustartpulse = new float[] {1,1.01f,1.02f,1.03f,1.04f,1.05f,1.06f,1.07f,
									  1.08f,1.09f,1.1f,1.11f,1.12f,1.13f,1.14f,1.15f,1.16f,
									  1.17f,1.18f,1.19f,1.2f,1.19f,1.18f,1.17f,1.16f,
									  1.15f,1.14f,1.13f,1.12f,1.11f,1.1f,1.09f,1.08f,1.07f,
									  1.06f,1.05f,1.04f,1.03f,1.02f,1.01f};
		menustartpulsepnt = 0;
		
		// Three five-entry arrays aligned by index. Entry 0 is zero in all three.
		mainmenu_icons_startx = new float[] {0f,64,-64,64,-64};
		mainmenu_icons_starty = new float[] {0f,6,-12,-20,64};
		mainmenu_icons_startc = new int[] {0,10,20,30,40};
		
		powerUnlocked = -1;
		
		showRateNow = false;
		
		willDisplayPowerTutorial = false;
		powerTutorialActive = false;
		// Each of these arrays holds 256 entries, and the pointer paired with each starts at 0.
		stageCompletedArray = new int[256];
		stageCompletedArrayPnt = 0;
		
		powerUnlockedArray = new boolean[256]; // powerups unlocked
		powerUnlockedArrayPnt = 0;
		
		villageItemUnlockedArray = new boolean[256]; // village items unlocked
		villageItemUnlockedArrayPnt = 0;
		
		selectedPowerArray = new int[256]; // what powers were selected on which level
		selectedPowerArrayPnt = 0;
		
		numGamesCompleted = 0;
		buildingSprArray = new int[256];
		buildingSprArrayPnt = 0;
		// 34 x,y pairs. buildingZValues below also has 34 entries, holding each value from 0 to 33
		// once. The last twelve positions all share the point 168,168.
		buildingPositions = new int[] {290,344, 236,356, 202,336, 238,315, 267,298,
									278,266, 236,282, 202,301, 171,317, 138,330, 98,316,
									132,302, 164,286, 107,280, 61,295,
									28,282, 59,265, 102,212, 127,232, 168,222, 192,243, 235,220,
									168,168, 168,168, 168,168, 168,168,
									168,168, 168,168, 168,168,
									168,168, 168,168, 168,168, 168,168, 168,168 };
		
		buildingZValues = new int[] {33,32,31,30,29,24,25,26,27,28,23,22,21,19,20,18,17,15,16,13,14,12,11,
									10,9,8,7,6,5,4,3,2,1,0};
		
		// Eight values per entry across 36 entries. building_unlock only uses values from 1 to 35,
		// so each of them falls inside this table.
		buildings_spr_cut = new int[] { 280,304,45,40,0,0,-22,-20,
										89,376,40,32,0,0,-20,-16,
										95,173,25,16,6,23,-22,-20,
										95,141,27,30,11,9,-22,-20,
										95,113,29,26,11,14,-22,-20,
										87,287,33,26,11,13,-22,-20,
										89,202,33,38,11,1,-22,-20,
										2,364,39,38,4,1,-22,-20,
										343,58,77,47,27,47,-62,-56,
										410,2,83,51,26,46,-62,-56,
										308,107,81,57,27,39,-62,-56,
										209,212,83,63,28,32,-62,-56,
										2,287,83,75,25,21,-62,-56,
										2,202,85,83,24,10,-62,-56,
										124,212,83,85,26,9,-62,-56,
										2,113,91,87,19,8,-62,-56,
										127,2,97,103,18,8,-62,-56,
										226,2,115,103,7,8,-62,-56,
										127,107,121,103,1,8,-62,-56,
										2,2,123,109,2,2,-62,-56,
										308,166,61,41,0,0,-30,-20,
										391,150,45,40,0,0,-22,-20,
										122,299,51,39,0,0,-25,-20,
										294,211,55,61,0,0,-28,-30,
										294,274,58,28,0,0,-29,-14,
										343,2,65,54,0,0,-32,-27,
										391,107,51,41,0,0,-25,-20,
										250,179,46,30,0,0,-23,-15,
										89,340,43,34,0,0,-21,-17,
										422,55,52,40,0,0,-26,-20,
										250,107,56,70,0,0,-28,-35,
										351,209,54,44,0,0,-27,-22,
										228,277,50,35,0,0,-25,-17,
										43,364,44,34,0,0,-22,-17,
										175,299,51,36,0,0,-25,-18,
										175,337,47,39,0,0,-23,-20 };
		
		// 32 entries, and the last four all repeat 19.
		building_unlock = new int[] {27,30,32,33,35,31,25,  1,28,34,20,21,22,26,29,24,23,
									8,9,10,11,12,13,14,15,16,17,18,19,19,19,19};
		
		ctype = new int[40];
		cx = new int[40];
		cy = new int[40];
		cw = new int[40];
		ch = new int[40];
		sx = new int[40];
		sy = new int[40];
		sw = new int[40];
		sh = new int[40];
		pcastle = -1;
		
		percentCompleteVal = 0f;
		
		TEST_START_AT_XP_LEVEL = 0;
		TEST_UNLOCK_EVERYTHING_ON_INSTALL = false;
		TEST_ALWAYS_LEVEL_UP = false;
		
		popupon = -1;
		popupscale = 0;
		popuptime = 0;
		
		showresults = -1;
		showresultsy = 0f;
		
		popupalpha = 255;
		showresultsbackalpha = 255;
		
		// Each per-card array has 60 slots, so one card number indexes the same card in every
		// array.
		cardx = new float[60]; // world card x positions
		cardy = new float[60]; // world card y positions
		cardmovetox = new float[60];
		cardmovetoy = new float[60];
		cardmovetodx = new float[60];
		cardmovetody = new float[60];
		cardmovecount = new int[60];
		cardisfacedown = new boolean[60];
		cardmoving = new boolean[60];
		cardvalue = new int[60];
		cardsuit = new int[60];
		cardsnapbacktoposx = new float[60];
		cardsnapbacktoposy = new float[60];
		cardon = new int[60];
		cardframe = new int[60];
		cardzorder = new int[60];
		cardopacity = new int[60];
		cardrect = new int[4];
		
		cardorder = new int[60];
		
		// Flipping and scaling variables
		cardflipanimation = new float[60];
		cardscale = new float[60];
		
		// Room for 128 snapshots. Each snapshot row covers all 60 card slots, except
		// inplaySnapshot, whose rows are 70 wide.
		snapshotscore = new int[128];
		cardSetSnapShotArrayCount = 0;
		cardSetSnapShotArrayCountRotated = 0;
		
		cardxSnapshot = new float[128][60];
		cardySnapshot = new float[128][60];
		cardisfacedownSnapshot = new boolean[128][60];
		
		cardvalueSnapshot = new int[128][60];
		cardsuitSnapshot = new int[128][60];
		cardzorderSnapshot = new int[128][60];
		cardsnapbacktoposxSnapshot = new float[128][60];
		cardsnapbacktoposySnapshot = new float[128][60];
		inplaySnapshot = new int[128][70];
		
		levelTime = 0;
		timeLeft = 0;
		score = 0;
		completedBonus = 0;
		timeBonus = 0;
		finalScore = 0;
		XPGained = 0;
		stageComplete = false;
		
		infiniteTime = false;
		
		currStage = 1;
		
		solvableCardSetIndx = 0;
		
		touchEnabled = true;
		lastTouchPointx = -1;
		touchPointx = -1;
		lastTouchPointy = -1;
		touchPointy = -1;
		
		// x, y, width, height of each frame on the card sheet
		cardframes = new int[] {
				90, 554, 86, 136,
				530, 278, 86, 136,
				618, 278, 86, 136,
				266, 278, 86, 136,
				266, 2, 86, 136,
				90, 140, 86, 136,
				794, 140, 86, 136,
				354, 416, 86, 136,
				354, 830, 86, 136,
				178, 692, 86, 136,
				882, 2, 86, 136,
				266, 416, 86, 136,
				530, 140, 86, 136,
				794, 2, 86, 136,
				266, 140, 86, 136,
				266, 692, 86, 136,
				618, 140, 86, 136,
				2, 416, 86, 136,
				2, 692, 86, 136,
				178, 140, 86, 136,
				706, 2, 86, 136,
				178, 830, 86, 136,
				706, 140, 86, 136,
				354, 554, 86, 136,
				354, 692, 86, 136,
				354, 140, 86, 136,
				90, 692, 86, 136,
				178, 2, 86, 136,
				618, 2, 86, 136,
				882, 140, 86, 136,
				2, 278, 86, 136,
				442, 278, 86, 136,
				354, 2, 86, 136,
				706, 278, 86, 136,
				442, 2, 86, 136,
				178, 416, 86, 136,
				2, 554, 86, 136,
				178, 278, 86, 136,
				266, 830, 86, 136,
				2, 140, 86, 136,
				2, 2, 86, 136,
				90, 278, 86, 136,
				794, 278, 86, 136,
				2, 830, 86, 136,
				90, 2, 86, 136,
				90, 830, 86, 136,
				90, 416, 86, 136,
				266, 554, 86, 136,
				354, 278, 86, 136,
				442, 140, 86, 136,
				882, 278, 86, 136,
				530, 2, 86, 136,
				178, 554, 86, 136,
				970, 140, 28, 136,
				970, 2, 50, 136,
				442, 554, 66, 136,
				442, 416, 80, 136
		};
		
		// cardframes above holds 57 x, y, width, height rectangles. All are 86 by 136 except the
		// last four, whose widths are 28, 50, 66 and 80 in that order.
		cardflip = new int[] {
				57,56,55,54};
		
		undoButtonActive = false;
		
		// Row length 60 matches the per-card arrays, and allCardsArraySnapshot has 128 rows, the
		// same as the other snapshot tables.
		allCardsArray = new int[60];
		allCardsArrayCount = 0;
		allCardsArraySnapshot = new int[128][60];
		allCardsArraySnapshotCount = 0;
		
		wastePileArray = new int[60];
		wastePileArrayCount = 0;
		
		handPileArray = new int[60];
		handPileArrayCount = 0;
		
		// Each pile row has 60 slots, so a single pile could hold every card.
		// foundationPilesArrayCount is 4 and tableauPilesArrayCount is 7, the same as the row
		// counts of their arrays.
		foundationPilesArray = new int[4][60];
		foundationPilesArrayCount = 4;
		foundationPilesArrayCounts = new int[4];
		
		tableauPilesArray = new int[7][60];
		tableauPilesArrayCount = 7;
		tableauPilesArrayCounts = new int[7];
		
		highlightedCardArray = new int[60];
		highlightedCardArrayCount = 0;
		
		// Each rectangle is four ints, the same size as cardrect. There is one for the hand pile,
		// four for the foundations and seven for the tableau.
		emptyHandPileRect = new int[4];
		emptyFoundationPilesRectArray = new int[4][4];
		emptyTableauPilesRectArray = new int[7][4];
		
		// Four separate two-int positions, one for each suit's foundation pile.
		clubsFoundationPilePos = new int[2];
		heartsFoundationPilePos = new int[2];
		spadesFoundationPilePos = new int[2];
		diamondsFoundationPilePos = new int[2];
		
		touchingCard = 0;
		lastTouchPoint = new int[2];
		
		doubletaptimer = 0;
		
		tableaupos = 0;
	}
    
}
