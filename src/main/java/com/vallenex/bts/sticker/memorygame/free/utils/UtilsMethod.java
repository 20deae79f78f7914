/*
 * Supplies lists of drawable resource ids for the image sets, converts dip sizes to pixels, and
 * writes single int or boolean values to a SharedPreferences the caller passes in. Only dipToPx
 * uses the context given to the constructor, to read display metrics; the list builders and savers
 * don't use it. getEmoji picks one of six sets by index. Each list method builds a new ArrayList
 * on every call, so a caller that changes its copy doesn't affect other callers.
 */
package com.vallenex.bts.sticker.memorygame.free.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;

import com.vallenex.bts.sticker.memorygame.free.R;

import java.util.ArrayList;

public class UtilsMethod {
    private Context mContext;

    public UtilsMethod(Context context) {
        mContext = context;
    }

    /**
     * Six demo drawables in fixed order; getEmoji never returns this list, so callers have to ask
     * for it directly.
     */
    public ArrayList<Integer> arrEmojiDemo() {
        ArrayList<Integer> arrEmoji = new ArrayList<>();
        // The order of these adds fixes each image's index in the returned list.
        arrEmoji.add(R.drawable.demo_1);
        arrEmoji.add(R.drawable.demo_2);
        arrEmoji.add(R.drawable.demo_3);
        arrEmoji.add(R.drawable.demo_4);
        arrEmoji.add(R.drawable.demo_5);
        arrEmoji.add(R.drawable.demo_6);
        return arrEmoji;
    }

    /**
     * Returned by getEmoji(0); it holds 21 ids in numbered order, so index i is bts_type1 number
     * i+1, e.g. index 0 is bts_type1_01 and index 20 is bts_type1_21.
     */
    public ArrayList<Integer> arrEmoji_1() {
        ArrayList<Integer> arrEmoji = new ArrayList<>();
        arrEmoji.add(R.drawable.bts_type1_01);
        arrEmoji.add(R.drawable.bts_type1_02);
        arrEmoji.add(R.drawable.bts_type1_03);
        arrEmoji.add(R.drawable.bts_type1_04);
        arrEmoji.add(R.drawable.bts_type1_05);
        arrEmoji.add(R.drawable.bts_type1_06);
        arrEmoji.add(R.drawable.bts_type1_07);
        arrEmoji.add(R.drawable.bts_type1_08);
        arrEmoji.add(R.drawable.bts_type1_09);
        arrEmoji.add(R.drawable.bts_type1_10);
        arrEmoji.add(R.drawable.bts_type1_11);
        arrEmoji.add(R.drawable.bts_type1_12);
        arrEmoji.add(R.drawable.bts_type1_13);
        arrEmoji.add(R.drawable.bts_type1_14);
        arrEmoji.add(R.drawable.bts_type1_15);
        arrEmoji.add(R.drawable.bts_type1_16);
        arrEmoji.add(R.drawable.bts_type1_17);
        arrEmoji.add(R.drawable.bts_type1_18);
        arrEmoji.add(R.drawable.bts_type1_19);
        arrEmoji.add(R.drawable.bts_type1_20);
        arrEmoji.add(R.drawable.bts_type1_21);
        return arrEmoji;
    }

    /**
     * Returned by getEmoji(1); same layout as arrEmoji_1 with the type2 drawables, 21 entries.
     */
    public ArrayList<Integer> arrEmoji_2() {
        ArrayList<Integer> arrEmoji = new ArrayList<>();
        arrEmoji.add(R.drawable.bts_type2_01);
        arrEmoji.add(R.drawable.bts_type2_02);
        arrEmoji.add(R.drawable.bts_type2_03);
        arrEmoji.add(R.drawable.bts_type2_04);
        arrEmoji.add(R.drawable.bts_type2_05);
        arrEmoji.add(R.drawable.bts_type2_06);
        arrEmoji.add(R.drawable.bts_type2_07);
        arrEmoji.add(R.drawable.bts_type2_08);
        arrEmoji.add(R.drawable.bts_type2_09);
        arrEmoji.add(R.drawable.bts_type2_10);
        arrEmoji.add(R.drawable.bts_type2_11);
        arrEmoji.add(R.drawable.bts_type2_12);
        arrEmoji.add(R.drawable.bts_type2_13);
        arrEmoji.add(R.drawable.bts_type2_14);
        arrEmoji.add(R.drawable.bts_type2_15);
        arrEmoji.add(R.drawable.bts_type2_16);
        arrEmoji.add(R.drawable.bts_type2_17);
        arrEmoji.add(R.drawable.bts_type2_18);
        arrEmoji.add(R.drawable.bts_type2_19);
        arrEmoji.add(R.drawable.bts_type2_20);
        arrEmoji.add(R.drawable.bts_type2_21);
        return arrEmoji;
    }

