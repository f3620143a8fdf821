/*
 * Edit text that tells registered listeners when text is pasted from its context menu. Each
 * constructor creates the listener list. onTextContextMenuItem lets the base class perform cut,
 * copy or paste first and then calls a matching hook. Only the paste hook notifies listeners; the
 * cut and copy hooks are empty.
 */
package com.ixravel.appandroid.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.Iterator;

public class GoEditText extends AppCompatEditText {
    ArrayList<GoEditTextListener> listeners;

    public GoEditText(Context context) {
        super(context, null);
        this.listeners = new ArrayList<>();
    }

    public GoEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.listeners = new ArrayList<>();
    }

    public GoEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.listeners = new ArrayList<>();
    }

    public void onTextCopy() {
    }

    public void onTextCut() {
    }

    /**
     * The list allows duplicates, so a listener added twice is notified twice per paste.
     */
    public void addListener(GoEditTextListener listener) {
        try {
            this.listeners.add(listener);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The base action runs first, so listeners see the text after the paste, and its result is
        // passed back unchanged.
        boolean result = super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.cut:
                onTextCut();
                break;
            case android.R.id.copy:
                onTextCopy();
                break;
            case android.R.id.paste:
                onTextPaste();
                break;
        }
        return result;
    }

    /**
     * Notifies listeners in the order they were added.
     */
    public void onTextPaste() {
        Iterator<GoEditTextListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            GoEditTextListener listener = it.next();
            listener.onUpdate();
        }
    }
}
