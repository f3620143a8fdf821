package com.ixravel.util;

import com.ixravel.model.app.ParcelRequestProc;

/**
 * Declares no members; the only thing it adds is the fixed type argument ParcelRequestProc.
 */
class ParcelRequestProcToken extends O2.a_2<ParcelRequestProc>
{
}
