package simi.android.microsixcall.Utils;

/**
 * Image file names and folders.
 */
public class ImageUtil {
    /** The file name of a path, the part after the last "/". */
    public static String getImgName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
