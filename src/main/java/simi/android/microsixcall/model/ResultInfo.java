/*
 * Holds a result code and detail, and can build one from the "result" member of a JSON reply.
 */
package simi.android.microsixcall.model;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultInfo {
	/**
	 * Defaults to empty strings, not null, so a failed parse still gives readable values.
	 */
	private String code = "";
	private String detail = "";

	public void setCode(String code) {
		this.code = code;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getCode() {
		return code;
	}

	public String getDetail() {
		return detail;
	}

	// 解析
	public static ResultInfo getResultInfo(String res) {
		ResultInfo resultInfo = new ResultInfo();
		try {

			// For {"result":{"code":"1"}} this gives code "1" and leaves detail at "". A missing
			// "result" or bad outer JSON goes to the catch, and the empty object is returned.
			String result = new JSONObject(res).getString("result");
			Gson gson = new Gson();
			resultInfo = gson.fromJson(result, ResultInfo.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultInfo;
	}
}
