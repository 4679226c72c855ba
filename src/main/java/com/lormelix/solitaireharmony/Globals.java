/*
 * Gathers the game's shared constants into one package-private interface: screen ids,
 * social-service states, image and sound resource ids, save-data keys, building and castle indices
 * with their prices, power indices with unlock and usage costs, achievement ids and thresholds
 * with their display strings, scoring values and card-set ranges. There is no state or behaviour
 * here; every field is a constant. Primitive and String fields with constant initialisers are
 * compile-time constants, so the compiler copies their values into the classes that read them, and
 * those classes must be recompiled after a change. Several groups must stay in step with one
 * another: achievement thresholds with the achievement text, crown pack product ids with pack
 * values, and the building plus castle index ranges with the item counts.
 */
package com.lormelix.solitaireharmony;

/**
 * Declared without public, so only types in com.lormelix.solitaireharmony can refer to it.
 * Interface fields are implicitly public, static and final, so the written modifiers change
 * nothing.
 */
interface Globals 
{	
	// GENERAL
	public final static String VERSION = "v1.2";
	
	/**
	 * The layout is 320 by 480 pixels, and the centre constants derive from it as 160 and 240.
	 * Integer division would drop half a pixel if either size were made odd.
	 */
	public final static int SCREEN_WIDTH = 320;
	public final static int SCREEN_HEIGHT = 480;
	public final static int SCREEN_CENTER_X = SCREEN_WIDTH / 2;
	public final static int SCREEN_CENTER_Y = SCREEN_HEIGHT / 2;
	
	/**
	 * Screen ids run without gaps from 0 to 37 and each value is distinct, so a new screen can
	 * take 38. Reusing a number would make two screens equal wherever these ids are compared.
	 */
	public final static int SCREEN_INITIALISE = 0;
	public final static int SCREEN_INTRO = 1;
	public final static int SCREEN_SPLASH = 2;
	public final static int SCREEN_GAMEPLAY = 3;
	public final static int SCREEN_MAINMENU = 4;
	public final static int SCREEN_PAUSE = 5;
	public final static int SCREEN_RESTORE = 6;
	public final static int SCREEN_DOWNLOAD = 7;
	public final static int SCREEN_RESTARTGAMEPLAY = 8;
	public final static int SCREEN_HIGHSCORES = 9;
	public final static int SCREEN_INTRO2 = 10;
	public final static int SCREEN_OPTIONS = 11;
	public final static int SCREEN_CHOOSE_LEVEL = 12;
	public final static int SCREEN_HIGHSCORE = 13;
	public final static int SCREEN_MAP = 14;
	public final static int SCREEN_RESTART = 15;
	public final static int SCREEN_RETRY = 16;

	public final static int SCREEN_LEVELUP = 17;
	public final static int SCREEN_NEWHIGHSCORE = 18;
	public final static int SCREEN_STORE = 19;
	public final static int SCREEN_NEW_ITEM_UNLOCKED = 20;
	public final static int SCREEN_CONSTRUCTION_COMPLETE = 21;
	public final static int SCREEN_BUILT_FIRST_BRICK = 22;
	public final static int SCREEN_TUTORIAL = 23;
	public final static int SCREEN_MOREGAMES = 24;
	public final static int SCREEN_SAVED_GAME_IN_PROGRESS = 25;
	public final static int SCREEN_SAVEGAME = 26;
	public final static int SCREEN_GOSAVEDGAME = 27;
	public final static int SCREEN_CANCELSAVEDGAME = 28;
	public final static int SCREEN_CREDITS = 29;
	public final static int SCREEN_ACHIEVEMENTS = 30;
	public final static int SCREEN_GOSUPERREWARDS = 31;
	public final static int SCREEN_RATENOW = 32;
	public final static int SCREEN_GORATENOW = 33;
	public final static int SCREEN_GOTAPJOYOFFERS = 34;
	public final static int SCREEN_GOADDCROWNS = 35;
	public final static int SCREEN_SCARAB_SHOP = 36;
	
	/**
	 * The highest screen id is 37.
	 */
	public final static int SCREEN_GOEXIT = 37;
	
	
	// FACEBOOK STATES
	public final static int FB_IDLE = 0;
	/**
	 * Social-service states run from 0 to 12, with FB_IDLE at 0. The four FB_FORCED_LOG_IN_*
	 * values, 9 to 12, are numbered after the plain operation states.
	 */
	public final static int FB_SET_HIGH_SCORE = 1;
	public final static int FB_GET_HIGH_SCORES = 2;
	public final static int FB_GET_TOP_SCORES = 3;
	public final static int FB_GETTING_NAMES = 4;
	public final static int FB_GETTING_FRIENDS = 5;
	public final static int FB_ERROR = 6;
	public final static int FB_GET_UID = 7;
	public final static int FB_POSTING_FEED = 8;
	public final static int FB_FORCED_LOG_IN_TO_POST = 9;
	public final static int FB_FORCED_LOG_IN_TO_GET_HIGH_SCORES = 10;
	public final static int FB_FORCED_LOG_IN_TO_GET_TOP_SCORES = 11;
	public final static int FB_FORCED_LOG_IN_TO_SET_HIGH_SCORE = 12;
	
	
	// MAIN MENU
	public final static int IMG_FILE_PLAY_BUT_TEXT 			= 64;
	/**
	 * The ids in this block are not in numeric order. POWERS_UP text is 67 and POWERS_DOWN text is
	 * 66, so the down image is one lower here rather than one higher.
	 */
	public final static int IMG_FILE_STORE_BUT_TEXT 		= 68;
	public final static int IMG_FILE_MENU_BUT_TEXT 			= 65;
	public final static int IMG_FILE_BUY_BUT_TEXT 			= 69;
	public final static int IMG_FILE_POWERS_UP_BUT_TEXT 	= 67;
	public final static int IMG_FILE_POWERS_DOWN_BUT_TEXT 	= 66;
	
