/*
 * Callback that ListEmojiAdapter calls with a row's position when its image is tapped.
 */
package com.vallenex.bts.sticker.memorygame.free.callbacks;

public interface ItemEmojiClicked {
    public void item_emoji_click(int position);
}
