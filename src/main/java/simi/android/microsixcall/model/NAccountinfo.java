/*
 * Holds one user's account record as eleven strings, each with a getter and setter. The fields
 * cover asset and withdrawal amounts, a status, a recharge flag and three URLs. Nothing here
 * parses, validates or computes with them.
 */
package simi.android.microsixcall.model;

public class NAccountinfo {
	private String Id;
	private String user_id;
	/**
	 * Money values are strings, so comparing total assets with cash already withdrawn needs
	 * parsing first. As text, "9" orders after "10.5".
	 */
	private String total_assets;
	private String already_wd_cash;
	private String gross_income;
	/**
	 * Held and returned exactly as given; nothing here masks or hashes it.
	 */
	private String withdrawals_password;
	private String status;
	private String isrecharge;
	/**
	 * These three URLs are plain strings with no format check.
	 */
	private String noticeUrl;
	private String ruleUrl;
	private String VIPUrl;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getTotal_assets() {
		return total_assets;
	}

	public void setTotal_assets(String total_assets) {
		this.total_assets = total_assets;
	}

	public String getAlready_wd_cash() {
		return already_wd_cash;
	}

	public void setAlready_wd_cash(String already_wd_cash) {
		this.already_wd_cash = already_wd_cash;
	}

	public String getGross_income() {
		return gross_income;
	}

	public void setGross_income(String gross_income) {
		this.gross_income = gross_income;
	}

	public String getWithdrawals_password() {
		return withdrawals_password;
	}

	public void setWithdrawals_password(String withdrawals_password) {
		this.withdrawals_password = withdrawals_password;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsrecharge() {
		return isrecharge;
	}

	public void setIsrecharge(String isrecharge) {
		this.isrecharge = isrecharge;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}

	public void setRuleUrl(String ruleUrl) {
		this.ruleUrl = ruleUrl;
	}

	public String getRuleUrl() {
		return ruleUrl;
	}

	public void setVIPUrl(String vIPUrl) {
		VIPUrl = vIPUrl;
	}

	public String getVIPUrl() {
		return VIPUrl;
	}

}
