/*
 * Runs a timed tile-matching puzzle as one Android view on a 15 by 8 board of face numbers. A tap
 * picks two cells with the same positive face. findInline, findTwoLine, findThreeLine and
 * findPathside then look for a route of up to three straight segments, or one around a board edge,
 * and leave its corners in pathX, pathY, rows or pathKind. onDraw calls invalidate each time, so
 * it runs as a frame loop that advances the slide-in, the line, the pair removal, the timer, the
 * menu and the win or time-out panels. Score reports go to a ScoreListener only when the device
 * was online at construction.
 */
package com.welrilio.onnetgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Random;

import unnamed.CloseDialogListener;
import unnamed.CancelDialogListener;
import unnamed.SaveScoreClickListener;
import unnamed.DisabledItemAdapter;
import unnamed.DialogDismissListener;
import unnamed.SwipeGestureListener;
import unnamed.ScoreListener;

public class MatchGame extends View {

	/**
	 * Ratio of the display to an 800 by 480 reference layout. Every position and bitmap size below
	 * is written in reference units and multiplied by these, so a 1600 by 960 display gives 2.0
	 * for both.
	 */
	private float scaleX;
	private float scaleY;

	/**
	 * Board size in cells: 15 columns indexed by the first subscript of matrix and 8 rows by the
	 * second. The border drawing treats column 14 and row 7 as the far edges, so it depends on
	 * these values.
	 */
	private final int MatrixX = 15;
	private final int MatrixY = 8;
	/**
	 * Count of distinct faces, used by the deal and by next_matt. The deal needs the 120 cells to
	 * divide evenly by it.
	 */
	private int number = 15;
	/**
	 * Board cells: 0 is empty, a positive value is a face index into picRegion, and a negative
	 * value comes from next_matt. onDraw draws only positive cells, while finish and findInline
	 * treat any nonzero cell as occupied.
	 */
	private int[][] matrix = new int[MatrixX][MatrixY];
	/**
	 * Cell pitch in reference units. Tiles are drawn at 50 units and faces are scaled to 48 units
	 * with a 1-unit inset.
	 */
	private float sizeTile = 50;
	/**
	 * Board origin in pixels, replaced in the constructor by 70 and 25 reference units after
	 * scaling.
	 */
	private int yDraw = 0, xDraw = 20;
	private AlertDialog saveDialog = null;
	private AlertDialog messageDialog = null;
	/**
	 * Selected cells as column and row. A value of -1 in x1 means nothing is selected, and -1 in
	 * x2 means only the first cell is chosen.
	 */
	private int x1 = -1, y1 = -1, x2 = -1, y2 = -1;
	private int score = 0;
	/**
	 * Drawn with up to three digits. It rises only through the next-level tap, and it is set
	 * directly by setMatrix and the new-game button.
	 */
	private int level = 0;
	/**
	 * The value 1 lets board taps and the timer run, and 0 freezes both. The pause button, the
	 * menu, the win and time-out panels and the score reports all set it to 0.
	 */
	private int checkClick = 1;
	/**
	 * Holds 0 while the black pause cover is drawn. Only the pause button changes it.
	 */
	private int paused = 1;
	private Paint dae;
	private Random random;
	/**
	 * True while matrixUndo and scoreUndo hold a snapshot that Undo may restore.
	 */
	private boolean checkUndo = false;
	private int[][] matrixUndo = new int[MatrixX][MatrixY];
	private int scoreUndo = 0;
	/**
	 * Connectivity is read once in the constructor and not refreshed. Every score report requires
	 * it.
	 */
	private boolean online;
	public EditText editName = null;
	private GestureDetector mGestureScanner;
	private GestureDetector.SimpleOnGestureListener mGestureListener;
	private Activity activity;

	// tile images, source and scaled
	private Bitmap[] pic;
	/**
	 * Indexed by face value, so slot 0 stays empty and slots 1 to 30 hold the faces scaled to 48
	 * units.
	 */
	private Bitmap[] picRegion;
	// cell used by next_matt
	private int randomX, randomY;

	/**
	 * One drawable id per face. random reads drawID[i] for face i + 1, so the array must hold at
	 * least number entries.
	 */
	private int[] drawID = new int[] { 2130837549, 2130837560, 2130837562,
			2130837563, 2130837564, 2130837565, 2130837566, 2130837567,
			2130837568, 2130837539, 2130837540, 2130837541, 2130837542,
			2130837543, 2130837544, 2130837545, 2130837546, 2130837547,
			2130837548, 2130837550, 2130837551, 2130837552, 2130837553,
			2130837554, 2130837555, 2130837556, 2130837557, 2130837558,
			2130837559, 2130837561 };
	/**
	 * Seven frames shared by the small removal animation in gif and the large win animation in
	 * gif1.
	 */
	private int[] gifIds = new int[] { 2130837521, 2130837522, 2130837523,
			2130837524, 2130837525, 2130837526, 2130837527 };
	/**
	 * smallnumber[d] is built from smNumber[d], so the order of this table sets which image each
	 * digit value draws.
	 */
	private int[] smNumber = new int[] { 2130837507, 2130837508, 2130837509,
			2130837510, 2130837511, 2130837512, 2130837513, 2130837514,
			2130837515, 2130837506 };
	private Bitmap[] smallnumber = new Bitmap[10];

	private SoundPool mSoundPoolMusic;
	private SoundPool mSoundPoolFail;
	private ContextThemeWrapper themeContext = null;
	/**
	 * Corner cells of the last path found, filled from index 0 up to rows − 1 by findTwoLine and
	 * findThreeLine.
	 */
	private int pathX[] = new int[2], pathY[] = new int[2];
	// number of corner points of the found path, -1 when none
	private int rows = 0;
	/**
	 * Play time counted in frames, because timeCurrent grows by one per onDraw pass while
	 * checkClick is 1.
	 */
	private int timeLimit = 24000;
	private int timeCurrent = 0;
	/**
	 * Set on every win frame and cleared by random. It enables the next-level button and tells the
	 * sound and pause code that the win track belongs to the current overlay.
	 */
	private boolean winShown = false;
	/**
	 * Limits the win report to one call per deal.
	 */
	private int winScoreSent = 0;
	/**
	 * Edge used by a findPathside route: 0 is top, 1 bottom, 2 left and 3 right. A value of -1
	 * means the path lies inside the board.
	 */
	private int pathKind = -1;
	/**
	 * Frame counter of the win animation, which shows each of the seven images for five frames.
	 */
	private int winFrameStep = -1;
	// stage of the score reports sent while the time runs
	int reportStage = 0;
	private Bitmap[] gif = new Bitmap[7];
	private Bitmap[] gif1 = new Bitmap[7];
	/**
	 * Removal animation counter. 0 means idle, a match sets 1, and onDraw advances it after the
	 * pair is cleared and resets it at 35.
	 */
	private int checkStepTime = 0;
	/**
	 * Slide-in offset of the win and time-out panels, from 0 to 100 in steps of 2. Replay and next
	 * level reset it.
	 */
	private int timeAnimOnOff = 0;
	/**
	 * Holds 1 while the menu overlay shows. The menu buttons are hit-tested only then.
	 */
	private int menuOpened = 0;
	/**
	 * Current positions of the four menu buttons in reference units. The menu button seeds them
	 * away from their resting spots, and onDraw steps them in.
	 */
	private int newGameY = 0, saveScoreX = 0, top10X = 0,
			rateY = 0;
	private boolean audio = false;
	/**
	 * One-element arrays holding the sound ids that SoundPool.load returns.
	 */
	private final int[] matSound = new int[1];
	private final int[] faiSound = new int[1];
	/**
	 * Pixels the board columns still have to slide. Board taps are ignored until it reaches 0.
	 */
	private float slideOffset = 0;
	private Integer[] images = new Integer[] { 2130837505 };
	/**
	 * Chosen at random by each deal and carried through getIndexBG and setMatrix. Drawing uses
	 * currentBackground instead.
	 */
	private int indexBG = 0;
	/**
	 * Index into backGrounds, which holds one bitmap per entry of images.
	 */
	private int currentBackground = 0;

	/**
	 * Frames left to show the connecting line. A match sets it to 10, onDraw counts it down and
	 * removes the pair at 0, and -1 means idle. Board taps wait for -1.
	 */
	private int check_line = -1;
	/**
	 * Chooses draw_beside for the line. onDraw resets it to false whenever a pair is removed.
	 */
	private boolean besideLine = false;
	// last removed pair, used by the removal animation
	private int X_CapNhat, Y_CapNhat, X, Y;

	private int screenW1, screenH1;
	private Bitmap timeFrameSource, timeFrame, timeBarSource, timeBar;
	/**
	 * Source crop of timeBar. Its right edge moves left as time runs out.
	 */
	private Rect mRectTSRC;
	/**
	 * Destination of the cropped bar, spanning 240 to 540 reference units horizontally. Its right
	 * edge tracks mRectTSRC.
	 */
	private RectF mRectTS;
	private Bitmap menuButton, pauseButton, playButton;
	private Bitmap[] backGrounds;
	private Bitmap scoreLabel, levelLabel;
	private Bitmap Ticket, Tflower;
	private Bitmap tileSource, selectedTileSource, tile, selectedTile;
	private Bitmap winPanel, replayButtonSource, replayButton, gameOverSource,
			gameOverPanel;
	private Bitmap newGameButton, saveScoreButton, top10Button, rateButton, soundOff, soundOn, pausePanel;
	private MediaPlayer mediaPlayer;
	private MediaPlayer mediaTimeOut;

	/**
	 * Both listeners must be set before use. menuListener is called on new-game and pause taps,
	 * listener on each score report, and neither is checked for null.
	 */
	private MenuListener menuListener;
	private ScoreListener listener;

	/**
	 * Static accessors that take the view as a parameter. Each setter returns the value it stored.
	 */
	public static int setTouchState(MatchGame matchgame, int i) {
		matchgame.checkClick = i;
		return i;
	}

	public static AlertDialog getMessageDialog(MatchGame matchgame) {
		return matchgame.messageDialog;
	}

	public static int setFirstX(MatchGame matchgame, int i) {
		matchgame.x1 = i;
		return i;
	}

	public static AlertDialog getSaveDialog(MatchGame matchgame) {
		return matchgame.saveDialog;
	}

	public static int getTouchState(MatchGame matchgame) {
		return matchgame.checkClick;
	}

	public static int setFirstY(MatchGame matchgame, int i) {
		matchgame.y1 = i;
		return i;
	}

	public static float getScaleX(MatchGame matchgame) {
		return matchgame.scaleX;
	}

	public static int setSecondX(MatchGame matchgame, int x) {
		matchgame.x2 = x;
		return x;
	}

	public static float getScaleY(MatchGame matchgame) {
		return matchgame.scaleY;
	}

