/*
 * Sends the app's API requests through one shared asynchronous HTTP client and reports each
 * outcome to a PaopaoResponseHandler. get turns the request's map into query parameters and post
 * sends JSON as the body. Both build the URL from the configured base address, a version segment
 * chosen by the version argument, and the request's method or resource name. When the device is
 * offline and that name is in ApiPaths.cachedApiPaths, a stored response is replayed instead of
 * calling the network, and fresh responses for those names are stored after they pass
 * checkValidate. Every call overwrites the url, methodName, requestType and methodBody fields, so
 * each request copies them into its own log array.
 */
package com.calvitia.sports.api.base;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.calvitia.sports.App;
import com.calvitia.sports.activity.LoginSherlockActivity;
import com.calvitia.sports.constants.ApiPaths;
import com.calvitia.sports.constants.ServerConfig;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.FileUtils;
import com.calvitia.sports.utils.NetworkUtils;
import com.calvitia.sports.utils.PrefUtils;

import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.entity.StringEntity;

public class PaopaoAPI {
    private final static String TAG = "PaopaoAPI";
    /**
     * Last URL built; every get or post overwrites it, so callbacks use their own copy instead.
     */
    String url;
    String requestType = "get";
    /**
     * Set by the getUrl methods to the path segment that follows the version.
     */
    String methodName;
    String methodBody;
    /**
     * Shared by every request, so headers, the cookie store and the timeout set on it apply to all
     * later calls.
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient();
    // Created after httpClient, which its constructor configures.
    private static PaopaoAPI instance = new PaopaoAPI();

    /**
     * Runs once, during class initialisation, because the only instance is created in a static
     * field.
     */
    private PaopaoAPI() {
        // Milliseconds; post later replaces this value on the shared client.
        httpClient.setTimeout(5000);
        setCookie();
    }

    public static PaopaoAPI getInstance() {
        return instance;
    }

