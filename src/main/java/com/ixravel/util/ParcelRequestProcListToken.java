package com.ixravel.util;

import com.ixravel.model.app.ParcelRequestProcList;

/**
 * Declares no members; the only thing it adds is the fixed type argument ParcelRequestProcList.
 */
class ParcelRequestProcListToken extends O2.a_2<ParcelRequestProcList>
{
}