	/**
	 * Arrow buttons come as up/down pairs where the down id is the up id plus one (46/47 and
	 * 48/49). The plain arrow ids, 50 and 51, follow them.
	 */
	public final static int IMG_FILE_LEFT_ARROW_BUT_UP 		= 46;
	public final static int IMG_FILE_LEFT_ARROW_BUT_DOWN 	= 47;
	public final static int IMG_FILE_RIGHT_ARROW_BUT_UP 	= 48;
	public final static int IMG_FILE_RIGHT_ARROW_BUT_DOWN 	= 49;
	public final static int IMG_FILE_LEFT_ARROW_BUT 		= 50;
	public final static int IMG_FILE_RIGHT_ARROW_BUT 		= 51;
	
	/**
	 * Tab images pair ON with an OFF id one higher: 132/133 for powers and 130/131 for village
	 * items.
	 */
	public final static int IMG_FILE_POWERS_TAB_ON 			= 132;
	public final static int IMG_FILE_POWERS_TAB_OFF 		= 133;
	public final static int IMG_FILE_VILLAGE_ITEMS_TAB_ON 	= 130;
	public final static int IMG_FILE_VILLAGE_ITEMS_TAB_OFF 	= 131;
	public final static int IMG_FILE_CROWNS_BUT 			= 123;
	public final static int IMG_FILE_CROWNS_BUT_FOCUS 		= 126;

	public final static int IMG_FILE_BIG_PLAY_BUT_UP 		= 32;
	public final static int IMG_FILE_BIG_PLAY_BUT_DOWN 		= 33;
	
	public final static int IMG_FILE_STOP_ASKING_TEXT 		= 80;

	
	public final static int IMG_FILE_PADLOCK				= 122;


	// ACHIEVEMENTS
	public final static int ACHIEVEMENTS_KEY = 10;

	/**
	 * The eleven achievement ids run from 10001 to 10011 in the same order as ACHIEVEMENT_NAMES,
	 * so the name for an id sits at index id minus 10001. The leaderboard id holds the same string
	 * as the first achievement id, but they are separate constants and change independently.
	 */
	public final static String GC_LEADERBOARD_ID				= "10001";
	public final static String GC_ACHIEVEMENT_SWEET_MUSIC_ID 	= "10001";
	public final static String GC_ACHIEVEMENT_BEAT_KNIGHTS_ID 	= "10002";
	public final static String GC_ACHIEVEMENT_BREAK_LANCE_ID 	= "10003";
	public final static String GC_ACHIEVEMENT_CONQUER_FORTRESS_ID = "10004";
	public final static String GC_ACHIEVEMENT_RAMPAGE_ID 		= "10005";
	public final static String GC_ACHIEVEMENT_MINI_SINGER_ID 	= "10006";
	public final static String GC_ACHIEVEMENT_KNIGHT_DUELS_ID 	= "10007";
	public final static String GC_ACHIEVEMENT_FAST_ARROW_ID 	= "10008";
	public final static String GC_ACHIEVEMENT_GOLDEN_ARMOR_ID 	= "10009";
	public final static String GC_ACHIEVEMENT_NEED_HARMONY_ID 	= "10010";
	public final static String GC_ACHIEVEMENT_KNIGHTHOOD_ID		= "10011";

	/**
	 * These thresholds also appear as literal text in ACHIEVEMENT_TEXT and ACHIEVEMENT_GOT_TEXT
	 * (10 games, 84,000 and 93,000 points, XP levels 10 and 20, 2 minutes). Changing a number here
	 * leaves the displayed text stale unless the strings are edited too.
	 */
	public final static int NUM_GAMES_COMPLETED_FOR_BEAT_KNIGHTS = 10;
	public final static int NUM_POINTS_FOR_BREAK_LANCE = 84000;
	public final static int XP_LEVEL_FOR_CONQUER_FORTRESS = 10;
	public final static int XP_LEVEL_FOR_RAMPAGE = 20;
	public final static int NUM_POINTS_FOR_KNIGHTS_DUEL = 93000;
	/**
	 * 60 * 2 gives 120, which matches the "2 minutes" in the achievement text when read as
	 * seconds. DEFAULT_LEVEL_TIME is built the same way, as 60 * 5.
	 */
	public final static int COMPLETE_IN_UNDER_FOR_FAST_ARROW = 	 (60 * 2);

	
	// VILLAGE BUILDINGS
	public final static int BUILDING_STALLUNG = 0;
	public final static int BUILDING_TOR = 1;
	public final static int BUILDING_WOHNHAUS_1 = 2;
	public final static int BUILDING_WOHNHAUS_2 = 3;
	public final static int BUILDING_WOHNHAUS_LADEN = 4;
	public final static int BUILDING_WACHTURM = 5;
	public final static int BUILDING_RATHAUS = 6;
	public final static int BUILDING_BRUNNEN = 7;
	public final static int BUILDING_TANZPLATZ = 8;
	public final static int BUILDING_WOHNHAUS_3 = 9;
	public final static int BUILDING_DUELLIERPLATZ = 10;
	public final static int BUILDING_GASTHAUS = 11;
	public final static int BUILDING_HAUS_MIT_WEIDE = 12;
	public final static int BUILDING_STALL = 13;
	public final static int BUILDING_TAVERNE = 14;
	public final static int BUILDING_MARKTPLATZ = 15;
	public final static int BUILDING_KIRCHE = 16;

