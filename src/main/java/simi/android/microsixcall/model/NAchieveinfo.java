/*
 * Holds one user's profile and settings as twenty-six strings, each with a plain getter and
 * setter. They cover identity and contact data, auto-call timing, location, the gold balance and
 * its timestamps, user type and card level, and links to a parent, a withdrawal account and shops.
 * Nothing here converts, checks or relates the values. Units, codes and ranges are given only by
 * the field notes, so callers must parse and check them themselves.
 */
package simi.android.microsixcall.model;

public class NAchieveinfo {

	private String Id;
	private String name;// 昵称
	private String headportrait;// 用户头像
	private String signature;
	private String phone;
	private String pass;
	private String updatepasstime;
	private String code;// 验证码
	/**
	 * The units differ from hangupfrequency. With hanguptime "30" (minutes) and hangupfrequency
	 * "60" (seconds), the window is 1800 seconds, which allows about 30 calls at one call per 60
	 * seconds.
	 */
	private String hanguptime;// 挂机最长时间,单位分钟，即该用户可以挂机多久
	private String hangupfrequency;// 挂机频次，每过多少(秒)打一通电话
	private String province;// 所在省份
	private String city;// 所在城市
	private String starttime;// 用户是注册后多少时间开启挂机
	private String shake;// 用户手机摇一摇
	private String calllasttime;// 通话最大时长
	/**
	 * Stored as text; parse it before adding or subtracting gold.
	 */
	private String gold;// 金币
	private String lastpaytime;// 最后一次失去金币时间
	private String lastquerytime;// 最后一次获得金币查询的时间
	/**
	 * Compared as text, so a caller testing for member status must match "3" exactly, not the
	 * number 3 or " 3".
	 */
	private String type;// 当前用户身份，1为普通用户，2为线下用户，3为会员
	/**
	 * Levels 1 to 4 per the note; the value is not range-checked, so anything set is returned
	 * unchanged.
	 */
	private String cardclass;// 当前用户会员卡等级，1为普通用户，2为金卡，3为白金卡，4为钻石卡
	private String lastlogintime;// 登录时长限制
	private String logininformation;// 登录信息
	/**
	 * Per its note, "0" is the server default, so checking for an offline-registered user means
	 * checking for a value other than "0".
	 */
	private String parentid;// 服务器默认是0，由线下扫码注册是生成的id
	private String withdrawals_id;// 体现的账户ID
	/**
	 * Held as a single string even though the name is plural; any splitting is left to callers.
	 */
	private String shop_ids;
	/**
	 * Friend flag held as text; its values are not fixed here.
	 */
	private String ismyfriend;

	public String getIsmyfriend() {
		return ismyfriend;
	}

	public void setIsmyfriend(String ismyfriend) {
		this.ismyfriend = ismyfriend;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadportrait() {
		return headportrait;
	}

	public void setHeadportrait(String headportrait) {
		this.headportrait = headportrait;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getUpdatepasstime() {
		return updatepasstime;
	}

	public void setUpdatepasstime(String updatepasstime) {
		this.updatepasstime = updatepasstime;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getHanguptime() {
		return hanguptime;
	}

	public void setHanguptime(String hanguptime) {
		this.hanguptime = hanguptime;
	}

	public String getHangupfrequency() {
		return hangupfrequency;
	}

	public void setHangupfrequency(String hangupfrequency) {
		this.hangupfrequency = hangupfrequency;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getShake() {
		return shake;
	}

	public void setShake(String shake) {
		this.shake = shake;
	}

	public String getCalllasttime() {
		return calllasttime;
	}

	public void setCalllasttime(String calllasttime) {
		this.calllasttime = calllasttime;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getLastpaytime() {
		return lastpaytime;
	}

	public void setLastpaytime(String lastpaytime) {
		this.lastpaytime = lastpaytime;
	}

	public String getLastquerytime() {
		return lastquerytime;
	}

	public void setLastquerytime(String lastquerytime) {
		this.lastquerytime = lastquerytime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCardclass() {
		return cardclass;
	}

	public void setCardclass(String cardclass) {
		this.cardclass = cardclass;
	}

	public String getLastlogintime() {
		return lastlogintime;
	}

	public void setLastlogintime(String lastlogintime) {
		this.lastlogintime = lastlogintime;
	}

	public String getLogininformation() {
		return logininformation;
	}

	public void setLogininformation(String logininformation) {
		this.logininformation = logininformation;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getWithdrawals_id() {
		return withdrawals_id;
	}

	public void setWithdrawals_id(String withdrawals_id) {
		this.withdrawals_id = withdrawals_id;
	}

	public String getShop_ids() {
		return shop_ids;
	}

	public void setShop_ids(String shop_ids) {
		this.shop_ids = shop_ids;
	}

}
