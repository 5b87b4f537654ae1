package com.pelbelor.qiaokao.aphone.poc.api;

import java.io.Serializable;

/**
 * Serializable, so it can be passed as an execute argument; ids are long.
 */
class LongIdRecord implements Serializable {
    public long userId;
    public long resourceId;
    public int flag;

    LongIdRecord() {
    }
}
