/*
 * Holds a player's progress and draws the village buildings on the map. The progress covers XP
 * level and points, stage results, unlocked powers and village items, and the chosen power slots.
 * Static tables turn an XP level into point thresholds, crown rewards, unlocked items and unlocked
 * powers. initSaveData fills each progress array through its own pointer field, so the arrays must
 * be allocated first. The accessors then bound-check against those pointers. The drawing methods
 * read stage results and unlocked items, pick 8-value records from buildings_spr_cut, and write
 * clip and sprite rectangles into the shared cx..sh arrays before drawing from bitmap 1.
 */
package com.lormelix.solitaireharmony;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLRenderer implements GLSurfaceView.Renderer, Globals {
	
	/**
	 * Returns the cumulative XP total at which a level starts, e.g. level 3 starts at 850. Levels
	 * outside 1 to 34 fall through the switch and return 0.
	 */
	static int getXPPointsToReachLevel(int XPLevel){
		int val = 0;
		switch(XPLevel) {
			case 1:
				val = 0;
				break;
			case 2:
				val = 150;
				break;
			case 3:
				val = 850;
				break;
			case 4:
				val = 1850;
				break;
			case 5:
				val = 3050;
				break;
			case 6:
				val = 4550;
				break;
			case 7:
				val = 6350;
				break;
			case 8:
				val = 8450;
				break;
			case 9:
				val = 10850;
				break;
			case 10:
				val = 13550;
				break;
			case 11:
				val = 16550;
				break;
			case 12:
				val = 19850;
				break;
			case 13:
				val = 23450;
				break;
			case 14:
				val = 27350;
				break;
			case 15:
				val = 31650;
				break;
			case 16:
				val = 36350;
				break;
			case 17:
				val = 41450;
				break;
			case 18:
				val = 46950;
				break;
			case 19:
				val = 52850;
				break;
			case 20:
				val = 59150;
				break;
			case 21:
				val = 65850;
				break;
			case 22:
				val = 72950;
				break;
			case 23:
				val = 80450;
				break;
			case 24:
				val = 88350;
				break;
			case 25:
				val = 96650;
				break;
			case 26:
				val = 105350;
				break;
			case 27:
				val = 114450;
				break;
			case 28:
				val = 123950;
				break;
			case 29:
				val = 133850;
				break;
			case 30:
				val = 144150;
				break;
			case 31:
				val = 154850;
				break;
			case 32:
				val = 165950;
				break;
			case 33:
				val = 177450;
				break;
			case 34:
				val = 189350;
				break;
		}
		return val;
	}
	
	/**
	 * Reads the threshold of the next level, so level 3 needs 1850 points to advance. For level 34
	 * this asks for level 35, which has no case and yields 0.
	 */
	static int getXPPointsForLevelUp(int XPLevel){
		int val = getXPPointsToReachLevel(XPLevel + 1);
		return val;
	}
	
	/**
	 * Crown reward per level, rising in steps from 135 to 450. Levels without a case, including
	 * level 1, give 0.
	 */
	static int getCrownsEarnedForReachingXPLevel(int XPLevel){
		int val = 0;
		switch(XPLevel){
			case 1:
				val = 0;
				break;
			case 2:
				val = 135;
				break;
			case 3:
				val = 135;
				break;
			case 4:
				val = 180;
				break;
			case 5:
				val = 180;
				break;
			case 6:
				val = 225;
				break;
			case 7:
				val = 225;
				break;
			case 8:
				val = 225;
				break;
			case 9:
				val = 225;
				break;
			case 10:
				val = 270;
				break;
			case 11:
				val = 270;
				break;
			case 12:
				val = 270;
				break;
			case 13:
				val = 270;
				break;
			case 14:
				val = 270;
				break;
			case 15:
				val = 315;
				break;
			case 16:
				val = 315;
				break;
			case 17:
				val = 315;
				break;
			case 18:
				val = 315;
				break;
			case 19:
				val = 315;
				break;
			case 20:
				val = 360;
				break;
			case 21:
				val = 360;
				break;
			case 22:
				val = 360;
				break;
			case 23:
				val = 360;
				break;
			case 24:
				val = 360;
				break;
			case 25:
				val = 400;
				break;
			case 26:
				val = 400;
				break;
			case 27:
				val = 400;
				break;
			case 28:
				val = 400;
				break;
			case 29:
				val = 400;
				break;
			case 30:
				val = 400;
				break;
			case 31:
				val = 450;
				break;
			case 32:
				val = 450;
				break;
			case 33:
				val = 450;
				break;
			case 34:
				val = 450;
				break;
		}
		return val;
	}
	
	/**
	 * Maps a level to a village item index 0 to 28, matching the 29 item entries. Levels 7, 13,
	 * 15, 17, 21 and any level outside 1 to 34 return -1, meaning no item.
	 */
	static int getItemUnlockedForCompletingXPLevel(int XPLevel){
		int val = -1;
		switch(XPLevel) {
			case 1:
				val = 0;
				break;
			case 2:
				val = 1;
				break;
			case 3:
				val = 2;
				break;
			case 4:
				val = 3;
				break;
			case 5:
				val = 4;
				break;
			case 6:
				val = 5;
				break;
			case 8:
				val = 6;
				break;
			case 9:
				val = 7;
				break;
			case 10:
				val = 8;
				break;
			case 11:
				val = 9;
				break;
			case 12:
				val = 10;
				break;
			case 14:
				val = 11;
				break;
			case 16:
				val = 12;
				break;
			case 18:
				val = 13;
				break;
			case 19:
				val = 14;
				break;
			case 20:
				val = 15;
				break;
			case 22:
				val = 16;
				break;
			case 23:
				val = 17;
				break;
			case 24:
				val = 18;
				break;
			case 25:
				val = 19;
				break;
			case 26:
				val = 20;
				break;
			case 27:
				val = 21;
				break;
			case 28:
				val = 22;
				break;
			case 29:
				val = 23;
				break;
			case 30:
				val = 24;
				break;
			case 31:
				val = 25;
				break;
			case 32:
				val = 26;
				break;
			case 33:
				val = 27;
				break;
			case 34:
				val = 28;
				break;
		}
		return val;
	}

	/**
	 * Seven levels each unlock one of the power types 0 to 6, not in index order. Every other
	 * level returns -1.
	 */
	static int getPowerUnlockedForReachingXPLevel(int XPLevel){
		int val = -1;
		switch(XPLevel) {
			case 2:
				val = 0;
				break;
			case 4:
				val = 1;
				break;
			case 9:
				val = 5;
				break;
			case 13:
				val = 3;
				break;
			case 17:
				val = 6;
				break;
			case 21:
				val = 2;
				break;
			case 25:
				val = 4;
				break;
		}
		return val;
	}
	
	/**
	 * Unknown power types cost 0.
	 */
	static int getPowerCost(int type){
		return (type==0) ? 45 :
		       (type==1) ? 30 :
		       (type==5) ? 60 : 
		       (type==3) ? 30 :
		       (type==4) ? 45 :
		       (type==6) ? 45 :
		       (type==2) ? 60 : 0;
	}
	
	int XPPoints;
	int XPLevel;

	int bestScore;
	int totalCrowns;
	int numGamesCompleted;
	int saveDataVersion;
	
	boolean powerTutorialDisplayed;
	boolean willDisplayPowerTutorial;
	boolean powerTutorialActive;
	boolean showRateNow;
	boolean canShowRateNow;
	boolean canShowTapjoyFeature;

	/**
	 * Static, so it is shared by every instance; this class sets only entries 8, 9 and 10.
	 */
	static int[] achievementsgot = new int[20];
	
	int powerUnlocked;
	
	// these arrays have an entry for all stages in the game
	int[] stageCompletedArray;
	/**
	 * The pointer fields hold how many entries initSaveData filled, and every accessor treats them
	 * as the array length.
	 */
	int stageCompletedArrayPnt;
	// these arrays have an entry for each player selectable power
	boolean[] powerUnlockedArray;
	int powerUnlockedArrayPnt;
	// this array has an entry for all unlockable village items
	boolean[] villageItemUnlockedArray;
	int villageItemUnlockedArrayPnt;

	// power slots selected by the player
	int[] selectedPowerArray;
	int selectedPowerArrayPnt;
	
	// building indices in drawing order
	int buildingZValues[];
	int buildingSprArrayPnt;
	/**
	 * x,y pairs per stage index: stage index i uses entries 2*i and 2*i+1.
	 */
	int[] buildingPositions;
	/**
	 * Stage index of the last stage drawn with a castle sprite, or negative when none is recorded.
	 */
	int pcastle;
	
	/**
	 * Eight ints per sprite: entries 0 and 1 are subtracted from the sheet origin, 2 and 3 give
	 * clip width and height, 4 and 5 are added to both rectangles, and 6 and 7 are an extra x/y
	 * shift.
	 */
	int[] buildings_spr_cut;
	// building sprite number for each village item
	int[] building_unlock;
	// clip and sprite rectangles of the buildings
	int ctype[];
	int cx[];
	int cy[];
	int cw[];
	int ch[];
	int sx[];
	int sy[];
	int sw[];
	int sh[];
	
	/**
	 * Frame counter that drives the building-site animation in drawBuildingSprs.
	 */
	int timer = 0;
	int buildingsitex, buildingsitey;
	/**
	 * Indexed by bitmap number; the code here reads only entry 1, the building sheet.
	 */
	int bitmapwidth[] = new int[700];
	int bitmapheight[] = new int[700];
	
	// debugging defines
	int TEST_START_AT_XP_LEVEL;
	boolean TEST_UNLOCK_EVERYTHING_ON_INSTALL;
	
	/**
	 * Fills the rectangle arrays by stage index, then draws them in depth order, then draws the
	 * animated site on the next stage. In each record the sheet is placed so that sx + cut[t]
	 * equals cx. The clip window therefore shows the sheet region starting at (cut[t], cut[t+1]).
	 */
	void drawBuildingSprs(GL10 gl) {
		int j, k, i, t;
		buildingSprArrayPnt = 0;
		boolean showbuildingsite = true;
		
		// A zero sx marks an entry as not drawable, so stale entries from earlier frames must be
		// cleared first.
		for (i = 0; i < 40; i++) {
			sx[i] = 0;
		}
		
		for (i = 0; i < stageCompletedArrayPnt; i++) {
			t = isStageCompleted(i+1);
			
			if (t != -1) {
				// Results of 17 and above pick castle sprites, e.g. 17 becomes sprite 9, the
				// record at offset 72. These sprites are also shifted by -10, -12.
				if (t >= 17) {
					t = (t - 17) + 1 + 8;
					t *= 8;// 8 values per sprite
					
					k = buildings_spr_cut[t+6];
					j = buildings_spr_cut[t+7];
					cx[i] = buildingPositions[(i * 2)] - 10 + buildings_spr_cut[t+4] + k;
					cy[i] = buildingPositions[(i * 2) + 1] - 12 + buildings_spr_cut[t+5] + j;
					cw[i] = buildings_spr_cut[t+2];
					ch[i] = buildings_spr_cut[t+3];
					sx[i] = buildingPositions[(i * 2)] - 10 - buildings_spr_cut[t] + buildings_spr_cut[t+4] + k;
					sy[i] = buildingPositions[(i * 2) + 1] - 12 - buildings_spr_cut[t+1] + buildings_spr_cut[t+5] + j;
					sw[i] = bitmapwidth[1];
					sh[i] = bitmapheight[1];
					
					// Zeroes the sx of the stage held in pcastle before recording this stage
					// there, so the depth loop skips that entry.
					if (pcastle >= 0) sx[pcastle] = 0;
					pcastle = i;
				} else {
					t = getBuildingSpr(t);
					t *= 8;// 8 values per sprite
					k = buildings_spr_cut[t+6];
					j = buildings_spr_cut[t+7];
					cx[i] = buildingPositions[(i * 2)] + buildings_spr_cut[t+4] + k;
					cy[i] = buildingPositions[(i * 2) + 1] + buildings_spr_cut[t+5] + j;
					cw[i] = buildings_spr_cut[t+2];
					ch[i] = buildings_spr_cut[t+3];
					sx[i] = buildingPositions[(i * 2)] - buildings_spr_cut[t] + buildings_spr_cut[t+4] + k;
					sy[i] = buildingPositions[(i * 2) + 1] - buildings_spr_cut[t+1] + buildings_spr_cut[t+5] + j;
					sw[i] = bitmapwidth[1];
					sh[i] = bitmapheight[1];
				}
			}
			else {
				// the first uncompleted stage below 23 gets the building site
				if (i < 23) {
					break;
				}
				showbuildingsite = false;
			}
		}
		
		// y is the count of leading stages the depth pass may draw; only indices below it are
		// considered.
		int y = i;
		// draw in the correct (depth) order
		for (i = 0; i < buildingZValues.length; i++) {
			for (t = 0; t < y; t++) {
				if (t == buildingZValues[i]) {
					if(sx[t] != 0){
						setClip(gl, cx[t], cy[t], cw[t], ch[t]);
						drawSprite(gl, 1, sx[t], sy[t], sw[t], sh[t], 255, 255, 255, 255);
						unsetClip(gl);
					}
				}
			}
		}
		
		i = y;
		
		if (showbuildingsite) {
			// timer>>4 advances every 16 frames. For example, timer 40 gives 2 % 6 + 2 = sprite 4.
			t = ((timer >> 4) % 6) + 2;//cycles through sprites 2 to 7
			t *= 8;// 8 values per sprite
			j = buildings_spr_cut[t+6];
			k = buildings_spr_cut[t+7];
			// Remembers where the site was drawn in buildingsitex and buildingsitey.
			buildingsitex = buildingPositions[(i * 2)];
			buildingsitey = buildingPositions[(i * 2) + 1];
			setClip(gl, buildingPositions[(i * 2)] + buildings_spr_cut[t+4] + j,
			buildingPositions[(i * 2) + 1] + buildings_spr_cut[t+5] + k,
			buildings_spr_cut[t+2], buildings_spr_cut[t+3]);
			drawSprite(gl, 1,
			buildingPositions[(i * 2)] - buildings_spr_cut[t] + buildings_spr_cut[t+4] + j,
			buildingPositions[(i * 2) + 1] - buildings_spr_cut[t+1] + buildings_spr_cut[t+5] + k,
			bitmapwidth[1], bitmapheight[1], 255, 255, 255, 255);
			unsetClip(gl);
		}
	}
	
	/**
	 * Maps a stage result below 17 to a sprite number in buildings_spr_cut. Unlisted results reuse
	 * sprite 27, the same as result 0.
	 */
	int getBuildingSpr(int type) {
		int ret;
		switch (type) {
			case 0: ret = 27; break;
			case 1: ret = 30; break;
			case 2: ret = 32; break;
			case 3: ret = 33; break;
			case 4: ret = 35; break;
			case 5: ret = 31; break;
			case 6: ret = 25; break;
			case 7: ret = 1; break;
			case 8: ret = 28; break;
			case 9: ret = 34; break;
			case 10: ret = 20; break;
			case 11: ret = 21; break;
			case 12: ret = 22; break;
			case 13: ret = 26; break;
			case 14: ret = 29; break;
			case 15: ret = 24; break;
			case 16: ret = 23; break;
			default: ret = 27; break;
		}
		return ret;
	}
	
	/**
	 * Lists unlocked village items into the rectangle arrays from slot 0 and returns how many were
	 * written. ctype holds each slot's item index. Stages 23 and up list items 17 to 28 with the
	 * castle shift; earlier stages list items 0 to 16 scaled by 1.3.
	 */
	int getBuildingsAvailable(int stageNum, int x, int y){
		int t, j, i=0;
		float mult = 1.3f;
		
		if (stageNum >= 23) {
			// items 17 to 28, unscaled
			for (j = 0; j < 12; j++) {
				if(isVillageItemUnlocked(j+17)) {
					t = building_unlock[j+17];
					t *= 8;
					
					ctype[i] = j+17;
					cx[i] = x - 10    + buildings_spr_cut[t+4];
					cy[i] = y - 12    + buildings_spr_cut[t+5];
					cw[i] = buildings_spr_cut[t+2];
					ch[i] = buildings_spr_cut[t+3];
					sx[i] = x - 10    - buildings_spr_cut[t] + buildings_spr_cut[t+4];
					sy[i] = y - 12    - buildings_spr_cut[t+1] + buildings_spr_cut[t+5];
					sw[i] = bitmapwidth[1];
					sh[i] = bitmapheight[1];
					i++;
				}
			}
			return i;
		}
		
		// items 0 to 16, scaled
		for (j = 0; j < 17; j++) {
			if(isVillageItemUnlocked(j)) {
				t = building_unlock[j];
				t *= 8;
				
				ctype[i] = j;
				// Each product is truncated toward zero separately, e.g. a width of 25 becomes 32.
				cx[i] = (int)(buildings_spr_cut[t+4]*mult) + x;
				cy[i] = (int)(buildings_spr_cut[t+5]*mult) + y;
				cw[i] = (int)(buildings_spr_cut[t+2]*mult);
				ch[i] = (int)(buildings_spr_cut[t+3]*mult);
				sx[i] = x - (int)((buildings_spr_cut[t] + buildings_spr_cut[t+4])*mult);
				sy[i] = y - (int)((buildings_spr_cut[t+1] + buildings_spr_cut[t+5])*mult);
				sw[i] = (int)(bitmapwidth[1]*mult);
				sh[i] = (int)(bitmapheight[1]*mult);
				i++;
			}
		}
		
		return i;
	}
	
	/**
	 * Draws list slot i as filled by getBuildingsAvailable, centred on the offset x,y by
	 * subtracting half the clip size. Integer halving makes a width of 25 shift by 12.
	 */
	void drawBuilding(GL10 gl, int i, int x, int y){
		int dx = cw[i]/2;
		int dy = ch[i]/2;
		setClip(gl, cx[i]-dx+x, cy[i]-dy+y, cw[i], ch[i]);
		drawSprite(gl, 1, sx[i]-dx+x, sy[i]-dy+y, sw[i], sh[i], 255, 255, 255, 255);
		unsetClip(gl);
	}
	
	/**
	 * Builds one item at scale 1.2 into slot 0 of the shared arrays and draws it with the given
	 * alpha. This overwrites whatever getBuildingsAvailable left in slot 0, so that slot must be
	 * refilled before it is drawn again with drawBuilding.
	 */
	void  drawBuilding2(GL10 gl, int t1, int x, int y, int alpha){
		int t, i = 0;
		float mult = 1.2f;
		
		t = building_unlock[t1];
		t = t*8;
		
		ctype[i] = t1;
		cx[i] = (int)(buildings_spr_cut[t+4]*mult) + x;
		cy[i] = (int)(buildings_spr_cut[t+5]*mult) + y;
		cw[i] = (int)(buildings_spr_cut[t+2]*mult);
		ch[i] = (int)(buildings_spr_cut[t+3]*mult);
		sx[i] = x - (int)((buildings_spr_cut[t] + buildings_spr_cut[t+4])*mult);
		sy[i] = y - (int)((buildings_spr_cut[t+1] + buildings_spr_cut[t+5])*mult);
		sw[i] = (int)(bitmapwidth[1]*mult);
		sh[i] = (int)(bitmapheight[1]*mult);
		
		int dx = cw[i]/2;
		int dy = ch[i]/2;
		setClip(gl, cx[i]-dx, cy[i]-dy, cw[i], ch[i]);
		drawSprite(gl, 1, sx[i]-dx, sy[i]-dy, sw[i], sh[i], 255, 255, 255, alpha);
		unsetClip(gl);
	}

	/**
	 * Clears the per-visit tutorial and rating flags before loading stored progress.
	 */
	void initMapMenu() {
		powerUnlocked = -1;
		showRateNow = false;
		powerTutorialActive = false;
		willDisplayPowerTutorial = false;
		loadSaveData();
	}
	
	void initSaveData() {
		int i;

		// save data version is the version number of the format of the save data
		// this should be incremented whenever the format of the save data changes
		saveDataVersion = 1;

		// init saveable data variables

		// XP is split into 2 variables, the level (used to unlock stuff and give rewards) and the points (used to give players progression)
		if(TEST_START_AT_XP_LEVEL > 1){
			XPLevel = TEST_START_AT_XP_LEVEL;
			XPPoints = getXPPointsToReachLevel(TEST_START_AT_XP_LEVEL);
		}
		else {
			XPLevel = 1; // every first time user starts at XP Level 1
			XPPoints = 0;
		}
		bestScore = 0;
		totalCrowns = 0;
		numGamesCompleted = 0;
		
		powerTutorialDisplayed = false;
		canShowRateNow = true;
		canShowTapjoyFeature = false;

		stageCompletedArrayPnt = 0; // by default stage not complete
		powerUnlockedArrayPnt = 0; // by default power not unlocked
		villageItemUnlockedArrayPnt = 0; // by default village item not unlocked
		selectedPowerArrayPnt = 0;

		// Each loop writes through its pointer, leaving the pointers at 34, 7, 29 and 3. The
		// arrays must already be allocated with at least that many entries.
		for(i=0;i<34;i++){
			if(TEST_START_AT_XP_LEVEL > 1){
				if(i < TEST_START_AT_XP_LEVEL - 1) stageCompletedArray[stageCompletedArrayPnt] = 2;
				else                               stageCompletedArray[stageCompletedArrayPnt] = -1; // default to not completed
			}
			else stageCompletedArray[stageCompletedArrayPnt] = -1; // default to not completed
			stageCompletedArrayPnt++;
		}

		for(i=0;i<7;i++){
			if(TEST_UNLOCK_EVERYTHING_ON_INSTALL)  powerUnlockedArray[powerUnlockedArrayPnt] = true; // start with everything unlocked for testing
			else                                   powerUnlockedArray[powerUnlockedArrayPnt] = false;
			
			powerUnlockedArrayPnt++;
		}

		for(i=0;i<29;i++){
			if(TEST_UNLOCK_EVERYTHING_ON_INSTALL){
				villageItemUnlockedArray[villageItemUnlockedArrayPnt] = true; // start with everything unlocked for testing
			}
			else if(i == getItemUnlockedForCompletingXPLevel(XPLevel)){
				villageItemUnlockedArray[villageItemUnlockedArrayPnt] = true; // start with the item of the starting XP level unlocked
			}
			else{
				villageItemUnlockedArray[villageItemUnlockedArrayPnt] = false;
			}
			villageItemUnlockedArrayPnt++;
		}

		for(i=0;i<3;i++){
			selectedPowerArray[selectedPowerArrayPnt] = -1; // default value for empty power slot
			selectedPowerArrayPnt++;
		}
	}

	int loadWithKey(int key) {
		return key;
	}

	boolean deleteWithKey(int key) {
		return true;
	}

	boolean saveWithKey(int key) {
		return true;
	}
	
	/**
	 * Counts only the first powerUnlockedArrayPnt entries, so it returns 0 before initSaveData
	 * runs.
	 */
	int getNumPowersUnlocked() {
		int i, unlocked;
		
		unlocked = 0;

		for(i=0;i<powerUnlockedArrayPnt;i++){
			if(powerUnlockedArray[i]) unlocked++;
		}
		
		return unlocked;
	}
	
	/**
	 * Types at or past the filled length report locked instead of reading past the data.
	 */
	boolean isPowerUnlocked(int type){
		if (type >= powerUnlockedArrayPnt) return false;
			
		return powerUnlockedArray[type];
	}
	
	boolean isVillageItemUnlocked(int type){
		if (type >= villageItemUnlockedArrayPnt) return false;
		
		return villageItemUnlockedArray[type];
	}
	
	/**
	 * Stage numbers are 1-based. The result is the stored value, -1 when not completed or out of
	 * range.
	 */
	int isStageCompleted(int stageNum) {
		int stageIndx = stageNum-1;
		
		if (stageIndx >= stageCompletedArrayPnt) return -1;
		
		return stageCompletedArray[stageIndx];
	}
	
	// unlock the requested power
	void unlockPower(int type) {
		int i;
		
		if (type < powerUnlockedArrayPnt) {
			powerUnlockedArray[type] = true;
			
			// Unlocking power 4 clears power 3 from every slot, leaving it empty (-1).
			if (type == 4) {
				for (i = 0; i < selectedPowerArrayPnt; i++) {
					if (selectedPowerArray[i] == 3) {
						// unlocking power 4 clears power 3 from its slots
						selectedPowerArray[i] = -1;
					}
				}
			}
		}
		boolean achieve = true;
		// Achievement entry 8 is set once all seven powers are unlocked.
		for(i=0;i<7;i++)
		{
			if(powerUnlockedArray[i]!=true)
				achieve=false;			
		}
		if(achieve)
		{
			achievementsgot[8]=1;
		}
	}
	
	// unlock the requested village item
	void unlockVillageItem(int type){
		if (type < villageItemUnlockedArrayPnt) {
			villageItemUnlockedArray[type] = true;
		}
		
		boolean achieve = true;
		// Entry 9 needs all 29 items unlocked. Entry 10 needs only item 28.
		for(int i=0;i<29;i++)
		{
			if(villageItemUnlockedArray[i]!=true)
				achieve=false;
		}
		if(achieve)
		{
			achievementsgot[9]=1;
		}
		if(villageItemUnlockedArray[28]==true)
		{
			achievementsgot[10]=1;
		}
	}
	
	/**
	 * Stage numbers are 1-based, and numbers past the filled length are silently ignored.
	 */
	void setStageCompleted(int stageNum, int type) {
		int stageIndx = stageNum-1;
		
		if (stageIndx < stageCompletedArrayPnt) {
			stageCompletedArray[stageIndx] = type;
		}
	}
	
	void setPowerSlot(int indx, int power) {
		if (indx < selectedPowerArrayPnt) {
			selectedPowerArray[indx] = power;
		}
	}
	
	/**
	 * An out-of-range slot returns -1, the same value as an empty slot.
	 */
	int getPowerInSlot(int indx){
		return (indx < selectedPowerArrayPnt) ? selectedPowerArray[indx] : -1;
	}
	
}
