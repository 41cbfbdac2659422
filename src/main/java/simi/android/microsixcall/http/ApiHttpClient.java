/*
 * Builds Volley requests from a URL, form params, a Callback and a DataParser, and adds them to
 * the application's shared request queue. The parser is given directly or picked from a DataType,
 * with TEXT as the default. POST sends the params as the form body through getParams. GET
 * URL-encodes the params onto the query string. upload writes a multipart/form-data body by hand.
 * A URL that starts with "/" is prefixed with Constants.VOSURL, and the Callback receives both the
 * parsed value and any Volley error.
 */
package simi.android.microsixcall.http;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

import simi.android.microsixcall.application.App;
import simi.android.microsixcall.http.parser.ApiResultParser;
import simi.android.microsixcall.http.parser.BinaryParser;
import simi.android.microsixcall.http.parser.DataParser;
import simi.android.microsixcall.http.parser.JsonArrayParser;
import simi.android.microsixcall.http.parser.JsonObjectParser;
import simi.android.microsixcall.http.parser.TextParser;

/**
 * Sends form requests on App's Volley queue and parses the reply by DataType or DataParser. A
 * path that starts with "/" goes to the VOS server (Constants.VOSURL).
 */
public class ApiHttpClient {

    public static <T> void post(String url, Map<String, String> params, Callback<T> callback) {
        // With no type given, the reply is parsed as text, so T is expected to be String.
        post(url, params, callback, DataType.TEXT);
    }

    public static <T> void post(String url, Map<String, String> params, Callback<T> callback, DataType dataType) {
        // The compiler does not check that the chosen DataType's parser yields T, so the caller
        // must match the two.
        post(url, params, callback, (DataParser<T>) parser(dataType));
    }

    public static <T> void post(String url, Map<String, String> params, Callback<T> callback, DataParser<T> dataParser) {
        // The params travel as the POST form body, through FormRequest.getParams.
        send(new FormRequest<>(Request.Method.POST, absolute(url), params, callback, dataParser));
    }

    public static <T> void get(String url, Map<String, String> params, Callback<T> callback) {
        get(url, params, callback, DataType.TEXT);
    }

    public static <T> void get(String url, Map<String, String> params, Callback<T> callback, DataType dataType) {
        get(url, params, callback, (DataParser<T>) parser(dataType));
    }

    public static <T> void get(String url, Map<String, String> params, Callback<T> callback, DataParser<T> dataParser) {
        // The params are appended to the URL itself. For example, with params {b: "c d"}, "/a?x=1"
        // becomes VOSURL + "/a?x=1&b=c%20d".
        StringBuilder query = new StringBuilder(absolute(url));
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A separator is added only when the URL does not already end in one, so "/a?"
                // gets no second "?". Otherwise "?" is used when the URL has no query yet and "&"
                // when it has one.
                char last = query.charAt(query.length() - 1);
                if (last != '?' && last != '&') {
                    query.append(query.indexOf("?") < 0 ? '?' : '&');
                }
                query.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
            }
        }
        // The params are already in the URL, so the request carries none of its own and getParams
        // returns null.
        send(new FormRequest<>(Request.Method.GET, query.toString(), null, callback, dataParser));
    }

    public static void upload(String url, MultipartRequestParams params, Callback callback, DataParser dataParser) {
        // The params map is not used here; MultipartRequest builds the whole body from the
        // MultipartRequestParams.
        send(new MultipartRequest(absolute(url), params, callback, dataParser));
    }

    public static void postJO(String url, Map<String, String> params, Callback callback) {
        // The JSON parser always yields a JSONObject, so the callback is cast to match.
        post(url, params, (Callback<JSONObject>) callback, new JsonObjectParser());
    }

    private static DataParser<?> parser(DataType dataType) {
        switch (dataType) {
            case API:
                return new ApiResultParser();
            case JSON_OBJECT:
                return new JsonObjectParser();
            case JSON_ARRAY:
                return new JsonArrayParser();
            case BINARY:
                return new BinaryParser();
            // DataType.TEXT and any other unlisted value fall through to the text parser.
            default:
                return new TextParser();
        }
    }

    private static String absolute(String url) {
        return url.startsWith("/") ? Constants.VOSURL + url : url;
    }

    private static void send(Request<?> request) {
        // Every request goes through the single queue held by the App instance, so App must
        // already be created.
        App.getInstance().getRequestQueue().add(request);
    }

    /**
     * Joins a Volley Request to the Callback and DataParser. It sends the given params as a form
     * and leaves the parsing of the reply to the parser.
     */
    static class FormRequest<T> extends Request<T> {
        private final Map<String, String> params;
        private final Callback<T> callback;
        private final DataParser<T> parser;

        FormRequest(int method, String url, Map<String, String> params, Callback<T> callback, DataParser<T> parser) {
            // The callback is handed to Volley as the error listener, so network and parse
            // failures reach callback.onErrorResponse.
            super(method, url, callback);
            this.params = params;
            this.callback = callback;
            this.parser = parser;
            // Replies are never taken from or stored in Volley's cache, so each call reaches the
            // server.
            setShouldCache(false);
        }

        @Override
        protected Map<String, String> getParams() {
            return params;
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            // The parser decides whether the reply becomes a success with a value or an error,
            // which then goes to the error listener.
            return parser.parse(response);
        }

        @Override
        protected void deliverResponse(T response) {
            callback.onResponse(response);
        }
    }

    /**
     * multipart/form-data body of the text fields and the files.
     */
    static class MultipartRequest<T> extends FormRequest<T> {
        /**
         * Computed once when the class loads, so every multipart request in the process shares
         * this boundary.
         */
        private static final String BOUNDARY = "----microsixcall" + System.currentTimeMillis();
        private final MultipartRequestParams multipart;

        MultipartRequest(String url, MultipartRequestParams multipart, Callback<T> callback, DataParser<T> parser) {
            // No form params are passed, because getBody is overridden and writes the body itself.
            super(Request.Method.POST, url, null, callback, parser);
            this.multipart = multipart;
        }

        @Override
        public String getBodyContentType() {
            // The header names the same BOUNDARY that getBody writes between the parts, so the
            // server can split them.
            return "multipart/form-data; boundary=" + BOUNDARY;
        }

        @Override
        public byte[] getBody() {
            // Writes all text fields first, then each file, then the closing "--BOUNDARY--". For
            // example, a field uid=7 becomes "--B", a CRLF, then 'Content-Disposition: form-data;
            // name="uid"', a blank line, "7" and a CRLF.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                for (Map.Entry<String, String> e : multipart.fields.entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                }
                // Each file part carries its file name and is typed application/octet-stream,
                // whatever the file holds.
                for (Map.Entry<String, File> e : multipart.files.entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + e.getValue().getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(e.getValue());
                    byte[] buf = new byte[8192];
                    // Copies the file in 8 KB chunks until read returns -1 at the end of the
                    // stream.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    // The CRLF after the file bytes ends the part before the next boundary.
                    out.write("\r\n".getBytes("UTF-8"));
                }
                out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            } catch (IOException e) {
                // Any read or write failure gives a null body rather than a partial one.
                return null;
            }
            return out.toByteArray();
        }
    }
}
