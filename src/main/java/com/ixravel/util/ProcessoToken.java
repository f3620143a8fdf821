/*
 * Gives JsonTypes.processoType, the Type for a single Processo object.
 */
package com.ixravel.util;

import com.google.gson.reflect.TypeToken;

import com.ixravel.model.Processo;

class ProcessoToken extends TypeToken<Processo>
{
}
