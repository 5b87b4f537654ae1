/*
 * Uploads files as a multipart POST through xUtils HttpUtils and reports progress and results to a
 * FileCallBackInterface. upload() first adds the byte lengths of all listed files to mTotal, then
 * sends only the first file plus any body parameters. The request callback forwards upload
 * progress, parses the response string with the TypeToken when one is given, and reports success
 * or a fixed failure text. The HttpHandler returned by send is kept so cancel, pause and resume
 * can act on the running request; before upload they do nothing.
 */
package com.lidroid.xutils.http.fileUpload;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.PreferencesCookieStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

import zhl.common.utils.JsonHp;

public class FileUpload<T> {
    private FileParamsEntity mFileParams;
    private HttpHandler<String> mHandler;
    private Context mContext;
    /**
     * mTotal is the summed byte length of the files. mCurrent is the byte count sent so far, as
     * HttpUtils reports it.
     */
    long mTotal = 0;
    long mCurrent = 0;
    FileCallBackInterface<T> mCallBackInterface;
    /**
     * Optional; when null, success is reported with a null result and no parsing is attempted.
     */
    TypeToken<T> typeToken;
    private int mCurrentIndex = 0;

    public FileUpload(FileParamsEntity fileParams, Context context, FileCallBackInterface<T> callback,
            TypeToken<T> typeToken) {
        mFileParams = fileParams;
        mContext = context;
        mCallBackInterface = callback;
        this.typeToken = typeToken;
    }

    /**
     * Sends one file under the form field "file" and appends the extra pairs when present. A
     * cookie store built on the context is attached so the request carries stored cookies. The
     * HttpUtils timeout argument is 5 * 60000 = 300000 ms, which is five minutes.
     */
    private void executeUpload(File file, String url, List<NameValuePair> bodyParams) {

        final PreferencesCookieStore httpCookieStore = new PreferencesCookieStore(mContext);

        RequestParams params = new RequestParams();
        params.addBodyParameter("file", file);
        if (bodyParams != null) {
            params.addBodyParameter(bodyParams);
        }

        HttpUtils httpUtils = new HttpUtils(5 * 60000);
        httpUtils.configCookieStore(httpCookieStore);
        mHandler = httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Only upload-direction progress is forwarded. It is reported as the bytes sent
                // against mTotal, and mTotal covers every listed file even though only the first
                // one is sent.
                if (isUploading) {
                    mCurrent = current;
                    mCallBackInterface.uploading(mTotal, mCurrent);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    String result = responseInfo.result;
                    T parsed = null;
                    // A parse exception, or any exception thrown by success itself, is caught
                    // below and turned into a failure callback with a fixed text.
                    if (typeToken != null) {
                        parsed = JsonHp.fromJson(result, typeToken);
                    }
                    System.out.println("result:" + result);
                    mCallBackInterface.success(parsed, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallBackInterface.failure("返回数据不正确！");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The error and msg are only printed; the callback always gets the same fixed
                // network-failure text.
                System.out.println("上传文件失败：" + msg);
                mCallBackInterface.failure("网路连接失败！");
            }
        });

    }

    /**
     * Builds an anonymous, read-only NameValuePair for callers filling the bodyParams list.
     */
    public static NameValuePair getNameValuePair(final String name, final String value) {
        return new NameValuePair() {

            @Override
            public String getValue() {
                return value;
            }

            @Override
            public String getName() {
                return name;
            }
        };
    }

    /**
     * Adds to mTotal without resetting it first, so only cancel returns it to zero. File.length
     * gives 0 for a file that does not exist, and a null list adds nothing.
     */
    public void calcTotal(ArrayList<File> files) {
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                mTotal += file.length();
            }

        }
    }

    /**
     * Clears the handler and the counters only when a request exists, so a second call after
     * cancel does nothing.
     */
    public void cancel() {
        if (mHandler != null) {
            mHandler.cancel();
            mHandler = null;
            mTotal = 0;
            mCurrent = 0;
        }
    }

    public void pause() {
        if (mHandler != null) {
            mHandler.pause();
        }
    }

    public void resume() {
        // Resumes only when the handler reports that it is paused.
        if (mHandler != null && mHandler.isPaused()) {
            mHandler.resume();
        }
    }

    public void upload() {
        // Does nothing for null params or a null or empty file list. Example: with three files of
        // 10, 20 and 30 bytes, mTotal becomes 60 but only the 10-byte file is posted.
        if (mFileParams != null && mFileParams.getFiles() != null && mFileParams.getFiles().size() != 0) {
            calcTotal(mFileParams.getFiles());
            executeUpload(mFileParams.getFiles().get(0), mFileParams.getUrl(),
                    mFileParams.getBodyParams());
        }
    }

}