    public AsyncHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * version picks the URL builder: below 3 uses getUrl2, and 3, 4 and 5 use their own builders.
     * A value above 5 matches no branch, so url keeps whatever the previous call built.
     */
    public void get(final BaseRequestInfo info, final Class<? extends BaseResponseInfo> c,
                   final PaopaoResponseHandler handler, int version){
        requestType = "get";
        HashMap<String, Object> map;
        if (info instanceof JsonRequest){
            map = ((JsonRequest)info).getHashMap();
        } else {
            map =  info.toMap();
        }

        methodBody = JSON.toJSONString(map);
        RequestParams params;
        if (map == null) {
            params = new RequestParams();
        } else {
            params = new RequestParams();
            for (java.util.Map.Entry<String, Object> entry : map.entrySet())
                params.put(entry.getKey(), entry.getValue());
        }

        // Keeps the params as plain key/value pairs, which the client appends to the GET URL as a
        // query string.
        params.setUseJsonStreamer(false);
        if (version < 3) {
           url = getUrl2(info);
        } else if (version == 3) {
            url = getUrl3(info);
        } else if (version == 4) {
            url = getUrl4(info);
        } else if (version == 5) {
            url = getUrl5(info);
        }

        // Captured now because another request may rewrite the url field before this response
        // arrives.
        final String requestUrl = url;
        // This request's own values for the failure log; the shared fields change with every call.
        final String[] log = {url, methodName, requestType, methodBody};
        // Same naming rule as setCache, so the offline lookup and the later store agree on which
        // paths are cached; unlike getUrl, no trailing slash is added.
        String requestName;
        if (info instanceof JsonRequest)
            requestName = ((JsonRequest) info).methodName;
        else
            requestName = info.resourceName();

        // A cache miss here does not fail the call; it falls through to the network request below.
        if (!NetworkUtils.isOnline(App.Instance()) && ApiPaths.cachedApiPaths.contains(requestName)) {
            String cacheKey = Cache.getCacheKey(url, info);
            String cacheResult = Cache.get(cacheKey);
            if (!TextUtils.isEmpty(cacheResult)) {
                // An empty header array is passed, so doSuccess finds no u_token cookie in a
                // replayed response.
                checkValidate(new Header[0] , cacheResult, c, handler, log);
                // Posted rather than called directly, so onFinish arrives after onSuccess or
                // onError, on the looper of the thread that called get.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFinish();
                    }
                });
                return;
            }
        }

        httpClient.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Every network failure goes through doFailure, which logs it and gives the
                // handler whatever body came back.
                doFailure(s, c, handler, throwable, log);
            }
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("TAG", "responseString: " + s);
                // Validates before caching, so a response carrying code 100 exits before it is stored.
                checkValidate(headers, s, c, handler, log);
                // Cached under requestUrl; setCache skips storage when the name is not in the
                // cached list.
                setCache(requestUrl, info, s);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                if(handler != null)
                    handler.onFinish();
            }
        });
    }

    /**
     * Builds the key with Cache.getCacheKey from the same url and request, so an identical call
     * made later while offline computes the same key and finds this result.
     */
    protected void setCache(String url, BaseRequestInfo info, String result) {
        String name;
        if (info instanceof JsonRequest)
            name = ((JsonRequest) info).methodName;
        else
            name = info.resourceName();
        if (ApiPaths.cachedApiPaths.contains(name)) {
            String cacheKey = Cache.getCacheKey(url, info);
            Cache.put(cacheKey, result);
        }
    }

    /**
     * Unlike get, the whole request goes as a JSON body, and a null response class skips parsing,
     * caching and the login check.
     */
    public void post(final BaseRequestInfo info, final Class<? extends BaseResponseInfo> c,
                     final PaopaoResponseHandler handler, int version) {
        requestType = "post";
        // This value stays on the shared client for every later request, get included, since only
        // the constructor sets 5000.
        httpClient.setTimeout(60);
        String json;
        if (info instanceof JsonRequest) {
            JsonRequest request = (JsonRequest) info;

            request.toMap();
            JSONObject.toJSONString(request.getHashMap(), true);
            json = JSONObject.toJSONString(request.getHashMap());
        } else {
            json = info.toJson();
        }
        methodBody = json;
        RequestParams parameters = new RequestParams("json_key", json);

        parameters.setUseJsonStreamer(true);
        if (version < 3) {
            url = getUrl2(info);
        } else if (version == 3) {
            url = getUrl3(info);
        } else if (version == 4) {
            url = getUrl4(info);
        } else if (version == 5) {
            url = getUrl5(info);
        }

        StringEntity entity = null;
        try {
            entity = new StringEntity(json,"UTF-8");
            entity.setContentType("application/json");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        final String requestUrl = url;
        final String[] log = {url, methodName, requestType, methodBody};
        final String name;

        if (info instanceof JsonRequest)
            name = ((JsonRequest) info).methodName;
        else
            name = info.resourceName();

        if (!NetworkUtils.isOnline(App.Instance()) && ApiPaths.cachedApiPaths.contains(name)) {
            String cacheKey = Cache.getCacheKey(url, info);
            String cacheResult = Cache.get(cacheKey);
            //离线且没有缓存时，水印配置读取本地 assets 文件
            if ("Config/getMyWaterMark".equals(name) && TextUtils.isEmpty(cacheResult)) {
                cacheResult = FileUtils.readStringFromAssetFile("watermark_config.json");
            }

            if (!TextUtils.isEmpty(cacheResult)) {
                checkValidate(new Header[]{}, cacheResult, c, handler, log);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFinish();
                    }
                });
                return;
            }
        }

        httpClient.post(null, url, entity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Without a response class there is nothing to parse, so the handler gets onError
                // with null and no log is written.
                if (c != null) {
                    doFailure(s, c, handler, throwable, log);
                } else {
                    if(handler != null)
                        handler.onError(null);
                }
            }
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (c != null) {
                    // Validates before caching, like get().
                    checkValidate(headers, s, c, handler, log);
                    setCache(requestUrl, info, s);
                } else {
                    if(handler != null)
                        handler.onSuccess(null);
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                if(handler != null)
                    handler.onFinish();
            }
        });
    }

    /** Tells the server the storage key of the user's newly uploaded avatar. */
    public void uploadHeader(BaseRequestInfo info, Class<? extends BaseResponseInfo> c,
                             PaopaoResponseHandler handler, int version) {
        post(info, c, handler, version);
    }

    /** Tells the server the local watermark picture of an uploaded run (RunnningDataUploadTaskItem). */
    public void uploadWatermark(BaseRequestInfo info, Class<? extends BaseResponseInfo> c,
                                PaopaoResponseHandler handler, int version) {
        post(info, c, handler, version);
    }

    /** Tells the server the storage key of the user's newly uploaded profile background. */
    public void uploadBgImage(BaseRequestInfo info, Class<? extends BaseResponseInfo> c,
                              PaopaoResponseHandler handler, int version) {
        post(info, c, handler, version);
    }

    /**
     * Parses the body into c to read its code; any other code goes to doSuccess, which parses the
     * body again. A parse exception sends the raw text to doFailure.
     */
    final void checkValidate(Header[] headers, String responseString, Class<? extends BaseResponseInfo> c, PaopaoResponseHandler handler, String[] log) {
        try {
            BaseResponseInfo baseResponse = BaseResponseInfo.getResponseInfo(responseString, c);
            //如果code==100,登录已失效，进行客户端的重新登录处理
            if(baseResponse != null && baseResponse.getCode()==100) {
                // Reports the failure to the handler and writes the log before the login screen
                // opens.
                doFailure(responseString, c, handler, null, log);
                App.Instance().showToast("哎哟~我需要重新登录才可以工作哟~");
                clearCookie();
                Intent intent = new Intent(App.Instance(), LoginSherlockActivity.class);
                // Starts the login screen as the root of a fresh task, clearing the existing back
                // stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                App.Instance().startActivity(intent);
                // Ends the process right after starting the login screen, so neither the caller's
                // remaining code nor setCache runs afterwards.
                System.exit(-1);
            } else
                doSuccess(responseString, c, handler, headers);
        } catch (Exception e) {
            e.printStackTrace();
            doFailure(responseString, c, handler, null, log);
        }
    }


    /**
     * When the parse returns null and a u_token cookie is present, setSeverToken throws, and the
     * catch then reports onError with null instead of onSuccess.
     */
    private void doSuccess(String responseString, Class<? extends BaseResponseInfo> c, PaopaoResponseHandler handler, Header[] headers) {

        try {
            BaseResponseInfo baseResponse = BaseResponseInfo.getResponseInfo(responseString, c);
            //转换http头信息
            for (Header header : headers)
                if (header != null && header.getName().equalsIgnoreCase("Set-Cookie"))
                    for (int i = 0; i < header.getElements().length; i++) {
                        HeaderElement element = header.getElements()[i];
                        //处理登录权限
                        if (element.getName().equals("u_token"))
                            baseResponse.setSeverToken(element.getValue());
                    }

            if(handler != null)
                handler.onSuccess(baseResponse);

        } catch (Exception e) {
            if(handler != null)
                handler.onError(null);
            e.printStackTrace();
        }
    }

    /**
     * handler may be null. If parsing throws, baseResponse keeps its null value, so the handler
     * gets onError with null.
     */
    final void doFailure(final String responseString,final Class<? extends BaseResponseInfo> c, PaopaoResponseHandler handler, Throwable throwable, String[] log) {
        BaseResponseInfo baseResponse=null;
        try{
            printInterfaceLog(responseString, log);
            baseResponse = BaseResponseInfo.getResponseInfo(responseString, c);
            if(handler != null)
                handler.onError(baseResponse);
        } catch (Exception e) {
            if(handler != null)
                handler.onError(baseResponse);
            e.printStackTrace();
        }
    }

    /**
     * Joins base URL, version segment and path, adding a missing trailing slash to the version and
     * to a resource name but not to a JsonRequest method name. For example, version "v2" and
     * resource "user" give base + "v2/user/". Also stores the path in methodName for the log.
     */
    private String getUrl2(BaseRequestInfo info) {
        String version = info.version();
        if (!version.endsWith("/"))
            version += "/";
        String path;
        if (info instanceof JsonRequest)
            path = ((JsonRequest) info).methodName;
        else {
            path = info.resourceName();
            if (!path.endsWith("/"))
                path += "/";
        }

        methodName = path;
        return ServerConfig.getBaseURL(App.Instance()) + version + path;
    }

    /**
     * Same as getUrl2, with the segment taken from version3.
     */
    private String getUrl3(BaseRequestInfo info) {
        String version = info.version3();
        if (!version.endsWith("/"))
            version += "/";
        String path;
        if (info instanceof JsonRequest)
            path = ((JsonRequest) info).methodName;
        else {
            path = info.resourceName();
            if (!path.endsWith("/"))
                path += "/";
        }

        methodName = path;
        return ServerConfig.getBaseURL(App.Instance()) + version + path;
    }

    /**
     * Same as getUrl2, with the segment taken from version4.
     */
    private String getUrl4(BaseRequestInfo info) {
        String version = info.version4();
        if (!version.endsWith("/"))
            version += "/";
        String path;
        if (info instanceof JsonRequest)
            path = ((JsonRequest) info).methodName;
        else {
            path = info.resourceName();
            if (!path.endsWith("/"))
                path += "/";
        }

        methodName = path;
        return ServerConfig.getBaseURL(App.Instance()) + version + path;
    }

    /**
     * Same as getUrl2, with the segment taken from version5.
     */
    private String getUrl5(BaseRequestInfo info) {
        String version = info.version5();
        if (!version.endsWith("/"))
            version += "/";
        String path;
        if (info instanceof JsonRequest)
            path = ((JsonRequest) info).methodName;
        else {
            path = info.resourceName();
            if (!path.endsWith("/"))
                path += "/";
        }

        methodName = path;
        return ServerConfig.getBaseURL(App.Instance()) + version + path;
    }

    /**
     * Reads the stored passport; a non-null server token becomes a default u_token header sent
     * with every later request. It also always sets the User-Agent and installs a
     * PersistentCookieStore, so cookies the server sets are kept across app restarts.
     */
    public void setCookie() {
        PassportInfoEntity passportInfo = UserManager2.getInstance().getPassportInfo();
        if (passportInfo != null) {
            String servertoken = passportInfo.getServerToken();
            if (servertoken != null) {
                String t = "u_token=" + servertoken + ";domain=.api.net; path=/; HttpOnly";
                httpClient.addHeader("Set-Cookie", t);
            }
        }
        // For version code 42 on Android 10 this gives "paopao42(android;10)".
        String userAgent = "paopao" + AppUtils.getVersionCode(App.Instance().getApplicationContext())
                + "(android;" + Build.VERSION.RELEASE + ")";

        httpClient.addHeader("User-Agent", userAgent);
        PersistentCookieStore myCookieStore = new PersistentCookieStore(App.Instance());
        httpClient.setCookieStore(myCookieStore);
    }

    /**
     * Logs the client out: stores a null passport in preferences, sends an empty u_token from now
     * on, and wipes every cookie the persistent store had saved before handing the store to the
     * client.
     */
    public void clearCookie() {
        PrefUtils.setPassportInfoEntity(App.Instance(), null);
        httpClient.addHeader("Set-Cookie", "u_token=;domain=.api.net; path=/; HttpOnly");
        PersistentCookieStore myCookieStore = new PersistentCookieStore(App.Instance());
        myCookieStore.clear();
        httpClient.setCookieStore(myCookieStore);
    }

    /**
     * Runs on a separate thread. log holds the url, methodName, requestType and methodBody that
     * the failed request was sent with.
     */
    private void printInterfaceLog(final String responseString, String[] log) {
        final String logUrl = log[0];
        final String logMethodName = log[1];
        final String logRequestType = log[2];
        final String logMethodBody = log[3];
        // A background thread keeps JSON formatting and file writes off the caller's thread, so
        // log lines can appear after the handler has already been called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String strPretty;
                if (TextUtils.isEmpty(responseString))
                    strPretty = "Null";
                else
                    strPretty = JsonPrinter.formatJson(responseString, "  ");

                StringBuilder sb = new StringBuilder();
                //标记
                FileLogger.w(App.Instance(), TAG, " \n★★★★★★★★★★★★★ Begin " + logMethodName + "  paopao ★★★★★★★★★★★★★");
                //URL信息
                FileLogger.w(App.Instance(), TAG, "★SERVER ADDR★\n");
                FileLogger.i(App.Instance(), TAG, logUrl + "\n");
                //请求方式
                FileLogger.w(App.Instance(), TAG, "★requestType：" + logRequestType + "★\n");

                //接口名称
                sb.append("★METHODNAME★\n");
                sb.append(logMethodName + "\n");
                //传入的body形式
                sb.append("★METHODBODY★\n");
                String methodBodyPretty = JsonPrinter.formatJson(logMethodBody, "  ");
                sb.append(methodBodyPretty + "\n");
                //打印返回信息
                sb.append("★METHODRESULT★\n");
                sb.append(strPretty);
                //每段最多 2000 字符分段打印
                while (sb.length() > 0) {
                    int length = sb.length() < 2000 ? sb.length() : 2000;
                    String subString = sb.substring(0, length);
                    FileLogger.i(App.Instance(), TAG, subString.toString());
                    sb.delete(0, 2000);
                }
                //打印结束标志
                FileLogger.w(App.Instance(), TAG, "★★★★★★★★★★★★★ End " + logMethodName + " ★★★★★★★★★★★★★\n ");
            }
        }).start();

    }
}
