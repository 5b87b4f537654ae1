package com.pelbelor.qiaokao.aphone.poc.api;

import java.io.Serializable;

/**
 * query param lite
 */
public class QueryParamsLite implements Serializable
{
    public int subjectId;
    public int gradeId;
    public int versionId;
    public String keyword = "";
    public int sortType;
    public int categoryId;
    public int pageSize = 20;
}
