/*
 * Public string constants that other classes share by name instead of repeating the literals; each
 * value is a plain string that can serve as the key for UtilsMethod.SaveInt or saveBoolean.
 */
package com.vallenex.bts.sticker.memorygame.free.utils;

public class Constants {

    public static final String EASY_SCORE = "easy_score_Anime";
    public static final String NOMAL_SCORE = "nomal_score_Anime";
    public static final String HARD_SCORE = "hard_score_Anime";
    public static final String EXTRA_SCORE = "extra_score_Anime";
    public static final String SOUND = "sound_Anime";
    public static final String PRE_MEMORYGAME = "pre_memoryGameAnime";
    public static final String EMOJI_SELECT = "emoji_select_anime";
    public static final String RATE_GAME = "rate_memory_Anime";
}
