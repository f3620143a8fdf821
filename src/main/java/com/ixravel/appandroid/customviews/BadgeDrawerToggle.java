/*
 * Replaces the drawer toggle's arrow drawable with a subclass that first draws the normal icon,
 * then paints a red circle with white centred text in the icon's top-right corner. setBadgeText
 * forwards the text to that drawable, which stores it and invalidates itself so the next draw
 * shows it. A null or empty text leaves only the plain icon.
 */
package com.ixravel.appandroid.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer toggle whose icon shows a badge with a text, such as the count of unread messages. An
 * empty text hides the badge.
 */
public class BadgeDrawerToggle extends ActionBarDrawerToggle {
    private final BadgeDrawable badgeDrawable;

    public BadgeDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                             int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        // Built from the toolbar's context so the drawable takes that context's theme, and
        // installed on the toggle so the badge is what the toolbar draws.
        badgeDrawable = new BadgeDrawable(toolbar.getContext());
        setDrawerArrowDrawable(badgeDrawable);
    }

    public void setBadgeText(String text) {
        badgeDrawable.setText(text);
    }

    private static class BadgeDrawable extends DrawerArrowDrawable {
        private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private String text = "";

        BadgeDrawable(Context context) {
            super(context);
            backgroundPaint.setColor(Color.RED);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        void setText(String text) {
            // Null is stored as empty, so draw can test isEmpty without a null check.
            this.text = text == null ? "" : text;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            // The arrow is drawn first so the badge lands on top of it.
            super.draw(canvas);
            if (text.isEmpty()) {
                return;
            }
            Rect bounds = getBounds();
            // The radius is a quarter of the width, so the circle spans half the icon; for a 48 px
            // icon, radius 12, centre 12 px in from the right and top edges, text size 16.8.
            float radius = bounds.width() / 4f;
            float cx = bounds.right - radius;
            float cy = bounds.top + radius;
            canvas.drawCircle(cx, cy, radius, backgroundPaint);
            textPaint.setTextSize(radius * 1.4f);
            // drawText takes a baseline, so moving it down a third of the text size (5.6 px in the
            // 48 px example) roughly centres the glyphs on cy.
            canvas.drawText(text, cx, cy + textPaint.getTextSize() / 3f, textPaint);
        }
    }
}
