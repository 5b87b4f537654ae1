/*
 * A serializable holder of search filters and paging values, with an empty keyword and a page size
 * of 20 by default.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import java.io.Serializable;

/**
 * query params
 */
public class QueryParams implements Serializable
{
    public int subjectId;
    public int stageId;
    public int seriesId;
    public int versionId;
    public int searchType;
    public String keyword = "";
    public int bookType;
    public int pageSize = 20;
    public int pageNo;
}
