/*
 * TypeToken subclass for ParcelTokenUpdate. It is package-private, so only util code can create
 * it.
 */
package com.ixravel.util;

import com.google.gson.reflect.TypeToken;

import com.ixravel.model.app.ParcelTokenUpdate;

class ParcelTokenUpdateToken extends TypeToken<ParcelTokenUpdate>
{
}
