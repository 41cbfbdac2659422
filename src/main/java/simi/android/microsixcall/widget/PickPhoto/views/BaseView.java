/*
 * Callbacks a view implements to show errors, exceptions and a titled loading indicator.
 */
package simi.android.microsixcall.widget.PickPhoto.views;

public interface BaseView {
    void showError(String msg);
    void showException(String msg);
    void showLoading(String title);
    void hideLoading();
}
