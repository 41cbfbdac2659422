/*
 * Contract for turning one Volley NetworkResponse into a typed success or error Response.
 */
package simi.android.microsixcall.http.parser;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

public interface DataParser<T> {
    Response<T> parse(NetworkResponse response);
}
