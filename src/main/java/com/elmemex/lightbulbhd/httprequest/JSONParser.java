/*
 * Makes a blocking HTTP request and parses the whole response body as one JSON object, so on
 * Android it has to run off the main thread. Parameters go into the query string whatever the
 * method is. Any failure is logged and returns null, whether it is an error status, a connection
 * problem or a body that is not a JSON object. The connection is always released in finally.
 */
package com.elmemex.lightbulbhd.httprequest;

import android.util.Log;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;

public class JSONParser {
    private static final String TAG = "JSONParser";

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        if (!params.isEmpty()) {
            // params must not be null, and an empty list leaves the URL as it is; otherwise & is
            // used when a query is already there, so x?a=1 with b=2 becomes x?a=1&b=2.
            url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params, "utf-8");
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
                // \A matches only at the start of the input, so next returns the whole body as a
                // single token; an empty body throws, and the method then returns null.
                return new JSONObject(scanner.useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            Log.e(TAG, "makeHttpRequest: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
