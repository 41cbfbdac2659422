/*
 * Carries a level, its name and a notice URL as unchecked Strings.
 */
package simi.android.microsixcall.model;

/**
 * level info
 */
public class LevelInfo {

    private String Level;
    private String Levelname;
    private String noticeUrl;

    public String getLevel() {
        return Level;
    }

    /**
     * The parameter's lower-case name differs from the field, so the plain assignment hits the
     * field; naming the parameter Level would shadow it and change nothing.
     */
    public void setLevel(String level) {
        Level = level;
    }

    public String getLevelname() {
        return Levelname;
    }

    public void setLevelname(String levelname) {
        Levelname = levelname;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
