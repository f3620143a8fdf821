/*
 * Gives JsonTypes.processoListType, so Gson can build an ArrayList<Processo> with typed elements.
 */
package com.ixravel.util;

import com.google.gson.reflect.TypeToken;

import com.ixravel.model.Processo;

import java.util.ArrayList;

class ProcessoListToken extends TypeToken<ArrayList<Processo>>
{
}
