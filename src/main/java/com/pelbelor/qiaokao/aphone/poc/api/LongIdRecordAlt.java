package com.pelbelor.qiaokao.aphone.poc.api;

import java.io.Serializable;

/**
 * Same shape as LongIdRecord, except the int field is status, not flag.
 */
class LongIdRecordAlt implements Serializable{
    public long userId;
    public long resourceId;
    public int status;

    LongIdRecordAlt() {
    }
}
