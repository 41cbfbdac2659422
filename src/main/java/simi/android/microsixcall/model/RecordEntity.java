package simi.android.microsixcall.model;

import java.util.List;

/**
 * One row of the call log list: a number with its newest call and the ids of the calls grouped
 * under it.
 */
public class RecordEntity {
    public int id;
    public String name;
    public String number;
    public long lDate;
    public String city;
    public int type;
    public long duration;
    public int _new;
    public List<Integer> ids;
    public String photoUri;
    public String photoThumbnailUri;
    /** Avatar colour index (PinYin.stringtoint). */
    public int color;
    /** Marks the first call-history row of a contact's detail list. */
    public boolean showT;
}
