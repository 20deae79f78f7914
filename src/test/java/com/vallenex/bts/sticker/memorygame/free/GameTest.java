/*
 * Drives the game screen the way a player would. Each test starts a level by tapping the main
 * screen's button and building the game from the intent that tap sent. It then taps cards,
 * advances the main looper's clock, and reads back views, private fields by reflection, saved
 * preferences and the latest dialog. Every sound the game loads is recorded in played, so
 * assertPlayed checks both which raw sounds ran and their order. game and controller are replaced
 * by each startLevel call.
 */
package com.vallenex.bts.sticker.memorygame.free;

import static com.vallenex.bts.sticker.memorygame.free.MainScreenTest.LEVEL_BUTTONS;
import static com.vallenex.bts.sticker.memorygame.free.MainScreenTest.resId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.vallenex.bts.sticker.memorygame.free.dialogs.RatingDialog;
import com.vallenex.bts.sticker.memorygame.free.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * One entry per data source the game's media players asked about, in request order.
     */
    private final List<DataSource> played = new ArrayList<>();
    private SharedPreferences prefs;
    private EasyGameActivity game;
    private ActivityController<EasyGameActivity> controller;

    @Before
    public void setUp() {
        // The host's part: MediaPlayer.create finds the raw sounds only once they are registered.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        // This is the same preferences file the game reads, so tests seed scores and flags before
        // startLevel.
        prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(Constants.PRE_MEMORYGAME, Context.MODE_PRIVATE);
    }

    /** Taps the level's button on the main screen and starts the game from the intent it sent. */
    private EasyGameActivity startLevel(int level) {
        ScreenMainActivity main = Robolectric.buildActivity(ScreenMainActivity.class).setup().get();
        main.findViewById(LEVEL_BUTTONS[level]).performClick();
        // getNextStartedActivity removes the intent the tap queued, so the level extra comes from
        // the real button.
        controller = Robolectric.buildActivity(EasyGameActivity.class, shadowOf(main).getNextStartedActivity())
                .setup();
        game = controller.get();
        idle();
        return game;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(int seconds) {
        // Advances the looper's clock, so countdown ticks due within that span run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Reads a private field of the current game by name, such as cards, seconedCard, count or mp.
     * A renamed field fails the test with an AssertionError instead of returning null.
     */
    private Object field(String name) {
        try {
            Field field = EasyGameActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(game);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private ViewGroup board() {
        // The first child of TableRow03 holds one row per child and one card per grandchild.
        return (ViewGroup) ((ViewGroup) game.findViewById(R.id.TableRow03)).getChildAt(0);
    }

    private ImageView card(int x, int y) {
        // Card ids are 100 * x + y, so column 2, row 3 is id 203.
        return (ImageView) board().findViewById(100 * x + y);
    }

    private int value(int x, int y) {
        // Equal values form a pair. The deal test assumes they run from 0 to half the cell count
        // minus one.
        return ((int[][]) field("cards"))[x][y];
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** The countdown's "0m:ss" read back in seconds. */
    private int shownSeconds() {
        assertTrue(text(R.id.tvTimer).matches("0\\d:\\d\\d?"));
        String[] shown = text(R.id.tvTimer).split(":");
        return Integer.parseInt(shown[0]) * 60 + Integer.parseInt(shown[1]);
    }

    private boolean faceDown(int x, int y) {
        // A card is face down when its drawable came from qs2.
        return resId(card(x, y).getDrawable()) == R.drawable.qs2;
    }

    /** Waits for the 0.8 s compare, which a java.util.Timer posts from its own thread. */
    private void tapPair(int[] a, int[] b) throws InterruptedException {
        card(a[0], a[1]).performClick();
        card(b[0], b[1]).performClick();
        // seconedCard stays non-null until the compare runs. The loop polls every 50 ms for up to
        // 5 s and idles the main looper each time, so the UI work the timer posted also runs.
        for (long end = System.currentTimeMillis() + 5000; field("seconedCard") != null; ) {
            assertTrue("the compare never ran", System.currentTimeMillis() < end);
            Thread.sleep(50);
            idle();
        }
    }

    /** Cells found through the board's values: [0] and [1] match, [2] matches neither. */
    private int[][] pairAndOther() {
        // Assumes the Easy board, 3 wide with 12 cells. Cell i maps to (i % 3, i / 3), so i = 7 is
        // (1, 2). The first cell matching (0, 0) and the first cell not matching it are kept.
        int[][] cells = new int[3][];
        for (int i = 1; i < 12; i++) {
            int x = i % 3, y = i / 3;
            if (value(x, y) == value(0, 0) && cells[1] == null) {
                cells[1] = new int[] {x, y};
            } else if (value(x, y) != value(0, 0) && cells[2] == null) {
                cells[2] = new int[] {x, y};
            }
        }
        cells[0] = new int[] {0, 0};
        return cells;
    }

    private void winBoard() throws InterruptedException {
        // cols comes from the first row's child count. Every index pair i < j is tried, and since
        // each value occurs exactly twice, each pair is tapped once. A 3x4 board checks 66
        // combinations and taps 6 pairs.
        int cols = ((ViewGroup) board().getChildAt(0)).getChildCount(), rows = board().getChildCount();
        for (int i = 0; i < cols * rows; i++) {
            for (int j = i + 1; j < cols * rows; j++) {
                if (value(i % cols, i / cols) == value(j % cols, j / cols)) {
                    tapPair(new int[] {i % cols, i / cols}, new int[] {j % cols, j / cols});
                }
            }
        }
    }

    private void assertPlayed(int... raws) {
        List<DataSource> expected = new ArrayList<>();
        for (int raw : raws) {
            // Each raw id becomes the android.resource URI expected as a player's data source.
            expected.add(DataSource.toDataSource("android.resource://" + game.getPackageName() + "/" + raw));
        }
        assertEquals(expected, played);
    }

    @Test
    public void eachLevelDealsItsBoardInPairsAndStartsItsCountdown() {
        // Per level: board size as columns by rows, the preference key for the total score, and
        // the countdown's starting seconds. Scores are seeded as 10 + level so that each level
        // shows its own total.
        int[][] sizes = {{3, 4}, {4, 5}, {5, 6}, {6, 6}};
        String[] keys = {Constants.EASY_SCORE, Constants.NOMAL_SCORE, Constants.HARD_SCORE, Constants.EXTRA_SCORE};
        int[] seconds = {90, 100, 110, 110};
        for (int level = 0; level < 4; level++) {
            prefs.edit().putInt(keys[level], 10 + level).commit();
            startLevel(level);
            int cols = sizes[level][0], rows = sizes[level][1];
            assertEquals(rows, board().getChildCount());
            // Sized for half the cells, so an out-of-range value throws. A count of exactly 2 for
            // every value proves the board is dealt in pairs.
            int[] dealt = new int[cols * rows / 2];
            for (int y = 0; y < rows; y++) {
                assertEquals(cols, ((ViewGroup) board().getChildAt(y)).getChildCount());
                for (int x = 0; x < cols; x++) {
                    assertTrue(faceDown(x, y));
                    dealt[value(x, y)]++;
                }
            }
            for (int count : dealt) {
                assertEquals(2, count);
            }
            assertEquals("Total Score: " + (10 + level), text(R.id.tvScore));
            int shown = shownSeconds();
            // A tick may already have run, so Easy may show 89 or 90.
            assertTrue(shown + " s shown", seconds[level] - shown <= 1 && shown <= seconds[level]);
            idleFor(5);
            assertEquals(shown - 5, shownSeconds());
        }
    }

    @Test
    public void gameBannerIsGoneAfterTheFailedLoad() {
        // No ad loads in the test environment, so the failure path hides the banner.
        assertEquals(View.GONE, startLevel(0).findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void pairsStayUpMismatchesTurnBackAndExtraTapsAreIgnored() throws InterruptedException {
        startLevel(0);
        int[][] cells = pairAndOther();
        int[] first = cells[0], match = cells[1], other = cells[2];
        card(0, 0).performClick();
        assertFalse(faceDown(0, 0));
        card(0, 0).performClick();
        assertNull("the same card twice is no pair", field("seconedCard"));

        // (0, 0) is already up, so other becomes the second card. The tap on match is then a third
        // tap and must be ignored.
        card(other[0], other[1]).performClick();
        card(match[0], match[1]).performClick();
        assertTrue("a third tap while two cards are up is ignored", faceDown(match[0], match[1]));
        // Two cards are already up, so tapPair's own taps are ignored as well. It only waits for
        // the pending mismatch compare, which plays no sound.
        tapPair(first, other);
        assertTrue(faceDown(0, 0) && faceDown(other[0], other[1]));
        assertPlayed();

        // Tapping the found pair again must neither raise count nor play a second correct sound.
        tapPair(first, match);
        tapPair(first, match);
        assertFalse(faceDown(0, 0) || faceDown(match[0], match[1]));
        assertEquals("a found pair counts once", 1, field("count"));
        assertPlayed(R.raw.correct);
    }

    @Test
    public void lastPairWinsScoresAndContinueDealsANewBoard() throws InterruptedException {
        // Score is the seconds left and is added to the saved total. The time is printed as m:ss
        // without padding, so 85 seconds left shows "1:25s". Waiting 5 s first makes left differ
        // from the start value.
        prefs.edit().putInt(Constants.EASY_SCORE, 10).commit();
        startLevel(0);
        idleFor(5);
        int left = shownSeconds();
        winBoard();
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("Score: " + left, ((TextView) result.findViewById(R.id.tvScore)).getText().toString());
        assertEquals("Time: " + left / 60 + ":" + left % 60 + "s",
                ((TextView) result.findViewById(R.id.tvTime)).getText().toString());
        assertEquals(10 + left, prefs.getInt(Constants.EASY_SCORE, 0));
        assertEquals("Total Score: " + (10 + left), text(R.id.tvScore));
        int correct = R.raw.correct;
        assertPlayed(correct, correct, correct, correct, correct, correct, R.raw.win);
        // This runs past the whole countdown. If the countdown were still running, a game-over
        // dialog would replace result as the latest dialog.
        idleFor(100);
        assertSame("the countdown stopped", result, ShadowDialog.getLatestDialog());

        ImageView oldCard = card(0, 0);
        result.findViewById(R.id.tvContinues).performClick();
        assertFalse(result.isShowing());
        assertNotSame(oldCard, card(0, 0));
        assertTrue(faceDown(0, 0));
        idleFor(1);
        assertTrue(shownSeconds() >= 88);
    }

    @Test
    public void timeOutShowsGameOverAndTryAgainRestarts() {
        startLevel(0);
        // 91 s passes Easy's 90, which brings the game-over dialog and the fail1 sound.
        idleFor(91);
        Dialog over = ShadowDialog.getLatestDialog();
        assertTrue(over.isShowing());
        assertPlayed(R.raw.fail1);
        MediaPlayer firstFail = (MediaPlayer) field("mp");

        ImageView oldCard = card(0, 0);
        over.findViewById(R.id.tvTryAgain).performClick();
        assertFalse(over.isShowing());
        assertNotSame(oldCard, card(0, 0));
        idleFor(1);
        assertTrue(shownSeconds() >= 88);
        // A second timeout shows the same dialog object again, and by then the first fail sound's
        // player has been released.
        idleFor(91);
        assertTrue(over.isShowing());
        assertEquals("the last sound's player is released", ShadowMediaPlayer.State.END, shadowOf(firstFail).getState());
        over.findViewById(R.id.tvCancelGameOver).performClick();
        assertTrue("Cancel acts as Back", ShadowDialog.getLatestDialog() instanceof RatingDialog);
    }

    @Test
    public void countdownGoesOnWhileTheScreenIsAwayAndStopReleasesTheSound() {
        startLevel(0);
        idleFor(10);
        int shown = shownSeconds();
        // Five seconds pass while the screen is stopped, and one more after it returns. The count
        // drops by 6, so the countdown kept running while the screen was away.
        controller.pause().stop();
        idleFor(5);
        controller.restart().start().resume();
        idleFor(1);
        assertEquals(shown - 6, shownSeconds());
        idleFor(90);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        MediaPlayer fail = (MediaPlayer) field("mp");
        // Stopping releases the player of the last sound.
        controller.pause().stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(fail).getState());
    }

    @Test
    public void soundButtonTogglesTheSettingAndSilencesTheGame() throws InterruptedException {
        startLevel(0);
        ImageView sound = game.findViewById(R.id.imgSound);
        assertEquals(R.drawable.speaker, resId(sound.getDrawable()));
        sound.performClick();
        assertEquals(R.drawable.mute, resId(sound.getDrawable()));
        assertFalse(prefs.getBoolean(Constants.SOUND, true));
        // While muted, neither a found pair nor the 91 s timeout plays anything.
        int[][] cells = pairAndOther();
        tapPair(cells[0], cells[1]);
        idleFor(91);
        assertPlayed();

        sound.performClick();
        assertEquals(R.drawable.speaker, resId(sound.getDrawable()));
        assertTrue(prefs.getBoolean(Constants.SOUND, false));
    }

    @Test
    public void backStopsTheGameAndAsksForARatingUntilOneAboveTwo() {
        startLevel(0).onBackPressed();
        // Back stops the countdown, so after 100 s the rating dialog is still the latest dialog.
        idleFor(100);
        RatingDialog rating = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue("shown, and no game over after the countdown stopped", rating.isShowing());
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(3);
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + game.getPackageName(), store.getDataString());
        assertTrue(prefs.getBoolean(Constants.RATE_GAME, false));
        assertFalse(rating.isShowing());
        idle();
        assertTrue(game.isFinishing());

        // With RATE_GAME saved, Back finishes at once and shows no new dialog.
        startLevel(0).onBackPressed();
        idle();
        assertTrue(game.isFinishing());
        assertSame(rating, ShadowDialog.getLatestDialog());
    }

    @Test
    public void lowRatingOpensAFormThatRefusesAnEmptySubmit() {
        startLevel(0).onBackPressed();
        RatingDialog rating = (RatingDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(2);
        assertFalse(prefs.getBoolean(Constants.RATE_GAME, false));
        assertEquals(View.VISIBLE, rating.findViewById(R.id.llForm).getVisibility());
        EditText feedback = rating.findViewById(R.id.etFeedback);
        rating.findViewById(R.id.tvFormSubmit).performClick();
        assertNotNull(feedback.getError());
        assertTrue(rating.isShowing());

        feedback.setText("More levels");
        rating.findViewById(R.id.tvFormSubmit).performClick();
        assertFalse(rating.isShowing());
        idle();
        assertTrue(game.isFinishing());
        // A submitted form closes and finishes the game without opening the store.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void notNowClosesAndNeverStopsAsking() {
        startLevel(0).onBackPressed();
        // tvPositive closes without saving RATE_GAME, so the next Back asks again. tvNegative
        // saves it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        idle();
        assertTrue(game.isFinishing());
        assertFalse(prefs.getBoolean(Constants.RATE_GAME, false));

        startLevel(0).onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNegative).performClick();
        idle();
        assertTrue(game.isFinishing());
        assertTrue(prefs.getBoolean(Constants.RATE_GAME, false));
    }
}
