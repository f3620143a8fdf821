/*
 * Package-private TypeToken capturing ParcelUpdateOtok, created in the JsonTypes static block.
 */
package com.ixravel.util;

import com.google.gson.reflect.TypeToken;

import com.ixravel.model.app.ParcelUpdateOtok;

class ParcelUpdateOtokToken extends TypeToken<ParcelUpdateOtok>
{
}
