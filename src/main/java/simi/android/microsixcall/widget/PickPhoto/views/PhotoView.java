/*
 * Adds one callback to those view callbacks, which receives the list of photo directories to show.
 */
package simi.android.microsixcall.widget.PickPhoto.views;

import java.util.List;

import simi.android.microsixcall.widget.PickPhoto.model.PhotoDirectory;

public interface PhotoView extends BaseView {
    void showPhotosView(List<PhotoDirectory> data);
}
