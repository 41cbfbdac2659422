/*
 * Serializable holder for an Id and a phone string, written only through its two setters.
 */
package simi.android.microsixcall.model;

import java.io.Serializable;

public class userListInfo implements Serializable {
	private String Id;
	private String phone;

	public void setId(String id) {
		Id = id;
	}

	public void setName(String name) {
		this.phone = name;
	}

}