	/**
	 * The prices of the seventeen buildings add up to 12000: six at 300, four at 600, four at 900,
	 * one at 1200 and two at 1500.
	 */
	public final static int BUILDING_STALLUNG_COST = 300;
	public final static int BUILDING_TOR_COST = 300;
	public final static int BUILDING_WOHNHAUS_1_COST = 300;
	public final static int BUILDING_WOHNHAUS_2_COST = 300;
	public final static int BUILDING_WOHNHAUS_LADEN_COST = 300;
	public final static int BUILDING_WACHTURM_COST = 900;
	public final static int BUILDING_RATHAUS_COST = 900;
	public final static int BUILDING_BRUNNEN_COST = 600;
	public final static int BUILDING_TANZPLATZ_COST = 600;
	public final static int BUILDING_WOHNHAUS_3_COST = 300;
	public final static int BUILDING_DUELLIERPLATZ_COST = 1200;
	public final static int BUILDING_GASTHAUS_COST = 600;
	public final static int BUILDING_HAUS_MIT_WEIDE_COST = 600;
	public final static int BUILDING_STALL_COST = 900;
	public final static int BUILDING_TAVERNE_COST = 900;
	public final static int BUILDING_MARKTPLATZ_COST = 1500;
	public final static int BUILDING_KIRCHE_COST = 1500;

	/**
	 * 17 is one past the highest building index, 16, and equals CASTLE_1.
	 */
	public final static int NUM_NORMAL_BUILDING_TYPES = 17;

	
	/**
	 * Levels 23 through 34 span twelve levels, the same count as NUM_CASTLE_TYPES, and 34 equals
	 * NUM_XP_LEVELS.
	 */
	public final static int CASTLE_BEGINS_AT_XP_LEVEL = 23;

	
	/**
	 * 17 building types plus 12 castle types make 29, which is NUM_VILLAGE_ITEMS.
	 */
	public final static int NUM_CASTLE_TYPES = 12;

	/**
	 * CASTLE_n equals 16 + n, so CASTLE_12 is 28, the last index below NUM_VILLAGE_ITEMS.
	 */
	public final static int CASTLE_1 = 17;
	public final static int CASTLE_2 = 18;
	public final static int CASTLE_3 = 19;
	public final static int CASTLE_4 = 20;
	public final static int CASTLE_5 = 21;
	public final static int CASTLE_6 = 22;
	public final static int CASTLE_7 = 23;
	public final static int CASTLE_8 = 24;
	public final static int CASTLE_9 = 25;
	public final static int CASTLE_10 = 26;
	public final static int CASTLE_11 = 27;
	public final static int CASTLE_12 = 28;

	
	// SOUND
	public final static int VOLUME_KEY = 32;

	/**
	 * Sound ids run from 0 to 9 without gaps, one per track or effect.
	 */
	public final static int SND_FILE_MENU_MUSIC = 0;			// Played on the menu screen
	public final static int SND_FILE_GAME_MUSIC = 1;			// Used as game play music
	public final static int SND_FILE_BUTTON = 2;				// Used as ALL button clicks in the game!
	public final static int SND_FILE_CARD = 3;					// Used for any card clicks or movements in the game!!
	public final static int SND_FILE_LEVEL_FINISHED = 4;	
	public final static int SND_FILE_GAME_OVER = 5;			
	public final static int SND_FILE_NEW_HIGH_SCORE = 6;		// Used when the player scores a new high score!
	public final static int SND_FILE_NEW_XP_LEVEL = 7;
	public final static int SND_FILE_POWER_SELECTED = 8;
	public final static int SND_FILE_TIME_ENDS_SOON = 9;

	
	// SHADOW
	public final static int SHADOW_OFFSET 	= 7;			// In pixels
	
	
	// GAME OVER SESSION BAR!
	public final static long TIME_ALMOST_UP = (10 * 1000); // Time left in milliseconds before game session is ended

	
	// OVERLAY HIGHSCORE NAGS!
	public final static int TXT_NONE = 0;
	/**
	 * This format string has two %d slots, the total score and then the pyramid number.
	 * String.format with 12000 and 3 yields "You've got a total score of 12000 points for pyramid
	 * 3", while a non-integer argument makes %d throw IllegalFormatConversionException.
	 */
	public final static String TXT_LOCAL_HIGH_SCORE = "You've got a total score of %d points for pyramid %d";	
	public final static String TXT_RATE_NOW_TITLE = "Rate Solitaire Harmony!";
	/**
	 * The description is split into five short lines, DESC to DESC5, that read as one sentence
	 * only when shown in that order.
	 */
	public final static String TXT_RATE_NOW_DESC = "Are you enjoying playing";
	public final static String TXT_RATE_NOW_DESC2 = "Solitaire Harmony? If so";
	public final static String TXT_RATE_NOW_DESC3 = "please support us by";
	public final static String TXT_RATE_NOW_DESC4 = "rating it on the";
	public final static String TXT_RATE_NOW_DESC5 = "android market.";
	
	// TICK AND CROSS
	public final static int IMG_FILE_TICK = 163;
	/**
	 * The tick and cross ids are consecutive, 163 and 164.
	 */
	public final static int IMG_FILE_CROSS = 164;


