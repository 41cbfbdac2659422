/*
 * Mutable contact record whose public fields are read and written directly. The full constructor
 * fills every field in one call, and toString prints them all.
 */
package simi.android.microsixcall.model;

import java.util.ArrayList;

public class ContactEntity {
	public int contactId;
	public int selected;
	public String displayName;
	public String phoneNum;
	public String sortKey;
	/**
	 * A boxed Long, so it can hold null, unlike the primitive int fields, which default to 0.
	 */
	public Long photoId;
	public String lookUpKey;
	public String pinyin;
	
	/**
	 * Starts as an empty list for the no-argument constructor. The full constructor replaces it
	 * with the caller's list, which may be null.
	 */
	public ArrayList<String> list = new ArrayList<String>();

	public ContactEntity() {
		
	}

	public ContactEntity(int contactId, int selected, String displayName,
			String phoneNum, String sortKey, Long photoId, String lookUpKey,
			String pinyin, ArrayList<String> list) {
		super();
		this.contactId = contactId;
		this.selected = selected;
		this.displayName = displayName;
		this.phoneNum = phoneNum;
		this.sortKey = sortKey;
		this.photoId = photoId;
		this.lookUpKey = lookUpKey;
		this.pinyin = pinyin;
		this.list = list;
	}

	@Override
	public String toString() {
		return "ContactBean [contactId=" + contactId + ", selected=" + selected + ", displayName="
				+ displayName + ", phoneNum=" + phoneNum + ", sortKey="
				+ sortKey + ", photoId=" + photoId + ", lookUpKey=" + lookUpKey + ", pinyin=" + pinyin
				+ ", list=" + list + "]";
	}

}
