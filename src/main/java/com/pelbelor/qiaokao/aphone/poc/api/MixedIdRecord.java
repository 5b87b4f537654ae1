package com.pelbelor.qiaokao.aphone.poc.api;

import java.io.Serializable;

/**
 * Serializable record pairing an int type, a long id and a status.
 */
class MixedIdRecord implements Serializable {
    public int recordType;
    public long recordId;
    public int status;

    MixedIdRecord() {
    }
}
