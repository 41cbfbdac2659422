/*
 * Callback pair that delivers contact lists from the database and from the system.
 */
package simi.android.microsixcall.Helper;

import java.util.List;

import simi.android.microsixcall.model.ContactBean;

public interface OnContactListener {

    public void onContactDBListener(List<ContactBean> list ) ;
    public void onContactSystemListener(List<ContactBean> list ) ;
}
