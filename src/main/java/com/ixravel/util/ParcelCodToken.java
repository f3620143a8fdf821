/*
 * TypeToken subclass for ParcelCod, created in the JsonTypes static block.
 */
package com.ixravel.util;

import com.google.gson.reflect.TypeToken;

import com.ixravel.model.app.ParcelCod;

class ParcelCodToken extends TypeToken<ParcelCod> {
}
