package com.lidroid.xutils.exception;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import zhl.common.utils.StorageUtils;

public class PocHttpException extends HttpException {
    public PocHttpException(String message, Throwable t) {
        super(getPocMsg(message, t), t);
    }

    public PocHttpException(Throwable t) {
        super(getPocMsg("", t), t);
    }

    /**
     * Builds the message. A non-empty message is kept as is. Otherwise connect and socket timeouts
     * map to a fixed network-timeout text, as do IOExceptions whose message starts with
     * "connection timed out".
     */
    private static String getPocMsg(String message, Throwable t) {
        String msg = message;
        if (StorageUtils.isEmpty((Object) msg))
            if (t instanceof ConnectException) {
                msg = "网络连接超时";
            } else if (t instanceof SocketTimeoutException) {
                msg = "网络连接超时";
            } else if (t instanceof IOException) {
                // The match ignores case and surrounding whitespace. Any other IOException keeps
                // the given message.
                if (t.getMessage() != null && t.getMessage().toLowerCase().trim().startsWith("connection timed out")) {
                    msg = "网络连接超时";
                }
            } else {
                // Throwables that are not IOExceptions use their own message, which may be null.
                msg = t.getMessage();
            }
        return msg;
    }
}
