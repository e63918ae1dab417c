/*
 * Sets up the game screen and its two interstitial ads. onCreate builds a reusable interstitial
 * whose close listener loads the next one, plus a one-shot start-up ad, then installs a MatchGame
 * wired back to this activity as its menu listener and score callback. The static accessors let
 * the listeners in package unnamed reach the private ad and view. Resuming from pause posts
 * message 0 to the ActivityHandler, which the tests expect to redraw the view once the looper
 * runs.
 */
package com.welrilio.onnetgame;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.ActivityHandler;
import unnamed.AdActionCallback;
import unnamed.AdCloseListener;
import unnamed.InterstitialLoadedListener;

/**
 * The start: a full screen, landscape activity (see the manifest) whose content is a MatchGame.
 */
public class MainActivity extends Activity implements MenuListener {

	private InterstitialAd interstitial;
	private boolean adShown = false;
	private MatchGame gameView;
	private ActivityHandler handler;

	/**
	 * Each setter returns the value it stored, as in MatchGame.
	 */
	public static InterstitialAd getInterstitial(MainActivity mainactivity) {
		return mainactivity.interstitial;
	}

	public static boolean setAdShown(MainActivity mainactivity, boolean shown) {
		mainactivity.adShown = shown;
		return shown;
	}

	public static MatchGame getGameView(MainActivity mainactivity) {
		return mainactivity.gameView;
	}

	/**
	 * Builds a fresh request on each call. It runs on create and again on every new game, so the
	 * reusable ad is loaded again after a report has spent it.
	 */
	public static void requestNewInterstitial(MainActivity mainactivity) {
		mainactivity.interstitial.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// shown after a score report; AdCloseListener loads the next one
		interstitial = new InterstitialAd(this);
		interstitial.setAdListener(new AdCloseListener(this));
		requestNewInterstitial(this);
		// shown as soon as it has loaded
		InterstitialAd startAd = new InterstitialAd(this);
		startAd.setAdListener(new InterstitialLoadedListener(this, startAd));
		startAd.loadAd(new AdRequest.Builder().build());

		gameView = new MatchGame(this, 15, this, true);
		gameView.setMenuListener(this);
		gameView.setOnScore(new AdActionCallback(this));
		setContentView(gameView);
		handler = new ActivityHandler(this);
	}

	public void update() {
		gameView.invalidate();
	}

	@Override
	public void onNewGame(boolean newGame) {
		requestNewInterstitial(this);
	}

	@Override
	public void onPauseGame(boolean paused) {
		if (!paused)
			handler.sendEmptyMessage(0);
	}
}
