/*
 * Holds four strings for one list row: a name, two money amounts and a time. Each has a getter and
 * setter and no checks; unlike preModel, a second amount takes the place of the status.
 */
package simi.android.microsixcall.model;

public class retModel {
	private String name;
	private String chmoney;
	private String retmoney;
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

	public void setRetmoney(String retmoney) {
		this.retmoney = retmoney;
	}

	public String getRetmoney() {
		return retmoney;
	}

	public void setRettime(String rettime) {
		this.rettime = rettime;
	}

	public String getRettime() {
		return rettime;
	}

}
