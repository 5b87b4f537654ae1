/*
 * A plain holder with public fields, read and written directly with no getters, and Serializable.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import java.io.Serializable;

/**
 * One collected object in the data list of user.addtocollection; the field names are its JSON
 * keys.
 */
class CollectionItem implements Serializable {
    public int recordType;
    public long recordId;
    public int status;
}
