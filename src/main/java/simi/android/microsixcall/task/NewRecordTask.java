/*
 * Builds, off the main thread, a table of device contacts keyed by normalized number and a list of
 * recent calls grouped one entry per number, newest first. getRecord reads the contacts first
 * because getCallLogs uses that table to copy name and photo fields onto each call group. Both
 * results travel in one map to onPostExecute, which splits them by key and passes them to the
 * listener on the main thread.
 */
package simi.android.microsixcall.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import simi.android.microsixcall.Utils.NumberUtil;
import simi.android.microsixcall.Utils.PinYin;
import simi.android.microsixcall.model.ContactBean;
import simi.android.microsixcall.model.RecordEntity;

public class NewRecordTask extends AsyncTask<Object, Integer, HashMap<String, Object>> {

	private int number = 0;
	private Context context;
	/**
	 * Taken from the context at construction and used by the background queries.
	 */
	ContentResolver contentResolver;
	private OnRecordListener listener;
	
	public void setOnRecordListener(OnRecordListener listener){
		this.listener = listener;
	}
	
	public NewRecordTask(Context context) {
		this.context = context;
		contentResolver = context.getContentResolver();
	}

	@Override
	protected HashMap<String, Object> doInBackground(Object... params) {
		return getRecord();
	}

	@Override
	protected void onPostExecute(HashMap<String, Object> result) {
		// The keys "names" and "callLogs" must match those written in getRecord, or the listener
		// receives null.
		HashMap<String, ContactBean> numberNameMap = (HashMap<String, ContactBean>) result.get("names");
		ArrayList<RecordEntity> callLogs = (ArrayList<RecordEntity>) result.get("callLogs");
		// The listener must be set before execution ends; it is called without a null check.
		listener.result(callLogs, numberNameMap);
	}

	private HashMap<String, Object> getRecord() {

		HashMap<String, ContactBean> numberNameMap = getNumberNameMap(contentResolver);

		ArrayList<RecordEntity> callLogs = getCallLogs(contentResolver,numberNameMap);
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("names", numberNameMap);
		result.put("callLogs", callLogs);

		return result;
	}

    /**
     * @param resolver
     * @return numberNameMap 存储联系人的号码和姓名信息
     */
    private HashMap<String, ContactBean> getNumberNameMap(ContentResolver resolver) {

        Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER
                        , ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI}, // 需要读取的内容
                null, null, null);
        HashMap<String, ContactBean> numberNameMap = new HashMap<String, ContactBean>();
        if (phones != null) {
            try {
                // Each phone row becomes one bean keyed by its filtered number. When two rows
                // filter to the same number, the later row replaces the earlier one.
                while (phones.moveToNext()) {
                    ContactBean bean = new ContactBean();

                    String number = phones.getString(0);
                    number = NumberUtil.getInstance().filter(number);

                    String name = phones.getString(1);//联系人姓名
                    String photo_uri = phones.getString(2);//联系人头像
                    String photo_thumbnail_uri = phones.getString(3);//联系人缩略图
                    String nameTemp = name;

                    String pinyin = PinYin.getInstance().getPinYin(name);//返回null 的时候
                    // A name with no pinyin form has its color derived from a fixed fallback
                    // string instead; the display name stays the original.
                    if (TextUtils.isEmpty(pinyin)) {
                        nameTemp = "未知";
                    }

                    bean.setPhoneNum(number);
                    bean.setDisplayName(name);
                    bean.setColor(PinYin.getInstance().stringtoint(nameTemp));
                    bean.setPhotoUri(photo_uri);
                    bean.setPhotoThumbnailUri(photo_thumbnail_uri);

                    numberNameMap.put(number, bean);
                }
            } catch (Exception e) {
            } finally {
                // An exception while reading ends the loop early and leaves the entries read so
                // far; the cursor is still closed here.
                phones.close();
            }
        }
        return numberNameMap;
    }

    private ArrayList<RecordEntity> getCallLogs(ContentResolver resolver, Map<String, ContactBean> numberNameMap) {
        // Only incoming, outgoing and missed calls are read. The URI's limit parameter caps the
        // query at 300 rows (Android 11+ rejects a LIMIT in the sort order).
        Cursor callLogCursor = resolver.query(CallLog.Calls.CONTENT_URI.buildUpon()
                .appendQueryParameter(CallLog.Calls.LIMIT_PARAM_KEY, "300").build(), new String[]{CallLog.Calls.NUMBER, CallLog.Calls._ID,CallLog.Calls.DATE},
                String.format(Locale.CHINA, "%s=%d OR %s=%d OR %s=%d", CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE,
                        CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE,
                        CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE), null, CallLog.Calls.DEFAULT_SORT_ORDER);

        HashMap<String, RecordEntity> numberCallIdMap = new HashMap<>();
        if (callLogCursor != null) {
            try {
                // Rows arrive in the provider's default order, newest first. The first row seen
                // for a number therefore sets the group's date and contact fields, and later rows
                // only add their call ids. For example, calls to one number at times 30 and 10
                // give one record with lDate 30 and two ids.
                while (callLogCursor.moveToNext()) {

                    String number = callLogCursor.getString(0);//得到手机号码
                    int id = callLogCursor.getInt(1);//得到ID号码
                    long date = callLogCursor.getLong(2);
                    // Numbers are filtered the same way as in getNumberNameMap, so a call and a
                    // contact match only after the same normalization.
                    number = NumberUtil.getInstance().filter(number);
                    if (numberCallIdMap.get(number) != null) {
                        RecordEntity record = numberCallIdMap.get(number);
                        List<Integer> ids = record.ids;
                        if (ids == null) {
                            ids = new ArrayList<>();
                        }
                        ids.add(id);
                    } else {
                        RecordEntity newRecord = new RecordEntity();
                        // Numbers with no matching contact keep only number, date and ids; name
                        // and photos stay unset.
                        ContactBean contact = numberNameMap.get(number);

                        newRecord.number = number;
                        newRecord.lDate = date;
                        newRecord.ids = new ArrayList<>();
                        newRecord.ids.add(id);
                        numberCallIdMap.put(number, newRecord);

                        if (contact != null) {
                            newRecord.name = contact.getDisplayName();
                            newRecord.photoUri = contact.getPhotoUri();
                            newRecord.photoThumbnailUri = contact.getPhotoThumbnailUri();
                        }
                    }
                }
            } catch (Exception e) {

            } finally {
                if (callLogCursor != null) {
                    callLogCursor.close();
                }
            }
        }

        ArrayList<RecordEntity> recordEntities = new ArrayList<>();
        recordEntities.addAll(numberCallIdMap.values());

        // Sorting is needed because HashMap values come back in no particular order.
        if(recordEntities.size()>1){
            RecordComparent comparator = new RecordComparent();
            Collections.sort(recordEntities, comparator);
        }

        return recordEntities;
    }

    public interface OnRecordListener{
        void result(List<RecordEntity> records,  HashMap<String, ContactBean> hash);
    }

}
