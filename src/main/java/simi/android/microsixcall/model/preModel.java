/*
 * Holds four strings for one list row: a name, a money amount, a status and a time. Each has a
 * getter and setter and no checks.
 */
package simi.android.microsixcall.model;

public class preModel {
	private String name;
	private String chmoney;
	private String status;
	private String rettime;
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setChmoney(String chmoney) {
		this.chmoney = chmoney;
	}

	public String getChmoney() {
		return chmoney;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setRettime(String rettime) {
		this.rettime = rettime;
	}

	public String getRettime() {
		return rettime;
	}

}
