/*
 * Tests MatchGame's public calls. The getters and setMatrix round-trip a full state, restart deals
 * a new board, next_matt hides a face, and Undo restores one matched pair. board() here copies the
 * current grid through get, so states can be compared by value.
 */
package com.welrilio.onnetgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PublicCallsTest extends GameTest {
	private static final int A = 1, B = 2;

	private int[][] board() {
		int[][] board = new int[15][8];
		for (int i = 0; i < 15; i++)
			for (int j = 0; j < 8; j++)
				board[i][j] = game.get(i, j);
		return board;
	}

	@Test
	public void whatTheGettersReadSetMatrixPutsBack() {
		start();
		// The arguments follow the getter order checked below: score, level, time, number, PX, PY,
		// NX, NY, background index.
		game.setMatrix(board(), 40, 2, 12000, 30, 3, 4, 6, 1, 7);
		int[][] board = board();
		int[] state = { game.getScore(), game.getLevel(), game.getTimeCurrent(), game.getNumber(),
				game.getPX(), game.getPY(), game.getNX(), game.getNY(), game.getIndexBG() };
		assertArrayEquals(new int[] { 40, 2, 12000, 30, 3, 4, 6, 1, 7 }, state);
		game.restart();
		frames(3);
		game.setMatrix(board, state[0], state[1], state[2], state[3], state[4], state[5], state[6],
				state[7], state[8]);
		assertArrayEquals(board, board());
		assertArrayEquals(state, new int[] { game.getScore(), game.getLevel(), game.getTimeCurrent(),
				game.getNumber(), game.getPX(), game.getPY(), game.getNX(), game.getNY(), game.getIndexBG() });
		assertTrue(frames(1).contains("drawable/time_bar at (240.0,2.0) with height=60.0 and width=150.0"));
	}

	@Test
	public void restartDealsANewBoardAndClearsTheSelection() {
		start();
		tapCell(3, 4);
		assertEquals(3, game.getPX());
		game.restart();
		assertEquals(-1, game.getPX());
		assertEquals(120, game.finish());
	}

	@Test
	public void nextMattHidesAFaceThatIsNotDrawnNorSelectableAndBlocksPaths() {
		start();
		int[][] board = new int[15][8];
		for (int[] column : board)
			java.util.Arrays.fill(column, B);
		// B fills every other cell, so the A pair at (5, 3) and (7, 3) can join only through the
		// centre cell (6, 3).
		board[5][3] = board[7][3] = A;
		board[6][3] = 0;
		play(board, 0, 0, 0);
		game.next_matt();
		int hidden = game.get(6, 3);
		// next_matt turned the empty centre into a face from -30 to -1. That cell isn't drawn at
		// its corner (325, 220), can't be selected and blocks the pair.
		assertTrue(hidden < 0 && hidden >= -30);
		assertFalse(frames(1).contains("at (325,220)"));
		tapCell(6, 3);
		assertEquals(-1, game.getPX());
		tapCell(5, 3);
		tapCell(7, 3);
		// After eleven frames, past the line delay, both A tiles are still there.
		frames(11);
		assertEquals(A, game.get(5, 3));
		assertEquals(A, game.get(7, 3));
	}

	@Test
	public void undoPutsBackTheMatchedPairAndScoreOnce() {
		start();
		play(board(2, 2, A, 5, 2, A, 14, 7, B), 30, 0, 0);
		tapCell(2, 2);
		tapCell(5, 2);
		frames(11);
		assertEquals(0, game.get(2, 2));
		assertEquals(40, game.getScore());
		game.Undo();
		assertEquals(A, game.get(2, 2));
		assertEquals(A, game.get(5, 2));
		assertEquals(30, game.getScore());
		// helpR shifts the board so that the A from (2, 2) sits at (1, 2). A second Undo doesn't
		// move it back, because the snapshot was already used.
		game.helpR();
		game.Undo();
		assertEquals(A, game.get(1, 2));
		// restart drops the snapshot
		tapCell(1, 2);
		tapCell(4, 2);
		frames(11);
		game.restart();
		int[][] dealt = board();
		game.Undo();
		assertArrayEquals(dealt, board());
	}
}
