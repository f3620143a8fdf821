/*
 * Draws a text view on top of a filled circle with an outer ring. Every constructor calls basic(),
 * which sets a red fill and ring, a zero ring width, and bold white text; the setters can change
 * these afterwards. On each draw, the larger side becomes the diameter and the view requests that
 * square size. A circle in the stroke color is painted first, then a smaller circle in the solid
 * color inset by the ring width, and the text last.
 */
package com.ixravel.appandroid.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircularTextView extends AppCompatTextView {
    int solidColor;
    int strokeColor;
    private float strokeWidth;

    public CircularTextView(Context context) {
        super(context, null);
        basic();
    }

    public CircularTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        basic();
    }

    public CircularTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        basic();
    }

    public void setSolidColor(String color) {
        this.solidColor = Color.parseColor(color);
    }

    public void setStrokeColor(String color) {
        this.strokeColor = Color.parseColor(color);
    }

    /**
     * Converts dp to pixels with the screen density, so 2 dp at density 3.0 gives a 6 px ring.
     */
    public void setStrokeWidth(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        this.strokeWidth = dp * scale;
    }

    private void basic() {
        this.strokeColor = Color.RED;
        this.solidColor = Color.RED;
        setStrokeWidth(0);
        setTypeface(null, Typeface.BOLD);
        setTextColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint cpaint = new Paint();
        cpaint.setColor(this.solidColor);
        cpaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        Paint strokePaint = new Paint();
        strokePaint.setColor(this.strokeColor);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        int h = getHeight();
        int w = getWidth();
        // Taking the larger side keeps the circle from being clipped on the long axis; 80x120
        // gives diameter 120 and radius 60, and integer division makes 121 give radius 60 too.
        int diameter = h > w ? h : w;
        int radius = diameter / 2;
        setHeight(diameter);
        setWidth(diameter);
        canvas.drawCircle(radius, radius, radius, strokePaint);
        // The inset leaves a ring exactly strokeWidth wide showing the outer circle; with width 0
        // the fill hides it completely.
        canvas.drawCircle(radius, radius, radius - this.strokeWidth, cpaint);
        // The base drawing runs after the circles so the text stays visible on top of them.
        super.draw(canvas);
    }
}
