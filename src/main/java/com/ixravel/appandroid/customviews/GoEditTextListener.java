/*
 * Callback that GoEditText calls on each registered listener after a paste.
 */
package com.ixravel.appandroid.customviews;

public interface GoEditTextListener {
    void onUpdate();
}
