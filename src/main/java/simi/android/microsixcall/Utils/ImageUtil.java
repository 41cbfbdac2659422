package simi.android.microsixcall.Utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

    /** Writes the bitmap as a JPEG to dir/fileName; false if there is none or it cannot be written. */
    public static boolean saveImage(Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null) {
            return false;
        }
        new File(dir).mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, fileName));
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return written;
        } catch (IOException e) {
            return false;
        }
    }
}
