/*
 * Stand-in for the device that the game runs on (see README). Robolectric hosts the activity, and
 * this class does the rest of a phone's part: it is the GL thread, calling the renderer's
 * onSurfaceCreated, onSurfaceChanged(320 x 480) and then onDrawFrame once a frame, the clock moving
 * on one frame's time (25 ms) as each frame is drawn; its GL10 draws nothing, gives each texture its
 * own name and records which sprite slot every quad of the last frame shows and where. It is also
 * the finger and the back key. Run as a JUnit class (README's start command), it reads typed lines
 * from standard input and prints, after each, the screen number, the text and cards on screen and
 * the player's standing:
 *   tap X Y             a finger down and up at X, Y
 *   drag X1 Y1 X2 Y2    down at X1, Y1, moved over a few frames to X2, Y2, then up
 *   back                the back key
 *   wait N              N frames (40 a second)
 * Positions are in the game's 320 x 480 layout, y down from the top. Tests drive the game through
 * the same methods.
 */
package com.lormelix.solitaireharmony;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class Device {

	static final int FRAME_MILLIS = 25;

	ActivityController<solitaireharmony> controller;
	solitaireharmony activity;
	OpenGLRenderer renderer;
	GL10 gl;

	// the GL state that a draw reads
	Map<Integer, Integer> slotOfTexture = new HashMap<Integer, Integer>();
	int nextTexture = 1, bound;
	float translateX, translateY;
	FloatBuffer vertices;
	boolean clipping;
	int[] clip = new int[4];

	/**
	 * What the last frame drew, quad by quad: sprite slot, centre x and y, width, left and top,
	 * and the clip's left, top, width and height (the box that the card sheet shows one card
	 * through).
	 */
	List<float[]> drawn = new ArrayList<float[]>(), drawing = new ArrayList<float[]>();

	/**
	 * Starts the activity and its surface, and runs the first frame.
	 */
	static Device start() {
		Device device = new Device();
		device.controller = Robolectric.buildActivity(solitaireharmony.class).setup();
		device.activity = device.controller.get();
		device.renderer = device.activity.renderer;
		device.gl = device.newGL();
		device.renderer.onSurfaceCreated(device.gl, null);
		device.renderer.onSurfaceChanged(device.gl, 320, 480);
		device.frames(1);
		return device;
	}

	GL10 newGL() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
			switch (method.getName()) {
			case "glGenTextures":
				int[] names = (int[]) args[1];
				int slot = (Integer) args[2];
				names[slot] = nextTexture++;
				slotOfTexture.put(names[slot], slot);
				break;
			case "glBindTexture":
				bound = (Integer) args[1];
				break;
			case "glLoadIdentity":
				translateX = translateY = 0;
				break;
			case "glTranslatef":
				translateX += (Float) args[0];
				translateY += (Float) args[1];
				break;
			case "glVertexPointer":
				vertices = (FloatBuffer) args[3];
				break;
			case "glEnable":
			case "glDisable":
				if ((Integer) args[0] == GL10.GL_SCISSOR_TEST) clipping = method.getName().equals("glEnable");
				break;
			case "glScissor":
				// the surface is 320 x 480, so its pixels are layout units; GL counts y from the bottom
				clip = new int[] {(Integer) args[0], 480 - (Integer) args[1] - (Integer) args[3], (Integer) args[2], (Integer) args[3]};
				break;
			case "glDrawArrays":
				if (drawing.isEmpty()) ShadowSystemClock.advanceBy(Duration.ofMillis(FRAME_MILLIS));
				Integer drawnSlot = slotOfTexture.get(bound);
				drawing.add(new float[] {drawnSlot == null ? -1 : drawnSlot,
						translateX + (vertices.get(0) + vertices.get(2)) / 2, translateY + (vertices.get(1) + vertices.get(5)) / 2,
						vertices.get(2) - vertices.get(0), translateX + vertices.get(0), translateY + vertices.get(1),
						clipping ? clip[0] : 0, clipping ? clip[1] : 0, clipping ? clip[2] : 0, clipping ? clip[3] : 0});
				break;
			}
			return method.getReturnType() == int.class ? 0 : null;
		});
	}

	/**
	 * Runs n frames, each after what the main thread has due. A frame's time passes while it is
	 * drawn, from its first quad, so that onDrawFrame finds its 25 ms spent and does not sleep.
	 */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			drawing = new ArrayList<float[]>();
			renderer.onDrawFrame(gl);
			if (drawing.isEmpty()) ShadowSystemClock.advanceBy(Duration.ofMillis(FRAME_MILLIS));
			drawn = drawing;
		}
	}

	/**
	 * Runs frames until a chosen menu item, a screen fade, the cards' moves and a power's move are
	 * over, a second at most, and two more for the cards to show their faces.
	 */
	void settle() {
		frames(2);
		for (int i = 0; i < 40 && (OpenGLRenderer.optionhighlight > 0 || OpenGLRenderer.fading != 0
				|| renderer.numMovingCards > 0 || renderer.powermoving != 0); i++) frames(1);
		frames(2);
	}

	void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		settle();
	}

	void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(1);
		for (int step = 1; step <= 4; step++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 4, y1 + (y2 - y1) * step / 4);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		settle();
	}

	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/**
	 * Whether the last frame drew the sprite slot.
	 */
	boolean drew(int slot) {
		for (float[] quad : drawn) if (quad[0] == slot) return true;
		return false;
	}

	/**
	 * The text on screen in the last frame, read back from the glyph slots drawn (164 plus the
	 * character less 32): a line for each height, left to right, with a space where the glyphs
	 * jump further than the font's own advance (drawString moves on half a space's width for a
	 * space).
	 */
	String text() {
		TreeMap<Integer, TreeMap<Float, float[]>> lines = new TreeMap<Integer, TreeMap<Float, float[]>>();
		for (float[] quad : drawn) {
			int slot = (int) quad[0];
			if (slot > 164 && slot < 259 && slot != 166 && slot != 167) {
				lines.computeIfAbsent(Math.round(quad[2]), y -> new TreeMap<Float, float[]>()).put(quad[1], quad);
			}
		}
		StringBuilder text = new StringBuilder();
		for (TreeMap<Float, float[]> line : lines.values()) {
			float[] previous = null;
			for (float[] glyph : line.values()) {
				char c = (char) (glyph[0] - 164 + 32);
				if (previous != null) {
					float size = glyph[3] / renderer.fontdiv;
					float advance = (width((char) (previous[0] - 132)) + width(c)) / 2 * size;
					if (glyph[1] - previous[1] > advance + width(' ') * size / 4) text.append(' ');
				}
				text.append(c);
				previous = glyph;
			}
			text.append('\n');
		}
		return text.toString();
	}

	float width(char c) {
		return renderer.fontxy[(c - 32) * 2];
	}

	/**
	 * The cards on screen in the last frame, read back from the part of the card sheet (slot 0)
	 * that each card's clip shows: the hand, the waste and the four foundations, then the seven
	 * tableau piles row by row. A card is its value and suit (T for ten; D, H, S, C), ## face
	 * down, -- an empty place.
	 */
	String cards() {
		TreeMap<Integer, String> top = new TreeMap<Integer, String>(), tableau = new TreeMap<Integer, String>();
		for (float[] quad : drawn) {
			if (quad[0] != 0 || quad[8] == 0) continue;
			float scale = quad[3] / 1024;
			int frame = 0, best = Integer.MAX_VALUE;
			for (int f = 0; f < renderer.cardframes.length / 4; f++) {
				int distance = Math.abs(Math.round((quad[6] - quad[4]) / scale) - renderer.cardframes[f * 4])
						+ Math.abs(Math.round((quad[7] - quad[5]) / scale) - renderer.cardframes[f * 4 + 1]);
				if (distance < best) {
					best = distance;
					frame = f + 1;
				}
			}
			String card = "##";
			if (frame <= 52) {
				int value = (frame - 1) % 13 + 2;
				card = "  23456789TJQKA".charAt(value) + "" + "DHSC".charAt((frame - 1) / 13);
			}
			int x = (int) quad[6] + (int) quad[8] / 2, y = (int) quad[7] + (int) quad[9] / 2;
			if (y < 150) top.put(x, card);
			else tableau.put((y - 180) / 18 * 8 + Math.round((x - 24) / 45f), card);
		}
		StringBuilder cards = new StringBuilder("hand " + place(top, 24) + "  waste");
		for (int x : top.keySet()) if (x > 50 && x < 140) cards.append(' ').append(top.get(x));
		cards.append("  foundations");
		for (int x = 159; x <= 294; x += 45) cards.append(' ').append(place(top, x));
		cards.append('\n');
		int rows = tableau.isEmpty() ? 1 : tableau.lastKey() / 8 + 1;
		for (int row = 0; row < rows; row++) {
			for (int pile = 0; pile < 7; pile++) {
				String card = tableau.get(row * 8 + pile);
				cards.append(card == null ? (row == 0 ? "--" : "  ") : card).append(pile < 6 ? " " : "\n");
			}
		}
		return cards.toString();
	}

	static String place(Map<Integer, String> cards, int x) {
		return cards.containsKey(x) ? cards.get(x) : "--";
	}

	String status() {
		return "screen " + renderer.page + "\n" + text() + (drew(0) ? cards() : "") + "crowns " + renderer.totalCrowns
				+ "  level " + renderer.XPLevel + "  score " + renderer.score;
	}

	/**
	 * Runs one typed line; false for one it does not know.
	 */
	boolean command(String line) {
		String[] words = line.trim().split("\\s+");
		int[] n = new int[words.length];
		try {
			for (int i = 1; i < words.length; i++) n[i] = Integer.parseInt(words[i]);
		} catch (NumberFormatException e) {
			return false;
		}
		if (words[0].equals("tap") && n.length == 3) tap(n[1], n[2]);
		else if (words[0].equals("drag") && n.length == 5) drag(n[1], n[2], n[3], n[4]);
		else if (words[0].equals("back") && n.length == 1) back();
		else if (words[0].equals("wait") && n.length == 2) frames(n[1]);
		else return false;
		return true;
	}

	@Test
	public void play() throws Exception {
		Device device = start();
		System.out.println(device.status());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !device.activity.isFinishing();) {
			if (line.trim().isEmpty()) continue;
			if (!device.command(line)) {
				System.out.println("? tap X Y | drag X1 Y1 X2 Y2 | back | wait N");
				continue;
			}
			System.out.println(device.status());
		}
	}
}
