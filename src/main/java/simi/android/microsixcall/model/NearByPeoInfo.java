/*
 * Holds one nearby user as six strings with getters and setters. Two accessor names differ from
 * their fields: setUserhead and getUserhead use headportrait, and setUsername and getUsername use
 * name.
 */
package simi.android.microsixcall.model;

public class NearByPeoInfo {
	private String Id;
	/**
	 * Gson and other field-based mappers see the key headportrait, not userhead.
	 */
	private String headportrait;// 头像
	private String name;// 用户名
	private String phone;
	private String juli;// 距离
	private String isfriend;// 是否是好友

	public void setId(String id) {
		Id = id;
	}

	public void setUserhead(String userhead) {
		headportrait = userhead;
	}

	public void setUsername(String username) {
		name = username;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}

	public void setIsfriend(String isfriend) {
		this.isfriend = isfriend;
	}

	public String getId() {
		return Id;
	}

	public String getUserhead() {
		return headportrait;
	}

	public String getUsername() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getJuli() {
		return juli;
	}

	public String getIsfriend() {
		return isfriend;
	}

}
