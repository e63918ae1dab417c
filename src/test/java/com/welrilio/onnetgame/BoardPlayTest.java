/*
 * Plays the board through taps and flings on top of GameTest. Pairs are matched, checked directly
 * against the path finders, blocked, shifted, and played to time out or to a win. Each test calls
 * start and then restores a chosen board with play, so every tile position is known. Cells are
 * (column, row) on a 15 by 8 grid.
 */
package com.welrilio.onnetgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;

public class BoardPlayTest extends GameTest {
	/**
	 * Face numbers for the laid-out tiles; 0 is an empty cell, which is what a cleared pair leaves
	 * behind.
	 */
	private static final int A = 1, B = 2, C = 3, D = 4;

	/**
	 * Lays out the board, taps the two cells and plays the line's 10 frames, then one more; true
	 * when the pair is gone.
	 */
	private boolean matches(int[][] board, int x1, int y1, int x2, int y2) {
		play(board, 0, 0, 0);
		tapCell(x1, y1);
		tapCell(x2, y2);
		frames(10);
		// After ten frames the pair is still there while the line shows; the eleventh frame clears
		// it.
		assertEquals(board[x1][y1], game.get(x1, y1));
		assertEquals(board[x2][y2], game.get(x2, y2));
		frames(1);
		return game.get(x1, y1) == 0 && game.get(x2, y2) == 0;
	}

	private void flingFromCell(int i, int j, float dx, float dy) {
		// Same cell centre as tapCell: the board starts at x 25 and y 70 with 50 px cells, plus
		// half a cell, so cell (7, 3) gives (400, 245).
		float x = 25 + i * 50 + 25, y = 70 + j * 50 + 25;
		long t = SystemClock.uptimeMillis();
		game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Three moves over 30 ms, then up at 40 ms, make one fast 150 px swipe.
		for (int k = 1; k <= 3; k++)
			game.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE,
					x + dx * k / 3, y + dy * k / 3, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	@Test
	public void matchingAPairShowsTheLineThenClearsItAndScores() {
		start();
		assertTrue(matches(board(2, 2, A, 5, 2, A, 14, 7, B), 2, 2, 5, 2));
		assertEquals(10, game.getScore());
		// a tap on another tile while the line shows leaves the pair to be cleared
		play(board(2, 2, A, 5, 2, A, 14, 7, B), 0, 0, 0);
		tapCell(2, 2);
		tapCell(5, 2);
		frames(5);
		// This tap comes five frames into the line. Six more frames make eleven, so the pair still
		// clears and B stays.
		tapCell(14, 7);
		frames(6);
		assertEquals(0, game.get(2, 2));
		assertEquals(B, game.get(14, 7));
	}

	@Test
	public void pathRules() {
		start();
		int[][] b = board(2, 2, A, 5, 2, A);
		assertTrue(game.findInline(b, 2, 2, 5, 2));
		b[3][2] = B;
		assertFalse(game.findInline(b, 2, 2, 5, 2));
		// one corner, at (2, 5) or (5, 2)
		b = board(2, 2, A, 5, 5, A);
		assertFalse(game.findInline(b, 2, 2, 5, 5));
		assertTrue(game.findTwoLine(b, 2, 2, 5, 5));
		b[2][5] = B;
		assertTrue(game.findTwoLine(b, 2, 2, 5, 5));
		// two corners: through column 3 when both one-corner cells are taken, and through row 1,
		// outside the span, for a pair in a blocked row
		b[5][2] = C;
		assertFalse(game.findTwoLine(b, 2, 2, 5, 5));
		assertTrue(game.findThreeLine(b, 2, 2, 5, 5));
		b = board(2, 2, A, 5, 2, A, 3, 2, B);
		assertFalse(game.findTwoLine(b, 2, 2, 5, 2));
		assertTrue(game.findThreeLine(b, 2, 2, 5, 2));
		// around the top edge, when the row between and the cells below are taken
		b = board(2, 0, A, 6, 0, A, 4, 0, B, 2, 1, C, 6, 1, D);
		assertFalse(game.findThreeLine(b, 2, 0, 6, 0));
		assertTrue(game.findPathside(b, 2, 0, 6, 0));
		// blocked: every way out of (5, 3) is taken
		b = board(5, 3, A, 10, 3, A, 4, 3, B, 6, 3, B, 5, 2, B, 5, 4, B);
		assertFalse(game.findInline(b, 5, 3, 10, 3) || game.findTwoLine(b, 5, 3, 10, 3)
				|| game.findThreeLine(b, 5, 3, 10, 3) || game.findPathside(b, 5, 3, 10, 3));
	}

	@Test
	public void blockedAndUnequalPairsStayOnTheBoardAndSelected() {
		start();
		assertFalse(matches(board(5, 3, A, 10, 3, A, 4, 3, B, 6, 3, B, 5, 2, B, 5, 4, B), 5, 3, 10, 3));
		assertFalse(matches(board(2, 5, A, 3, 5, B), 2, 5, 3, 5));
		// After an unequal pair both taps stay selected: PX holds the first column and NX the
		// second.
		assertEquals(2, game.getPX());
		assertEquals(3, game.getNX());
		assertEquals(0, game.getScore());
	}

	@Test
	public void flingsShiftTilesOneStepAndClearTheSelectionOnlyWhilePlaying() {
		start();
		play(board(7, 3, A), 0, 0, 0);
		flingFromCell(7, 3, -150, 0);
		assertEquals(A, game.get(6, 3));
		assertEquals(-1, game.getPX());
		flingFromCell(6, 3, 150, 0);
		assertEquals(A, game.get(7, 3));
		flingFromCell(7, 3, 0, -150);
		assertEquals(A, game.get(7, 2));
		flingFromCell(7, 2, 0, 150);
		assertEquals(A, game.get(7, 3));
		assertEquals(-1, game.getPX());

		tap(25, 25); // the menu freezes play
		flingFromCell(7, 3, -150, 0);
		assertEquals(A, game.get(7, 3));
	}

	@Test
	public void timeOutShowsItsScreenAndReplayDealsANewBoard() {
		start();
		// 24000 is the time-out mark. Restored one short, the first frame reaches it and the next
		// two draw the time-out panel.
		play(board(0, 0, A), 0, 0, 23999);
		frames(1);
		assertTrue(frames(2).contains("drawable/panel_time_out"));
		assertEquals(24000, game.getTimeCurrent());
		// The replay button on the time-out panel at (400, 270) resets the time and deals a full
		// board.
		tap(400, 270);
		assertEquals(0, game.getTimeCurrent());
		assertEquals(120, game.finish());
		assertFalse(frames(1).contains("drawable/panel_time_out"));
	}

	@Test
	public void clearingTheBoardShowsTheWinScreenAndNextDealsTheNextLevel() {
		start();
		assertTrue(matches(board(2, 2, A, 5, 2, A), 2, 2, 5, 2));
		assertTrue(frames(1).contains("drawable/panel_win"));
		// Next on the win panel at (400, 300) raises the level from 0 to 1 and deals a full board.
		tap(400, 300);
		assertEquals(1, game.getLevel());
		assertEquals(120, game.finish());
		assertFalse(frames(1).contains("drawable/panel_win"));
	}
}
