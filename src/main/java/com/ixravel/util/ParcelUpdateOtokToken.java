package com.ixravel.util;

import com.ixravel.model.app.ParcelUpdateOtok;

/**
 * Declares no members; the only thing it adds is the fixed type argument ParcelUpdateOtok.
 */
class ParcelUpdateOtokToken extends O2.a_2<ParcelUpdateOtok>
{
}
