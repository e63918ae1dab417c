/*
 * Checks the launched activity. The game is its content view, the first deal holds each of the 30
 * faces exactly four times, and only message 0 sent to an ActivityHandler invalidates the view.
 */
package com.welrilio.onnetgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;

import unnamed.ActivityHandler;

public class MainActivityTest extends GameTest {

	@Test
	public void startDealsAFullBoardDrawsFramesAndUpdates() {
		start();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(game, content.getChildAt(0));
		int[] faces = new int[31];
		for (int i = 0; i < 15; i++)
			for (int j = 0; j < 8; j++)
				faces[game.get(i, j)]++;
		assertEquals(0, faces[0]);
		for (int c = 1; c <= 30; c++)
			assertEquals(4, faces[c]);
		// The sixteen start-up frames have already moved the clock on by 16.
		assertEquals(16, game.getTimeCurrent());

		// Cleared first so that the check after message 1 sees only what that message caused.
		shadowOf(game).clearWasInvalidated();
		new ActivityHandler(activity).sendEmptyMessage(1);
		idle();
		assertFalse(shadowOf(game).wasInvalidated());
		new ActivityHandler(activity).sendEmptyMessage(0);
		idle();
		assertTrue(shadowOf(game).wasInvalidated());
	}
}
