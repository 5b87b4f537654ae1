/*
 * A plain holder with public fields, read and written directly with no getters, and Serializable.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import java.io.Serializable;

/**
 * One learning record in the data list of user.addtolearningrecord; the field names are its
 * JSON keys.
 */
class LearningRecordItem implements Serializable {
    public long userId;
    public long resourceId;
    public int flag;
}
