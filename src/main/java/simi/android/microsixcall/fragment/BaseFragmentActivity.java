package simi.android.microsixcall.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * A support FragmentActivity that sets its layout, then runs initData, initView and bindEvent in
 * that order.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData();
        initView(savedInstanceState);
        bindEvent();
    }

    protected abstract int getLayoutId();

    protected void initData() {
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void bindEvent();
}
