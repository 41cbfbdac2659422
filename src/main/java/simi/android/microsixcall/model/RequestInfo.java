/*
 * Holds three strings for an interface reply: a code, a data packet as text and a detail, each
 * with a getter and setter.
 */
package simi.android.microsixcall.model;

/**
 * 对应接口返回的数据
 */
public class RequestInfo {
	private String code;
	/**
	 * The packet is kept as unparsed text.
	 */
	private String dataPacketStr;
	private String detail;

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setDataPacketStr(String dataPacketStr) {
		this.dataPacketStr = dataPacketStr;
	}

	public String getDataPacketStr() {
		return dataPacketStr;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDetail() {
		return detail;
	}
}
