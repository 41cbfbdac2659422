/*
 * Holds a contact name and phone number pair, set together by the constructor and changeable later
 * through setters.
 */
package simi.android.microsixcall.model;

public class ContactInfo {
	
    private String myContactName;
    private String myContactNumber;
    
	
	
    /**
     * No no-argument constructor exists, so every instance starts with both values, which may be
     * null.
     */
    public ContactInfo(String myName, String myPhone){
    	this.myContactName = myName;
    	this.myContactNumber = myPhone ;
    }

    public void setMyContactName(String myContactName){
        this.myContactName = myContactName;
    }
    public String getMyContactName(){
        return this.myContactName;      
    }
    public void setMyContactNumber(String myContactNumber){
        this.myContactNumber = myContactNumber;
    }
    public String getMyContactNumber(){
        return this.myContactNumber;        
    }
    

	
}
