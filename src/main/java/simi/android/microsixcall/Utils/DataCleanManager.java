package simi.android.microsixcall.Utils;

import java.io.File;

/**
 * Clears cached files.
 */
public class DataCleanManager {

    /** Deletes the files in the folder (the folder itself stays). */
    public static void cleanCustomCache(String filePath) {
        File[] files = new File(filePath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
