package com.ixravel.util;

import com.ixravel.model.app.OfficeInfo;

/**
 * Declares no members; the only thing it adds is the fixed type argument OfficeInfo.
 */
class OfficeInfoToken extends O2.a_2<OfficeInfo>
{
}
