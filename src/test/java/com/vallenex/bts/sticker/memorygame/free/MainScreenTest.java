/*
 * Checks the main screen as launched from the manifest's launcher intent: level buttons, emoji
 * sets, banner, and the fonts of both screens. It also checks that the emoji set and level picked
 * here reach the game through saved preferences and the started intent. LEVEL_BUTTONS and resId
 * are shared with GameTest.
 */
package com.vallenex.bts.sticker.memorygame.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenex.bts.sticker.memorygame.free.customViews.BananitoTextView;
import com.vallenex.bts.sticker.memorygame.free.customViews.SFUITextView;
import com.vallenex.bts.sticker.memorygame.free.utils.Constants;
import com.vallenex.bts.sticker.memorygame.free.utils.UtilsMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The array index is the level, and each button sends it as the LevelGame extra.
     */
    static final int[] LEVEL_BUTTONS = {R.id.tvEasy, R.id.tvNormal, R.id.tvHard, R.id.tvExtra};
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(Constants.PRE_MEMORYGAME, Context.MODE_PRIVATE);
    }

    static int resId(android.graphics.drawable.Drawable drawable) {
        // Robolectric records which resource a drawable was created from, so tests compare
        // drawables by resource id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static ScreenMainActivity startMain() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if the manifest's launcher activity is no longer ScreenMainActivity.
        assertEquals(ScreenMainActivity.class.getName(), launch.getComponent().getClassName());
        ScreenMainActivity main = Robolectric.buildActivity(ScreenMainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static ViewGroup emojiItems(ScreenMainActivity main) {
        // The first child of hlvEmoji holds one item per emoji set.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.hlvEmoji)).getChildAt(0);
    }

    /**
     * Exactly the selected item has the selected background, and every other item has the normal
     * one.
     */
    private static void assertHighlighted(ScreenMainActivity main, int selected) {
        ViewGroup items = emojiItems(main);
        for (int i = 0; i < items.getChildCount(); i++) {
            assertEquals(i == selected ? R.drawable.bg_emoji_selected : R.drawable.bg_nomal_emoji,
                    resId(items.getChildAt(i).getBackground()));
        }
    }

    @Test
    public void startShowsLevelsEmojiSetsAndHidesFailedBanner() {
        // Seeded before start, so the highlight must come from the saved choice.
        prefs.edit().putInt(Constants.EMOJI_SELECT, 2).commit();
        ScreenMainActivity main = startMain();
        String[] names = {"Easy", "Normal", "Hard", "Extra"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) main.findViewById(LEVEL_BUTTONS[i])).getText().toString());
        }
        ViewGroup items = emojiItems(main);
        assertEquals(6, items.getChildCount());
        assertEquals(R.drawable.demo_6, resId(items.getChildAt(5).findViewById(R.id.imgEmoji).getBackground()));
        assertHighlighted(main, 2);
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void pickedEmojiSetIsHighlightedSavedAndDealt() {
        ScreenMainActivity main = startMain();
        emojiItems(main).getChildAt(4).findViewById(R.id.imgEmoji).performClick();
        assertHighlighted(main, 4);
        assertEquals(4, prefs.getInt(Constants.EMOJI_SELECT, 0));

        main.findViewById(R.id.tvEasy).performClick();
        EasyGameActivity game = Robolectric.buildActivity(EasyGameActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Id 0 is the card at column 0, row 0, since card ids are 100 * x + y.
        ImageView card = game.findViewById(R.id.TableRow03).findViewById(0);
        card.performClick();
        // The flipped card's face must come from the set picked on the main screen.
        assertTrue(new UtilsMethod(game).getEmoji(4).contains(resId(card.getDrawable())));
    }

    @Test
    public void eachLevelButtonStartsTheGameWithItsLevel() {
        ScreenMainActivity main = startMain();
        for (int level = 0; level < 4; level++) {
            main.findViewById(LEVEL_BUTTONS[level]).performClick();
            // Each started intent is removed as it is read, so every pass sees only its own
            // level's intent.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(EasyGameActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(level, started.getIntExtra("LevelGame", -1));
        }
    }

    @Test
    public void layoutsShowTextInTheBundledFonts() {
        ScreenMainActivity main = startMain();
        TextView title = main.findViewById(R.id.tvEasy);
        title.performClick();
        EasyGameActivity game = Robolectric.buildActivity(EasyGameActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView text = game.findViewById(R.id.tvScore);
        assertTrue(title instanceof BananitoTextView && text instanceof SFUITextView);
        Typeface bananito = Typeface.createFromAsset(main.getAssets(), "fonts/Bananito-Display.otf");
        Typeface sfui = Typeface.createFromAsset(main.getAssets(), "fonts/SF-UI-Text-Regular.otf");
        // The two fonts must differ, or the two equality checks below could pass with the same
        // typeface.
        assertNotEquals(bananito, sfui);
        assertEquals(bananito, title.getTypeface());
        assertEquals(sfui, text.getTypeface());
    }
}
