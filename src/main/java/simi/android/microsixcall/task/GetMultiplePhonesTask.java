/*
 * Loads, off the main thread, every phone number stored under one raw contact id and hands the
 * list to a listener. doInBackground queries the contacts provider for that id, normalizes each
 * number with NumberUtil and drops any that come out empty. onPostExecute then delivers the list
 * on the main thread.
 */
package simi.android.microsixcall.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import simi.android.microsixcall.Utils.NumberUtil;

public class GetMultiplePhonesTask extends AsyncTask<Object, Integer, List<String>> {

    /**
     * Raw contact id matched in the query's selection; it is spliced into the selection as a
     * number.
     */
    private int id;
    private Context context;
    private OnGetMultiplePhonesListener listener;

    public void setOnGetMultiplePhonesListener(OnGetMultiplePhonesListener listener) {
        this.listener = listener;
    }

    public GetMultiplePhonesTask(Context context, int id) {
        this.id = id;
        this.context = context;
    }

    @Override
    protected List<String> doInBackground(Object... params) {
        return getRecordNew();
    }

    private List<String> getRecordNew() {
        ContentResolver contentResolver =  context.getContentResolver();

        List<String> numberList = new ArrayList<>();
        Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract
                .CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + "=" + id, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                String phoneNumber = phoneCursor.getString(0);
                phoneNumber = NumberUtil.getInstance().filter(phoneNumber);
                if (!TextUtils.isEmpty(phoneNumber))
                    numberList.add(phoneNumber);
            }
            phoneCursor.close();
        }
        return numberList;
    }


    @Override
    protected void onPostExecute(List<String> result) {
        // The listener must be set before the task finishes, since it is called without a null
        // check.
        listener.result(result);

    }

    public interface OnGetMultiplePhonesListener {
        void result(List<String> numbers);
    }
}
