package com.welrilio.onnetgame;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts MainActivity as the launcher does and plays its MatchGame with frames and touches, in the
 * 800 x 480 layout (robolectric.properties).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected MainActivity activity;
	protected MatchGame game;
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));

	@Before
	public void mediaInfo() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	protected void start() {
		activity = Robolectric.setupActivity(MainActivity.class);
		game = MainActivity.getGameView(activity);
		frames(16); // the freshly dealt board slides in before it takes taps
	}

	protected void frames(int n) {
		for (int k = 0; k < n; k++)
			game.draw(canvas);
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Taps the centre of board cell (i, j). */
	protected void tapCell(int i, int j) {
		tap(25 + i * 50 + 25, 70 + j * 50 + 25);
	}
}
