/*
 * Decodes only the header of an image file with BitmapFactory's bounds mode, which allocates no
 * pixels. It reports the file as corrupt when decoding was cancelled or the width or height stays
 * -1.
 */
package simi.android.microsixcall.widget.PickPhoto.util;

import android.graphics.BitmapFactory;

/**
 * 图片工具类
 */

public class BitmapUtil {
    /**
     * 只解码图片边界，判断图片是否损坏（无法读取宽高或解码被取消）
     */
    public static boolean checkImgCorrupted(String path) {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, decodeOptions);
        return decodeOptions.mCancel || decodeOptions.outWidth == -1
                || decodeOptions.outHeight == -1;
    }
}
