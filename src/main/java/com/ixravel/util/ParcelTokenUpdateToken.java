package com.ixravel.util;

import com.ixravel.model.app.ParcelTokenUpdate;

/**
 * Declares no members; the only thing it adds is the fixed type argument ParcelTokenUpdate.
 */
class ParcelTokenUpdateToken extends O2.a_2<ParcelTokenUpdate>
{
}
