/*
 * Carries the version string, change notes and download link of the newest version the server
 * offers.
 */
package simi.android.microsixcall.model;

/**
 * The newest version the server offers (GetVersioninfo).
 */
public class NVerInfo {
    private String version;
    private String contents;
    private String downlink;

    public String getVersion() {
        return version;
    }

    public String getContents() {
        return contents;
    }

    public String getDownlink() {
        return downlink;
    }
}
