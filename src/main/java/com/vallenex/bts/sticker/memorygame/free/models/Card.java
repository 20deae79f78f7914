/*
 * Holds three public, mutable fields filled by the constructor. There is no behaviour, so callers
 * read and write them directly.
 */
package com.vallenex.bts.sticker.memorygame.free.models;

import android.widget.ImageView;

/**
 * One picked grid cell: the view that shows it and its column x and row y, which index cards.
 */
public class Card {
    public ImageView button;
    public int x;
    public int y;

    public Card(ImageView button, int x, int y) {
        this.button = button;
        this.x = x;
        this.y = y;
    }
}
