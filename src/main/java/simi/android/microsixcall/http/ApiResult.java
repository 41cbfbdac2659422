/*
 * Holds the code, sub-code, message and data of a reply, with setters only for the parser to fill.
 */
package simi.android.microsixcall.http;

/**
 * The Code/Message/SubCode/Data envelope that ApiResultParser reads.
 */
public class ApiResult {
    private int code;
    private int subCode;
    private String message;
    /**
     * Untyped: holds whatever value the parser stores for the reply's data.
     */
    private Object data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
