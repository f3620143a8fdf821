/*
 * TypeToken subclass that fixes ParcelRequestProcList as the captured type argument.
 */
package com.ixravel.util;

import com.google.gson.reflect.TypeToken;

import com.ixravel.model.app.ParcelRequestProcList;

class ParcelRequestProcListToken extends TypeToken<ParcelRequestProcList>
{
}
