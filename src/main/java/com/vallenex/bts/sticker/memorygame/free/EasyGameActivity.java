/*
 * Runs one memory-matching round on a grid of face-down images. The grid size, card size, padding
 * and time limit come from the LevelGame intent extra. newGame builds a table of ImageViews, and
 * loadCards fills the parallel cards array with paired image indices. Taps go to ButtonListener,
 * which reveals a card and, after a second pick, asks UpdateCardsHandler to compare the pair 800
 * ms later; the static lock and the firstCard/seconedCard fields keep at most one unresolved pair
 * open. A CountDownTimer supplies the remaining time, which on a win is added to a per-level total
 * in shared preferences, and on expiry ends the round with a game-over dialog.
 */
package com.vallenex.bts.sticker.memorygame.free;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.vallenex.bts.sticker.memorygame.free.dialogs.RatingDialog;
import com.vallenex.bts.sticker.memorygame.free.models.Card;
import com.vallenex.bts.sticker.memorygame.free.utils.BannerAdsUtils;
import com.vallenex.bts.sticker.memorygame.free.utils.Constants;
import com.vallenex.bts.sticker.memorygame.free.utils.UtilsMethod;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class EasyGameActivity extends Activity implements View.OnClickListener {
    /**
     * Static, so every instance of this activity shares it. It guards the pick fields between tap
     * handling, the timer thread that posts the compare message, and the handler.
     */
    private static Object lock = new Object();
    /**
     * Static grid size, set by newGame from NumberRow and NumberCol; -1 until the first newGame
     * call.
     */
    private static int ROW_COUNT = -1;
    private static int COL_COUNT = -1;
    private int NumberRow;
    private int NumberCol;
    private int paddingImage;
    /**
     * Pairs matched in the current round; newGame resets it, and the round is won when it reaches
     * half the cell count.
     */
    private int count = 0;
    /**
     * Milliseconds left at the last timer tick. It drives the clock text, and dividing it by 1000
     * gives the score for a win.
     */
    private long ScoreGame;
    private int SizeImageGame;
    private int TimeGame;
    private int LevelGame;
    /**
     * Shared-preferences key of the running total score for the chosen level.
     */
    private String nameLevel;
    private SharedPreferences sharedPreferences;
    private AdView adView;
    private TextView tvTimer
            , tvCancel, tvCancelGameOver
            , tvTryAgain, tvContinues, tvTimeDialog
            , tvScoreDialog, tvScore;
    private ImageView imgSound;
    private CountDownTimer countDownTimer;
    private UpdateCardsHandler handler;
    private UtilsMethod utilsMethod;
    private ButtonListener buttonListener;
    private TableLayout mainTable;
    private ArrayList<Integer> images;
    /**
     * Indexed [column][row], the same order as the view ids; each value is an index into images.
     */
    private int[][] cards;
    /**
     * First pick of the current pair, or null when no pick is pending; seconedCard is set only
     * while a compare is scheduled.
     */
    private Card firstCard;
    private Context context;
    private Card seconedCard;
    private Integer backImage;
    private MediaPlayer mp;
    private Dialog dialogResult, dialogGameOver;
    private RatingDialog ratingDialog;
    private InterstitialAd mInterstitialAd;
    private BannerAdsUtils bannerAdsUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_hard_game_activity);
        setupComponent();
        // Only onBackPressed uses the rating dialog, so building it after the game setup is
        // enough.
        createDialogRate();
    }

    private void setupComponent() {
        sharedPreferences = getSharedPreferences(Constants.PRE_MEMORYGAME, MODE_PRIVATE);
        LevelGame = getIntent().getIntExtra("LevelGame", 0);
        adView = findViewById(R.id.adView);
        utilsMethod = new UtilsMethod(this);
        imgSound = findViewById(R.id.imgSound);
        imgSound.setOnClickListener(this);
        tvTimer = findViewById(R.id.tvTimer);
        tvScore = findViewById(R.id.tvScore);
        backImage = R.drawable.qs2;
        handler = new UpdateCardsHandler();
        buttonListener = new ButtonListener();
        mainTable = findViewById(R.id.tableLayoutMain);
        context = mainTable.getContext();
        // The emoji set chosen on the main screen decides which image list the cards draw from.
        int emojiSelect = sharedPreferences.getInt(Constants.EMOJI_SELECT, 0);
        images = utilsMethod.getEmoji(emojiSelect);
        // Each level fixes grid, card size and time; e.g. level 2 gives 5 columns × 6 rows = 30
        // cards = 15 pairs in 110 seconds. Every level's cell count is even, so loadCards can
        // always pair them.
        switch (LevelGame) {
            case 0:
                TimeGame = 90000;
                SizeImageGame = 115;
                NumberCol = 3;
                NumberRow = 4;
                paddingImage = 7;
                tvScore.setText("Total Score: " + sharedPreferences.getInt(Constants.EASY_SCORE, 0));
                nameLevel = Constants.EASY_SCORE;
                break;
            case 1:
                TimeGame = 100000;
                SizeImageGame = 85;
                NumberCol = 4;
                NumberRow = 5;
                paddingImage = 3;
                nameLevel = Constants.NOMAL_SCORE;
                tvScore.setText("Total Score: " + sharedPreferences.getInt(Constants.NOMAL_SCORE, 0));
                break;
            case 2:
                TimeGame = 110000;
                SizeImageGame = 75;
                NumberCol = 5;
                NumberRow = 6;
                paddingImage = 3;
                nameLevel = Constants.HARD_SCORE;
                tvScore.setText("Total Score: " + sharedPreferences.getInt(Constants.HARD_SCORE, 0));
                break;
            case 3:
                TimeGame = 110000;
                SizeImageGame = 60;
                NumberCol = 6;
                NumberRow = 6;
                paddingImage = 3;
                nameLevel = Constants.EXTRA_SCORE;
                tvScore.setText("Total Score: " + sharedPreferences.getInt(Constants.EXTRA_SCORE, 0));
                break;
        }
        // Builds the board before the timer starts, so the clock and the playable grid begin
        // together.
        newGame(NumberCol, NumberRow);
        bannerAdsUtils = new BannerAdsUtils(this);
        bannerAdsUtils.buildBannerAds(adView);
        // Ticks once a second from TimeGame down; the same remaining value serves as both the
        // displayed clock and the eventual score.
        countDownTimer = new CountDownTimer(TimeGame, 1000) {
            public void onTick(long millisUntilFinished) {
                ScoreGame = millisUntilFinished;
                // E.g. 75000 ms left gives 75000/1000/60 = 1 and 75 % 60 = 15, shown as "01:15".
                tvTimer.setText("0" + ScoreGame / 1000 / 60 + ":"
                        + ScoreGame / 1000 % 60);
            }

            public void onFinish() {
                // dialogGameOver is built a few lines below; this callback can only run after the
                // countdown expires, long after setup has finished on the main thread.
                dialogGameOver.show();
                if (sharedPreferences.getBoolean(Constants.SOUND, true)) {
                    playFailSound();
                }
            }

        }.start();
        setUpDialog();
        setUpDialogGameOver();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.id_full));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // When checkCards shows this ad instead of the result dialog, closing it brings up the
        // dialog and preloads the next ad for a later win.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                dialogResult.show();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                super.onAdClosed();
            }
        });
        // The sound flag defaults to true, so the speaker icon shows until the player mutes.
        if (sharedPreferences.getBoolean(Constants.SOUND, true)) {
            imgSound.setImageResource(R.drawable.speaker);
        } else {
            imgSound.setImageResource(R.drawable.mute);
        }
    }

    private void setUpDialog() {
        dialogResult = new Dialog(this);
        dialogResult.setContentView(R.layout.dialog_congratulation);
        tvScoreDialog = dialogResult.findViewById(R.id.tvScore);
        tvTimeDialog = dialogResult.findViewById(R.id.tvTime);
        dialogResult.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the player must leave through Cancel or Continue.
        dialogResult.setCancelable(false);
        tvCancel = dialogResult.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the timer stops and the rating prompt can appear.
                onBackPressed();
            }
        });
        tvContinues = dialogResult.findViewById(R.id.tvContinues);
        tvContinues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue deals a fresh board, and cancel-then-start restarts the countdown from
                // the full TimeGame.
                newGame(NumberCol, NumberRow);
                countDownTimer.cancel();
                countDownTimer.start();
                dialogResult.cancel();
            }
        });
    }

    private void setUpDialogGameOver() {
        dialogGameOver = new Dialog(this);
        dialogGameOver.setContentView(R.layout.dialog_game_over);
        dialogGameOver.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so after time runs out the player must pick Try Again or Cancel.
        dialogGameOver.setCancelable(false);
        tvCancelGameOver = dialogGameOver.findViewById(R.id.tvCancelGameOver);
        tvCancelGameOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                if (mp != null) {
                    mp.stop();
                }
            }
        });
        tvTryAgain = dialogGameOver.findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same restart path as Continue: new board, full countdown, and the fail sound cut
                // off.
                newGame(NumberCol, NumberRow);
                countDownTimer.cancel();
                countDownTimer.start();
                dialogGameOver.cancel();
                if (mp != null) {
                    mp.stop();
                }
            }
        });
    }

    private void newGame(int col, int row) {
        ROW_COUNT = row;
        COL_COUNT = col;
        count = 0;
        // Allocated [column][row] to match the id decoding in ButtonListener.
        cards = new int[COL_COUNT][ROW_COUNT];
        TableRow tableRow = findViewById(R.id.TableRow03);
        tableRow.removeAllViews();
        // A fresh TableLayout replaces the previous one inside TableRow03, so the old buttons,
        // including matched ones with no listener, are dropped.
        mainTable = new TableLayout(context);
        tableRow.addView(mainTable);
        for (int y = 0; y < ROW_COUNT; ++y)
            mainTable.addView(createRow(y));
        firstCard = null;
        // Card values are read only when a card is tapped, so filling them after the views are
        // built is enough.
        loadCards();
    }

    private void loadCards() {
        int size = ROW_COUNT * COL_COUNT;
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < size; ++i) {
            list.add(i);
        }
        // Shuffle the indices into the grid so each image value appears exactly twice
        Random r = new Random();
        // Cells fill from the last down. Each takes a random remaining index, and t % (size/2)
        // maps indices 0..size-1 onto each image value twice; e.g. size 12 maps 0..11 to 0..5.
        // Cell i sits at column i % COL_COUNT and row i / COL_COUNT, so with 3 columns i = 7 is
        // column 1, row 2.
        for (int i = size - 1; i >= 0; --i) {
            int t = 0;
            if (i > 0) {
                t = r.nextInt(i);
            }
            t = list.remove(t);
            cards[i % COL_COUNT][i / COL_COUNT] = t % (size / 2);
        }
    }

    private TableRow createRow(int y) {
        TableRow row = new TableRow(context);
        row.setHorizontalGravity(Gravity.CENTER);
        for (int x = 0; x < COL_COUNT; ++x) {
            row.addView(createImageButton(x, y));
        }
        return row;
    }

    private View createImageButton(int x, int y) {
        ImageView button = new ImageView(context);
        button.setImageResource(backImage);
        // The view id encodes the grid position as column * 100 + row
        button.setId(100 * x + y);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setPadding(utilsMethod.dipToPx(paddingImage), utilsMethod.dipToPx(paddingImage), utilsMethod.dipToPx(paddingImage), utilsMethod.dipToPx(paddingImage));
        // Sizes are in dp and converted to pixels, so cards keep the same physical size across
        // screen densities.
        button.setLayoutParams(new TableRow.LayoutParams(utilsMethod.dipToPx(SizeImageGame), utilsMethod.dipToPx(SizeImageGame)));
        button.setOnClickListener(buttonListener);
        return button;
    }


    @Override
    public void onClick(View v) {
        // Only the sound toggle lands here; card taps go to ButtonListener instead.
        switch (v.getId()) {
            case R.id.imgSound:
                // Flips the saved SOUND flag and its icon. Every play site reads the flag when it
                // plays, so the change applies from the next sound.
                if (sharedPreferences.getBoolean(Constants.SOUND, true)) {
                    imgSound.setImageResource(R.drawable.mute);
                    utilsMethod.saveBoolean(Constants.SOUND, false, sharedPreferences);
                } else {
                    imgSound.setImageResource(R.drawable.speaker);
                    utilsMethod.saveBoolean(Constants.SOUND, true, sharedPreferences);
                }
                break;
        }
    }

    /**
     * Each play releases the last player and stores a new one in mp.
     */
    public void playCorrectSound() {
        stopSound();
        mp = MediaPlayer.create(this, R.raw.correct);
        mp.start();
    }

    private void playFailSound() {
        stopSound();
        mp = MediaPlayer.create(this, R.raw.fail1);
        mp.start();
    }

    private void playWinSound() {
        stopSound();
        mp = MediaPlayer.create(this, R.raw.win);
        mp.start();
    }

    /**
     * Releases the player and clears mp, so each play method always creates a new player and only
     * one exists at a time.
     */
    public void stopSound() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    public void clickSound() {
        stopSound();
        mp = MediaPlayer.create(this, R.raw.brickogg);
        mp.start();
    }

    @Override
    public void onBackPressed() {
        // Stops the countdown first, so onFinish cannot show the game-over dialog after the player
        // leaves.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mp != null) {
            mp.stop();
        }
        // Until a rating above 2 has been saved, back shows the rating dialog instead of closing
        // the screen.
        if (!sharedPreferences.getBoolean(Constants.RATE_GAME, false)) {
            ratingDialog.show();
        } else {
            finish();
        }

    }

    @Override
    protected void onStop() {
        // Releases any playing sound when the screen is hidden.
        stopSound();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelled here, not at stop, so the round keeps its time limit while the screen is hidden.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Decodes each tapped card's id into grid coordinates and reveals it, scheduling a compare
     * once two cards are picked.
     */
    class ButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            synchronized (lock) {
                // Both picks are set only during the 800 ms wait before checkCards clears them, so
                // taps in that window are ignored.
                if (firstCard != null && seconedCard != null) {
                    return;
                }
                int id = v.getId();
                int x = id / 100;
                int y = id % 100;
                turnCard((ImageView) v, x, y);
            }
        }

        private void turnCard(ImageView button, int x, int y) {
            // Shows the card's face at once, whether it ends up matched or turned back.
            button.setImageResource(images.get(cards[x][y]));
            if (firstCard == null) {
                firstCard = new Card(button, x, y);
            } else {
                // A second tap on the first card is ignored, so a card can never be paired with
                // itself.
                if (firstCard.x == x && firstCard.y == y) {
                    return;
                }
                seconedCard = new Card(button, x, y);
                // A one-shot timer that cancels itself after its single task runs.
                final Timer timer = new Timer(false);
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            // The handler was created on the main thread in setupComponent, so
                            // checkCards runs there and may change views.
                            handler.sendEmptyMessage(0);
                        }
                        timer.cancel();
                    }
                };
                // The 800 ms delay leaves both faces visible before the compare.
                timer.schedule(task, 800);
            }
        }

    }

    class UpdateCardsHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            synchronized (lock) {
                checkCards();
            }
        }

        /**
         * Compares the two picks. Matched cards stay face up and take no more taps; mismatched
         * ones turn back. Both picks are cleared either way, so taps are accepted again.
         */
        public void checkCards() {
            if (cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y]) {
                if (sharedPreferences.getBoolean(Constants.SOUND, true)) {
                    playCorrectSound();
                }
                firstCard.button.setVisibility(View.VISIBLE);
                seconedCard.button.setVisibility(View.VISIBLE);
                firstCard.button.setOnClickListener(null);
                seconedCard.button.setOnClickListener(null);
                count += 1;
                // E.g. level 0 has 12 cells, so the sixth matched pair wins the round.
                if (count == (ROW_COUNT * COL_COUNT) / 2) {
                    // The result dialog is shown here only when no ad is loaded; otherwise the ad
                    // listener shows it once the ad closes.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        dialogResult.show();
                    }
                    // Seconds left become the round's score; e.g. 42300 ms left adds 42 to the
                    // level total.
                    int SumScore = sharedPreferences.getInt(nameLevel, 0) + (int) ScoreGame / 1000;
                    tvScoreDialog.setText("Score: " + (int) ScoreGame / 1000);
                    tvTimeDialog.setText("Time: " + ScoreGame / 1000 / 60
                            + ":" + ScoreGame / 1000 % 60 + "s");
                    if (sharedPreferences.getBoolean(Constants.SOUND, true)) {
                        playWinSound();
                    }
                    // Cancelling here keeps the countdown from firing onFinish and showing game
                    // over after a win.
                    countDownTimer.cancel();
                    utilsMethod.SaveInt(nameLevel, SumScore, sharedPreferences);
                    tvScore.setText("Total Score: " + SumScore);
                }
            } else {
                seconedCard.button.setImageResource(backImage);
                firstCard.button.setImageResource(backImage);
            }
            firstCard = null;
            seconedCard = null;
        }
    }

    private void createDialogRate() {
        // Builds the rating prompt that onBackPressed shows until a rating is saved.
        Drawable addImg = getResources().getDrawable(R.drawable.icon144);
        ratingDialog = new RatingDialog.Builder(this, this)
                .icon(addImg).threshold(3)
                .title("How was your experience with us?")
                .titleTextColor(R.color.black)
                .positiveButtonText("Not Now")
                .negativeButtonText("Never")
                .positiveButtonTextColor(R.color.grey_500)
                .negativeButtonTextColor(R.color.grey_500)
                .formTitle("Submit Feedback")
                .formHint("Tell us where we can improve")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .ratingBarColor(R.color.colorAccent)
                .playstoreUrl("http://play.google.com/store/apps/details?id=" + getPackageName())
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {

                    }
                })
                .onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                    @Override
                    public void onRatingSelected(float rating, boolean thresholdCleared) {
                        // A rating above 2 sets RATE_GAME, which stops onBackPressed from showing
                        // this dialog again.
                        if (rating > 2) {
                            utilsMethod.saveBoolean(Constants.RATE_GAME, true, sharedPreferences);
                        }
                    }
                }).build();
    }

}
