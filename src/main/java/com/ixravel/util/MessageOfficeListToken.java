package com.ixravel.util;

import com.ixravel.model.MessageOffice;

import java.util.ArrayList;

/**
 * Declares no members; the only thing it adds is the nested type argument
 * ArrayList<MessageOffice>.
 */
class MessageOfficeListToken extends O2.a_2<ArrayList<MessageOffice>>
{
}
