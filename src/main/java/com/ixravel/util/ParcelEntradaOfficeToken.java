/*
 * Binds ParcelEntradaOffice as the TypeToken argument. JsonTypes creates it when the class loads.
 */
package com.ixravel.util;

import com.google.gson.reflect.TypeToken;

import com.ixravel.model.app.ParcelEntradaOffice;

class ParcelEntradaOfficeToken extends TypeToken<ParcelEntradaOffice>
{
}