	// ZWOP FILES
	public final static int ZWOP_FILE_CARDS 		= 0;
	/**
	 * There are two sprite-sheet files, cards at 0 and buildings at 1. The frame tags below are
	 * numbers within these sheets.
	 */
	public final static int ZWOP_FILE_BUILDINGS	= 1;
	

	// ZWOP FRAME TAGS
	public final static int ZWOP_FRAME_BASE_CARD 	= 0;
	/**
	 * The base frames are: card 0, building site 2 and castle 8. BRUNNEN's frame, 1, falls among
	 * them.
	 */
	public final static int ZWOP_FRAME_BASE_CASTLE 	= 8;
	public final static int ZWOP_FRAME_BASE_BUILDING_SITE 	= 2;
	
	/**
	 * Building frames are not in BUILDING_* index order. Apart from BRUNNEN at 1, they run from 20
	 * to 35 in alphabetical order of their names, so a building index needs an explicit lookup to
	 * find its frame; for example, BUILDING_STALLUNG is 0 but its frame is 27.
	 */
	public final static int ZWOP_FRAME_BUILDING_BRUNNEN 		= 1;
	public final static int ZWOP_FRAME_BUILDING_DUELLIERPLATZ 	= 20;
	public final static int ZWOP_FRAME_BUILDING_GASTHAUS 		= 21;
	public final static int ZWOP_FRAME_BUILDING_HAUS_MIT_WEIDE 	= 22;
	public final static int ZWOP_FRAME_BUILDING_KIRCHE 			= 23;
	public final static int ZWOP_FRAME_BUILDING_MARKTPLATZ 		= 24;
	public final static int ZWOP_FRAME_BUILDING_RATHAUS 		= 25;
	public final static int ZWOP_FRAME_BUILDING_STALL 			= 26;
	public final static int ZWOP_FRAME_BUILDING_STALLUNG 		= 27;
	public final static int ZWOP_FRAME_BUILDING_TANZPLATZ 		= 28;
	public final static int ZWOP_FRAME_BUILDING_TAVERNE 		= 29;
	public final static int ZWOP_FRAME_BUILDING_TOR 			= 30;
	public final static int ZWOP_FRAME_BUILDING_WACHTURM 		= 31;
	public final static int ZWOP_FRAME_BUILDING_WOHNHAUS_1 		= 32;
	public final static int ZWOP_FRAME_BUILDING_WOHNHAUS_2 		= 33;
	public final static int ZWOP_FRAME_BUILDING_WOHNHAUS_3 		= 34;
	public final static int ZWOP_FRAME_BUILDING_WOHNHAUS_LADEN 	= 35;
	

	// MEMORY
	public final static int IMG_FILE_GENERIC_BG 						= 270;
	public final static int IMG_FILE_OPTIONS_BG 						= 270;
	public final static int IMG_FILE_GAME_BG 							= 272;
	public final static int IMG_FILE_MAP_BG 							= 273;
	public final static int IMG_FILE_CROWNS_HUD_BOX 					= 90;
	public final static int IMG_FILE_XP_HUD_BOX 						= 91;
	public final static int IMG_FILE_XP_HUD_BG 							= 92;
	public final static int IMG_FILE_XP_HUD_FILL 						= 93;

	
	/**
	 * As with most button pairs here, the down id is the up id plus one.
	 */
	public final static int IMG_FILE_BACK_BUT_UP 						= 30;
	public final static int IMG_FILE_BACK_BUT_DOWN 						= 31;


	// CROWNS XP STATS
	public final static int SAVE_DATA_VERSION_KEY = 0;
	public final static int SOH_SAVE_DATA_VERSION = 1;
	public final static int XP_POINTS_KEY	= 1;
	public final static int XP_LEVEL_KEY	= 2;
	public final static int BEST_SCORE_KEY	= 3;
	public final static int TOTAL_CROWNS_KEY = 4;
	public final static int NUM_GAMES_COMPLETED_KEY = 5;
	
	/**
	 * The 29 items are the 17 buildings plus the 12 castles, indices 0 to 28. Sixteen of them are
	 * counted as purchasable.
	 */
	public final static int NUM_VILLAGE_ITEMS = 29;
	public final static int NUM_VILLAGE_ITEMS_FOR_PURCHASE = 16;

	/**
	 * A 84000-point game gives about 280 XP. Because 1/300 has no exact binary float form,
	 * products are only approximate; at 300 points the result may land just under or at 1.0, so
	 * whether a caller rounds or truncates decides whole-point results.
	 */
	public final static float XP_POINTS_GAINED_PER_POINT = 1f / 300f;		// 1 point of xp to your XP_POINTS category for every 300 points scored in game!
	/**
	 * 34 also equals TOTAL_NUM_STAGES and XP_LEVEL_FOR_CARD_SET_TIER_3.
	 */
	public final static int NUM_XP_LEVELS = 34;										// Number of XP levels before user reaches max XP level

	/**
	 * 1024 is the highest array key, 256 above VILLAGE_ITEM_UNLOCKED_ARRAY_KEY.
	 */
	public final static int SELECTED_POWER_ARRAY_KEY = 1024;

