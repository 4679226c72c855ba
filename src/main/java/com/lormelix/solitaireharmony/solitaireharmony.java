/*
 * The game's activity. It shows a GLSurfaceView that an OpenGLRenderer draws, hands itself to the
 * renderer as cleo, and gives it what the device and the outside services give a game: the
 * sprites, the sounds, the deal tables, the touches, the save file, the network state, analytics,
 * the offers and the leaderboard.
 */
package com.lormelix.solitaireharmony;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.adknowledge.superrewards.SuperRewards;
import com.flurry.android.FlurryAgent;
import com.tapjoy.TapjoyOffers;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import leaderboard.Leaderboard;

public class solitaireharmony extends Activity {

	/**
	 * The three deal tables, read whole from res/raw at start; initWithSolvableCardSetIndex reads
	 * a deal of 104 bytes from one of them.
	 */
	static byte[] carddata1, carddata2, carddata3;
	static int dataloaded;

	Activity act;
	// one set of art, at the 320 x 480 layout
	boolean hires = false;
	// idle: there is no social sign-in here
	int facebookState = 0;
	boolean initload;
	boolean networkAvailable;
	int gamemode, restoregame;
	Bitmap tjbitmap;

	GLSurfaceView view;
	OpenGLRenderer renderer;

	/**
	 * Sprite slot and drawable, pair by pair, for every sprite that the renderer draws but the
	 * text glyphs, which initSprites finds by their characters' names.
	 */
	static final int[] SPRITES = {
		0, R.drawable.cards, 1, R.drawable.buildings_new,
		22, R.drawable.lozenge_large_up, 23, R.drawable.lozenge_large_down,
		24, R.drawable.lozenge_med_up, 25, R.drawable.lozenge_med_down,
		26, R.drawable.lozenge_small_up, 27, R.drawable.lozenge_small_down,
		28, R.drawable.info_button_up, 30, R.drawable.arrow_left_up, 31, R.drawable.arrow_left_down,
		32, R.drawable.play_big_up, 33, R.drawable.play_big_down,
		34, R.drawable.options_main_up, 35, R.drawable.options_main_down,
		36, R.drawable.scores_main_up, 37, R.drawable.scores_main_down,
		38, R.drawable.awards_main_up, 39, R.drawable.awards_main_down,
		40, R.drawable.more_games_main_up, 41, R.drawable.more_games_main_down,
		44, R.drawable.earn_crowns_free_up, 45, R.drawable.earn_crowns_free_down,
		46, R.drawable.scroll_left_up, 47, R.drawable.scroll_left_down,
		48, R.drawable.scroll_right_up, 49, R.drawable.scroll_right_down,
		52, R.drawable.pause_btn_up, 53, R.drawable.pause_btn_down, 54, R.drawable.undo_btn_up,
		56, R.drawable.continue_buitton_text, 57, R.drawable.credits_buitton_text,
		59, R.drawable.options_button_text, 62, R.drawable.add_crowns_button_text,
		63, R.drawable.get_more_crowns_button_text, 64, R.drawable.play_button_text,
		65, R.drawable.menu_button_text, 66, R.drawable.powers_button_text_downwards,
		67, R.drawable.powers_button_text_upwards, 68, R.drawable.store_button_text,
		69, R.drawable.buy_button_text, 70, R.drawable.global_scores_button_text,
		73, R.drawable.cancel_button_text, 75, R.drawable.back_button_text,
		76, R.drawable.play_with_no_powers_button_text, 77, R.drawable.switch_powers_button_text,
		78, R.drawable.rate_now_button_text,
		81, R.drawable.parchment_popup, 82, R.drawable.parchment_popup_small,
		84, R.drawable.arrow_tutorial, 85, R.drawable.powers_popup, 86, R.drawable.shop_popup,
		87, R.drawable.shop_decor, 89, R.drawable.map_screen_bottom, 90, R.drawable.crowns_bar,
		91, R.drawable.xp_bar, 92, R.drawable.xp_bar_backgrnd, 93, R.drawable.xp_bar_fill,
		94, R.drawable.power_01, 95, R.drawable.power_02, 96, R.drawable.power_03, 97, R.drawable.power_04,
		98, R.drawable.power_05, 99, R.drawable.power_06, 100, R.drawable.power_07,
		101, R.drawable.power_01_used, 102, R.drawable.power_02_used, 103, R.drawable.power_03_used,
		104, R.drawable.power_04_used, 105, R.drawable.power_05_used, 106, R.drawable.power_06_used,
		107, R.drawable.power_07_used,
		108, R.drawable.power_01_down, 109, R.drawable.power_02_down, 110, R.drawable.power_03_down,
		111, R.drawable.power_04_down, 112, R.drawable.power_05_down, 113, R.drawable.power_06_down,
		114, R.drawable.power_07_down,
		115, R.drawable.power_01_text, 116, R.drawable.power_02_text, 117, R.drawable.power_03_text,
		118, R.drawable.power_04_text, 119, R.drawable.power_05_text, 120, R.drawable.power_06_text,
		121, R.drawable.power_07_text,
		122, R.drawable.locked, 125, R.drawable.or, 127, R.drawable.crowns_price_tab, 129, R.drawable.crown_big,
		130, R.drawable.village_items_up, 131, R.drawable.village_items_down,
		132, R.drawable.powers_tab_up, 133, R.drawable.powers_tab_down,
		134, R.drawable.shop_button, 135, R.drawable.shop_button_focus, 136, R.drawable.logo,
		138, R.drawable.options_logo, 139, R.drawable.white, 141, R.drawable.high_scores,
		142, R.drawable.crown_shop_logo, 143, R.drawable.store_logo, 146, R.drawable.lormelix_logo,
		147, R.drawable.no_undo_space, 148, R.drawable.bubble,
		156, R.drawable.fx_vol, 157, R.drawable.music_vol, 158, R.drawable.slider, 159, R.drawable.slider_button,
		160, R.drawable.complete_logo, 161, R.drawable.timeup_logo, 162, R.drawable.pause_logo,
		163, R.drawable.tick, 164, R.drawable.cross,
		166, R.drawable.quit_session_button_text, 167, R.drawable.recommended_button,
		270, R.drawable.menu_bg_1, 272, R.drawable.game_screen, 273, R.drawable.map_screen
	};

