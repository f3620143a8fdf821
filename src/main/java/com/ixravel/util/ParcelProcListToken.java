/*
 * Source of JsonTypes.parcelProcListType, Gson's Type for ParcelProcList.
 */
package com.ixravel.util;

import com.google.gson.reflect.TypeToken;

import com.ixravel.model.app.ParcelProcList;

class ParcelProcListToken extends TypeToken<ParcelProcList>
{
}
