/*
 * Holds one entry of the recharge list as seven strings, each with a getter and setter. The price,
 * the return rate with its percentage flag, and the deleted flag are all kept as raw text.
 */
package simi.android.microsixcall.model;

// 充值列表对象
public class NProListInfo {
	private String Id;
	private String money;// 实际价格
	private String time_add;
	private String isPercentage;// 是否百分比
	/**
	 * Read this with isPercentage, which marks whether this value is a percentage; nothing here
	 * applies it to money.
	 */
	private String backmoney;// 返还比例
	private String isdelete;// 是否删除
	private String describe;// 描述，不显示用

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTime_add() {
		return time_add;
	}

	public void setTime_add(String time_add) {
		this.time_add = time_add;
	}

	public String getIsPercentage() {
		return isPercentage;
	}

	public void setIsPercentage(String isPercentage) {
		this.isPercentage = isPercentage;
	}

	public String getBackmoney() {
		return backmoney;
	}

	public void setBackmoney(String backmoney) {
		this.backmoney = backmoney;
	}

	public String getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

}
