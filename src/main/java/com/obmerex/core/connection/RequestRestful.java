/*
 * Builds a Volley request that decodes the response body to text and turns it into an object of
 * the given class with Gson, optionally gzip-unzipping the text first. The parsed object reaches
 * the success listener on delivery, and a map given to setParams replaces Volley's own parameters.
 */
package com.obmerex.core.connection;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obmerex.core.util.GZip;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class RequestRestful<T> extends Request<T> {
    private final Class<T> Clazz;
    private final Response.Listener<T> ResponseLis;
    private Map<String, String> Parameter;
    private boolean IsGzipFormat = false;

    public RequestRestful(int method, String url, Class<T> clazz, Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.Clazz = clazz;
        this.ResponseLis = responseListener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response headers, and Volley's parser falls back to a
            // default when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if (IsGzipFormat) {
                GZip gZip = new GZip();
                // If unzipping fails, the stack trace is printed and Gson receives the text
                // unchanged.
                try {
                    json = gZip.unzip(json);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The response's cache headers decide how Volley may cache the parsed object.
            return Response.success(new Gson().fromJson(json, Clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        ResponseLis.onResponse(response);
    }

    public void setParams(Map<String, String> map) {
        Parameter = map;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return Parameter == null ? super.getParams() : Parameter;
    }

    /**
     * The flag is read inside parseNetworkResponse, so it has to be set before the response
     * arrives.
     */
    public void setGzipFormat(boolean isGzip) {
        IsGzipFormat = isGzip;
    }
}
