/*
 * Shows the level picker and an emoji-set chooser. Each of the four level buttons starts
 * EasyGameActivity with a LevelGame extra from 0 to 3, then shows an interstitial ad over it if
 * one has loaded. Picking an item in the horizontal list highlights it through the adapter and
 * saves its position under EMOJI_SELECT. The game screen reads that key to choose its card images.
 */
package com.vallenex.bts.sticker.memorygame.free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vallenex.bts.sticker.memorygame.free.adapters.ListEmojiAdapter;
import com.vallenex.bts.sticker.memorygame.free.callbacks.ItemEmojiClicked;
import com.vallenex.bts.sticker.memorygame.free.utils.BannerAdsUtils;
import com.vallenex.bts.sticker.memorygame.free.utils.Constants;
import com.vallenex.bts.sticker.memorygame.free.utils.UtilsMethod;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

public class ScreenMainActivity extends Activity implements View.OnClickListener {
    private ArrayList<Integer> arrEmoji;
    private SharedPreferences sharedPreferences;
    private UtilsMethod utilsMethod;
    private ListEmojiAdapter listEmojiAdapter;
    private HListView hListView;
    private AdView adView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.screen_main_activity);
        findViewById(R.id.tvEasy).setOnClickListener(this);
        findViewById(R.id.tvNormal).setOnClickListener(this);
        findViewById(R.id.tvHard).setOnClickListener(this);
        findViewById(R.id.tvExtra).setOnClickListener(this);
        sharedPreferences = getSharedPreferences(Constants.PRE_MEMORYGAME, MODE_PRIVATE);
        utilsMethod = new UtilsMethod(this);
        arrEmoji = new ArrayList<>();
        hListView = findViewById(R.id.hlvEmoji);
        arrEmoji = utilsMethod.arrEmojiDemo();
        // The adapter gets the saved selection, so the highlight matches the emoji set the game
        // will use.
        listEmojiAdapter = new ListEmojiAdapter(this, arrEmoji,
                sharedPreferences.getInt(Constants.EMOJI_SELECT, 0), itemEmojiClicked);
        hListView.setAdapter(listEmojiAdapter);
        adView = findViewById(R.id.adView);
        new BannerAdsUtils(this).buildBannerAds(adView);
        // The interstitial is requested once when this screen is created; each level button shows
        // it only if that load has completed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.id_full));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvEasy:
                Intent intent = new Intent(ScreenMainActivity.this, EasyGameActivity.class);
                intent.putExtra("LevelGame", 0);
                // The game activity starts first, and the ad, when loaded, appears over it.
                startActivity(intent);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;
            case R.id.tvNormal:
                Intent intent1 = new Intent(ScreenMainActivity.this, EasyGameActivity.class);
                intent1.putExtra("LevelGame", 1);
                startActivity(intent1);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;
            case R.id.tvHard:
                Intent intent2 = new Intent(ScreenMainActivity.this, EasyGameActivity.class);
                intent2.putExtra("LevelGame", 2);
                startActivity(intent2);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;
            case R.id.tvExtra:
                Intent intent3 = new Intent(ScreenMainActivity.this, EasyGameActivity.class);
                intent3.putExtra("LevelGame", 3);
                startActivity(intent3);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the tapped list position from the adapter.
     */
    ItemEmojiClicked itemEmojiClicked = new ItemEmojiClicked() {
        @Override
        public void item_emoji_click(int postion) {
            listEmojiAdapter.changesPositionClick(postion);
            // Saved at once, so the next game started picks up the new emoji set.
            utilsMethod.SaveInt(Constants.EMOJI_SELECT,postion,sharedPreferences);
        }
    };


}
