package com.ixravel.util;

import com.ixravel.model.app.PrefProc;

import java.util.ArrayList;

/**
 * Declares no members; the only thing it adds is the nested type argument ArrayList<PrefProc>.
 */
class PrefProcListToken extends O2.a_2<ArrayList<PrefProc>>
{
}
