/*
 * A plain holder with public fields, read and written directly with no getters, and Serializable
 * for passing around.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import java.io.Serializable;

/**
 * One browse record in the data list of user.addtoviewrecord; like LearningRecordItem, but the
 * int field is status.
 */
class ViewRecordItem implements Serializable{
    public long userId;
    public long resourceId;
    public int status;
}
