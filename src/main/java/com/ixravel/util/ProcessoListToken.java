package com.ixravel.util;

import com.ixravel.model.Processo;

import java.util.ArrayList;

/**
 * Declares no members; the only thing it adds is the nested type argument ArrayList<Processo>.
 */
class ProcessoListToken extends O2.a_2<ArrayList<Processo>>
{
}
