/*
 * Holds one payment order as nine strings, each with a plain getter and setter. They cover the
 * order's IDs and numbers, its owner, status, pay method, amount and times. Nothing here checks or
 * converts them.
 */
package simi.android.microsixcall.model;

public class PayOrderInfoWx {
	private String order_id;
	/**
	 * Three identifiers are kept apart: order_id, this order number, and pay_order_number for the
	 * merchant side. Match each one only against its own counterpart.
	 */
	private String order_sn;// 订单号
	private String user_id;
	/**
	 * Status as raw text; its values are not fixed here.
	 */
	private String order_status;
	private String pay_name;// 支付方式-微信支付
	/**
	 * Amount as text; parse it before any arithmetic.
	 */
	private String goods_amount;// 付款金额
	private String create_time;// 付款时间
	private String up_time;
	private String pay_order_number;// 商户订单号

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public void setPay_name(String pay_name) {
		this.pay_name = pay_name;
	}

	public void setGoods_amount(String goods_amount) {
		this.goods_amount = goods_amount;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setUp_time(String up_time) {
		this.up_time = up_time;
	}

	public void setPay_order_number(String pay_order_number) {
		this.pay_order_number = pay_order_number;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getOrder_status() {
		return order_status;
	}

	public String getPay_name() {
		return pay_name;
	}

	public String getGoods_amount() {
		return goods_amount;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getUp_time() {
		return up_time;
	}

	public String getPay_order_number() {
		return pay_order_number;
	}

}