	// GLOBAL MESSAGE BOX
	public final static int IMG_FILE_FINAL_SCORE_TITLE					= 140;
	public final static int IMG_FILE_STORE_TITLE						= 143;
	public final static int IMG_FILE_HIGH_SCORES_TITLE					= 141;
	public final static int IMG_FILE_MORE_GAME_TITLE					= 144;
	public final static int IMG_FILE_CROWN_SHOP_TITLE					= 142;
	public final static int IMG_FILE_OPTIONS_TITLE						= 138;
	public final static int IMG_FILE_GAME_TITLE_OUTLINE					= 137;
	public final static int IMG_FILE_GAME_TITLE							= 136;
	public final static int IMG_FILE_LEVEL_COMPLETE_POPUP				= 160;
	public final static int IMG_FILE_TIME_UP_POPUP						= 161;
	public final static int IMG_FILE_PAUSE_TITLE						= 162;
	public final static int IMG_FILE_MUSIC_VOLUME_TITLE					= 157;
	public final static int IMG_FILE_SFX_VOLUME_TITLE					= 156;
	public final static int IMG_FILE_SLIDER_BAR							= 158;
	public final static int IMG_FILE_SLIDER_CIRCLE						= 159;
	
	public final static int IMG_FILE_MENU_BOX							= 81;
	public final static int IMG_FILE_OPTIONS_BOX						= 81;
	public final static int IMG_FILE_SHOP_MENU_BOX						= 86;
	public final static int IMG_FILE_SHOP_BUTTON						= 134;
	public final static int IMG_FILE_SHOP_BUT_FOCUS						= 135;
	
	
	/**
	 * Button caption images use ids 56 to 75, plus 167 for the recommended caption.
	 */
	public final static int IMG_FILE_FREE_CROWNS_BUT_TEXT	= 71;
	public final static int IMG_FILE_GLOBAL_SCORES_BUT_TEXT	= 70;
	public final static int IMG_FILE_ADD_CROWNS_BUT_TEXT	= 62;
	public final static int IMG_FILE_GET_CROWNS_BUT_TEXT	= 63;
	public final static int IMG_FILE_CONTINUE_BUT_TEXT 		= 56;
	public final static int IMG_FILE_CREDITS_BUT_TEXT 		= 57;
	public final static int IMG_FILE_HOW_TO_BUT_TEXT 		= 58;
	public final static int IMG_FILE_OPTIONS_BUT_TEXT 		= 59;
	public final static int IMG_FILE_QUIT_BUT_TEXT 			= 60;
	public final static int IMG_FILE_RESTART_BUT_TEXT 		= 61;
	public final static int IMG_FILE_COLLECT_BUT_TEXT 		= 72;
	public final static int IMG_FILE_CANCEL_BUT_TEXT 		= 73;
	public final static int IMG_FILE_RESUME_BUT_TEXT 		= 74;
	public final static int IMG_FILE_BACK_BUT_TEXT 			= 75;
	public final static int IMG_FILE_RECOMMENDED_BUT_TEXT 	= 167;

	public final static int IMG_FILE_DEV_LOGO 							= 145;
	public final static int IMG_FILE_PUB_LOGO 							= 146;

	public final static int IMG_FILE_CROWN 							= 128;
	/**
	 * The power images form four blocks of seven (normal 94–100, used 101–107, down 108–114, text
	 * 115–121), each in the order PLUS_ONE_MIN, NO_TIME, UNDO, MEGA_UNDO, DOUBLE_XP,
	 * TURN_ONE_CARD, RE_BROWSE. That order differs from the POWER_* indices, where TURN_ONE_CARD
	 * is 0, so an image id cannot be computed as a block start plus the power index.
	 */
	public final static int IMG_FILE_POWER_PLUS_ONE_MIN 			= 94;
	public final static int IMG_FILE_POWER_NO_TIME 					= 95;
	public final static int IMG_FILE_POWER_UNDO 					= 96;
	public final static int IMG_FILE_POWER_MEGA_UNDO 				= 97;
	public final static int IMG_FILE_POWER_DOUBLE_XP 				= 98;
	public final static int IMG_FILE_POWER_TURN_ONE_CARD 			= 99;
	public final static int IMG_FILE_POWER_RE_BROWSE 				= 100;
	/**
	 * Each used id is the normal id plus 7; for example, UNDO is 96 and USED_UNDO is 103.
	 */
	public final static int IMG_FILE_POWER_USED_PLUS_ONE_MIN		= 101;
	public final static int IMG_FILE_POWER_USED_NO_TIME 			= 102;
	public final static int IMG_FILE_POWER_USED_UNDO				= 103;
	public final static int IMG_FILE_POWER_USED_MEGA_UNDO 			= 104;
	public final static int IMG_FILE_POWER_USED_DOUBLE_XP 			= 105;
	public final static int IMG_FILE_POWER_USED_TURN_ONE_CARD 		= 106;
	public final static int IMG_FILE_POWER_USED_RE_BROWSE 			= 107;
	
	/**
	 * Each down id is the normal id plus 14; for example, UNDO is 96 and UNDO_DOWN is 110.
	 */
	public final static int IMG_FILE_POWER_PLUS_ONE_MIN_DOWN 		= 108;
	public final static int IMG_FILE_POWER_NO_TIME_DOWN 			= 109;
	public final static int IMG_FILE_POWER_UNDO_DOWN 				= 110;
	public final static int IMG_FILE_POWER_MEGA_UNDO_DOWN 			= 111;
	public final static int IMG_FILE_POWER_DOUBLE_XP_DOWN 			= 112;
	public final static int IMG_FILE_POWER_TURN_ONE_CARD_DOWN 		= 113;
	public final static int IMG_FILE_POWER_RE_BROWSE_DOWN 			= 114;
	
