/*
 * Base class for the game tests. start launches MainActivity through Robolectric and takes its
 * MatchGame; the helpers then drive the game with synthetic touches, drawn frames and restored
 * states. frames draws onto fresh canvases, so a test can search the last frame's description for
 * a drawable name or position. Board cells are 50 px squares starting at (25, 70).
 */
package com.welrilio.onnetgame;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts MainActivity as the launcher does and plays its MatchGame with frames and touches, in the
 * 800 x 480 layout (robolectric.properties). Legacy graphics record what each frame draws.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public abstract class GameTest {
	protected MainActivity activity;
	protected MatchGame game;

	@Before
	public void mediaInfo() {
		// Every media source reports 100 ms and no preparation delay, so the game's MediaPlayers
		// can prepare and play under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	protected void start() {
		activity = Robolectric.setupActivity(MainActivity.class);
		game = MainActivity.getGameView(activity);
		frames(16); // the freshly dealt board slides in before it takes taps
	}

	/** Draws n frames and returns what the last one drew, a line for each bitmap. */
	protected String frames(int n) {
		Canvas canvas = null;
		for (int k = 0; k < n; k++)
			game.draw(canvas = new Canvas());
		// n must be at least 1, or canvas stays null.
		return ((ShadowLegacyCanvas) shadowOf(canvas)).getDescription();
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// A down and an up at one point, 50 ms apart, is the shape the game reads as a tap.
		game.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Restores a game through setMatrix, with nothing selected. */
	protected void play(int[][] board, int score, int level, int time) {
		// The trailing values are number 30, the four selection coordinates at -1 and background
		// index 0, in the order PublicCallsTest reads back.
		game.setMatrix(board, score, level, time, 30, -1, -1, -1, -1, 0);
	}

	/** An empty board with the cells given as triples: column, row, face. */
	protected static int[][] board(int... cells) {
		int[][] board = new int[15][8];
		for (int k = 0; k < cells.length; k += 3)
			board[cells[k]][cells[k + 1]] = cells[k + 2];
		return board;
	}

	/** Taps the centre of board cell (i, j). */
	protected void tapCell(int i, int j) {
		tap(25 + i * 50 + 25, 70 + j * 50 + 25);
	}
}
