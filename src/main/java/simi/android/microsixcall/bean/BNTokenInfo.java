package simi.android.microsixcall.bean;

/**
 * JudgeTokenOverdue's reply: a fresh token and the direct-dial switch.
 */
public class BNTokenInfo {
    private String token;
    private String OpenDirectdial;

    public String getToken() {
        return token;
    }

    public String getOpenDirectdial() {
        return OpenDirectdial;
    }
}
