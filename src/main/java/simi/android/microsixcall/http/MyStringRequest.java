package simi.android.microsixcall.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import simi.android.microsixcall.http.parser.TextParser;

/**
 * A StringRequest that decodes the body as UTF-8 when the server names no charset.
 */
public class MyStringRequest extends StringRequest {
    public MyStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return new TextParser().parse(response);
    }
}