	public static int setSecondY(MatchGame matchgame, int y) {
		matchgame.y2 = y;
		return y;
	}

	/**
	 * Builds every bitmap, dialog and sound up front, deals the first board through random and
	 * reads connectivity once. The Activity is kept for the rate action.
	 */
	public MatchGame(Context context, int number, Activity activity, boolean audio) {
		super(context);
		mGestureListener = new SwipeGestureListener(this);
		this.activity = activity;
		// Each pool is created for a single stream, so the match and fail effects live in separate
		// pools and do not cut each other off.
		mSoundPoolMusic = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolFail = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		themeContext = new ContextThemeWrapper(context, 2131361792);
		this.number = number;
		this.audio = audio;
		// The detector receives every event from onTouchEvent before the tap handling runs.
		mGestureScanner = new GestureDetector(mGestureListener);
		// check internet
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		online = activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting();
		// message dialog
		messageDialog = new AlertDialog.Builder(themeContext).create();

		View layout_message = LayoutInflater.from(context).inflate(
				2130903043, null);
		messageDialog.setView(layout_message, 0, 0, 0, 0);
		WindowManager.LayoutParams attributes = messageDialog.getWindow()
				.getAttributes();
		attributes.windowAnimations = 2131361795;
		Button messOK = layout_message.findViewById(2131427335);
		messOK.setOnClickListener(new CloseDialogListener(this));
		// save dialog
		saveDialog = new AlertDialog.Builder(themeContext).create();

		View inputName = LayoutInflater.from(context).inflate(
				2130903042, null);
		editName = inputName.findViewById(2131427333);
		Button cancel = inputName.findViewById(2131427334);
		Button btnInput = inputName.findViewById(2131427335);
		saveDialog.setView(inputName, 0, 0, 0, 0);
		cancel.setOnClickListener(new CancelDialogListener(this));
		saveDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		btnInput.setOnClickListener(new SaveScoreClickListener(this));

		random = new Random();

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Pixel sizes come from these floats truncated to int. For example, scaleX 1.35 gives a
		// tile (int)(50 × 1.35) = 67 pixels wide.
		scaleX = (float) display.getWidth() / 800;
		scaleY = (float) display.getHeight() / 480;
		screenH1 = display.getHeight();
		screenW1 = display.getWidth();
		timeFrameSource = BitmapFactory.decodeResource(getResources(),
				2130837581);
		// Frame and bar share one size, 300 by 60 reference units, so the bar can be cropped in
		// place over the frame.
		timeFrame = Bitmap.createScaledBitmap(timeFrameSource,
				(int) (scaleX * 300), (int) (scaleY * 60), false);
		timeBarSource = BitmapFactory.decodeResource(getResources(),
				2130837582);
		timeBar = Bitmap.createScaledBitmap(timeBarSource, (int) (scaleX * 300),
				(int) (scaleY * 60), false);

		// At scaleX 1.5 and scaleY 1.5 the source crop starts at 450 by 90 pixels, the full bar.
		// onDraw then pulls its right edge in.
		mRectTSRC = new Rect(0, 0, (int) (scaleX * 300), (int) (scaleY * 60));
		mRectTS = new RectF((int) (scaleX * 240), (int) (scaleY * 2),
				(int) (scaleX * 540), (int) (scaleY * 62));

		xDraw = (int) (scaleX * 25);

		menuButton = BitmapFactory.decodeResource(getResources(), 2130837538);
		menuButton = Bitmap.createScaledBitmap(menuButton, (int) (scaleX * 50),
				(int) (scaleY * 50), false);
		pauseButton = BitmapFactory.decodeResource(getResources(), 2130837569);
		pauseButton = Bitmap.createScaledBitmap(pauseButton, (int) (scaleX * 50),
				(int) (scaleY * 50), false);
		playButton = BitmapFactory.decodeResource(getResources(), 2130837573);
		playButton = Bitmap.createScaledBitmap(playButton, (int) (scaleX * 50),
				(int) (scaleY * 50), false);

		backGrounds = new Bitmap[images.length];
		for (int i = 0; i < images.length; i++) {
			backGrounds[i] = BitmapFactory.decodeResource(getResources(),
					images[i]);
			backGrounds[i] = Bitmap.createScaledBitmap(backGrounds[i],
					(int) (scaleX * 800), (int) (scaleY * 480), false);
		}
		scoreLabel = BitmapFactory.decodeResource(getResources(), 2130837580);
		scoreLabel = Bitmap.createScaledBitmap(scoreLabel, (int) (scaleX * 80),
				(int) (scaleY * 50), false);
		levelLabel = BitmapFactory.decodeResource(getResources(), 2130837537);
		levelLabel = Bitmap.createScaledBitmap(levelLabel, (int) (scaleX * 80),
				(int) (scaleY * 50), false);

		gif = new Bitmap[7];
		gif1 = new Bitmap[7];
		// gif is scaled to 68 units for the removal sparkle and gif1 to 343 by 186 units for the
		// win panel. Each decodes its own copy.
		for (int i = 0; i < 7; i++) {
			gif[i] = BitmapFactory.decodeResource(getResources(), gifIds[i]);
			gif[i] = Bitmap.createScaledBitmap(gif[i], (int) (scaleX * 68),
					(int) (scaleY * 68), false);
			gif1[i] = BitmapFactory.decodeResource(getResources(), gifIds[i]);
			gif1[i] = Bitmap.createScaledBitmap(gif1[i],
					(int) (scaleX * 343), (int) (scaleY * 186), false);
		}
		for (int i = 0; i < 10; i++) {
			smallnumber[i] = BitmapFactory.decodeResource(getResources(),
					smNumber[i]);
			smallnumber[i] = Bitmap.createScaledBitmap(smallnumber[i],
					(int) (scaleX * 24), (int) (scaleY * 37), false);
		}
		Ticket = BitmapFactory.decodeResource(getResources(), 2130837504);
		Ticket = Bitmap.createScaledBitmap(Ticket, (int) (scaleX * 50),
				(int) (scaleY * 50), false);

		Tflower = BitmapFactory.decodeResource(getResources(), 2130837528);
		Tflower = Bitmap.createScaledBitmap(Tflower, (int) (scaleX * 82),
				(int) (scaleY * 60), false);

		// The board starts 70 units down, below the 60-unit row holding the bar and the counters.
		yDraw = (int) (scaleY * 70);
		tileSource = BitmapFactory.decodeResource(getResources(), 2130837579);
		selectedTileSource = BitmapFactory.decodeResource(getResources(),
				2130837578);
		tile = Bitmap.createScaledBitmap(tileSource, (int) (sizeTile * scaleX),
				(int) (sizeTile * scaleY), false);
		selectedTile = Bitmap.createScaledBitmap(selectedTileSource,
				(int) (sizeTile * scaleX), (int) (sizeTile * scaleY), false);

		// One paint serves every draw call. onDraw resets its color on each frame.
		dae = new Paint();
		dae.setColor(Color.RED);
		dae.setTextSize(screenW1 * 26 / 800);

		// random must run after scaleX and scaleY are set, because it scales the faces and derives
		// slideOffset from them.
		random();

		winPanel = BitmapFactory.decodeResource(getResources(),
				2130837530);
		// These panel sizes use integer arithmetic on the pixel size. A screen 1280 pixels wide
		// gives 1280 × 313 / 800 = 500 pixels.
		winPanel = Bitmap.createScaledBitmap(winPanel,
				screenW1 * 313 / 800, screenH1 * 232 / 480, false);
		replayButtonSource = BitmapFactory.decodeResource(getResources(),
				2130837572);
		replayButton = Bitmap.createScaledBitmap(replayButtonSource,
				screenW1 * 129 / 800, screenH1 * 50 / 480, false);

		gameOverSource = BitmapFactory.decodeResource(getResources(),
				2130837529);
		gameOverPanel = Bitmap.createScaledBitmap(gameOverSource,
				screenW1 * 353 / 800, screenH1 * 197 / 480, false);

		newGameButton = BitmapFactory.decodeResource(getResources(), 2130837533);
		newGameButton = Bitmap.createScaledBitmap(newGameButton,
				(int) (scaleX * 160), (int) (scaleY * 60), false);

		saveScoreButton = BitmapFactory.decodeResource(getResources(), 2130837534);
		saveScoreButton = Bitmap.createScaledBitmap(saveScoreButton, (int) (scaleX * 200),
				(int) (scaleY * 60), false);

		top10Button = BitmapFactory.decodeResource(getResources(), 2130837535);
		top10Button = Bitmap.createScaledBitmap(top10Button, (int) (scaleX * 220),
				(int) (scaleY * 60), false);

		rateButton = BitmapFactory.decodeResource(getResources(), 2130837536);
		rateButton = Bitmap.createScaledBitmap(rateButton, (int) (scaleX * 130),
				(int) (scaleY * 60), false);

		soundOff = BitmapFactory.decodeResource(getResources(), 2130837576);
		soundOff = Bitmap.createScaledBitmap(soundOff, (int) (scaleX * 65),
				(int) (scaleY * 64), false);

		soundOn = BitmapFactory.decodeResource(getResources(), 2130837577);
		soundOn = Bitmap.createScaledBitmap(soundOn, (int) (scaleX * 65),
				(int) (scaleY * 64), false);

		pausePanel = BitmapFactory.decodeResource(getResources(), 2130837571);
		pausePanel = Bitmap.createScaledBitmap(pausePanel, (int) (scaleX * 400),
				(int) (scaleY * 300), false);
		// Both tracks loop, so the win and time-out music keeps playing until a tap or a reset
		// pauses it.
		mediaPlayer = MediaPlayer.create(getContext(), 2131034114);
		mediaPlayer.setLooping(true);
		mediaTimeOut = MediaPlayer.create(getContext(), 2131034113);
		mediaTimeOut.setLooping(true);
		// SoundPool.load returns an id at once and loads in the background, so a play made before
		// loading ends may be silent.
		matSound[0] = mSoundPoolMusic.load(context, 2131034115, 1);
		faiSound[0] = mSoundPoolFail.load(context, 2131034112, 1);
	}

