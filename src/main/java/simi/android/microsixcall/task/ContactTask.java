/*
 * AsyncTask meant to load contacts off the UI thread and hand them to the listener on the UI
 * thread. As written, the background step returns null, so the listener always receives null.
 */
package simi.android.microsixcall.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import simi.android.microsixcall.model.ContactEntity;

public class ContactTask extends AsyncTask<Object, Integer, List<ContactEntity>> {

    public interface OnContactListener{
        void result(List<ContactEntity> list);
    }

    private OnContactListener listener;

    public void setOnContactListener(OnContactListener listener) {
        this.listener = listener;
    }

    private Context context;

    public ContactTask(Context context) {
        this.context = context;
    }



    @Override
    protected List<ContactEntity> doInBackground(Object... params) {
        return null;
    }

    @Override
    protected void onPostExecute(List<ContactEntity> list) {
        // No null check here, so setOnContactListener must be called before the task finishes.
        listener.result(list);
    }
}