	/**
	 * Each text id is the normal id plus 21; for example, RE_BROWSE is 100 and its text is 121.
	 */
	public final static int IMG_FILE_POWER_PLUS_ONE_MIN_TEXT 		= 115;
	public final static int IMG_FILE_POWER_NO_TIME_TEXT 			= 116;
	public final static int IMG_FILE_POWER_UNDO_TEXT 				= 117;
	public final static int IMG_FILE_POWER_MEGA_UNDO_TEXT 			= 118;
	public final static int IMG_FILE_POWER_DOUBLE_XP_TEXT 			= 119;
	public final static int IMG_FILE_POWER_TURN_ONE_CARD_TEXT 		= 120;
	public final static int IMG_FILE_POWER_RE_BROWSE_TEXT 			= 121;

	public final static int IMG_FILE_CROWNS_FREE_BUT 		= 124;
	public final static int IMG_FILE_CROWNS_OR 				= 125;
	public final static int IMG_FILE_CROWN_BIG 				= 129;
	public final static int IMG_FILE_CROWN_PRICE_BOX 		= 127;

	public final static int IMG_FILE_SPLASH_BG_1 = 270;
	public final static int IMG_FILE_SPLASH_BG_2 = 271;
	public final static int IMG_FILE_MAP_BOTTOM = 89;
	
	public final static int IMG_FILE_GAME_LOGO = 88;
	public final static int IMG_FILE_MENU_DECOR = 87;

	public final static int IMG_FILE_QUIT_SESSION_BUT_TEXT = 166;
	
	/**
	 * Buttons from 22 to 45 pair each up id with a down id one higher.
	 */
	public final static int IMG_FILE_ACHIEVE_BUT_UP 		= 38;
	public final static int IMG_FILE_ACHIEVE_BUT_DOWN 		= 39;
	public final static int IMG_FILE_SMALL_GENERIC_BUT_UP 	= 26;
	public final static int IMG_FILE_SMALL_GENERIC_BUT_DOWN = 27;
	public final static int IMG_FILE_MED_GENERIC_BUT_UP 	= 24;
	public final static int IMG_FILE_MED_GENERIC_BUT_DOWN 	= 25;
	public final static int IMG_FILE_BIG_GENERIC_BUT_UP 	= 22;
	public final static int IMG_FILE_BIG_GENERIC_BUT_DOWN 	= 23;
	public final static int IMG_FILE_INFO_BUT_UP 			= 28;
	public final static int IMG_FILE_INFO_BUT_DOWN 			= 29;
	public final static int IMG_FILE_BIG_OPTIONS_BUT_UP 	= 34;
	public final static int IMG_FILE_BIG_OPTIONS_BUT_DOWN 	= 35;
	public final static int IMG_FILE_BIG_SCORES_BUT_UP 		= 36;
	public final static int IMG_FILE_BIG_SCORES_BUT_DOWN 	= 37;
	public final static int IMG_FILE_MORE_GAMES_UP 			= 40;
	public final static int IMG_FILE_MORE_GAMES_DOWN 		= 41;
	public final static int IMG_FILE_GET_MORE_BUT_UP 		= 42;
	public final static int IMG_FILE_GET_MORE_BUT_DOWN 		= 43;
	public final static int IMG_FILE_EARN_MORE_BUT_UP 		= 44;
	public final static int IMG_FILE_EARN_MORE_BUT_DOWN 	= 45;
	
	public final static int IMG_FILE_NO_POWERS_TEXT 			= 76;

	public final static int IMG_FILE_TUTORIAL_BOX 				= 82;
	public final static int IMG_FILE_TUTORIAL_ARROW 			= 84;
	/**
	 * Three more-games images have an HD twin one id higher (149/150, 152/153 and 154/155). MAYA,
	 * at 151, has none.
	 */
	public final static int IMG_FILE_MORE_GAMES_BIRD 			= 154;
	public final static int IMG_FILE_MORE_GAMES_BIRD_HD 		= 155;
	public final static int IMG_FILE_MORE_GAMES_JEWELS 			= 149;
	public final static int IMG_FILE_MORE_GAMES_JEWELS_HD 		= 150;
	public final static int IMG_FILE_MORE_GAMES_MAYA 			= 151;
	public final static int IMG_FILE_MORE_GAMES_CLEO 			= 152;
	public final static int IMG_FILE_MORE_GAMES_CLEO_HD 		= 153;

	
	public final static int IMG_FILE_PAUSE_BUT_UP 			= 52;
	public final static int IMG_FILE_PAUSE_BUT_DOWN 		= 53;

	public final static int IMG_FILE_UNDO_BUT_UP = 54;
	public final static int IMG_FILE_UNDO_BUT_DOWN = 55;

	public final static int IMG_FILE_RATE_NOW_TEXT = 78;
	public final static int IMG_FILE_SWITCH_POWERS_TEXT = 77;
	public final static int IMG_FILE_REMIND_LATER_TEXT = 79;
	public final static int IMG_FILE_POWERS_MENU_BOX	= 85;

