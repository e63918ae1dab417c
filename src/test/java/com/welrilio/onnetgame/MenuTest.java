/*
 * Tests the menu opened at (25, 25) and the pause button, each reached by tapping a fixed screen
 * point. Scores are saved in the default shared preferences as a ranked table: number_has plus
 * data_nameN and data_scoreN keys, which the tests read back. Dialogs are answered through the OK
 * and CANCEL view ids; touch state is 0 while a dialog shows and must return to 1 after it closes.
 */
package com.welrilio.onnetgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class MenuTest extends GameTest {
	/**
	 * These are used as view ids inside the dialogs, so they must match the app's resources.
	 */
	private static final int OK = 0x7f0b0007, CANCEL = 0x7f0b0006;

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}

	/** Stores a full top-10 table: levels 100, 90, ... 10. */
	private void fillTable() {
		SharedPreferences.Editor editor = prefs().edit().putInt("number_has", 10);
		for (int rank = 1; rank <= 10; rank++)
			editor.putString("data_name" + rank, "P" + rank).putInt("data_score" + rank, 110 - 10 * rank);
		editor.commit();
	}

	/** Opens the menu and taps its save button at the given score and level. */
	private void saveScore(int score, int level) {
		play(board(0, 0, 1), score, level, 0);
		tap(25, 25);
		tap(270, 230);
	}

	private void answer(AlertDialog dialog, int button) {
		assertTrue(dialog.isShowing());
		// Touch state 0 means the board ignores taps while the dialog shows; the click that closes
		// the dialog must restore 1.
		assertEquals(0, MatchGame.getTouchState(game));
		dialog.findViewById(button).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, MatchGame.getTouchState(game));
	}

	@Test
	public void menuButtonFreezesAndResumesPlayAndSoundButtonToggles() {
		start();
		tap(25, 25);
		// Menu opened 1 and touch state 0: the open menu freezes the board.
		assertEquals(1, game.getMenuOpened());
		assertEquals(0, MatchGame.getTouchState(game));
		// (730, 130) toggles sound, and the next frame draws the off button.
		tap(730, 130);
		assertFalse(game.getAudio());
		assertTrue(frames(1).contains("drawable/button_sound_off"));
		tap(730, 130);
		assertTrue(game.getAudio());
		tap(25, 25);
		assertEquals(0, game.getMenuOpened());
		assertEquals(1, MatchGame.getTouchState(game));
	}

	@Test
	public void newGameResetsScoreLevelTimeAndBoard() {
		start();
		InterstitialAd ad = MainActivity.getInterstitial(activity);
		// A plain listener replaces AdCloseListener, so closing the ad doesn't load it again.
		ad.setAdListener(new AdListener());
		ad.show(); // spent, so only onNewGame can load the next one
		// 23999 is one short of the time-out mark, so two frames start the time-out track.
		play(board(0, 0, 1), 50, 3, 23999);
		frames(2);
		// The field is read by name, so renaming mediaTimeOut in MatchGame breaks this test.
		MediaPlayer timeOutTrack = ReflectionHelpers.getField(game, "mediaTimeOut");
		assertTrue(timeOutTrack.isPlaying());
		tap(25, 25);
		// (420, 130) is new game. It stops the time-out sound, sets score, level and time to zero,
		// deals a full board and, through onNewGame, loads the ad again.
		tap(420, 130);
		assertFalse(timeOutTrack.isPlaying());
		assertEquals(0, game.getScore());
		assertEquals(0, game.getLevel());
		assertEquals(0, game.getTimeCurrent());
		assertEquals(120, game.finish());
		assertTrue(ad.isLoaded());
	}

	@Test
	public void pauseButtonShowsThePauseScreenAndResumeUpdates() {
		start();
		// (775, 25) pauses without the menu; the clock holds still while the pause panel draws.
		tap(775, 25);
		int time = game.getTimeCurrent();
		assertTrue(frames(2).contains("drawable/panel_pause"));
		assertEquals(time, game.getTimeCurrent());
		shadowOf(game).clearWasInvalidated();
		// Resuming invalidates the view once the looper idles, and the next frame moves the clock
		// on by one.
		tap(775, 25);
		idle();
		assertTrue(shadowOf(game).wasInvalidated());
		assertFalse(frames(1).contains("drawable/panel_pause"));
		assertEquals(time + 1, game.getTimeCurrent());
	}

	@Test
	public void saveScoreStoresTheLevelUnderTheName() {
		start();
		saveScore(20, 4);
		game.editName.setText("Ann");
		answer(MatchGame.getSaveDialog(game), OK);
		assertEquals(1, prefs().getInt("number_has", 0));
		assertEquals("Ann", prefs().getString("data_name1", null));
		// The level, not the score, is stored under data_score1.
		assertEquals(4, prefs().getInt("data_score1", 0));
	}

	@Test
	public void saveScoreDialogRules() {
		start();
		// score 0: the message dialog
		saveScore(0, 4);
		answer(MatchGame.getMessageDialog(game), OK);
		// an empty name stores nothing; cancel closes
		saveScore(20, 4);
		answer(MatchGame.getSaveDialog(game), OK);
		saveScore(20, 4);
		answer(MatchGame.getSaveDialog(game), CANCEL);
		assertFalse(prefs().contains("number_has"));
		// a full table offers the message dialog up to its lowest level
		fillTable();
		// Level 10 equals the 10 stored at rank 10, so it is refused.
		saveScore(20, 10);
		answer(MatchGame.getMessageDialog(game), OK);
		// above it, the name dialog: the entry is sorted in and the lowest dropped
		saveScore(20, 55);
		game.editName.setText("Bo");
		answer(MatchGame.getSaveDialog(game), OK);
		// 55 falls between P5's 60 and P6's 50, so Bo becomes rank 6 and P6 to P9 move down one.
		// P10's 10 drops out, which leaves P9 last with 20.
		assertEquals(10, prefs().getInt("number_has", 0));
		assertEquals("P5", prefs().getString("data_name5", null));
		assertEquals("Bo", prefs().getString("data_name6", null));
		assertEquals(55, prefs().getInt("data_score6", 0));
		assertEquals("P9", prefs().getString("data_name10", null));
		assertEquals(20, prefs().getInt("data_score10", 0));
	}

	@Test
	public void top10ListsTheStoredEntriesAndDismissResumesPlay() {
		start();
		prefs().edit().putInt("number_has", 2).putString("data_name1", "Ann").putInt("data_score1", 7)
				.putString("data_name2", "Bo").putInt("data_score2", 3).commit();
		tap(25, 25);
		tap(560, 230);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(0x7f0b0004);
		ListAdapter rows = list.getAdapter();
		assertEquals(2, rows.getCount());
		// Each row reads "rank. name has N levels", which again shows that data_score holds
		// levels.
		assertEquals("1. Ann has 7 levels", rows.getItem(0));
		assertEquals("2. Bo has 3 levels", rows.getItem(1));
		// Rows are disabled and drawn in black, so they are listed but can't be picked.
		assertFalse(rows.isEnabled(0));
		assertEquals(Color.BLACK, ((TextView) rows.getView(0, null, list)).getCurrentTextColor());
		assertEquals(0, MatchGame.getTouchState(game));
		dialog.dismiss();
		// dismiss resumes play only after the main looper runs, which is why idle is called.
		idle();
		assertEquals(1, MatchGame.getTouchState(game));
	}

	@Test
	public void rateOpensTheStorePage() {
		start();
		tap(25, 25);
		// (400, 330) is rate. It starts a view intent for this package's store page and closes the
		// menu.
		tap(400, 330);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.welrilio.onnetgame", intent.getDataString());
		assertEquals(1, MatchGame.getTouchState(game)); // the menu closes to a board that takes taps
	}
}
