package simi.android.microsixcall.widget.PickPhoto;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the photo picker (PickPhotoActivity) for result PICK_REQUEST_CODE; the picked photos come
 * back as URI strings in EXTRA_STRING_ARRAY_LIST.
 */
public class PickConfig {
    public static final int MODE_SINGLE_PICK = 1;
    public static final int MODE_MULTI_PICK = 2;
    public static final int PICK_REQUEST_CODE = 10607;
    public static final String EXTRA_STRING_ARRAY_LIST = "extra_string_array_list";
    static final String EXTRA_MAX_SIZE = "max_size";

    public static class Builder {
        private final Activity activity;
        private int pickMode = MODE_SINGLE_PICK;
        private int maxPickSize = 1;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder pickMode(int mode) {
            pickMode = mode;
            return this;
        }

        public Builder maxPickSize(int size) {
            maxPickSize = size;
            return this;
        }

        /** The picker is the system's; its grid has its own columns. */
        public Builder spanCount(int count) {
            return this;
        }

        /** The picker asks for images; the system decides on GIFs. */
        public Builder showGif(boolean show) {
            return this;
        }

        public Builder checkImage(boolean check) {
            return this;
        }

        public void build() {
            Intent intent = new Intent(activity, PickPhotoActivity.class);
            intent.putExtra(EXTRA_MAX_SIZE, pickMode == MODE_MULTI_PICK ? maxPickSize : 1);
            activity.startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }
}
