package simi.android.microsixcall.http;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Text fields and files of one multipart upload.
 */
public class MultipartRequestParams {
    public final Map<String, String> fields = new HashMap<>();
    public final Map<String, File> files = new HashMap<>();
}
