/*
 * Sends an asynchronous HTTP GET with AsyncHttpClient and passes the result to the single
 * HttpGetResponsable given to the constructor. Each request ends in exactly one onHttpGetResponse
 * call. That call carries the URL that was asked for, so one listener can tell several requests
 * apart. It passes a JSON object on success, or null when the request fails or the body is not a
 * JSON object.
 */
package com.elmemex.lightbulbhd.httprequest;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public class GetRequest {
    private static final String TAG = "GetRequest";
    private final HttpGetResponsable responsable;

    public GetRequest(HttpGetResponsable responsable) {
        this.responsable = responsable;
    }

    public void sendRequest(final String url, RequestParams params) {
        // The handler is created on the calling thread, so its callbacks run on that thread's looper.
        new AsyncHttpClient().get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject jsonObject = null;
                try {
                    // A body that is a JSON array, empty or missing throws here and is logged, and
                    // the listener then gets null, just as when the request fails.
                    jsonObject = new JSONObject(new String(responseBody));
                } catch (Exception e) {
                    Log.e(TAG, "onSuccess: not a JSON object: " + e);
                }
                responsable.onHttpGetResponse(jsonObject, url);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e(TAG, "onFailure: " + statusCode, error);
                responsable.onHttpGetResponse(null, url);
            }
        });
    }

    public interface HttpGetResponsable {
        void onHttpGetResponse(JSONObject jsonObject, String httpurl);
    }
}
