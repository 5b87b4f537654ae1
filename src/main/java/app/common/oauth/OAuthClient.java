/*
 * Obtains OAuth tokens for the app and keeps the current one stored. login posts the hashed
 * credentials to get a session cookie and user id. It then trades the cookie for an authorization
 * code read from a 302 redirect, exchanges the code for a token, and saves that token as the
 * single row in TokenDao. getAccessToken serves the cached token while over an hour of its
 * lifetime remains; otherwise it refreshes a login token or falls back to a client-credentials
 * token. Every token request goes through requestToken, which sends the client id and secret as a
 * Basic Authorization header.
 */
package app.common.oauth;

import android.content.Context;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.PocHttpException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zhl.common.utils.Base64Utils;
import zhl.common.utils.HashUtils;
import zhl.common.utils.JsonHp;
import zhl.common.utils.LogUtils;
import zhl.common.utils.RequestClient;
import zhl.common.utils.StorageUtils;

public class OAuthClient
{
    /**
     * Joins the cookie and the user id in sendRequest's return value so that login can split them
     * apart again; String.split reads it as a regular expression, but none of its characters are
     * special there.
     */
    private String separator = "User-I:9999_999";

    private static OAuthClient instance;
    private Context context;


    /**
     * Copies the code, message and success flag from the raw response. On success the JSON body
     * becomes a TokenEntity. A parse failure or a failed request marks the result unsuccessful and
     * replaces the message: 401 gets the wrong-credentials text, and every other code gets the
     * network-error text.
     */
    private ResultData<TokenEntity> requestToken(String tokenUrl, HashMap<String, Object> params, String client_id, String client_secret){
        HashMap<String, String> header = new HashMap<>();
        try
        {
            String authorization = client_id + ":" + client_secret;
            String base64 = Base64Utils.encode(authorization.getBytes("utf-8"));
            header.put("Authorization", "Basic " + base64);
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        ResultData<String> r = new RequestClient(context).request(tokenUrl, params, "POST", header);
        ResultData<TokenEntity> result = new ResultData<TokenEntity>();
        result.setCode(r.getCode()).setMessage(r.getMessage()).setSuccess(r.isSuccess());
        boolean isSuccess = result.isSuccess();
        if (isSuccess){
            TokenEntity tokenInfo = new TokenEntity();
            try {
                tokenInfo = JsonHp.fromJson(r.getData(), tokenInfo);
                // Stored in seconds so that goneTime in getAccessToken is in seconds too, matching
                // its 3600 margin and expires_in.
                tokenInfo.currentTimestamp = System.currentTimeMillis() / 1000;
                result.setData(tokenInfo);
            } catch (Exception e) {
                isSuccess = false;
                e.printStackTrace();
            }
        }
        if (!isSuccess){
            result.setSuccess(false);
            if (result.getCode() == 401){
                result.setMessage("用户名或密码错误");
            }else{
                result.setMessage("网络异常");
            }
        }
        return result;
    }

    private ResultData<TokenEntity> requestClientToken(String client_id, String client_secret){
        HashMap<String, Object> params = new HashMap<>();
        // Client-credentials grant, used by getAccessToken when no login token is usable; scope is
        // sent empty.
        params.put("scope", "");
        params.put("grant_type", "client_credentials");

        return requestToken(OAuthConfig.tokenUrl, params, client_id, client_secret);
    }
    private ResultData<TokenEntity> requestTokenByCode(String code,String client_id,String client_secret)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        // Both this and fetchAuthCode read OAuthConfig.redirectUri, so the value sent here matches
        // the one sent to the authorize endpoint.
        params.put("redirect_uri", OAuthConfig.redirectUri);
        params.put("grant_type", "authorization_code");

        return requestToken(OAuthConfig.tokenUrl, params, client_id, client_secret);
    }

    private ResultData<TokenEntity> refreshToken(String refresh_token,String client_id,String client_secret)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("refresh_token", refresh_token);
        params.put("grant_type", "refresh_token");

