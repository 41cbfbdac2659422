package simi.android.microsixcall.Utils;

import java.io.File;

import simi.android.microsixcall.application.App;

/**
 * Image file names and folders.
 */
public class ImageUtil {
    /** The file name of a path, the part after the last "/". */
    public static String getImgName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The app's picture folder, ending with "/". */
    public static String getMileDICMDir() {
        File dir = new File(App.getInstance().getExternalFilesDir(null), "MileDICM");
        dir.mkdirs();
        return dir.getPath() + "/";
    }
}
