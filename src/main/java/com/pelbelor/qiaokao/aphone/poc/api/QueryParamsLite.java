/*
 * A serializable holder of search filters and paging values, with an empty keyword and a page size
 * of 20 by default.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import java.io.Serializable;

/**
 * query param lite
 */
public class QueryParamsLite implements Serializable
{
    public int subjectId;
    public int pageNo;
    public int specialId;
    public String keyword = "";
    public int gradeId;
    public int searchType;
    public int pageSize = 20;
}
