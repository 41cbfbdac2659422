/*
 * Mutable record that combines contactId, firstL, pinyin, sortKey and lookUpKey with a second
 * group of fields such as Id, name, phone, city and isaccount, all reached through getters and
 * setters. It implements the raw Comparable, so lists of it can be sorted by firstL, for example
 * with Collections.sort.
 */
package simi.android.microsixcall.model;

public class ContactsFriendInfo implements Comparable {

	/**
	 * An int, so it stays 0 until setContactId is called.
	 */
	private int contactId;
	private String firstL;
	private String pinyin;
	private String sortKey;
	private String lookUpKey;
	
	private String Id;   
    private String name;   
    private String headportrait;   
    private String phone;   
    private String province;   
    private String city;   
    private String realname;
    /**
     * isaccount is a String. Its setter and getter sit apart from the rest but work the same way.
     */
    private String isaccount;
    
    public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public int getContactId() {
		return contactId;
	}

	public void setFirstL(String firstL) {
		this.firstL = firstL;
	}
	
    public String getFirstL() {
		return firstL;
	}
    
    public void setPinyin(String pinyin) {
  		this.pinyin = pinyin;
  	}

  	public String getPinyin() {
  		return pinyin;
  	}

  	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setLookUpKey(String lookUpKey) {
		this.lookUpKey = lookUpKey;
	}

	public String getLookUpKey() {
		return lookUpKey;
	}


	public void setIsaccount(String isaccount) {
		this.isaccount = isaccount;
	}
	
	public void setId(String id) {  
        this.Id = id;  
    }  
   
    public void setName(String name) {  
        this.name = name;  
    }  
   
    public void setHeadportrait(String headportrait) {  
        this.headportrait = headportrait;  
    }  
   
    public void setPhone(String phone) {  
        this.phone = phone;  
    }  
   
    public void setProvince(String province) {  
        this.province = province;  
    }  
   
    public void setCity(String city) {  
        this.city = city;  
    }  
   
    public void setRealname(String realname) {  
        this.realname = realname;  
    }  
    public String getIsaccount() {
		return isaccount;
	}
    public String getId() {  
        return Id;  
    }  
   
    public String getName() {  
        return name;  
    }  
   
    public String getHeadportrait(){  
        return headportrait;  
    }  
   
    public String getPhone() {  
        return phone;  
    }  
   
    public String getProvince() {  
        return province;  
    }  
   
    public String getCity() {  
        return city;  
    }  
   
    public String getRealname() {  
        return realname;  
    }  
    


	/**
	 * Orders by firstL using String.compareTo, which is case-sensitive and compares character
	 * codes: "A" sorts before "B", and "Z" before "a". A null or non-ContactsFriendInfo argument
	 * returns -1, placing this object first. Both firstL values must be set, since a null on
	 * either side throws NullPointerException.
	 */
	@Override
	public int compareTo(Object another) {

		if (another == null)
			return -1;

		if (!(another instanceof ContactsFriendInfo))
			return -1;

		ContactsFriendInfo u = (ContactsFriendInfo) another;

		return this.firstL.compareTo(u.getFirstL());
	}

}