    /**
     * Returned by getEmoji(2); 21 type3 drawables in numbered order.
     */
    public ArrayList<Integer> arrEmoji_3() {
        ArrayList<Integer> arrEmoji = new ArrayList<>();
        arrEmoji.add(R.drawable.bts_type3_01);
        arrEmoji.add(R.drawable.bts_type3_02);
        arrEmoji.add(R.drawable.bts_type3_03);
        arrEmoji.add(R.drawable.bts_type3_04);
        arrEmoji.add(R.drawable.bts_type3_05);
        arrEmoji.add(R.drawable.bts_type3_06);
        arrEmoji.add(R.drawable.bts_type3_07);
        arrEmoji.add(R.drawable.bts_type3_08);
        arrEmoji.add(R.drawable.bts_type3_09);
        arrEmoji.add(R.drawable.bts_type3_10);
        arrEmoji.add(R.drawable.bts_type3_11);
        arrEmoji.add(R.drawable.bts_type3_12);
        arrEmoji.add(R.drawable.bts_type3_13);
        arrEmoji.add(R.drawable.bts_type3_14);
        arrEmoji.add(R.drawable.bts_type3_15);
        arrEmoji.add(R.drawable.bts_type3_16);
        arrEmoji.add(R.drawable.bts_type3_17);
        arrEmoji.add(R.drawable.bts_type3_18);
        arrEmoji.add(R.drawable.bts_type3_19);
        arrEmoji.add(R.drawable.bts_type3_20);
        arrEmoji.add(R.drawable.bts_type3_21);
        return arrEmoji;
    }

    /**
     * Returned by getEmoji(3); 21 entries.
     */
    public ArrayList<Integer> arrEmoji_4() {
        ArrayList<Integer> arrEmoji = new ArrayList<>();
        arrEmoji.add(R.drawable.bts_type4_01);
        arrEmoji.add(R.drawable.bts_type4_02);
        arrEmoji.add(R.drawable.bts_type4_03);
        arrEmoji.add(R.drawable.bts_type4_04);
        arrEmoji.add(R.drawable.bts_type4_05);
        arrEmoji.add(R.drawable.bts_type4_06);
        arrEmoji.add(R.drawable.bts_type4_07);
        arrEmoji.add(R.drawable.bts_type4_08);
        arrEmoji.add(R.drawable.bts_type4_09);
        arrEmoji.add(R.drawable.bts_type4_10);
        arrEmoji.add(R.drawable.bts_type4_11);
        arrEmoji.add(R.drawable.bts_type4_12);
        arrEmoji.add(R.drawable.bts_type4_13);
        arrEmoji.add(R.drawable.bts_type4_14);
        arrEmoji.add(R.drawable.bts_type4_15);
        arrEmoji.add(R.drawable.bts_type4_16);
        arrEmoji.add(R.drawable.bts_type4_17);
        arrEmoji.add(R.drawable.bts_type4_18);
        arrEmoji.add(R.drawable.bts_type4_19);
        arrEmoji.add(R.drawable.bts_type3_19);
        arrEmoji.add(R.drawable.bts_type3_20);
        return arrEmoji;
    }

