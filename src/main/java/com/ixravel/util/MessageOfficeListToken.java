/*
 * TypeToken subclass carrying ArrayList<MessageOffice>, read in JsonTypes as
 * messageOfficeListType.
 */
package com.ixravel.util;

import com.google.gson.reflect.TypeToken;

import com.ixravel.model.MessageOffice;

import java.util.ArrayList;

class MessageOfficeListToken extends TypeToken<ArrayList<MessageOffice>>
{
}
