/*
 * Object wrapper whose single field, listMessageOffice, holds MessageOffice entries.
 */
package com.ixravel.model.app;

import com.ixravel.model.MessageOffice;

import java.util.List;

public class ParcelMessageOfficeList {
    public List<MessageOffice> listMessageOffice;
}
