/*
 * Holds the OAuth endpoint URLs as static fields, filled once when the class loads. Marker files
 * oauth.test and oauth.debug in the storage root choose the mode, with test taking precedence. The
 * login, api, authorize and token paths are then appended to that mode's base URL. A second static
 * block maps server error codes to user-facing messages.
 */
package app.common.oauth;

import java.io.File;
import java.util.HashMap;

import zhl.common.utils.BaseResult;
import zhl.common.utils.StorageUtils;

public class OAuthConfig
{
    public static String loginUrl = "";
    public static String apiUrl = "";
    public static String authorizeUrl="";
    public static String tokenUrl="";
    public static String redirectUri="http://baidu.com";

    public static Boolean testMode = false;
    public static Boolean debugMode = false;

    /**
     * All three bases build the same host from BaseResult.hostPrefix, so the mode flags change no
     * URL.
     */
    private static String debugBaseUrl = "http://"+ BaseResult.hostPrefix+"user.oauth.example";
    private static String testBaseUrl = "http://"+ BaseResult.hostPrefix+"user.oauth.example";
    private static String productionBaseUrl = "http://"+ BaseResult.hostPrefix+"user.oauth.example";

    public static String reserved = "";
    static
    {
        // Any failure while checking a marker file leaves that mode false.
        try
        {
            File testFile = new File(StorageUtils.getRootPath() + "/oauth.test");
            if (testFile.exists())
            {
                testMode = true;
            }
        } catch (Exception e)
        {

        }
        try
        {
            File debugFile = new File(StorageUtils.getRootPath() + "/oauth.debug");
            if (debugFile.exists())
            {
                debugMode = true;
            }
        } catch (Exception e)
        {

        }
        String host = "";
        if (testMode)
        {
            host = testBaseUrl;
        }
        else if (debugMode)
        {
            host = debugBaseUrl;
        }
        else{
            host = productionBaseUrl;
        }

        loginUrl = host + "/login";
        apiUrl = host + "/api";
        authorizeUrl = host + "/oauth2/authorize";
        tokenUrl=host+"/oauth2/gettoken";
    }
    /**
     * Filled by the static block below, which runs after the URL block in textual order.
     */
    public final static HashMap<Integer, String> errorMessages= new HashMap();
    static{
        //错误码为：100000
        errorMessages.put(100000, "客户端未授权");
        //错误码为：100001
        errorMessages.put(100001, "客户端权限范围不合法");
        //错误码为：100002
        errorMessages.put(100002, "用户未登录");
        //错误码为：100003
        errorMessages.put(100003, "Token不合法");
        //错误码为：100004
        errorMessages.put(100004, "validate不合法");
    }
}
