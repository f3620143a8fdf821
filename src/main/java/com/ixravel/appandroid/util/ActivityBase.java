/*
 * Base activity that asks for a 32-bit RGBA window pixel format once the superclass has created
 * the activity.
 */
package com.ixravel.appandroid.util;

import android.graphics.PixelFormat;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityBase extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBA_8888);

    }


}