    /**
     * Returned by getEmoji(4); 21 type5 drawables in numbered order.
     */
    public ArrayList<Integer> arrEmoji_5() {
        ArrayList<Integer> arrEmoji = new ArrayList<>();
        arrEmoji.add(R.drawable.bts_type5_01);
        arrEmoji.add(R.drawable.bts_type5_02);
        arrEmoji.add(R.drawable.bts_type5_03);
        arrEmoji.add(R.drawable.bts_type5_04);
        arrEmoji.add(R.drawable.bts_type5_05);
        arrEmoji.add(R.drawable.bts_type5_06);
        arrEmoji.add(R.drawable.bts_type5_07);
        arrEmoji.add(R.drawable.bts_type5_08);
        arrEmoji.add(R.drawable.bts_type5_09);
        arrEmoji.add(R.drawable.bts_type5_10);
        arrEmoji.add(R.drawable.bts_type5_11);
        arrEmoji.add(R.drawable.bts_type5_12);
        arrEmoji.add(R.drawable.bts_type5_13);
        arrEmoji.add(R.drawable.bts_type5_14);
        arrEmoji.add(R.drawable.bts_type5_15);
        arrEmoji.add(R.drawable.bts_type5_16);
        arrEmoji.add(R.drawable.bts_type5_17);
        arrEmoji.add(R.drawable.bts_type5_18);
        arrEmoji.add(R.drawable.bts_type5_19);
        arrEmoji.add(R.drawable.bts_type5_20);
        arrEmoji.add(R.drawable.bts_type5_21);
        return arrEmoji;
    }

    /**
     * Returned by getEmoji(5); 21 entries.
     */
    public ArrayList<Integer> arrEmoji_6() {
        ArrayList<Integer> arrEmoji = new ArrayList<>();
        arrEmoji.add(R.drawable.bts_type6_01);
        arrEmoji.add(R.drawable.bts_type6_02);
        arrEmoji.add(R.drawable.bts_type6_03);
        arrEmoji.add(R.drawable.bts_type6_04);
        arrEmoji.add(R.drawable.bts_type6_05);
        arrEmoji.add(R.drawable.bts_type6_06);
        arrEmoji.add(R.drawable.bts_type6_07);
        arrEmoji.add(R.drawable.bts_type6_08);
        arrEmoji.add(R.drawable.bts_type6_09);
        arrEmoji.add(R.drawable.bts_type6_10);
        arrEmoji.add(R.drawable.bts_type6_11);
        arrEmoji.add(R.drawable.bts_type6_12);
        arrEmoji.add(R.drawable.bts_type6_13);
        arrEmoji.add(R.drawable.bts_type6_14);
        arrEmoji.add(R.drawable.bts_type6_15);
        arrEmoji.add(R.drawable.bts_type6_16);
        arrEmoji.add(R.drawable.bts_type6_17);
        arrEmoji.add(R.drawable.bts_type6_18);
        arrEmoji.add(R.drawable.bts_type6_19);
        arrEmoji.add(R.drawable.bts_type6_19);
        arrEmoji.add(R.drawable.bts_type6_20);
        return arrEmoji;
    }
    /**
     * Maps indexes 0..5 to arrEmoji_1..arrEmoji_6, e.g. getEmoji(2) returns arrEmoji_3's list;
     * every other index, negatives included, falls through to null, so callers must check the
     * result before using it.
     */
    public ArrayList<Integer> getEmoji(int pos){
        switch (pos) {
            case 0:
                return arrEmoji_1();
            case 1:
                return  arrEmoji_2();
            case 2:
                return  arrEmoji_3();
            case 3:
                return  arrEmoji_4();
            case 4:
                return  arrEmoji_5();
            case 5:
                return  arrEmoji_6();
        }
        return null;
    }


    /**
     * Scales by the display density of the stored context, and the cast truncates: 3 dip at
     * density 1.5 is 4.5 px and returns 4, and a negative result is truncated toward zero.
     */
    public int dipToPx(float dipValue) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, mContext.getResources().getDisplayMetrics());
        return (int) px;
    }

    /**
     * Writes one int under key to the preferences the caller passes in, so the same key in
     * different preference files stays separate.
     */
    public void SaveInt(String key, int value,SharedPreferences pre) {
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // readers of the same SharedPreferences see the value immediately, but nothing reports
        // whether the disk write succeeded.
        editor.apply();
    }

    /**
     * Boolean counterpart of SaveInt, with the same asynchronous apply.
     */
    public void saveBoolean(String key, boolean value, SharedPreferences pre) {
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
