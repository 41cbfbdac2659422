/*
 * Parameterless setup hooks for views, data loading and event binding.
 */
package simi.android.microsixcall.interf;

public interface BaseViewInterface {
	public void initView();
    public void initData();
    public void bindEvent();
}
