/*
 * Supplies OfficeInfo's Type, which the JsonTypes static block assigns to officeInfoType.
 */
package com.ixravel.util;

import com.google.gson.reflect.TypeToken;

import com.ixravel.model.app.OfficeInfo;

class OfficeInfoToken extends TypeToken<OfficeInfo>
{
}
