package com.ixravel.util;

import com.ixravel.model.app.ParcelCod;

/**
 * Declares no members; the only thing it adds is the fixed type argument ParcelCod.
 */
class ParcelCodToken extends O2.a_2<ParcelCod> {
}