	/**
	 * The anchor flags follow 1 << (row * 3 + column), with row and column counted from 0 at the
	 * top left; for example, MIDCENTRE is 1 << 4 = 16 and BOTTOMRIGHT is 1 << 8 = 256. Each flag
	 * is a distinct bit, so flags combine with | and test with & without ambiguity.
	 */
	public final static int BOTTOMRIGHT = 256;
	public final static int BOTTOMCENTRE = 128;
	public final static int BOTTOMLEFT = 64;
	public final static int MIDRIGHT = 32;
	public final static int MIDCENTRE = 16;
	public final static int MIDLEFT = 8;
	public final static int TOPRIGHT = 4;
	public final static int TOPCENTRE = 2;
	public final static int TOPLEFT = 1;
	
	
	/**
	 * Each product id ends in the crown count given by CROWN_PACK_n_VAL for the same n; for
	 * example, pack 3 ends in ".9000" and CROWN_PACK_3_VAL is 9000. Adding a pack means updating
	 * both lists.
	 */
	public final static String IN_APP_PURCHASE_CROWN_PACK_1_ID = "com.lormelix.solitaireharmony.1500";
	public final static String IN_APP_PURCHASE_CROWN_PACK_2_ID = "com.lormelix.solitaireharmony.3500";
	public final static String IN_APP_PURCHASE_CROWN_PACK_3_ID = "com.lormelix.solitaireharmony.9000";
	public final static String IN_APP_PURCHASE_CROWN_PACK_4_ID = "com.lormelix.solitaireharmony.20000";
	public final static String IN_APP_PURCHASE_CROWN_PACK_5_ID = "com.lormelix.solitaireharmony.50000";
	public final static String IN_APP_PURCHASE_CROWN_PACK_6_ID = "com.lormelix.solitaireharmony.125000";
	public final static String IN_APP_PURCHASE_CROWN_PACK_7_ID = "com.lormelix.solitaireharmony.200000";
	public final static String IN_APP_PURCHASE_CROWN_PACK_8_ID = "com.lormelix.solitaireharmony.300000";	

	/**
	 * There are eleven names, one per GC_ACHIEVEMENT_*_ID and in the same order. "In Need Of
	 * Harm..." is shortened inside the string itself.
	 */
	public final static String[] ACHIEVEMENT_NAMES = {"Sweet Music", "Beat Some Knights", "Break A Lance"
		, "Conquer A Fortress", "Rampage", "The Mini-Singer", "Knight Duels", "As Fast As An Arrow"
			,"Golden Armor"	,"In Need Of Harm..." ,"Knighthood"};


	/**
	 * The 22 strings give two display lines per achievement, in ACHIEVEMENT_NAMES order, so
	 * achievement i uses entries 2i and 2i + 1. For example, i = 2, Break A Lance, uses entries 4
	 * and 5, "Score more than 84,000 points" and "in one game!". A single space fills the second
	 * line where one line suffices.
	 */
	public final static String[] ACHIEVEMENT_TEXT = {"Finish your first game of", "Harmony!", 
		"Finish 10 games of Harmony", "successfully!", "Score more than 84,000 points", 
			"in one game!", "Reach XP Level 10!", " ","Reach XP Level 20!", " ",
			"Discover the More", "Games screen!", "Score more than 93,000 points", 
				"in one game!", "Complete 1 game in less than", "2 minutes!" ,"Unlock all Powers!", " ", 
					"Unlock all Village Items!", " ", "Finish the construction of", "your castle!"};


	/**
	 * This array follows the same pairing and order as ACHIEVEMENT_TEXT, worded for an earned
	 * achievement. Both arrays must keep 22 entries, because inserting or removing one line shifts
	 * every pair after it. Being final fixes only the array reference, not its elements.
	 */
	public final static String[] ACHIEVEMENT_GOT_TEXT = {"You finished your first game",
			"of Harmony!", "You finished 10 games of", "Harmony successfully!", "You scored more than 84,000",
				"points in one game!", "You reached XP Level 10!", " ",
					"You reached XP Level 20!", " ", "You discovered the More", "Games screen!", 
						"You scored more than 93,000", "points in one game!", "You completed 1 game in less",
							"than 2 minutes!", "You unlocked all Powers!", " ", "You unlocked all Village Items!", " ",
								"You finished the construction", "of your castle!"};

	
	// GAME VALUES
	public final static int NUM_POWERS 							= 7;

	/**
	 * Power indices run from 0 to 6, matching NUM_POWERS.
	 */
	public final static int POWER_TURN_ONE_CARD 				= 0;
	public final static int POWER_PLUS_ONE_MIN 					= 1;
	public final static int POWER_NO_TIME 						= 2;
	public final static int POWER_UNDO 							= 3;
	public final static int POWER_MEGA_UNDO 					= 4;
	public final static int POWER_XP_DOUBLER 					= 5;
	public final static int POWER_RE_BROWSE 					= 6;

	/**
	 * -1 lies outside the power index range, so it cannot name a power. It must be checked before
	 * a power value is used as an array index.
	 */
	public final static int NO_POWER_SELECTED 					= -1;

	/**
	 * Unlocking all seven powers costs 7300 crowns in total, and usage costs range from 30 to 60.
	 */
	public final static int POWER_PLUS_ONE_MIN_UNLOCK_COST 		= 600;
	public final static int POWER_NO_TIME_UNLOCK_COST 			= 1500;
	public final static int POWER_UNDO_UNLOCK_COST 				= 900;
	public final static int POWER_MEGA_UNDO_UNLOCK_COST 		= 1500;
	public final static int POWER_XP_DOUBLER_UNLOCK_COST 		= 1200;
	public final static int POWER_TURN_ONE_CARD_UNLOCK_COST 	= 400;
	public final static int POWER_RE_BROWSE_UNLOCK_COST 		= 1200;
	/**
	 * Since MAX_POWERS_TO_USE is 3, the dearest pick of three usage costs is 60 + 60 + 45 = 165
	 * crowns.
	 */
	public final static int POWER_PLUS_ONE_MIN_USAGE_COST 		= 30;
	public final static int POWER_NO_TIME_USAGE_COST 			= 60;
	public final static int POWER_UNDO_USAGE_COST 				= 30;
	public final static int POWER_MEGA_UNDO_USAGE_COST 			= 45;
	public final static int POWER_XP_DOUBLER_USAGE_COST 		= 60;
	public final static int POWER_TURN_ONE_CARD_USAGE_COST 		= 45;
	public final static int POWER_RE_BROWSE_USAGE_COST 			= 45;

