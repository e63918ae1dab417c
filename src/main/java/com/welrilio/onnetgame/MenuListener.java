/*
 * MainActivity reloads its ad on a new game and redraws on resume.
 */
package com.welrilio.onnetgame;

/**
 * Told by MatchGame when the menu starts a new game and when the pause button pauses or resumes.
 */
public interface MenuListener {
	void onNewGame(boolean newGame);

	void onPauseGame(boolean paused);
}
