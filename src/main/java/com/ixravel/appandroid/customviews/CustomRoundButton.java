/*
 * Gives a button a pill-shaped gradient background that changes while pressed.
 * setGradientBackground parses two color strings through UtilAndroid and builds a normal gradient
 * from them. The pressed gradient normally uses each color darkened to 80% brightness. When
 * darkening leaves the second color unchanged, both colors are instead faded to 40% of their
 * alpha. Both gradients go into a StateListDrawable that becomes the background.
 */
package com.ixravel.appandroid.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.ixravel.appandroid.util.UtilAndroid;

import androidx.appcompat.widget.AppCompatButton;

public class CustomRoundButton extends AppCompatButton {
    private static final double ALPHA_FADE_DISABLE = 0.4d;
    private static final double BRIGHTNESS_REDUCTION = 0.8d;
    private static final String TAG = "CustomRoundButton";

    public CustomRoundButton(Context context) {
        super(context, null);
    }

    public CustomRoundButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomRoundButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Scales the HSV value by 0.8: value 0.5 becomes 0.4, a drop of 0.1, so the darker color is
     * returned. Value 0.2 drops only 0.04, below 0.05, so any color with value under 0.25 comes
     * back unchanged.
     */
    private int getDarkerColor(int hex) {
        float[] color = new float[3];
        Color.colorToHSV(hex, color);
        float value = color[2];
        color[2] = (float) (value * BRIGHTNESS_REDUCTION);
        // Too small a change in brightness: keep the original color
        return value - color[2] < 0.05 ? hex : Color.HSVToColor(color);
    }

    /**
     * Only alpha changes: 255 becomes round(0.4 × 255) = 102, while red, green and blue are kept.
     */
    private int getColorWithAlpha(int hex) {
        int alphaComponent = Color.alpha(hex);
        return Color.argb((int) Math.round(ALPHA_FADE_DISABLE * alphaComponent), Color.red(hex), Color.green(hex), Color.blue(hex));
    }

    private Drawable getRoundedTintedDrawable(int color1, int color2) {
        GradientDrawable drawable = UtilAndroid.makeGradientDrawable(color1, color2);
        // A 100 px radius fully rounds the ends of any button up to 200 px tall.
        drawable.setCornerRadius(100.0f);
        return drawable;
    }

    public void setGradientBackground(String noTouchColor1, String noTouchColor2) {
        StateListDrawable d = new StateListDrawable();
        int color1 = UtilAndroid.parseColor(noTouchColor1);
        int color2 = UtilAndroid.parseColor(noTouchColor2);
        int touchColor1 = getDarkerColor(color1);
        int touchColor2 = getDarkerColor(color2);
        // Only the second color is tested, so a near-black second color makes both colors fade
        // even if the first one did darken.
        if (touchColor2 == color2) {
            touchColor1 = getColorWithAlpha(color1);
            touchColor2 = getColorWithAlpha(color2);
        }
        // The pressed state must be added first, because the list uses the first matching entry
        // and the empty set added next matches every state.
        d.addState(new int[]{android.R.attr.state_pressed}, getRoundedTintedDrawable(touchColor1, touchColor2));
        d.addState(new int[0], getRoundedTintedDrawable(color1, color2));
        setBackground(d);
    }
}
