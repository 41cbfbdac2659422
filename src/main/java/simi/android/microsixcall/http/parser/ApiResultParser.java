/*
 * Turns a Volley response body into an ApiResult by reading it as a JSON object that must carry a
 * code, a message and a Data member, accepting two spellings for each of the first two keys. Data
 * is converted with Gson to the class or Type given at construction, or kept as a raw JsonElement
 * when neither was given. Any exception, from malformed JSON to a missing key, becomes a Volley
 * ParseError.
 */
package simi.android.microsixcall.http.parser;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;

import simi.android.microsixcall.http.ApiResult;

public class ApiResultParser implements DataParser<ApiResult> {
	private static Gson gson = new Gson();
	private static JsonParser jsonParser = new JsonParser();
	public static final String PROTOCOL_CHARSET = "UTF-8";
	private Type type = null;
	/**
	 * At most one of clazz and type is set, one per constructor; the no-argument constructor
	 * leaves both null.
	 */
	private Class clazz;

	public ApiResultParser() {

	}

	public ApiResultParser(Class clazz) {
		this.clazz = clazz;
	}

	public ApiResultParser(Type type) {
		this.type = type;
	}

	@Override
	public Response<ApiResult> parse(NetworkResponse response) {
		try {
			ApiResult res = new ApiResult();
			Reader rdr = new InputStreamReader(new ByteArrayInputStream(response.data));
			JsonObject obj = jsonParser.parse(rdr).getAsJsonObject();
			// Example: {"statusCode":200,"message":null,"Data":[1]} passes. "Code" wins over
			// "statusCode" when both exist, and a JSON null message leaves the message unset.
			if (((obj.has("Code") || obj.has("statusCode")) && (obj.has("Message") || obj.has("message")) && obj.has("Data"))) {
				if (obj.has("Code")){
					res.setCode(obj.get("Code").getAsInt());
				}
				else {
					res.setCode(obj.get("statusCode").getAsInt());
				}
				if (obj.has("Message")) {
					if (!obj.get("Message").isJsonNull()) {
						res.setMessage(obj.get("Message").getAsString());
					}
				}
				else {
					if (!obj.get("message").isJsonNull()){
						res.setMessage(obj.get("message").getAsString());
					}
				}
				if (obj.has("SubCode")) {
					JsonElement subCode = obj.get("SubCode");
					if (!subCode.isJsonNull()) {
						res.setSubCode(obj.get("SubCode").getAsInt());
					}
				}
				if (!obj.get("Data").isJsonNull()) {
					res.setData(clazz != null ? gson.fromJson(obj.get("Data"), clazz) : type != null ? gson.fromJson(obj.get("Data"), type) : obj.get("Data"));
				}

				return Response.<ApiResult>success(res, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				throw new Exception("Unexpected json string");
			}

		} catch (Exception e) {
			e.printStackTrace();
			return Response.<ApiResult>error(new ParseError(e));
		}
	}


}
