/*
 * Source of JsonTypes.parcelMessageOfficeListType, the Type for ParcelMessageOfficeList.
 */
package com.ixravel.util;

import com.google.gson.reflect.TypeToken;

import com.ixravel.model.app.ParcelMessageOfficeList;

class ParcelMessageOfficeListToken extends TypeToken<ParcelMessageOfficeList>
{
}
