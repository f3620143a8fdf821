/*
 * Gives JsonTypes.prefProcListType, the Type for ArrayList<PrefProc>, keeping the element type at
 * runtime.
 */
package com.ixravel.util;

import com.google.gson.reflect.TypeToken;

import com.ixravel.model.app.PrefProc;

import java.util.ArrayList;

class PrefProcListToken extends TypeToken<ArrayList<PrefProc>>
{
}
