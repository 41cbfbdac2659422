/*
 * Works like the array parser but expects a single JSON object at the top level. Charset or JSON
 * errors come back as a ParseError.
 */
package simi.android.microsixcall.http.parser;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectParser implements DataParser<JSONObject> {

	public static final String PROTOCOL_CHARSET = "UTF-8";

	@Override
	public com.android.volley.Response<JSONObject> parse(NetworkResponse response) {
		try {
			// The charset is read from the Content-Type header, falling back to UTF-8. An array or
			// an empty body makes the JSONObject constructor throw JSONException.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
			return com.android.volley.Response.<JSONObject>success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return com.android.volley.Response.<JSONObject>error(new ParseError(e));
		} catch (JSONException je) {
			return com.android.volley.Response.<JSONObject>error(new ParseError(je));
		}
	}

}
