/*
 * Passes the raw response bytes through unchanged as a successful Volley response, with cache
 * metadata taken from the headers.
 */
package simi.android.microsixcall.http.parser;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class BinaryParser implements DataParser<byte[]> {

	@Override
	public Response<byte[]> parse(NetworkResponse response) {
		return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
	}

}
