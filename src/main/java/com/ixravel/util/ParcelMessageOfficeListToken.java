package com.ixravel.util;

import com.ixravel.model.app.ParcelMessageOfficeList;

/**
 * Declares no members; the only thing it adds is the fixed type argument ParcelMessageOfficeList.
 */
class ParcelMessageOfficeListToken extends O2.a_2<ParcelMessageOfficeList>
{
}
