/*
 * Builds the app-wide OSS storage client. The constructor only keeps the credentials, endpoint and
 * context, and configureOSS must run afterwards to create the client and publish it in the static
 * Constants.oss field.
 */
package simi.android.microsixcall.Helper;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

import simi.android.microsixcall.http.Constants;

/**
 * 类描述：OSS阿里云存储初始化
 */
public class OSSHelper {

    private String key;
    private String secret;
    private String endpoint;
    private Context context;


    /**
     * Only stores the values. No client exists until configureOSS is called.
     */
    public OSSHelper(String key, String secret, String endpoint, Context context) {
        this.key = key;
        this.secret = secret;
        this.endpoint = endpoint;
        this.context = context;
    }

    /**
     * 初始化oss
     */
    public void configureOSS() {
        //首先创建鉴权的类
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(key, secret);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2);
        // Each call builds a new client and overwrites the shared field, so code holding the
        // previous reference keeps using the old client.
        Constants.oss = new OSSClient(context, endpoint, credentialProvider, conf);
    }
}
