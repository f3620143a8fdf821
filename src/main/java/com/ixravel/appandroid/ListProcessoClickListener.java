package com.ixravel.appandroid;

import android.view.View;

public final class ListProcessoClickListener implements View.OnClickListener {
    public final ActivityListProcesso activity;
    public final int kind;

    public ListProcessoClickListener(ActivityListProcesso activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only kind 0 goes to dispatchNewClick. Every other value, negatives included, triggers
        // the forced update.
        if (kind != 0) {
            ActivityListProcesso.dispatchForceUpdate(activity, v);
            return;
        }
        ActivityListProcesso.dispatchNewClick(activity, v);
    }
}
