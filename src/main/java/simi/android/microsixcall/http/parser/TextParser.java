/*
 * Decodes the whole body as a string and returns it as a successful response with cache metadata
 * taken from the headers.
 */
package simi.android.microsixcall.http.parser;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class TextParser implements DataParser<String> {
	public static final String PROTOCOL_CHARSET = "UTF-8";

	@Override
	public com.android.volley.Response<String> parse(NetworkResponse response) {
		try {
			// Uses the Content-Type charset, else UTF-8. An unsupported charset name is the only
			// failure, and it is reported as a ParseError.
			String string = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
			return com.android.volley.Response.success(string, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return com.android.volley.Response.error(new ParseError(e));
		}
	}

}
