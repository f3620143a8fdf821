package com.ixravel.util;

import com.ixravel.model.Processo;

/**
 * Declares no members; the only thing it adds is the fixed type argument Processo.
 */
class ProcessoToken extends O2.a_2<Processo>
{
}
