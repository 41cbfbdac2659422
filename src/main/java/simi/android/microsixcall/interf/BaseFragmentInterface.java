/*
 * Fragment setup hooks: view binding from a root View, and data loading.
 */
package simi.android.microsixcall.interf;

import android.view.View;

public interface BaseFragmentInterface {
	public void initView(View view);
    public void initData();
}
