/*
 * Text view whose three constructors all end by switching the typeface to the SF-UI-Text-Regular
 * font from the app assets.
 */
package com.vallenex.bts.sticker.memorygame.free.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class SFUITextView extends AppCompatTextView {
    public SFUITextView(Context context) {
        super(context);
        setFonts(context);
    }

    public SFUITextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFonts(context);
    }

    public SFUITextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFonts(context);
    }

    /**
     * Because it runs after super, it replaces any typeface from XML attributes, and each new view
     * loads the asset again.
     */
    private void setFonts(Context mContext) {
        Typeface myTypeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/SF-UI-Text-Regular.otf");
        setTypeface(myTypeFace);
    }
}