	// The players and sound pools belong to this view, and go with it.
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mediaPlayer.release();
		mediaTimeOut.release();
		mSoundPoolMusic.release();
		mSoundPoolFail.release();
	}

	public int getTimeCurrent() {
		return timeCurrent;
	}

	/**
	 * Deals a fresh board, clearing the selection, score and undo snapshot. Level, panel offsets
	 * and checkClick are left as they are.
	 */
	public void restart() {
		x1 = -1;
		y1 = -1;
		x2 = -1;
		y2 = -1;
		score = 0;
		checkUndo = false;
		random();
	}

	public void setTouch(int iCheckClick) {
		checkClick = iCheckClick;
	}

	public void setMenuListener(MenuListener m) {
		menuListener = m;
	}

	/**
	 * Draws one frame and advances all per-frame state, then calls invalidate so it runs again,
	 * which means every speed is counted in frames. The board and the pair removal come first so
	 * the overlays paint over them.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// slideOffset drops 25 pixels per frame. At scaleX 1 it starts at 375, so board taps are
		// accepted after 15 frames.
		if (slideOffset >= 25)
			slideOffset -= 25;
		else
			slideOffset = 0;
		dae.setColor(Color.parseColor("#FFFF99"));
		canvas.drawBitmap(backGrounds[currentBackground], 0, 0, dae);
		// This color stays on dae through the line drawing below, so it is the color of the
		// connecting line.
		dae.setColor(Color.parseColor("#E600E6"));
		for (int i = 0; i < MatrixX; i++)
			for (int j = 0; j < MatrixY; j++)
				if (matrix[i][j] > 0) {
					// Columns 0 to 8 start shifted right and columns 9 to 14 start shifted left by
					// slideOffset. Both slide into place as it shrinks.
					if ((x1 == i && y1 == j) || (x2 == i && y2 == j)) {

						if (i <= 8) {
							canvas.drawBitmap(selectedTile, i * sizeTile * scaleX
									+ xDraw + slideOffset, j * sizeTile * scaleY
									+ yDraw, dae);
						} else {
							canvas.drawBitmap(selectedTile, i * sizeTile * scaleX
									+ xDraw - slideOffset, j * sizeTile * scaleY
									+ yDraw, dae);
						}
					} else {
						if (i <= 8) {
							canvas.drawBitmap(tile, i * sizeTile * scaleX
									+ xDraw + slideOffset, j * sizeTile * scaleY
									+ yDraw, dae);
						} else {
							canvas.drawBitmap(tile, i * sizeTile * scaleX
									+ xDraw - slideOffset, j * sizeTile * scaleY
									+ yDraw, dae);
						}
					}

					if (matrix[i][j] > 0) {
						if (i <= 8) {
							// Faces sit 1 unit inside the 50-unit tile, and picRegion is indexed
							// directly by the cell value.
							canvas.drawBitmap(picRegion[matrix[i][j]], i
									* sizeTile * scaleX + xDraw + 1 * scaleX
									+ slideOffset, j * sizeTile * scaleY + yDraw + 1
									* scaleY, dae);
						} else {
							canvas.drawBitmap(picRegion[matrix[i][j]], i
									* sizeTile * scaleX + xDraw + 1 * scaleX
									- slideOffset, j * sizeTile * scaleY + yDraw + 1
									* scaleY, dae);
						}
					}
				}
		// level counter
		canvas.drawBitmap(levelLabel, 52 * scaleX, scaleY * 0, dae);
		// Digits are picked by place value: level 47 gives (47 − 7) / 10 = 4, then 7. A value of
		// 1000 or more matches no branch and draws no digits.
		if (level < 10)
			canvas.drawBitmap(smallnumber[level % 10],
					145 * scaleX, scaleY * 9, dae);
		else if ((level >= 10) && (level < 100)) {
			canvas.drawBitmap(
					smallnumber[((level - level % 10) / 10) % 10],
					145 * scaleX, scaleY * 9, dae);
			canvas.drawBitmap(smallnumber[level % 10],
					171 * scaleX, scaleY * 9, dae);
		} else if ((level >= 100) && (level < 1000)) {
			canvas.drawBitmap(
					smallnumber[((level - level % 100) / 100) % 10],
					145 * scaleX, scaleY * 9, dae);
			canvas.drawBitmap(
					smallnumber[((level - level % 10) / 10) % 10],
					171 * scaleX, scaleY * 9, dae);
			canvas.drawBitmap(smallnumber[level % 10],
					196 * scaleX, scaleY * 9, dae);
		}
		// score
		canvas.drawBitmap(scoreLabel, 570 * scaleX, scaleY * 0, dae);
		// Uses the same place-value layout as the level. A score of 250 draws 2, 5 and 0 at 660,
		// 685 and 711 units.
		if (score < 10)
			canvas.drawBitmap(smallnumber[score % 10], 660 * scaleX, scaleY * 9,
					dae);
		else if ((score >= 10) && (score < 100)) {
			canvas.drawBitmap(
					smallnumber[((score - score % 10) / 10) % 10],
					660 * scaleX, scaleY * 9, dae);
			canvas.drawBitmap(smallnumber[score % 10], 685 * scaleX, scaleY * 9,
					dae);
		} else if ((score >= 100) && (score < 1000)) {
			canvas.drawBitmap(
					smallnumber[((score - score % 100) / 100) % 10],
					660 * scaleX, scaleY * 9, dae);
			canvas.drawBitmap(
					smallnumber[((score - score % 10) / 10) % 10],
					685 * scaleX, scaleY * 9, dae);
			canvas.drawBitmap(smallnumber[score % 10], 711 * scaleX, scaleY * 9,
					dae);
		}
		// connecting line of the matched pair
		if (check_line > 0) {
			// pathKind is tested before rows because findPathside runs last in the chain, after
			// findThreeLine has already reset rows to 0. Testing rows first would draw a straight
			// line for an edge route.
			if (besideLine) {
				draw_beside(canvas);
			} else if (pathKind != -1) {
				drawBS(canvas);
			} else if (rows == 0) {
				draw_in(canvas, x1, y1, x2, y2);
			} else if (rows == 1) {
				draw_in(canvas, x1, y1, pathX[0], pathY[0]);
				draw_in(canvas, x2, y2, pathX[0], pathY[0]);
			} else if (rows == 2) {
				draw_in(canvas, x1, y1, pathX[0], pathY[0]);
				draw_in(canvas, pathX[0], pathY[0], pathX[1], pathY[1]);
				draw_in(canvas, pathX[1], pathY[1], x2, y2);
			}
			// Counting down from 10 shows the line for ten frames. The frame after it reaches 0
			// removes the pair.
			check_line--;

		} else {
			// The pair is removed here rather than in onTouchEvent, so the line drawers still read
			// both cells and the selection while the line shows. The removed coordinates are kept
			// for the animation, and every path marker is reset so the next match starts clean.
			if (check_line == 0) {
				X_CapNhat = x1;
				Y_CapNhat = y1;
				X = x2;
				Y = y2;
				matrix[x1][y1] = 0;
				matrix[x2][y2] = 0;
				x1 = -1;
				y1 = -1;
				x2 = -1;
				y2 = -1;
				check_line = -1;
				besideLine = false;
				rows = -1;
				pathKind = -1;
			}
		}
		// removal animation
		if ((check_line == -1) && (checkStepTime != 0)) {
			// The animation starts in the same frame the pair is cleared, because that frame sets
			// check_line to -1. checkStepTime then runs from 2 to 34, each band of five picks the
			// next gif image, and the sprites rise by checkStepTime pixels.
			checkStepTime++;
			if (checkStepTime < 5) {
				canvas.drawBitmap(Ticket, X_CapNhat * sizeTile * scaleX + xDraw,
						Y_CapNhat * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(Ticket, X * sizeTile * scaleX + xDraw,
						Y * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(gif[0], X_CapNhat * sizeTile * scaleX + xDraw,
						Y_CapNhat * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(gif[0], X * sizeTile * scaleX + xDraw,
						Y * sizeTile * scaleY + yDraw - checkStepTime, dae);
				// The same animation also plays over the score digits at 660 units.
				canvas.drawBitmap(Tflower, 660 * scaleX, scaleY * 9
						- checkStepTime, dae);
				canvas.drawBitmap(gif[0], 660 * scaleX, scaleY * 9
						- checkStepTime, dae);
			} else if (checkStepTime >= 5 && checkStepTime < 10) {
				canvas.drawBitmap(Ticket, X_CapNhat * sizeTile * scaleX + xDraw,
						Y_CapNhat * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(Ticket, X * sizeTile * scaleX + xDraw,
						Y * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(gif[1], X_CapNhat * sizeTile * scaleX + xDraw,
						Y_CapNhat * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(gif[1], X * sizeTile * scaleX + xDraw,
						Y * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(Tflower, 660 * scaleX, scaleY * 9
						- checkStepTime, dae);
				canvas.drawBitmap(gif[1], 660 * scaleX, scaleY * 9
						- checkStepTime, dae);
			} else if (checkStepTime >= 10 && checkStepTime < 15) {
				canvas.drawBitmap(Ticket, X_CapNhat * sizeTile * scaleX + xDraw,
						Y_CapNhat * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(Ticket, X * sizeTile * scaleX + xDraw,
						Y * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(gif[2], X_CapNhat * sizeTile * scaleX + xDraw,
						Y_CapNhat * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(gif[2], X * sizeTile * scaleX + xDraw,
						Y * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(Tflower, 660 * scaleX, scaleY * 9
						- checkStepTime, dae);
				canvas.drawBitmap(gif[2], 660 * scaleX, scaleY * 9
						- checkStepTime, dae);
			} else if (checkStepTime >= 15 && checkStepTime < 20) {
				canvas.drawBitmap(Ticket, X_CapNhat * sizeTile * scaleX + xDraw,
						Y_CapNhat * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(Ticket, X * sizeTile * scaleX + xDraw,
						Y * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(gif[3], X_CapNhat * sizeTile * scaleX + xDraw,
						Y_CapNhat * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(gif[3], X * sizeTile * scaleX + xDraw,
						Y * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(Tflower, 660 * scaleX, scaleY * 9
						- checkStepTime, dae);
				canvas.drawBitmap(gif[3], 660 * scaleX, scaleY * 9
						- checkStepTime, dae);
			} else if (checkStepTime >= 20 && checkStepTime < 25) {
				canvas.drawBitmap(Ticket, X_CapNhat * sizeTile * scaleX + xDraw,
						Y_CapNhat * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(Ticket, X * sizeTile * scaleX + xDraw,
						Y * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(gif[4], X_CapNhat * sizeTile * scaleX + xDraw,
						Y_CapNhat * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(gif[4], X * sizeTile * scaleX + xDraw,
						Y * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(Tflower, 660 * scaleX, scaleY * 9
						- checkStepTime, dae);
				canvas.drawBitmap(gif[4], 660 * scaleX, scaleY * 9
						- checkStepTime, dae);
			} else if (checkStepTime >= 25 && checkStepTime < 30) {
				canvas.drawBitmap(Ticket, X_CapNhat * sizeTile * scaleX + xDraw,
						Y_CapNhat * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(Ticket, X * sizeTile * scaleX + xDraw,
						Y * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(gif[5], X_CapNhat * sizeTile * scaleX + xDraw,
						Y_CapNhat * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(gif[5], X * sizeTile * scaleX + xDraw,
						Y * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(Tflower, 660 * scaleX, scaleY * 9
						- checkStepTime, dae);
				canvas.drawBitmap(gif[5], 660 * scaleX, scaleY * 9
						- checkStepTime, dae);
			} else if (checkStepTime >= 30 && checkStepTime < 35) {
				canvas.drawBitmap(Ticket, X_CapNhat * sizeTile * scaleX + xDraw,
						Y_CapNhat * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(Ticket, X * sizeTile * scaleX + xDraw,
						Y * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(gif[6], X_CapNhat * sizeTile * scaleX + xDraw,
						Y_CapNhat * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(gif[6], X * sizeTile * scaleX + xDraw,
						Y * sizeTile * scaleY + yDraw - checkStepTime, dae);
				canvas.drawBitmap(Tflower, 660 * scaleX, scaleY * 9
						- checkStepTime, dae);
				canvas.drawBitmap(gif[6], 660 * scaleX, scaleY * 9
						- checkStepTime, dae);
			} else if (checkStepTime >= 35) {
				checkStepTime = 0;
			}
		}
		// time bar
		canvas.drawBitmap(timeFrame, (int) (240 * scaleX), (int) (2 * scaleY), dae);
		canvas.drawBitmap(timeBar, mRectTSRC, mRectTS, dae);
		// A win needs an empty board before the timer runs out. finish counts every nonzero cell,
		// so a cell written by next_matt keeps the board from counting as cleared.
		if (timeCurrent != timeLimit && finish() == 0) { // win
			canvas.drawColor(Color.parseColor("#A6000000"));
			// The panel slides down from 0 to 100 units in 50 frames.
			if (timeAnimOnOff < 100)
				timeAnimOnOff += 2;
			canvas.drawBitmap(winPanel, screenW1 * 250 / 800,
					timeAnimOnOff * screenH1 / 480, dae);
			// Freezing play also stops timeCurrent, so the time-out branch below cannot start once
			// the board is cleared.
			checkClick = 0;
			winShown = true;
			if (audio && !mediaPlayer.isPlaying())
				mediaPlayer.start();

			// report the score once
			if (online && winScoreSent == 0) {
				// Sent once per deal because winScoreSent is set right after the call.
				listener.onScore(score);
				winScoreSent = 1;
			}

			// Incremented before use. The next-level tap sets it to -1 so the next win opens on
			// image 0.
			winFrameStep++;
			if (winFrameStep < 5)
				canvas.drawBitmap(gif1[0], screenW1 * 254 / 800,
						(timeAnimOnOff + 5) * screenH1 / 480, dae);
			else if (winFrameStep >= 5 && winFrameStep < 10) {
				canvas.drawBitmap(gif1[1], screenW1 * 254 / 800,
						(timeAnimOnOff + 5) * screenH1 / 480, dae);
			} else if (winFrameStep >= 10 && winFrameStep < 15) {
				canvas.drawBitmap(gif1[2], screenW1 * 254 / 800,
						(timeAnimOnOff + 5) * screenH1 / 480, dae);
			} else if (winFrameStep >= 15 && winFrameStep < 20) {
				canvas.drawBitmap(gif1[3], screenW1 * 254 / 800,
						(timeAnimOnOff + 5) * screenH1 / 480, dae);
			} else if (winFrameStep >= 20 && winFrameStep < 25) {
				canvas.drawBitmap(gif1[4], screenW1 * 254 / 800,
						(timeAnimOnOff + 5) * screenH1 / 480, dae);
			} else if (winFrameStep >= 25 && winFrameStep < 30) {
				canvas.drawBitmap(gif1[5], screenW1 * 254 / 800,
						(timeAnimOnOff + 5) * screenH1 / 480, dae);
			} else if (winFrameStep >= 30 && winFrameStep < 35) {
				canvas.drawBitmap(gif1[6], screenW1 * 254 / 800,
						(timeAnimOnOff + 5) * screenH1 / 480, dae);
			} else if (winFrameStep >= 35)
				winFrameStep = 0;
		}
		// Reports at the frame where timeCurrent equals one third (8000) and two thirds (16000) of
		// the play time. Each stage needs the one before it, so a time restored by setMatrix past a
		// mark skips that report and every later one, including the one at time out.
		if (online && timeCurrent == timeLimit / 3 && reportStage == 0) {
			checkClick = 0;
			listener.onScore(score);
			reportStage = 1;
		}

		if (online && timeCurrent == timeLimit * 2 / 3 && reportStage == 1) {
			checkClick = 0;
			listener.onScore(score);
			reportStage = 2;
		}

		// timeCurrent stops at exactly timeLimit because it only grows while below it. This is what
		// lets onTouchEvent test for time out with ==.
		if (timeCurrent < timeLimit) {
			// The bar shrinks linearly. For example, timeCurrent 6000 gives 300 − 6000 × 300 / 24000
			// = 225 units of width.
			mRectTSRC.right = (int) ((300.0 - timeCurrent * 300.0 / timeLimit) * scaleX);
			mRectTS.right = (float) (240.0 * scaleX + (300.0 - timeCurrent * 300.0
					/ timeLimit)
					* scaleX);
			// the timer only runs while not paused
			if (checkClick == 1) {
				timeCurrent++;
			}
		} else {
			// The time-out report fires only after both earlier reports, and resetting reportStage
			// stops it from firing again.
			if (reportStage == 2) {
				checkClick = 0;
				listener.onScore(score);
				reportStage = 0;

			}
			if (audio && !mediaTimeOut.isPlaying())
				mediaTimeOut.start();
			if (timeAnimOnOff < 100)
				timeAnimOnOff += 2;
			canvas.drawColor(Color.parseColor("#A6000000"));
			canvas.drawBitmap(gameOverPanel, 250 * scaleX, timeAnimOnOff * scaleY,
					dae);
			canvas.drawBitmap(replayButton, 350 * scaleX, (timeAnimOnOff + 150)
					* scaleY, dae);
			// Set on every frame while time is out, as the win branch also does, so a resume from
			// the pause button lasts only until the next frame.
			checkClick = 0;
		}
		// pause
		if (paused == 0) {
			// An opaque cover hides the board while paused.
			canvas.drawColor(Color.parseColor("#000000"));
			canvas.drawBitmap(pausePanel, 200 * scaleX, 150 * scaleY, dae);
		}

		// The top-right button shows pause while play runs and play otherwise, so it also shows
		// play under the menu, win and time-out overlays.
		if (checkClick == 1) {
			canvas.drawBitmap(pauseButton, 750 * scaleX, 0, dae);
		} else
			canvas.drawBitmap(playButton, 750 * scaleX, 0, dae);

		if (menuOpened == 1) { // menu opened
			canvas.drawColor(Color.parseColor("#A6000000"));
			// Each button slides toward the spot onTouchEvent tests: new game to y 100 in 20
			// frames, save score to x 170 in 17, top 10 to x 450 in 35 and rate to y 300 in 36.
			// Taps are tested against those resting spots even while the buttons are still moving.
			if (newGameY < 100)
				newGameY += 5;
			if (saveScoreX < 170)
				saveScoreX += 10;
			if (top10X > 450)
				top10X -= 10;
			if (rateY > 300)
				rateY -= 5;

			canvas.drawBitmap(newGameButton, 340 * scaleX, newGameY * scaleY, dae);
			canvas.drawBitmap(saveScoreButton, saveScoreX * scaleX, 200 * scaleY,
					dae);
			canvas.drawBitmap(top10Button, top10X * scaleX, 200 * scaleY,
					dae);
			canvas.drawBitmap(rateButton, 340 * scaleX, rateY * scaleY, dae);
			if (audio)
				canvas.drawBitmap(soundOn, 700 * scaleX, 100 * scaleY, dae);
			else
				canvas.drawBitmap(soundOff, 700 * scaleX, 100 * scaleY, dae);

		}
		// Drawn last so the menu button stays on top of every overlay, where its tap area remains
		// live.
		canvas.drawBitmap(menuButton, 0, 0, dae);
		// Requests the next frame immediately. This is what keeps the timer and every animation
		// moving.
		invalidate();
		super.onDraw(canvas);
	}

	// line around the board edge for a pair on the same border
	public void draw_beside(Canvas canvas) {
		// Each cell gets a short band from its centre out past the board edge, and a bar beyond
		// the edge joins the two bands. Left pairs join at xDraw − 8 to − 3, right pairs 55 to 60
		// units past column 14, top pairs at yDraw − 11 to − 6 and bottom pairs 53 to 56 units
		// below row 7. Pairs that share no border draw nothing.
		if (x1 == 0 && x2 == 0) {
			canvas.drawRect(xDraw - 8 * scaleX, y1 * sizeTile * scaleY + 22
					* scaleY + yDraw, xDraw + 25 * scaleX, y1 * sizeTile
					* scaleY + 22 * scaleY + 10 * scaleY + yDraw, dae);
			canvas.drawRect(xDraw - 8 * scaleX, y2 * sizeTile * scaleY + 22
					* scaleY + yDraw, xDraw + 25 * scaleX, y2 * sizeTile
					* scaleY + 22 * scaleY + 10 * scaleY + yDraw, dae);
			if (y1 > y2) {
				canvas.drawRect(xDraw - 8 * scaleX, y2 * sizeTile * scaleY + 22
						* scaleY + yDraw, xDraw - 3 * scaleX, y1 * sizeTile
						* scaleY + 22 * scaleY + yDraw, dae);
			} else {
				canvas.drawRect(xDraw - 8 * scaleX, y1 * sizeTile * scaleY + 22
						* scaleY + yDraw, xDraw - 3 * scaleX, y2 * sizeTile
						* scaleY + 22 * scaleY + yDraw, dae);
			}
		} else {
			if (x1 == 14 && x2 == 14) {
				canvas.drawRect(xDraw + (sizeTile * 14) * scaleX + 22 * scaleX,
						y1 * sizeTile * scaleY + 22 * scaleY + yDraw,
						xDraw + (sizeTile * 14) * scaleX + 55 * scaleX, y1
								* sizeTile * scaleY + 22 * scaleY + 10
								* scaleY + yDraw, dae);
				canvas.drawRect(xDraw + (sizeTile * 14) * scaleX + 22 * scaleX,
						y2 * sizeTile * scaleY + 22 * scaleY + yDraw,
						xDraw + (sizeTile * 14) * scaleX + 55 * scaleX, y2
								* sizeTile * scaleY + 22 * scaleY + 10
								* scaleY + yDraw, dae);
				if (y1 > y2) {
					canvas.drawRect(xDraw + (sizeTile * 14) * scaleX + 55
							* scaleX,
							y2 * sizeTile * scaleY + 22 * scaleY + yDraw,
							xDraw + (sizeTile * 14) * scaleX + 60 * scaleX, y1
									* sizeTile * scaleY + 32 * scaleY + yDraw,
							dae);
				} else {
					canvas.drawRect(xDraw + (sizeTile * 14) * scaleX + 55
							* scaleX,
							y1 * sizeTile * scaleY + 22 * scaleY + yDraw,
							xDraw + (sizeTile * 14) * scaleX + 60 * scaleX, y2
									* sizeTile * scaleY + 32 * scaleY + yDraw,
							dae);
				}
			} else {
				if (y1 == 0 && y2 == 0) {
					canvas.drawRect(xDraw + x1 * sizeTile * scaleX + 22
							* scaleX, yDraw - 11 * scaleY, xDraw + x1
							* sizeTile * scaleX + 28 * scaleX, yDraw + 22
							* scaleY, dae);
					canvas.drawRect(xDraw + x2 * sizeTile * scaleX + 22
							* scaleX, yDraw - 11 * scaleY, xDraw + x2
							* sizeTile * scaleX + 28 * scaleX, yDraw + 22
							* scaleY, dae);
					if (x1 > x2) {
						canvas.drawRect(xDraw + x2 * sizeTile * scaleX + 22
								* scaleX, yDraw - 11 * scaleY, xDraw + x1
								* sizeTile * scaleX + 22 * scaleX, yDraw - 6
								* scaleY, dae);
					} else {
						canvas.drawRect(xDraw + x1 * sizeTile * scaleX + 22
								* scaleX, yDraw - 11 * scaleY, xDraw + x2
								* sizeTile * scaleX + 22 * scaleX, yDraw - 6
								* scaleY, dae);
					}
				} else if (y1 == 7 && y2 == 7) {
					canvas.drawRect(xDraw + x1 * sizeTile * scaleX + 22
							* scaleX, yDraw + 7 * sizeTile * scaleY + 22
							* scaleY, xDraw + x1 * sizeTile * scaleX + 28
							* scaleX, yDraw + 7 * sizeTile * scaleY + 53
							* scaleY, dae);
					canvas.drawRect(xDraw + x2 * sizeTile * scaleX + 22
							* scaleX, yDraw + 7 * sizeTile * scaleY + 22
							* scaleY, xDraw + x2 * sizeTile * scaleX + 28
							* scaleX, yDraw + 7 * sizeTile * scaleY + 53
							* scaleY, dae);
					if (x1 > x2) {
						canvas.drawRect(xDraw + x2 * sizeTile * scaleX + 22
								* scaleX, yDraw + 7 * sizeTile * scaleY + 53
								* scaleY, xDraw + x1 * sizeTile * scaleX + 28
								* scaleX, yDraw + 7 * sizeTile * scaleY + 56
								* scaleY, dae);
					} else {
						canvas.drawRect(xDraw + x1 * sizeTile * scaleX + 22
								* scaleX, yDraw + 7 * sizeTile * scaleY + 53
								* scaleY, xDraw + x2 * sizeTile * scaleX + 28
								* scaleX, yDraw + 7 * sizeTile * scaleY + 56
								* scaleY, dae);
					}
				}
			}
		}
	}

	// draw a straight line between two cells
	public void draw_in(Canvas canvas, int x1, int y1, int x2, int y2) {
		// Draws a 6-unit band placed 22 to 28 units inside each cell, so it covers both end cells'
		// centres. Cells in different columns and rows draw nothing, and two equal cells draw a 6
		// by 6 square.
		if (x1 == x2) {
			if (y1 > y2) {
				canvas.drawRect(xDraw + x1 * sizeTile * scaleX + 22 * scaleX,
						yDraw + y2 * sizeTile * scaleY + 22 * scaleY, xDraw + x1
								* sizeTile * scaleX + 28 * scaleX, yDraw + y1
								* sizeTile * scaleY + 28 * scaleY, dae);
			} else {
				canvas.drawRect(xDraw + x1 * sizeTile * scaleX + 22 * scaleX,
						yDraw + y1 * sizeTile * scaleY + 22 * scaleY, xDraw + x1
								* sizeTile * scaleX + 28 * scaleX, yDraw + y2
								* sizeTile * scaleY + 28 * scaleY, dae);

			}
		} else {
			if (y1 == y2) {
				if (x1 > x2) {
					canvas.drawRect(xDraw + x2 * sizeTile * scaleX + 22
							* scaleX, yDraw + y1 * sizeTile * scaleY + 22
							* scaleY, xDraw + x1 * sizeTile * scaleX + 28
							* scaleX, yDraw + y1 * sizeTile * scaleY + 28
							* scaleY, dae);
				} else {
					canvas.drawRect(xDraw + x1 * sizeTile * scaleX + 22
							* scaleX, yDraw + y1 * sizeTile * scaleY + 22
							* scaleY, xDraw + x2 * sizeTile * scaleX + 28
							* scaleX, yDraw + y1 * sizeTile * scaleY + 28
							* scaleY, dae);
				}
			}
		}
	}

	public int getScore() {
		return score;
	}

	public int getLevel() {
		return level;
	}

	public int getNumber() {
		return number;
	}

	public boolean getAudio() {
		return audio;
	}

	// deal a new random board
	public void random() {
		// number is forced to 30 here, and each face is capped at 120 / 30 = 4 copies. Thirty
		// faces of four copies fill all 120 cells exactly, so the retry loop always finds a face
		// with room left.
		number = 30;
		// The face images are rebuilt on every deal. picRegion[0] stays null because cell values
		// start at 1.
		pic = new Bitmap[number + 1];
		picRegion = new Bitmap[number + 1];
		for (int i = 0; i < number; i++) {
			pic[i] = BitmapFactory.decodeResource(getResources(), drawID[i]);
			picRegion[i + 1] = Bitmap.createScaledBitmap(pic[i],
					(int) (48 * scaleX), (int) (48 * scaleY), false);
		}
		indexBG = random.nextInt(10);
		int[] faceCount = new int[number];

		for (int i = 0; i < number; i++)
			faceCount[i] = 0;
		for (int i = 0; i < MatrixX; i++) {
			for (int j = 0; j < MatrixY; j++) {
				int c;
				// Rejection sampling: a face that already has its four copies is drawn again. Near
				// the end of the deal most faces are full, so several retries per cell are normal.
				do
					c = random.nextInt(number);
				while (faceCount[c] == (MatrixX * MatrixY) / number);

				matrix[i][j] = c + 1;
				faceCount[c]++;
			}
		}
		// Resets the timer and report state, so the time bar, the stage reports and the win report
		// all start over.
		timeCurrent = 0;
		score = 0;
		reportStage = 0;
		winShown = false;
		winScoreSent = 0;
		winFrameStep = 0;
		// Starts the columns half a board width out, 15 × 50 / 2 = 375 reference units, converted
		// to pixels.
		slideOffset = 15 * sizeTile * scaleX / 2;
	}

	/**
	 * Writes a negative face into one random empty cell. Retries use nextInt() % size, which can
	 * be negative, so the range tests in the loop condition must come before the matrix read. The
	 * board needs at least one empty cell, or the loop never ends. The stored value -(r + 1) is
	 * skipped by onDraw and board taps but counted as occupied by finish and findInline.
	 */
	public void next_matt() {
		randomX = random.nextInt(MatrixX);
		randomY = random.nextInt(MatrixY);
		int r = random.nextInt(number);
		while (randomX < 0 || randomX >= MatrixX || randomY < 0
				|| randomY >= MatrixY || matrix[randomX][randomY] != 0) {
			randomX = random.nextInt() % MatrixX;
			randomY = random.nextInt() % MatrixY;
		}
		matrix[randomX][randomY] = -(r + 1);
	}

	public int getIndexBG() {
		return indexBG;
	}

	// number of tiles left on the board
	public int finish() {
		// Negative cells count too, so the result is 0 only when every cell is empty.
		int count = 0;
		for (int i = 0; i < MatrixX; i++)
			for (int j = 0; j < MatrixY; j++)
				if (matrix[i][j] != 0)
					count++;
		return count;
	}

	public int get(int i, int j) {
		return matrix[i][j];
	}

	public int getPX() {
		return x1;
	}

	public int getPY() {
		return y1;
	}

	public int getNX() {
		return x2;
	}

	public int getNY() {
		return y2;
	}

	/**
	 * Restores a saved game: board, score, level, time, selection and background index, and it
	 * drops the undo snapshot. arrtmp must be at least 15 by 8, and positive cells must stay
	 * within picRegion, which random builds for faces 1 to 30. number is stored as given, without
	 * rebuilding the face images.
	 */
	public void setMatrix(int[][] arrtmp, int scoret, int level, int time,
			int numbertile, int x1, int y1, int x2, int y2, int iBG) {
		score = scoret;
		this.level = level;
		timeCurrent = time;
		number = numbertile;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		checkUndo = false;
		indexBG = iBG;
		// copy matrix
		for (int i = 0; i < MatrixX; i++)
			for (int j = 0; j < MatrixY; j++)
				matrix[i][j] = arrtmp[i][j];
		// set scroll bar
		mRectTSRC.right = (int) ((300.0 - timeCurrent * 300.0 / timeLimit) * scaleX);
		// Both rectangles are set here because onDraw stops updating them once timeCurrent reaches
		// timeLimit.
		mRectTS.right = (float) (240.0 * scaleX + (300.0 - timeCurrent * 300.0
				/ timeLimit)
				* scaleX);
		invalidate();
	}

	/**
	 * Tests the cells strictly between two cells that share the first index, stepping the second
	 * index. Only positive cells block here, while findInline also stops at negative ones. It
	 * returns false when the first indices differ, and true for equal or adjacent cells.
	 */
	public boolean check_horizontals(int i, int j, int u, int v) {
		if (i == u) {
			if (j > v) {
				for (int t = v + 1; t < j; t++)
					if (matrix[i][t] > 0)
						return false;
				return true;
			} else {
				for (int t = j + 1; t < v; t++)
					if (matrix[i][t] > 0)
						return false;
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs the same test along the first index, for cells that share the second index. Only
	 * positive values between them block.
	 */
	public boolean check_verticals(int i, int j, int u, int v) {
		if (j == v) {
			if (i > u) {
				for (int t = u + 1; t < i; t++)
					if (matrix[t][j] > 0)
						return false;
				return true;
			} else {
				for (int t = i + 1; t < u; t++)
					if (matrix[t][j] > 0)
						return false;
				return true;
			}
		}
		return false;
	}

	// snapshot for Undo, taken when a pair matches and before it is removed
	private void saveUndo() {
		// Called before score += 10, so scoreUndo holds the score from before the match. Only the
		// board and the score are kept, not the level or the time.
		for (int i = 0; i < MatrixX; i++)
			for (int j = 0; j < MatrixY; j++)
				matrixUndo[i][j] = matrix[i][j];
		scoreUndo = score;
		checkUndo = true;
	}

	/**
	 * Restores the last snapshot once. checkUndo is cleared either way, so a second call does
	 * nothing until the next match; restart and setMatrix also drop the snapshot.
	 */
	public void Undo() {
		if (checkUndo) {
			for (int i = 0; i < MatrixX; i++)
				for (int j = 0; j < MatrixY; j++)
					matrix[i][j] = matrixUndo[i][j];
			score = scoreUndo;
		}
		checkUndo = false;
	}

	/**
	 * Acts only on ACTION_DOWN, after passing every event to the gesture detector. A tap runs
	 * through replay, next level, the menu buttons, the menu toggle, pause and finally the board,
	 * and later tests see state changed by earlier ones. For example, opening the menu sets
	 * menuOpened to 1 before the pause test, which then skips.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int i, j;
		mGestureScanner.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// replay after time out
			if (timeCurrent == timeLimit)
				if ((event.getX() >= screenW1 * 350 / 800)
						&& (event.getX() <= screenW1 * 479 / 800))
					if ((event.getY() >= screenH1 * 250 / 480)
							&& (event.getY() <= screenH1 * 300 / 480)) {
						// The replay area matches replayButton at rest: x from 350 to 350 + 129, y
						// from 100 + 150 to 300.
						if (mediaTimeOut.isPlaying())
							mediaTimeOut.pause();
						if (level < 3)
							number = 12;
						else if ((level >= 3) && (level < 6))
							number = 15;
						else if ((level >= 6) && (level < 10))
							number = 30;

						// Clears the selection before dealing. random resets the timer, so onDraw
						// leaves the time-out branch on the next frame.
						x1 = -1;
						y1 = -1;
						x2 = -1;
						y2 = -1;
						random();
						checkClick = 1;
						// Lets the next panel slide in from the top again.
						timeAnimOnOff = 0;
					}
			// next level after a win
			if (winShown)
				if ((event.getX() >= screenW1 * 365 / 800)
						&& (event.getX() <= screenW1 * 470 / 800)) {
					// The next-level area spans 365 to 470 by 290 to 325 reference units, which
					// lies inside the win panel at rest.
					if ((event.getY() >= screenH1 * 290 / 480)
							&& (event.getY() <= screenH1 * 325 / 480)) {
						if (mediaPlayer.isPlaying())
							mediaPlayer.pause();
						// random then clears winShown and refills the board, so the win overlay
						// stops on the next frame.
						level++;
						if (level < 3)
							number = 12;
						else if ((level >= 3) && (level < 6))
							number = 15;
						else if ((level >= 6) && (level < 10))
							number = 30;
						random();
						checkClick = 1;
						// After the increment in onDraw, the first frame of the next win shows
						// image 0.
						winFrameStep = -1;
						timeAnimOnOff = 0;
					}
				}
			if (menuOpened == 1) {
				// sound on/off
				if ((event.getX() >= screenW1 * 700 / 800)
						&& (event.getX() <= screenW1 * 765 / 800))
					if ((event.getY() >= screenH1 * 100 / 480)
							&& (event.getY() < screenH1 * 164 / 480)) {
						// Turning sound off pauses both tracks. Turning it on resumes only the
						// track of the overlay now shown, either win or time out.
						if (audio) {
							mediaPlayer.pause();
							mediaTimeOut.pause();
							audio = false;
						} else {
							if (winShown && !mediaPlayer.isPlaying())
								mediaPlayer.start();
							if ((timeCurrent == timeLimit)
									&& !mediaTimeOut.isPlaying())
								mediaTimeOut.start();
							audio = true;
						}
					}
				// new game
				if ((event.getX() >= screenW1 * 340 / 800)
						&& (event.getX() <= screenW1 * 500 / 800))
					if ((event.getY() >= screenH1 * 100 / 480)
							&& (event.getY() < screenH1 * 160 / 480)) {
						if (mediaPlayer.isPlaying())
							mediaPlayer.pause();
						if (mediaTimeOut.isPlaying())
							mediaTimeOut.pause();
						// Resets level and score to 0 as well as dealing. Unlike replay, it also
						// notifies menuListener.
						random();
						score = 0;
						level = 0;
						x1 = -1;
						y1 = -1;
						x2 = -1;
						y2 = -1;
						checkClick = 1;
						timeCurrent = 0;
						menuOpened = 0;
						menuListener.onNewGame(true);
					}
				// save score
				if ((event.getX() >= screenW1 * 170 / 800)
						&& (event.getX() <= screenW1 * 370 / 800))
					if ((event.getY() >= screenH1 * 200 / 480)
							&& (event.getY() < screenH1 * 260 / 480)) {
						menuOpened = 0;
						// A zero score gets the message dialog. Otherwise the table in default
						// shared preferences decides: with fewer than 10 entries counted by
						// number_has the save dialog opens, and with 10 the level must beat
						// data_score10, the tenth entry. The list counts levels, so the level is
						// what is compared.
						if (getScore() == 0) {
							messageDialog.show();
							// The size is set after show, once the dialog window exists.
							messageDialog.getWindow().setLayout(
									(int) (400 * scaleX), (int) (300 * scaleY));
						} else {
							SharedPreferences preferences = PreferenceManager
									.getDefaultSharedPreferences(getContext());
							int numberHasRegister = preferences.getInt(
									"number_has", 1);
							if (numberHasRegister < 10) {
								saveDialog.show();
								saveDialog.getWindow().setLayout(
										(int) (400 * scaleX),
										(int) (300 * scaleY));
							} else {
								int data_score10 = preferences.getInt(
										"data_score10", 0);
								// A tie with the tenth entry also shows the message dialog,
								// because the test is >=.
								if (data_score10 >= getLevel()) {
									messageDialog.show();
									messageDialog.getWindow().setLayout(
											(int) (400 * scaleX),
											(int) (300 * scaleY));

								} else {
									saveDialog.show();
									saveDialog.getWindow().setLayout(
											(int) (400 * scaleX),
											(int) (300 * scaleY));
								}
							}
						}

					}
				// top 10 best
				if ((event.getX() >= screenW1 * 450 / 800)
						&& (event.getX() <= screenW1 * 670 / 800))
					if ((event.getY() >= screenH1 * 200 / 480)
							&& (event.getY() < screenH1 * 260 / 480)) {
						// Builds the list from data_name1 to data_name10 and data_score1 to
						// data_score10, skipping slots without a name. Each tap creates a new
						// builder and dialog.
						ArrayList<String> currentText = new ArrayList<String>();
						SharedPreferences pref = PreferenceManager
								.getDefaultSharedPreferences(getContext());
						for (int i3 = 1; i3 <= 10; i3++) {
							String name = pref.getString("data_name" + i3,
									"No data");
							int tmpScore = pref.getInt("data_score" + i3, 0);
							if (!name.equals("No data")) {
								currentText.add(i3 + ". " + name + " has "
										+ tmpScore + " levels");
							}
						}

						AlertDialog.Builder builder = new AlertDialog.Builder(themeContext);
						View top10View = LayoutInflater.from(getContext())
								.inflate(2130903041, null);
						builder.setIcon(2130837531);

						builder.setView(top10View);
						builder.setTitle("Top 10 Best ");
						ListView scoreList = top10View
								.findViewById(2131427332);
						scoreList.setDivider(null);
						scoreList
								.setAdapter(new DisabledItemAdapter(this,
										getContext(),
										android.R.layout.simple_list_item_1,
										currentText));
						builder.setOnDismissListener(new DialogDismissListener(
								this));
						builder.show();
						menuOpened = 0;
					}
				// rate

				if ((event.getX() >= screenW1 * 340 / 800)
						&& (event.getX() <= screenW1 * 470 / 800))
					if ((event.getY() >= screenH1 * 300 / 480)
							&& (event.getY() < screenH1 * 360 / 480)) {
						// Hands the kept Activity to Utils.rateApp, then closes the menu and
						// resumes play.
						Utils.rateApp(activity);
						menuOpened = 0;
						checkClick = 1;
					}

			}
			// menu button
			if ((event.getX() >= screenW1 * 0 / 800)
					&& (event.getX() <= screenW1 * 50 / 800))
				if ((event.getY() >= screenH1 * 0 / 480)
						&& (event.getY() < screenH1 * 50 / 480)) {
					// Opening seeds the four buttons away from their resting spots for onDraw to
					// slide in, and it freezes play. Closing resumes play with checkClick 1.
					if (menuOpened == 0) {
						menuOpened = 1;
						newGameY = 0;
						saveScoreX = 0;
						top10X = 800;
						rateY = 480;
						checkClick = 0;
					} else {
						menuOpened = 0;
						checkClick = 1;
					}
				}
			// pause
			if (menuOpened == 0)
				if ((event.getX() >= screenW1 * 750 / 800)
						&& (event.getX() <= screenW1 * 800 / 800))
					if ((event.getY() >= 0) && (event.getY() <= screenH1 * 50 / 480))
						if (checkClick == 0) {
							if (audio) {
								if (winShown) {
									mediaPlayer.start();
								} else if (timeCurrent == timeLimit) {
									mediaTimeOut.start();
								}
							}
							checkClick = 1;
							paused = 1;
							menuListener.onPauseGame(false);
						} else {
							checkClick = 0;
							paused = 0;
							menuListener.onPauseGame(true);
							if (audio) {
								if (winShown) {
									mediaPlayer.pause();
								} else if (timeCurrent == timeLimit) {
									mediaTimeOut.pause();
								}
							}
						}
			// click matrix
			i = (int) ((event.getX() - xDraw) / (sizeTile * scaleX));
			j = (int) ((event.getY() - yDraw) / (sizeTile * scaleY));
			// Board taps need a finished slide-in, a positive cell, running play and no line on
			// show.
			if (slideOffset == 0)
				if ((event.getX() >= xDraw) && (event.getY() >= yDraw))
					if ((i >= 0) && (i < MatrixX))
						if ((j >= 0) && (j < MatrixY))
							if (matrix[i][j] > 0)
								if ((checkClick == 1) && (check_line == -1)) {
									// The first tap picks a cell, and a second tap on another cell
									// forms a pair that is tested at once. A failed pair stays
									// selected, and the next different tap makes the old second
									// cell the first one. Taps wait while a matched pair's line
									// shows, so the pair stays selected until onDraw clears it.
									if (x1 == -1) { // first selection
										x1 = i;
										y1 = j;
									} else {
										if ((x2 == -1) && ((x1 != i) || (y1 != j))) {
											x2 = i;
											y2 = j;
											// Equal faces plus any of the four path searches
											// accept the pair. The searches run in this order,
											// stop at the first success and leave their corner
											// data for onDraw.
											if (matrix[x1][y1] == matrix[x2][y2]) {
												if (findInline(matrix, x1, y1, x2, y2)
														|| findTwoLine(matrix, x1, y1,
																x2, y2)
														|| findThreeLine(matrix,
																x1, y1, x2, y2)
														|| findPathside(matrix,
																x1, y1, x2, y2)) {
													if (audio)
														mSoundPoolMusic
																.play(matSound[0],
																		1f, 1f,
																		1, 0, 1f);
													// The snapshot comes first, then the score.
													// check_line = 10 hands removal to onDraw, and
													// checkStepTime 1 arms the removal animation to
													// start once the pair is gone.
													saveUndo();
													score += 10;
													check_line = 10;
													checkStepTime = 1;
												} else {
													if (audio)
														mSoundPoolFail.play(
																faiSound[0], 1f,
																1f, 1, 0, 1f);
												}
											} else {
												if (audio)
													mSoundPoolFail.play(
															faiSound[0], 1f, 1f,
															1, 0, 1f);
											}
										} else {
											// Tapping the only selected cell again, or either cell
											// of a failed pair, changes nothing.
											if (((x1 != i) || (y1 != j))
													&& ((x2 != i) || (y2 != j))) {
												x1 = x2;
												y1 = y2;
												x2 = i;
												y2 = j;
												if (matrix[x1][y1] == matrix[x2][y2]) {
													if (findInline(matrix, x1, y1, x2, y2)
															|| findTwoLine(matrix, x1,
																	y1, x2, y2)
															|| findThreeLine(matrix,
																	x1, y1, x2, y2)
															|| findPathside(matrix,
																	x1, y1, x2, y2)) {
														if (audio)
															mSoundPoolMusic
																	.play(matSound[0],
																			1f, 1f,
																			1, 0, 1f);
														saveUndo();
														score += 10;
														check_line = 10;
														checkStepTime = 1;
													} else {
														if (audio)
															mSoundPoolFail
																	.play(faiSound[0],
																			1f, 1f,
																			1, 0, 1f);
													}
												} else {
													if (audio)
														mSoundPoolFail.play(
																faiSound[0], 1f,
																1f, 1, 0, 1f);
												}
											}
										}
									}
								}

		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {

		}
		// Returning true keeps the rest of each touch stream coming to this view.
		return true;
	}

	public int getMenuOpened() {
		return menuOpened;
	}

	public void setMenuOpened(int n) {
		menuOpened = n;
	}

	// straight line with nothing in between
	public boolean findInline(int board[][], int x1, int y1, int x2, int y2) {
		// Accepts two cells in one column or one row when every cell strictly between them is 0;
		// negative cells also block. Endpoints are not checked, so callers test corner cells
		// themselves. On success it sets rows to 0, and the corner searches rely on that so their
		// rows++ counts from 0.
		if (x1 == x2 || y1 == y2) {
			if (x1 == x2) {
				if (y1 < y2) {
					for (int i = y1 + 1; i < y2; i++) {
						if (board[x1][i] != 0) {
							return false;
						}
					}
				} else {
					for (int i = y2 + 1; i < y1; i++) {
						if (board[x1][i] != 0) {
							return false;
						}
					}
				}
			}
			if (y1 == y2) {
				if (x1 < x2) {
					for (int i = x1 + 1; i < x2; i++) {
						if (board[i][y1] != 0) {
							return false;
						}
					}
				} else {
					for (int i = x2 + 1; i < x1; i++) {
						if (board[i][y1] != 0) {
							return false;
						}
					}
				}
			}
			rows = 0;
			return true;
		}
		return false;
	}

	// path with one corner
	public boolean findTwoLine(int board[][], int x1, int y1, int x2, int y2) {
		// Tries the corner (x1, y2) first, then (x2, y1). For (2, 1) and (5, 4), corner (2, 4)
		// must be empty, cells (2, 2) and (2, 3) clear, then (3, 4) and (4, 4); success stores
		// pathX[0] = 2 and pathY[0] = 4 and leaves rows at 1.
		rows = 0;
		// corner at (x1, y2)
		if (board[x1][y2] == 0) {
			if (findInline(board, x1, y1, x1, y2)) {
				if (findInline(board, x1, y2, x2, y2)) {
					pathX[rows] = x1;
					pathY[rows] = y2;
					rows++;
					return true;
				}
			}
		}
		// corner at (x2, y1)
		if (board[x2][y1] == 0) {
			if (findInline(board, x1, y1, x2, y1)) {
				if (findInline(board, x2, y1, x2, y2)) {
					pathX[rows] = x2;
					pathY[rows] = y1;
					rows++;
					return true;
				}
			}
		}
		return false;
	}

	// path with two corners
	public boolean findThreeLine(int[][] matrix, int x1, int y1, int x2, int y2) {
		// Looks for two corners in four passes: a connecting column between the cells, a
		// connecting row between them, then columns outside their span, and finally rows outside
		// it. Each candidate needs both corner cells empty and all three segments clear. Success
		// leaves rows at 2, with the corner next to the first cell stored first, the order onDraw
		// draws them in. Routes beyond the board edge are left to findPathside.
		rows = 0;

		// For (1, 0) and (4, 3), column 2 works when (2, 0) and (2, 3) are empty, column 2 is
		// clear at rows 1 and 2, and (3, 3) is clear. The corners stored are (2, 0), then (2, 3).
		if (x1 < x2) {
			for (int i = x1 + 1; i <= x2; i++) {
				if (matrix[i][y1] != 0)
					continue;
				if (matrix[i][y2] != 0)
					continue;

				if (!findInline(matrix, x1, y1, i, y1))
					continue;
				if (!findInline(matrix, i, y1, i, y2))
					continue;
				if (!findInline(matrix, i, y2, x2, y2))
					continue;

				pathX[rows] = i;
				pathY[rows] = y1;
				rows++;

				pathX[rows] = i;
				pathY[rows] = y2;
				rows++;

				return true;
			}
		} else if (x1 > x2) {
			for (int i = x2 + 1; i <= x1; i++) {
				if (matrix[i][y1] != 0)
					continue;
				if (matrix[i][y2] != 0)
					continue;

				if (!findInline(matrix, x2, y2, i, y2))
					continue;
				if (!findInline(matrix, i, y2, i, y1))
					continue;
				if (!findInline(matrix, i, y1, x1, y1))
					continue;

				pathX[rows] = i;
				pathY[rows] = y1;
				rows++;

				pathX[rows] = i;
				pathY[rows] = y2;
				rows++;

				return true;
			}
		}

		if (y1 < y2) {
			for (int i = y1 + 1; i <= y2; i++) {
				if (matrix[x1][i] != 0)
					continue;
				if (matrix[x2][i] != 0)
					continue;

				if (!findInline(matrix, x1, y1, x1, i))
					continue;
				if (!findInline(matrix, x1, i, x2, i))
					continue;
				if (!findInline(matrix, x2, i, x2, y2))
					continue;

				pathX[rows] = x1;
				pathY[rows] = i;
				rows++;

				pathX[rows] = x2;
				pathY[rows] = i;
				rows++;

				return true;
			}
		} else if (y2 < y1) {
			for (int i = y2 + 1; i <= y1; i++) {
				if (matrix[x1][i] != 0)
					continue;
				if (matrix[x2][i] != 0)
					continue;

				if (!findInline(matrix, x2, y2, x2, i))
					continue;
				if (!findInline(matrix, x2, i, x1, i))
					continue;
				if (!findInline(matrix, x1, i, x1, y1))
					continue;

				pathX[rows] = x1;
				pathY[rows] = i;
				rows++;

				pathX[rows] = x2;
				pathY[rows] = i;
				rows++;

				return true;
			}
		}

		// detours outside the span of the two cells
		if (x1 <= x2) {
			for (int i = x1 - 1; i >= 0; i--) {
				if (matrix[i][y1] != 0)
					continue;
				if (matrix[i][y2] != 0)
					continue;

				if (!findInline(matrix, x1, y1, i, y1))
					continue;
				if (!findInline(matrix, i, y1, i, y2))
					continue;
				if (!findInline(matrix, i, y2, x2, y2))
					continue;

				pathX[rows] = i;
				pathY[rows] = y1;
				rows++;

				pathX[rows] = i;
				pathY[rows] = y2;
				rows++;

				return true;
			}

			for (int i = x2 + 1; i < MatrixX; i++) {
				if (matrix[i][y1] != 0)
					continue;
				if (matrix[i][y2] != 0)
					continue;

				if (!findInline(matrix, x1, y1, i, y1))
					continue;
				if (!findInline(matrix, i, y1, i, y2))
					continue;
				if (!findInline(matrix, i, y2, x2, y2))
					continue;

				pathX[rows] = i;
				pathY[rows] = y1;
				rows++;

				pathX[rows] = i;
				pathY[rows] = y2;
				rows++;

				return true;
			}
		} else {
			for (int i = x2 - 1; i >= 0; i--) {
				if (matrix[i][y1] != 0)
					continue;
				if (matrix[i][y2] != 0)
					continue;

				if (!findInline(matrix, x1, y1, i, y1))
					continue;
				if (!findInline(matrix, i, y1, i, y2))
					continue;
				if (!findInline(matrix, i, y2, x2, y2))
					continue;

				pathX[rows] = i;
				pathY[rows] = y1;
				rows++;

				pathX[rows] = i;
				pathY[rows] = y2;
				rows++;

				return true;
			}

			for (int i = x1 + 1; i < MatrixX; i++) {
				if (matrix[i][y1] != 0)
					continue;
				if (matrix[i][y2] != 0)
					continue;

				if (!findInline(matrix, x1, y1, i, y1))
					continue;
				if (!findInline(matrix, i, y1, i, y2))
					continue;
				if (!findInline(matrix, i, y2, x2, y2))
					continue;

				pathX[rows] = i;
				pathY[rows] = y1;
				rows++;

				pathX[rows] = i;
				pathY[rows] = y2;
				rows++;

				return true;
			}
		}

		// The same outward search on rows: first above the upper cell, nearest first, then below
		// the lower one.
		if (y1 <= y2) {
			for (int i = y1 - 1; i >= 0; i--) {
				if (matrix[x1][i] != 0)
					continue;
				if (matrix[x2][i] != 0)
					continue;

				if (!findInline(matrix, x1, y1, x1, i))
					continue;
				if (!findInline(matrix, x1, i, x2, i))
					continue;
				if (!findInline(matrix, x2, i, x2, y2))
					continue;

				pathX[rows] = x1;
				pathY[rows] = i;
				rows++;

				pathX[rows] = x2;
				pathY[rows] = i;
				rows++;

				return true;
			}

			for (int i = y2 + 1; i < MatrixY; i++) {
				if (matrix[x1][i] != 0)
					continue;
				if (matrix[x2][i] != 0)
					continue;

				if (!findInline(matrix, x1, y1, x1, i))
					continue;
				if (!findInline(matrix, x1, i, x2, i))
					continue;
				if (!findInline(matrix, x2, i, x2, y2))
					continue;

				pathX[rows] = x1;
				pathY[rows] = i;
				rows++;

				pathX[rows] = x2;
				pathY[rows] = i;
				rows++;

				return true;
			}
		} else {
			for (int i = y2 - 1; i >= 0; i--) {
				if (matrix[x1][i] != 0)
					continue;
				if (matrix[x2][i] != 0)
					continue;

				if (!findInline(matrix, x1, y1, x1, i))
					continue;
				if (!findInline(matrix, x1, i, x2, i))
					continue;
				if (!findInline(matrix, x2, i, x2, y2))
					continue;

				pathX[rows] = x1;
				pathY[rows] = i;
				rows++;

				pathX[rows] = x2;
				pathY[rows] = i;
				rows++;

				return true;
			}

			for (int i = y1 + 1; i < MatrixY; i++) {
				if (matrix[x1][i] != 0)
					continue;
				if (matrix[x2][i] != 0)
					continue;

				if (!findInline(matrix, x1, y1, x1, i))
					continue;
				if (!findInline(matrix, x1, i, x2, i))
					continue;
				if (!findInline(matrix, x2, i, x2, y2))
					continue;

				pathX[rows] = x1;
				pathY[rows] = i;
				rows++;

				pathX[rows] = x2;
				pathY[rows] = i;
				rows++;

				return true;
			}
		}

		return false;
	}

	// path around the outside of the board
	public boolean findPathside(int board[][], int x1, int y1, int x2, int y2) {
		// over the top edge
		int num = 0;
		// Each edge test counts occupied cells between each cell and that edge along its own
		// column or row. A count of zero means both cells see the edge and the route goes round
		// outside the board. The edges are tried top, bottom, left, then right, and the first
		// clear one goes into pathKind for drawBS. For (3, 2) and (6, 1), the top is clear when
		// (6, 0), (3, 1) and (3, 0) are empty.
		for (int i = y2 - 1; i >= 0; i--) {
			if (board[x2][i] != 0) {
				num++;
			}
		}
		for (int i = y1 - 1; i >= 0; i--) {
			if (board[x1][i] != 0) {
				num++;
			}
		}
		if (num == 0) {
			pathKind = 0;
			return true;
		}
		// over the bottom edge
		num = 0;
		for (int i = y2 + 1; i < MatrixY; i++) {
			if (board[x2][i] != 0) {
				num++;
			}
		}
		for (int i = y1 + 1; i < MatrixY; i++) {
			if (board[x1][i] != 0) {
				num++;
			}
		}
		if (num == 0) {
			pathKind = 1;
			return true;
		}
		// over the left edge
		num = 0;
		for (int i = x1 - 1; i >= 0; i--) {
			if (board[i][y1] != 0) {
				num++;
			}
		}
		for (int i = x2 - 1; i >= 0; i--) {
			if (board[i][y2] != 0) {
				num++;
			}
		}
		if (num == 0) {
			pathKind = 2;
			return true;
		}
		// over the right edge
		num = 0;
		for (int i = x1 + 1; i < MatrixX; i++) {
			if (board[i][y1] != 0) {
				num++;
			}
		}
		for (int i = x2 + 1; i < MatrixX; i++) {
			if (board[i][y2] != 0) {
				num++;
			}
		}
		if (num == 0) {
			pathKind = 3;
			return true;
		}
		return false;
	}

	// shift tiles into empty cells towards the top
	public void helpT() {
		// Makes one pass per column from row 0 down, where each empty cell takes the value below
		// it, which then becomes empty. Each tile moves at most one cell per call: [0, 0, 5] in
		// rows 0 to 2 becomes [0, 5, 0], so larger gaps need repeated calls.
		for (int i = 0; i < MatrixX; i++) {
			for (int j = 0; j < MatrixY - 1; j++) {
				if (matrix[i][j] == 0) {
					matrix[i][j] = matrix[i][j + 1];
					matrix[i][j + 1] = 0;
				}
			}
		}
	}

	/**
	 * Mirror of helpT toward row 7. Scanning from the bottom, each empty cell takes the value
	 * above it, so each tile moves down at most one cell per call.
	 */
	public void helpD() {
		for (int i = 0; i < MatrixX; i++) {
			for (int j = MatrixY - 1; j > 0; j--) {
				if (matrix[i][j] == 0) {
					matrix[i][j] = matrix[i][j - 1];
					matrix[i][j - 1] = 0;
				}
			}
		}
	}

	/**
	 * Applies the same one-step shift along each row toward column 0, the left of the drawn board.
	 * An empty cell takes the value from the column after it.
	 */
	public void helpR() {
		for (int i = 0; i < MatrixY; i++) {
			for (int j = 0; j < MatrixX - 1; j++) {
				if (matrix[j][i] == 0) {
					matrix[j][i] = matrix[j + 1][i];
					matrix[j + 1][i] = 0;
				}
			}
		}
	}

	/**
	 * Applies the one-step shift along each row toward column 14, the right of the drawn board,
	 * scanning back from the last column.
	 */
	public void helpL() {
		for (int i = 0; i < MatrixY; i++) {
			for (int j = MatrixX - 1; j > 0; j--) {
				if (matrix[j][i] == 0) {
					matrix[j][i] = matrix[j - 1][i];
					matrix[j - 1][i] = 0;
				}
			}
		}
	}

	// draw the path found by findPathside
	public void drawBS(Canvas canvas) {
		// Each cell gets a band from its centre out past the edge chosen by pathKind, and a bar
		// beyond that edge joins the two bands. The offsets match draw_beside: left at xDraw − 8,
		// right at 55 units past column 14, top at yDraw − 11 and bottom at 53 units below row 7.
		// A pathKind of -1 draws nothing.
		if (pathKind == 2) {
			canvas.drawRect(xDraw - 8 * scaleX, y1 * sizeTile * scaleY + 22
					* scaleY + yDraw, xDraw + 22 * scaleX + x1 * sizeTile
					* scaleX, y1 * sizeTile * scaleY + 22 * scaleY + 10
					* scaleY + yDraw, dae);
			canvas.drawRect(xDraw - 8 * scaleX, y2 * sizeTile * scaleY + 22
					* scaleY + yDraw, xDraw + 22 * scaleX + x2 * sizeTile
					* scaleX, y2 * sizeTile * scaleY + 22 * scaleY + 10
					* scaleY + yDraw, dae);
			if (y1 > y2) {
				canvas.drawRect(xDraw - 8 * scaleX, y2 * sizeTile * scaleY + 22
						* scaleY + yDraw, xDraw - 3 * scaleX, y1 * sizeTile
						* scaleY + 22 * scaleY + yDraw, dae);
			} else {
				canvas.drawRect(xDraw - 8 * scaleX, y1 * sizeTile * scaleY + 22
						* scaleY + yDraw, xDraw - 3 * scaleX, y2 * sizeTile
						* scaleY + 22 * scaleY + yDraw, dae);
			}

		} else {
			if (pathKind == 3) {
				canvas.drawRect(xDraw + x1 * sizeTile * scaleX + 22 * scaleX,
						y1 * sizeTile * scaleY + 22 * scaleY + yDraw,
						xDraw + (sizeTile * 14) * scaleX + 55 * scaleX, y1
								* sizeTile * scaleY + 22 * scaleY + 10
								* scaleY + yDraw, dae);

				canvas.drawRect(xDraw + x2 * sizeTile * scaleX + 22 * scaleX,
						y2 * sizeTile * scaleY + 22 * scaleY + yDraw,
						xDraw + (sizeTile * 14) * scaleX + 55 * scaleX, y2
								* sizeTile * scaleY + 22 * scaleY + 10
								* scaleY + yDraw, dae);
				if (y1 > y2) {
					canvas.drawRect(xDraw + (sizeTile * 14) * scaleX + 55
							* scaleX,
							y2 * sizeTile * scaleY + 22 * scaleY + yDraw,
							xDraw + (sizeTile * 14) * scaleX + 60 * scaleX, y1
									* sizeTile * scaleY + 32 * scaleY + yDraw,
							dae);
				} else {
					canvas.drawRect(xDraw + (sizeTile * 14) * scaleX + 55
							* scaleX,
							y1 * sizeTile * scaleY + 22 * scaleY + yDraw,
							xDraw + (sizeTile * 14) * scaleX + 60 * scaleX, y2
									* sizeTile * scaleY + 32 * scaleY + yDraw,
							dae);
				}
			} else {
				if (pathKind == 0) {
					canvas.drawRect(xDraw + x1 * sizeTile * scaleX + 22
							* scaleX, yDraw - 11 * scaleY, xDraw + x1
							* sizeTile * scaleX + 28 * scaleX, yDraw + y1
							* sizeTile * scaleY + 22 * scaleY, dae);
					canvas.drawRect(xDraw + x2 * sizeTile * scaleX + 22
							* scaleX, yDraw - 11 * scaleY, xDraw + x2
							* sizeTile * scaleX + 28 * scaleX, yDraw + y2
							* sizeTile * scaleY + 22 * scaleY, dae);
					if (x1 > x2) {
						canvas.drawRect(xDraw + x2 * sizeTile * scaleX + 22
								* scaleX, yDraw - 11 * scaleY, xDraw + x1
								* sizeTile * scaleX + 22 * scaleX, yDraw - 6
								* scaleY, dae);
					} else {
						canvas.drawRect(xDraw + x1 * sizeTile * scaleX + 22
								* scaleX, yDraw - 11 * scaleY, xDraw + x2
								* sizeTile * scaleX + 22 * scaleX, yDraw - 6
								* scaleY, dae);
					}
				} else if (pathKind == 1) {
					canvas.drawRect(xDraw + x1 * sizeTile * scaleX + 22
							* scaleX, yDraw + y1 * sizeTile * scaleY + 22
							* scaleY, xDraw + x1 * sizeTile * scaleX + 28
							* scaleX, yDraw + 7 * sizeTile * scaleY + 53
							* scaleY, dae);
					canvas.drawRect(xDraw + x2 * sizeTile * scaleX + 22
							* scaleX, yDraw + y2 * sizeTile * scaleY + 22
							* scaleY, xDraw + x2 * sizeTile * scaleX + 28
							* scaleX, yDraw + 7 * sizeTile * scaleY + 53
							* scaleY, dae);
					if (x1 > x2) {
						canvas.drawRect(xDraw + x2 * sizeTile * scaleX + 22
								* scaleX, yDraw + 7 * sizeTile * scaleY + 53
								* scaleY, xDraw + x1 * sizeTile * scaleX + 28
								* scaleX, yDraw + 7 * sizeTile * scaleY + 56
								* scaleY, dae);
					} else {
						canvas.drawRect(xDraw + x1 * sizeTile * scaleX + 22
								* scaleX, yDraw + 7 * sizeTile * scaleY + 53
								* scaleY, xDraw + x2 * sizeTile * scaleX + 28
								* scaleX, yDraw + 7 * sizeTile * scaleY + 56
								* scaleY, dae);
					}
				}
			}
		}
	}

	/**
	 * Must be called before any report can fire while online, because onDraw calls listener
	 * without a null check.
	 */
	public void setOnScore(ScoreListener scoreListener) {
		listener = scoreListener;
	}
}
