package simi.android.microsixcall.fragment.base;

import android.support.v4.app.Fragment;
import android.view.View;

import simi.android.microsixcall.interf.BaseFragmentInterface;

/**
 * Base of the tab fragments: its TAG for logs, the initData/initView hooks and a click listener
 * its views can share.
 */
public class BaseFragment extends Fragment implements BaseFragmentInterface, View.OnClickListener {
    protected final String TAG = getClass().getSimpleName();

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}
