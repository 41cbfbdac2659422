/*
 * Decodes the response body to text and parses it as a JSONArray. An unknown charset or invalid
 * JSON is reported as a Volley ParseError.
 */
package simi.android.microsixcall.http.parser;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayParser implements DataParser<JSONArray> {
	public static final String PROTOCOL_CHARSET = "UTF-8";

	@Override
	public com.android.volley.Response<JSONArray> parse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header, and UTF-8 is used only when the
			// header names none. A body whose top level is an object throws JSONException here.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
			return com.android.volley.Response.<JSONArray>success(new JSONArray(jsonString), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return com.android.volley.Response.<JSONArray>error(new ParseError(e));
		} catch (JSONException je) {
			return com.android.volley.Response.<JSONArray>error(new ParseError(je));
		}
	}

}