	/**
	 * Glyphs other than letters and digits, each its character and its drawable's name; the only
	 * colon and capital S are those of the hi-res set.
	 */
	static final String GLYPHS = "!exclamation $dollar %percent 'apostrophe ,comma -dash .fullstop /fslash "
			+ ":i4colon =equals ?question _underscore Si4scap";

	/**
	 * The ten sounds, by Globals' SND_FILE_ numbers; 0 and 1 are the music and loop.
	 */
	static final int[] SOUNDS = { R.raw.menubackgroundloop, R.raw.ingamemusic, R.raw.buttonsound, R.raw.cardsound,
		R.raw.gamecomplete, R.raw.gameover, R.raw.newhighscore, R.raw.newxplevel, R.raw.powerselected,
		R.raw.timeendssoon };
	SoundPool soundpool;
	int[] soundids = new int[10];
	int[] streams = new int[10];

	static final String SAVE_FILE = "savedata";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		carddata1 = readRaw(R.raw.carddata);
		carddata2 = readRaw(R.raw.carddata2);
		carddata3 = readRaw(R.raw.carddata3);

		soundpool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < 10; i++) soundids[i] = soundpool.load(this, SOUNDS[i], 1);

		renderer = new OpenGLRenderer();
		renderer.mRes = getResources();
		renderer.cleo = this;
		view = new GLSurfaceView(this);
		view.setRenderer(renderer);
		setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
		soundpool.autoResume();
		// the next frame loads the sprites and the save again
		renderer.waspaused = true;
	}

	/**
	 * Leaving the app pauses the view and the music, and a game, which shows its pause menu when
	 * the player comes back.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		view.onPause();
		soundpool.autoPause();
		if (renderer.page == 3) renderer.showPauseMenu();
	}

	byte[] readRaw(int id) {
		try {
			InputStream in = getResources().openRawResource(id);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Decodes each sprite at its own size and uploads it; text glyph slots are 164 + (character
	 * - 32).
	 */
	void initSprites() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		for (int i = 0; i < SPRITES.length; i += 2) loadSprite(options, SPRITES[i], SPRITES[i + 1]);
		for (char c = 'a'; c <= 'z'; c++) {
			loadSprite(options, 164 + c - 32, "" + c);
			if (c != 's') loadSprite(options, 164 + Character.toUpperCase(c) - 32, c + "cap");
		}
		for (char c = '0'; c <= '9'; c++) loadSprite(options, 164 + c - 32, "n" + c);
		for (String glyph : GLYPHS.split(" ")) loadSprite(options, 164 + glyph.charAt(0) - 32, glyph.substring(1));
	}

	void loadSprite(BitmapFactory.Options options, int slot, String name) {
		loadSprite(options, slot, getResources().getIdentifier(name, "drawable", getPackageName()));
	}

	void loadSprite(BitmapFactory.Options options, int slot, int drawable) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawable, options);
		renderer.bitmaps[slot] = bitmap;
		renderer.bitmapwidth[slot] = bitmap.getWidth();
		renderer.bitmapheight[slot] = bitmap.getHeight();
		renderer.createTexture(slot);
	}

	/**
	 * Keeps the renderer's savedata in the app's private storage.
	 */
	void SD_Save() {
		try {
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(openFileOutput(SAVE_FILE, MODE_PRIVATE)));
			for (int value : renderer.savedata) out.writeInt(value);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the save back into the renderer's savedata; false while there is none.
	 */
	boolean SD_Load() {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(openFileInput(SAVE_FILE)));
			for (int i = 0; i < renderer.savedata.length; i++) renderer.savedata[i] = in.readInt();
			in.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The music plays at setMusicVolume and loops, the effects at setFXVolume; both run 0 to 255.
	 */
	void playSound(int sound) {
		float volume = (sound < 2 ? renderer.setMusicVolume : renderer.setFXVolume) / 255f;
		streams[sound] = soundpool.play(soundids[sound], volume, volume, 1, sound < 2 ? -1 : 0, 1f);
	}

	void stopSound(int sound) {
		soundpool.stop(streams[sound]);
	}

	void setVolume() {
		float volume = renderer.setMusicVolume / 255f;
		soundpool.setVolume(streams[0], volume, volume);
		soundpool.setVolume(streams[1], volume, volume);
	}

	/**
	 * Keeps the renderer's touch fields, in its 320 x 480 layout: tapX/tapY where a finger went
	 * down and -1 once it is lifted, dragX/dragY where it is now, tapReleaseX/tapReleaseY where it
	 * was lifted. Cards on the game screen take the touches too.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		OpenGLRenderer r = renderer;
		int x = (int) (event.getX() * r.touchscaleX);
		int y = (int) (event.getY() * r.touchscaleY);
		boolean cards = r.page == 3 && r.touchEnabled;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			r.tapX = r.tapStartX = r.dragX[0] = x;
			r.tapY = r.tapStartY = r.dragY[0] = y;
			if (cards) r.touchBegan(new int[] {x, y});
			break;
		case MotionEvent.ACTION_MOVE:
			r.dragX[0] = x;
			r.dragY[0] = y;
			if (cards) r.touchMoved(new int[] {x, y});
			break;
		case MotionEvent.ACTION_UP:
			r.tapX = r.tapY = r.dragX[0] = r.dragY[0] = -1;
			r.tapReleaseX = x;
			r.tapReleaseY = y;
			if (cards) r.touchEnded(new int[] {x, y});
			break;
		}
		return true;
	}

	/**
	 * The back key opens the leave dialog on the main menu and the pause menu in a game; any other
	 * screen goes back to the main menu.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
		if (renderer.page == 4) renderer.exitgame = true;
		else if (renderer.page == 3) renderer.showPauseMenu();
		else renderer.initScreenFade(4);
		return true;
	}

	void flurryEvent(String event, HashMap<String, String> parameters) {
		FlurryAgent.logEvent(event, parameters);
	}

	boolean isNetworkAvailable() {
		NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		networkAvailable = network != null && network.isConnected();
		return networkAvailable;
	}

	void goTapjoyOffers() {
		TapjoyOffers.showOffers(this);
	}

	void goTapjoyDisplayAd() {
		TapjoyOffers.showDisplayAd(this);
	}

	/**
	 * Adds the crowns earned through offers and saves them.
	 */
	void getTapjoyOfferPoints() {
		renderer.totalCrowns += TapjoyOffers.takeEarnedPoints();
		renderer.saveGame();
	}

	void goSuperRewards() {
		SuperRewards.showOfferWall(this);
	}

	// the game's own page in the market
	void goRateNow() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}

	// the publisher's games in the market
	void goURL() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Northwind%20Games")));
	}

	/**
	 * Submits the player's best score (the renderer's totalscore) to the leaderboard and gives the
	 * global scores screen its ten best.
	 */
	void submitScore() {
		Leaderboard leaderboard = new Leaderboard(this);
		leaderboard.submit("You", renderer.totalscore);
		List<Map.Entry<String, Integer>> best = leaderboard.best(10);
		for (int n = 0; n < best.size(); n++) {
			renderer.highscorenames[renderer.gametype][n] = best.get(n).getKey();
			renderer.highscores[renderer.gametype][n] = best.get(n).getValue();
		}
		renderer.totalfacebookscores = best.size();
		renderer.gotLeaderBoard = true;
	}
}