	public final static int MAX_POWERS_TO_USE 					= 3;

	public final static int NUM_CROWNS_TO_START_WITH			= 0;

	// STAGE AND SAVE DATA
	public final static int TOTAL_NUM_STAGES 							= 34;
	public final static int POWER_UNLOCKED_ARRAY_KEY 					= 512;
	public final static int STAGE_COMPLETED_ARRAY_KEY 					= 256;
	public final static int POWER_TUTORIAL_DISPLAYED_KEY 				= 6;
	/**
	 * These values must match the trailing numbers of IN_APP_PURCHASE_CROWN_PACK_n_ID.
	 */
	public final static int CROWN_PACK_1_VAL 							= 1500;
	public final static int CROWN_PACK_2_VAL 							= 3500;
	public final static int CROWN_PACK_3_VAL 							= 9000;
	public final static int CROWN_PACK_4_VAL 							= 20000;
	public final static int CROWN_PACK_5_VAL 							= 50000;
	public final static int CROWN_PACK_6_VAL 							= 125000;
	public final static int CROWN_PACK_7_VAL							= 200000;
	public final static int CROWN_PACK_8_VAL							= 300000;
	/**
	 * 60 * 5 is 300, five minutes in seconds. With SCORE_PER_SECOND_REMAINING at 150, 100 seconds
	 * left is worth 15000 points.
	 */
	public final static int DEFAULT_LEVEL_TIME 							= (60 * 5);
	
	/**
	 * This sentinel has the same value as NO_POWER_SELECTED, so the two cannot be told apart by
	 * value alone.
	 */
	public final static int STAGE_NOT_COMPLETED							= -1;

	public final static int VILLAGE_ITEM_UNLOCKED_ARRAY_KEY 			= 768;
	public final static int CAN_SHOW_RATE_NOW_KEY 						= 7;
	public final static int CAN_SHOW_TAPJOY_FEATURE_KEY 				= 8;
	
	/**
	 * Rate prompts are tied to XP levels 5 and 10, both below NUM_XP_LEVELS.
	 */
	public final static int SHOW_RATE_NOW_1_AT_XP_LEVEL = 5;
	public final static int SHOW_RATE_NOW_2_AT_XP_LEVEL = 10;

	
	// GAME CONSTANTS - VALUES
	public final static int SCORE_PER_SECOND_REMAINING = 150;
	public final static int SCORE_PER_SECOND_REMAINING_IF_QUIT = 1;
	/**
	 * Ten foundation cards at 1000 each total 10000, the same as one SCORE_PER_CARD_SET_COMPLETE.
	 */
	public final static int SCORE_PER_CARD_ON_FOUNDATION_PILE = 1000;
	public final static int SCORE_PER_TABLEAU_CARD_UNCOVERED = 100;
	public final static int SCORE_PER_CARD_SET_COMPLETE = 10000;
	public final static int NUM_HAND_PILE_ROTATIONS_TO_SUBTRACT_POINTS = 3;
	public final static int SCORE_DEDUCTED_PER_HAND_PILE_ROTATION = 400;

	// GAME INTERNAL CARD SETS
	public final static int CARD_SET_RANGE_TIER_1_MIN = 0;
	public final static int CARD_SET_RANGE_TIER_1_MAX = 2000;
	public final static int CARD_SET_RANGE_TIER_2_MIN = 2001;
	public final static int CARD_SET_RANGE_TIER_2_MAX = 5000;
	public final static int CARD_SET_RANGE_TIER_3_MIN = 5001;
	public final static int CARD_SET_RANGE_TIER_3_MAX = 20000;
	public final static int MAX_SOLVABLE_CARD_SET_INDX = 20000;

	/**
	 * The tier gates are XP levels 5, 10 and 34, the last equal to NUM_XP_LEVELS.
	 */
	public final static int XP_LEVEL_FOR_CARD_SET_TIER_1 = 5;
	public final static int XP_LEVEL_FOR_CARD_SET_TIER_2 = 10;
	public final static int XP_LEVEL_FOR_CARD_SET_TIER_3 = 34;
	
	// GAME HUD AND MORE GAMES IMAGE CONSTANTS
	public final static int IMG_FILE_GAME_HUD_NO_UNDO = 147;
	
	/**
	 * 148 also serves as IMG_FILE_MORE_GAMES_SPLASH.
	 */
	public final static int IMG_FILE_MORE_GAMES_BUBBLE = 148;
	public final static int IMG_FILE_MORE_GAMES_SPLASH = 148;
	public final static int IMG_FILE_MORE_GAMES_BOX = 83;
	

	/**
	 * 139 and 165 fall in gaps in the IMG_FILE_* numbers (138 and 140 are titles, 164 and 166 are
	 * the cross and the quit text), so no IMG_FILE_* constant here shares their values.
	 */
	public final static int SPRITE_WHITE = 139;
	public final static int SPRITE_ALPHA = 165;
}