        return requestToken(OAuthConfig.tokenUrl, params, client_id, client_secret);
    }


    private OAuthClient(Context context) {
        this.context=context;
    }

    /**
     * Lazily creates the single instance; the context from the first call is kept, and contexts
     * passed later are ignored.
     */
    public synchronized static OAuthClient getInstance(Context context) {
        if (instance == null) {
            instance = new OAuthClient(context);
        }
        return instance;
    }

    /**
     * Removes all stored tokens; a database error is only printed.
     */
    public void clearTokens(Context context)
    {
        try {
            TokenDao.getInstance(context).deleteAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 登录并获取令牌,成功时保存令牌
     */
    public ResultData<TokenEntity> login(String username, String password,String client_id, String client_secret)
    {
        ResultData<TokenEntity>  result = new ResultData<TokenEntity>();

        try {
            // fetchCookies returns cookie + separator + id, so 'sid=ab' + separator + '42' splits
            // into cookie 'sid=ab' and userId '42'.
            String response = fetchCookies(username, password);
            String[] responses=response.split(separator);
            String cookie = responses[0];
            String userId=responses[1];
            if (cookie == null || cookie.equals(""))
            {
                result.setSuccess(false).setMessage("登录失败，获取cookies失败");
                return result;
            }

            String authCode = fetchAuthCode(cookie,client_id);
            if (authCode == null || authCode.equals(""))
            {
                result.setSuccess(false).setMessage("登录失败,获取授权码失败");
                return result;
            }

            // The exchanged token replaces the stored one and is marked accessLogin 1, so
            // getAccessToken will refresh it instead of dropping straight to a client token.
            result = requestTokenByCode(authCode, client_id ,client_secret);

            if (result.isSuccess()){
                TokenEntity tokenEntity = result.getData();
                tokenEntity.account = username;
                tokenEntity.accessLogin = 1;
                tokenEntity.user_id=Long.parseLong(userId);
                TokenDao.getInstance(context).replace(tokenEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null message, or one mentioning http, an unresolvable host or 'user.', is reported
            // as a connection failure; the OAuthConfig hosts contain 'user.', so errors naming the
            // server land here. Other messages, such as the body sendRequest throws when no cookie
            // comes back, are shown as they are.
            if (e.getMessage() == null || e.getMessage().contains("http")||e.getMessage().toLowerCase().contains("resolve host")||e.getMessage().toLowerCase().contains("user.")){
                result.setSuccess(false).setMessage("网络连接失败！");
                return result;
            }else{
                result.setSuccess(false).setMessage(e.getMessage());
                return result;
            }
        }
        // Reached only when no exception occurred; a 400 from the code exchange is shown as the
        // account lacking permission.
        if(result!=null&&result.getCode()== 400){
            result.setMessage("账号没有权限登录");
        }
        return result;
    }

    private String fetchCookies(String account,String pwd) throws PocHttpException, NoSuchAlgorithmException
    {

        // The password is sent as its upper-cased HashUtils hash; unlike the account, it is not
        // URL-encoded.
        pwd = HashUtils.hash(pwd).toUpperCase();

        String params = String.format("account=%s&pwd=%s", URLEncoder.encode(account), pwd);

        return sendRequest(OAuthConfig.loginUrl, params, "POST", null);
    }

    /**
     * Calls the authorize endpoint with the session cookie and reads the code from the redirect
     * instead of following it. Only a 302 whose Location contains '?code=' yields a code; any
     * other outcome returns an empty string, which login reports as failure. Exceptions are
     * rethrown as PocHttpException after the connection is closed.
     */
    private String fetchAuthCode(String cookie,String client_id) throws PocHttpException
    {
        HttpURLConnection connection = null;
        Exception ex = null;
        String location = "";
        try
        {

            // The scope sent is the app's package name.
            String url = String.format("%s?client_id=%s&redirect_uri=%s&response_type=code&scope=%s", OAuthConfig.authorizeUrl, client_id,URLEncoder.encode(OAuthConfig.redirectUri),context.getPackageName());

            connection = (HttpURLConnection) new URL(url).openConnection();

            connection.setRequestMethod("GET");

            // The static setter disables redirects for every HttpURLConnection created later in
            // the process; the instance setter covers this one.
            connection.setFollowRedirects(false);

            connection.setInstanceFollowRedirects(false);

            if (cookie != null){
                connection.setRequestProperty("Cookie", cookie);
            }

            connection.setUseCaches(false);

            connection.connect();

            int status = connection.getResponseCode();
            if (status == 302)
            {
                location = connection.getHeaderField("Location");

                // For a Location of 'cb?code=xyz', group 1 is 'xyz'.
                Pattern pattern = Pattern.compile("\\?code=(.*)");
                Matcher matcher = pattern.matcher(location);

                if (matcher.find())
                {
                    location = matcher.group(1);
                }
                else{
                    location = "";
                }

            }

        } catch (Exception e)
        {
            e.printStackTrace();
            ex = e;
        }finally{
            if (connection != null){
                connection.disconnect();
            }
            if (ex != null)
            {
                throw new PocHttpException(ex);
            }
        }
        return location;
    }


    /**
     * Returns the token held by TokenCache while it is fresh, otherwise stores and caches a
     * refreshed or new one; returns null when every request fails.
     */
    public TokenEntity getAccessToken(String client_id, String client_secret, long userId) throws DbException
    {
        TokenEntity tokenEntity = TokenCache.getToken();
        ResultData<TokenEntity> result;

        if (tokenEntity != null&& !StorageUtils.isEmpty(tokenEntity.access_token))
        {
            long timestamp = System.currentTimeMillis() / 1000;
            long goneTime = timestamp - tokenEntity.currentTimestamp;
            // A token is fresh while more than an hour of its lifetime remains and the clock has
            // not gone backwards. With expires_in 7200, a token 3000 s old passes (6600 < 7200)
            // and one 3700 s old does not.
            if (goneTime + 3600 < tokenEntity.expires_in && goneTime >= 0)
            {
                LogUtils.log("---未过期---accessLogin=" + tokenEntity.accessLogin);
                return tokenEntity;
            }
            LogUtils.log("---已过期---accessLogin=" + tokenEntity.accessLogin);
            // Only login tokens are refreshed. Client tokens and failed refreshes fall through to
            // a new client-credentials token, which then replaces the stored user token.
            if (tokenEntity.accessLogin == 1)
            {
                if (!StorageUtils.isEmpty(tokenEntity.refresh_token))
                {
                    result = refreshToken(tokenEntity.refresh_token,client_id,client_secret);
                    if (result.isSuccess())
                    {
                        TokenEntity refreshed = result.getData();
                        refreshed.accessLogin = 1;
                        refreshed.account = tokenEntity.account;
                        // The user id comes from the caller, not from the expired token.
                        refreshed.user_id=userId;
                        TokenDao.getInstance(context).replace(refreshed);
                        TokenCache.setToken(refreshed);
                        return refreshed;
                    }
                }

            }
        }
        LogUtils.log("----获取普通token");
        result = requestClientToken(client_id,client_secret);
        // Reset so that null is returned when the client-credentials request fails, leaving the
        // store and cache unchanged.
        tokenEntity = null;
        if (result.isSuccess())
        {
            tokenEntity = result.getData();
            tokenEntity.accessLogin = 0;
            tokenEntity.user_id =0;
            TokenDao.getInstance(context).replace(tokenEntity);
            TokenCache.setToken(tokenEntity);
        }
        return tokenEntity;
    }


    /**
     *
     * @param requestUrl 请求的 url
     * @param params 参数
     * @param requestMethod 请求方式
     * @param headers 请求头(未使用)
     * @return cookie、分隔符与用户 id 拼接的字符串
     * @throws PocHttpException
     */
    private String sendRequest(String requestUrl,String params,String requestMethod,HashMap<String, String> headers) throws PocHttpException
    {
        HttpURLConnection connection = null;
        Exception ex = null;
        String result = "";
        long userid=0;
        try
        {
            URL url = new URL(requestUrl);

            connection = (HttpURLConnection) url.openConnection();

            connection.setUseCaches(false);

            connection.setRequestMethod(requestMethod);

            HttpURLConnection.setFollowRedirects(false);

            connection.setDoOutput(true);

            connection.setInstanceFollowRedirects(false);

            connection.connect();

            OutputStream out = connection.getOutputStream();
            // 传递参数
            out.write(params.getBytes());
            out.flush();
            out.close();
            // Completes the request; the status is not checked, so success depends only on whether
            // a set-cookie header came back.
            connection.getResponseCode();

            result = connection.getHeaderField("set-cookie");

            // A missing or non-numeric User-Auth header leaves the id at 0, which login then
            // stores as user_id.
            String userIdHeader=connection.getHeaderField("User-Auth");
            if(!StorageUtils.isEmpty(userIdHeader)){
                try{
                    userid=Long.parseLong(userIdHeader);
                }catch (Exception ex2){}

            }
            // With no cookie the login failed: the response body becomes the exception message
            // that login may show to the user.
            if (result == null || result.equals("")) {
                InputStream inputStream = connection.getInputStream();
                result = readStream(inputStream);
                throw new Exception(result);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            ex = e;
        }
        finally{
            if (connection != null)
            {
                connection.disconnect();
            }

            LogUtils.log("**** post url  = " + requestUrl);
        }

        if (ex != null)
        {
            throw new PocHttpException(ex.getMessage(), ex);
        }
        return result + separator + userid;
    }

    /**
     * inputStream-> String.
     * @param is
     * @return String
     * @throws IOException
     */
    private String readStream(InputStream is) throws IOException
    {
        // Reads to end of stream in 1 KB chunks and decodes the bytes as UTF-8; the stream is left
        // open.
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] bs = new byte[1024];
        int len;
        while ((len = is.read(bs)) != -1) {
            bo.write(bs, 0, len);
        }
        byte[] ba = bo.toByteArray();
        return new String(ba, "utf-8");
    }
}
