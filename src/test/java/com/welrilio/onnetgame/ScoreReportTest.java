/*
 * Checks the score reports at 8000, 16000 and 24000 ms and on a win: each one reports the score
 * once and in order, and the ad shown after a report closes back to play. The ads stub closes a
 * loaded interstitial at once, so the whole report path finishes within one frame.
 */
package com.welrilio.onnetgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdCloseListener;
import unnamed.InterstitialLoadedListener;

public class ScoreReportTest extends GameTest {
	/**
	 * A single tile, because an empty board counts as a win and would report.
	 */
	private final int[][] board = board(0, 0, 1);

	/** Restores the time one frame before the given mark and plays up to it and one frame on. */
	private void playTo(int time) {
		play(board, 30, 0, time - 1);
		frames(2);
	}

	@Test
	public void aReportShowsTheLoadedAdWhoseCloseLoadsTheNextAndResumesPlay() {
		start();
		InterstitialAd ad = MainActivity.getInterstitial(activity);
		int[] closed = {0};
		// Wraps AdCloseListener to count closes while keeping its reload and resume.
		ad.setAdListener(new AdCloseListener(activity) {
			@Override
			public void onAdClosed() {
				closed[0]++;
				super.onAdClosed();
			}
		});
		playTo(8000);
		assertEquals(1, closed[0]);
		assertTrue(ad.isLoaded());
		// Closing the ad set touch back to 1, and the clock ran on to 8001.
		assertEquals(1, MatchGame.getTouchState(game));
		assertEquals(8001, game.getTimeCurrent());
	}

	@Test
	public void withNoAdLoadedPlayResumesAtOnce() {
		start();
		InterstitialAd ad = MainActivity.getInterstitial(activity);
		ad.setAdListener(new AdListener());
		// A plain listener, and show spends the ad, so the report finds nothing loaded.
		ad.show();
		playTo(8000);
		assertFalse(ad.isLoaded());
		assertEquals(1, MatchGame.getTouchState(game));
	}

	@Test
	public void theStartUpAdShowsAsSoonAsItLoads() {
		start();
		InterstitialAd ad = new InterstitialAd(activity);
		ad.setAdListener(new InterstitialLoadedListener(activity, ad));
		ad.loadAd(new AdRequest.Builder().build());
		// In the stub, loadAd fires onAdLoaded, that listener shows the ad, and show unloads it,
		// so the ad ends up not loaded.
		assertFalse(ad.isLoaded());
	}

	@Test
	public void reportStagesComeInOrderOnceEach() {
		start();
		List<Integer> scores = new ArrayList<>();
		game.setOnScore(scores::add);
		playTo(8000);
		// Replacing the score callback drops the ad-and-resume step, so touch stays 0 and the test
		// resumes play with setTouch(1).
		assertEquals(0, MatchGame.getTouchState(game));
		game.setTouch(1);
		playTo(16000);
		game.setTouch(1);
		playTo(24000);
		frames(3);
		assertEquals(Arrays.asList(30, 30, 30), scores);
		// a time restored past a mark skips that report and every later one
		game.restart();
		play(board, 30, 0, 9000);
		playTo(24000);
		assertEquals(3, scores.size());
		// a win reports once
		play(new int[15][8], 40, 0, 100);
		frames(3);
		assertEquals(Arrays.asList(30, 30, 30, 40), scores);
	}

	@Test
	public void offlineNothingIsReportedAndPlayGoesOn() {
		// Without an active network the game skips every report, timed or on a win.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		start();
		List<Integer> scores = new ArrayList<>();
		game.setOnScore(scores::add);
		playTo(8000);
		assertEquals(1, MatchGame.getTouchState(game));
		play(new int[15][8], 40, 0, 100);
		frames(3);
		assertTrue(scores.isEmpty());
	}
}
