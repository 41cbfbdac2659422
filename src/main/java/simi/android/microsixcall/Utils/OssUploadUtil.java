/*
 * Uploads local image files to Alibaba Cloud OSS through the shared Constants.oss client into
 * Constants.bucketName, using prefix plus the file's image name as object key. A batch starts all
 * uploads at once, collects the returned names in input order and reports once through
 * UpLoadFinish. Single uploads reuse the same private per-file callback with index 0, adapted to
 * UpLoadSingleFinish. Friend-circle images and backgrounds use fixed prefixes from Constants,
 * which getFCPrefix and getBgPrefix also return.
 */
package simi.android.microsixcall.Utils;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import simi.android.microsixcall.http.Constants;

/**
 * 阿里云图片上传工具类
 */
public class OssUploadUtil {
    /**
     * Created lazily on the first getInstance call; the class keeps no other state.
     */
    private volatile static OssUploadUtil instance;

    private OssUploadUtil() {

    }

    public static OssUploadUtil getInstance() {
        if (instance == null) {
            instance = new OssUploadUtil();
        }
        return instance;
    }

    /**
     * 更新圈子图片
     *
     * @param srcPaths
     * @param finishListener
     */
    public void uploadFriendCircleImgs(List<String> srcPaths, UpLoadFinish finishListener) {
        uploadImgs(srcPaths, Constants.CIRCLEIMGURL, finishListener);
    }


    /**
     * 批量上传图片
     *
     * @param srcPaths
     * @param finishListener
     */
    public void uploadImgs(List<String> srcPaths, String ossPrefix, final UpLoadFinish finishListener) {
        // One-element arrays let the callback change the counters. allCount starts at the list
        // size and drops by one per failure; nowCount counts successes. onFinish fires when they
        // meet. The uploads report on OSS worker threads, so both callbacks are synchronized.
        final int allCount[] = {srcPaths.size()};
        final int[] nowCount = {0};
        // One slot per input path; a failed upload leaves its slot null, and the final filter
        // drops it.
        final String serverImgs[] = new String[allCount[0]];
        UpLoadOneFinish upLoadOneFinish = new UpLoadOneFinish() {
            @Override
            public synchronized void onSuccess(String serverImgName, int index) {

                // Writing by index keeps names in srcPaths order whichever upload finishes first.
                // For example, three paths with the second failing: allCount becomes 2, two
                // successes make nowCount 2, and onFinish gets name0 and name2.
                serverImgs[index] = serverImgName;
                ++nowCount[0];
                if (nowCount[0] == allCount[0]) {
                    List<String> imgList = new ArrayList<>();
                    for (String serverImg : serverImgs) {
                        if (!TextUtils.isEmpty(serverImg)) {
                            imgList.add(serverImg);
                        }
                    }
                    finishListener.onFinish(imgList);
                }
            }

            @Override
            public synchronized void onFail(int index) {
                --allCount[0];
                // A failure can be the last event, so the completion check repeats here. If every
                // upload fails, allCount falls to 0, matching nowCount, and onFinish gets an empty
                // list.
                if (nowCount[0] == allCount[0]) {
                    List<String> imgList = new ArrayList<>();
                    for (String serverImg : serverImgs) {
                        if (!TextUtils.isEmpty(serverImg)) {
                            imgList.add(serverImg);
                        }
                    }
                    finishListener.onFinish(imgList);
                }
            }
        };
        // With an empty srcPaths no upload starts, so onFinish reports the empty list at once.
        if (srcPaths.isEmpty()) {
            finishListener.onFinish(new ArrayList<String>());
        }
        // Each upload runs asynchronously, so this loop returns before any callback fires.
        for (int i = 0; i < srcPaths.size(); ++i) {
            String imgPath = srcPaths.get(i);
            uploadImg(imgPath, i, ossPrefix, upLoadOneFinish);
        }
    }


    /**
     * 上传朋友圈背景图片
     *
     * @param srcPath
     * @param finishListener
     */
    public void uploadImgFriendCircleBg(String srcPath, UpLoadSingleFinish finishListener) {
        uploadImg(srcPath, Constants.BACKGROUNDIMGURL, finishListener);
    }

    /**
     * 指定一个前缀上传图片
     *
     * @param srcPath
     * @param ossPrefix
     * @param finishListener
     */
    public void uploadImg(String srcPath, String ossPrefix, final UpLoadSingleFinish finishListener) {
        // The wrapper ignores index 0; with a null finishListener the result is not reported to
        // anyone.
        uploadImg(srcPath, 0, ossPrefix, new UpLoadOneFinish() {
            @Override
            public void onSuccess(String serverImgName, int index) {
                if (finishListener != null) {
                    finishListener.onSuccess(serverImgName);
                }

            }

            @Override
            public void onFail(int index) {
                if (finishListener != null) {
                    finishListener.onFail();
                }
            }
        });

    }


    private void uploadImg(String srcPath, final int index, String prefix, final UpLoadOneFinish finishListener) {
        // The object key is prefix plus this image name, but callers receive only the image name
        // without the prefix.
        String imgName = ImageUtil.getImgName(srcPath);
// 构造上传请求
        PutObjectRequest put = new PutObjectRequest(Constants.bucketName, prefix + imgName, srcPath);
// 异步上传
        Constants.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (finishListener != null) {
                    finishListener.onSuccess(imgName, index);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Client and service errors are treated alike; only the index is passed on.
                finishListener.onFail(index);

            }
        });

    }

    /**
     * Closes the stream when non-null; an IOException is printed, not rethrown, and closeOutStream
     * below does the same for output streams.
     */
    public void closeIo(InputStream io) {
        if (io != null) {
            try {
                io.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public void closeOutStream(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Same prefix that uploadImgFriendCircleBg uploads under.
     */
    public String getBgPrefix() {
        return Constants.BACKGROUNDIMGURL;
    }

    public String getFCPrefix() {
        return Constants.CIRCLEIMGURL;
    }


    /**
     * Receives the names of the uploads that succeeded, in input order; failed ones are left out.
     */
    public interface UpLoadFinish {
        void onFinish(List<String> imgs);
    }

    public interface UpLoadSingleFinish {
        void onSuccess(String imgs);

        void onFail();
    }

    /**
     * Per-file callback that carries the input index, so the batch can place each result in its
     * slot.
     */
    private interface UpLoadOneFinish {
        void onSuccess(String imgs, int index);

        void onFail(int index);
    }
}
