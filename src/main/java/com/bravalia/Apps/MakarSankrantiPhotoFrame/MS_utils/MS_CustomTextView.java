package com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the app's font, GOTHIC.TTF from the assets.
 */
public class MS_CustomTextView extends TextView {
    /**
     * Loaded from the assets once, for every label.
     */
    private static Typeface appFont;

    public MS_CustomTextView(Context context) {
        super(context);
        setAppFont();
    }

    public MS_CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAppFont();
    }

    public MS_CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAppFont();
    }

    private void setAppFont() {
        if (appFont == null) {
            appFont = Typeface.createFromAsset(getContext().getAssets(), "GOTHIC.TTF");
        }
        setTypeface(appFont);
    }
}
