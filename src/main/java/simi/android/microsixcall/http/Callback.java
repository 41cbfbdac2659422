package simi.android.microsixcall.http;

import com.android.volley.Response;

/**
 * A Volley listener for both outcomes of one request.
 */
public interface Callback<T> extends Response.Listener<T>, Response.ErrorListener {
}
