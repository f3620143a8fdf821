/*
 * Captures ParcelRequestProc for Gson through this subclass's generic superclass.
 */
package com.ixravel.util;

import com.google.gson.reflect.TypeToken;

import com.ixravel.model.app.ParcelRequestProc;

class ParcelRequestProcToken extends TypeToken<ParcelRequestProc>
{
}
