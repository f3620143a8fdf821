/*
 * Text view that, from either constructor, turns on uniform auto-sizing through TextViewCompat, so
 * the text size scales to fit the view's bounds.
 */
package com.ixravel.appandroid.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * Toolbar title whose text shrinks to fit its width.
 */
public class AutoResizeTextView extends AppCompatTextView {

    public AutoResizeTextView(Context context) {
        // Passes no attributes, so the one-time auto-size setup stays in the two-argument
        // constructor.
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
