/*
 * Sends HTTP requests and returns each response body as a string. GET parameters are encoded into
 * the query string with URLEncodedUtils, and the request is then sent through OkHttp. POST
 * parameters are form-encoded and sent through the Apache DefaultHttpClient, with an optional user
 * agent set on a per-request HttpContext. Both public methods reuse one nameValuePairs list, so
 * every method is synchronized on the instance; otherwise concurrent calls would clear and refill
 * each other's parameters. Response bodies are logged.
 */
package com.quamevio.gameboy.network;

import com.quamevio.gameboy.global.Constant;
import com.quamevio.gameboy.util.LogUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class GBRequest {
    private static final String TAG = "---Network---";

    private DefaultHttpClient httpClient;
    private ArrayList<NameValuePair> nameValuePairs;
    private OkHttpClient okHttpClient;

    public GBRequest() {
        HttpParams httpParameters = new BasicHttpParams();
        // Both the connect and the read timeout use Constant.TIME_OUT in milliseconds. They belong
        // to the Apache client only, so they apply to POST requests and not to the OkHttp path.
        HttpConnectionParams.setConnectionTimeout(httpParameters, Constant.TIME_OUT);
        HttpConnectionParams.setSoTimeout(httpParameters, Constant.TIME_OUT);
        httpClient = new DefaultHttpClient(httpParameters);
        // Zero retries with requestSentRetryEnabled false means a failed POST is never re-sent
        // automatically.
        httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
        nameValuePairs = new ArrayList<>();

        okHttpClient = new OkHttpClient();
    }

    private synchronized String networkPost(HttpPost httpPost, String userAgent) throws Exception {
        HttpResponse httpResponse;
        if (userAgent == null) {
            httpResponse = httpClient.execute(httpPost);
        } else {
            HttpContext httpContext = new BasicHttpContext();
            httpContext.setAttribute("http.useragent", userAgent);
            httpResponse = httpClient.execute(httpPost, httpContext);
        }
        // UTF-8 is the fallback charset, used when the response does not declare one.
        String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
        LogUtils.logRed(TAG, result);
        return result;
    }

    private synchronized String networkGet(HttpGet httpGet, String userAgent) throws Exception {
        LogUtils.logBlue(TAG, httpGet.getURI().toString());
        // The HttpGet serves only to carry the finished URI. The call itself goes through OkHttp,
        // so userAgent and the Apache settings play no part here.
        Request request = new Request.Builder()
                .url(httpGet.getURI().toString())
                .build();
        Response response = okHttpClient.newCall(request).execute();
        // string() reads the whole body into memory and closes it. OkHttp does not throw on
        // non-2xx status codes, so error bodies come back as ordinary text.
        String result = response.body().string();
        LogUtils.logRed(TAG, result);
        return result;
    }

    public synchronized String requestPost(String url, HashMap<String, String> params, String userAgent) throws Exception {
        LogUtils.logBlue(TAG, String.valueOf(params));
        // The list is a field shared across calls, so it must be emptied before it is refilled.
        nameValuePairs.clear();
        if (params != null) {
            for (String key : params.keySet()) {
                nameValuePairs.add(new BasicNameValuePair(key, params.get(key)));
            }
        }
        HttpPost httpPost = new HttpPost(url);
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        String result = networkPost(httpPost, userAgent);
        return result;
    }

    public synchronized String requestGet(String url, HashMap<String, String> params, String userAgent) throws Exception {
        nameValuePairs.clear();
        if (params != null) {
            for (String key : params.keySet()) {
                nameValuePairs.add(new BasicNameValuePair(key, params.get(key)));
            }
        }
        // An empty or null map gives an empty string, and the URL stays unchanged. Spaces are
        // encoded as '+', so {"q":"a b"} becomes "q=a+b", and pairs follow HashMap iteration
        // order.
        String parameters = URLEncodedUtils.format(nameValuePairs, "UTF-8");
        if (parameters.length() > 0) {
            if (!url.contains("?")) {
                url = url + "?" + parameters;
            } else {
                url = url + "&" + parameters;
            }
        }

        HttpGet httpGet = new HttpGet(url);
        String result = networkGet(httpGet, userAgent);
        return result;
    }

}
