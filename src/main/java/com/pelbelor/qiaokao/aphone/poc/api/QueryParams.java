package com.pelbelor.qiaokao.aphone.poc.api;

import java.io.Serializable;

/**
 * query params
 */
public class QueryParams implements Serializable
{
    public int subjectId;
    public int gradeId;
    public int chapterId;
    public int versionId;
    public int categoryId;
    public String keyword = "";
    public int sortType;
    public int pageSize = 20;
    public int questionType;
}
