/*
 * Text view whose three constructors all end by switching the typeface to the Bananito-Display
 * font from the app assets.
 */
package com.vallenex.bts.sticker.memorygame.free.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class BananitoTextView extends AppCompatTextView {

    public BananitoTextView(Context context) {
        super(context);
        setFonts(context);
    }

    public BananitoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFonts(context);
    }

    public BananitoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFonts(context);
    }

    /**
     * This runs after super, so it overrides any typeface set through XML attributes, and the font
     * file is read again for every view built.
     */
    private void setFonts(Context mContext) {
        Typeface myTypeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/Bananito-Display.otf");
        setTypeface(myTypeFace);
    }
}
