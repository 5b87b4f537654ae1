/*
 * Plain holder for one upload request: the target URL, the list of files and extra form fields as
 * name-value pairs. The setters store the given references as they are, and nothing is validated.
 */
package com.lidroid.xutils.http.fileUpload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class FileParamsEntity {
    private List<NameValuePair> bodyParams;
    private ArrayList<File> files;
    private String url;

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    public ArrayList<File> getFiles() {
        return files;
    }

    public String getUrl() {
        return url;
    }

    public void setBodyParams(List<NameValuePair> bodyParams) {
        this.bodyParams = bodyParams;
    }

    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
