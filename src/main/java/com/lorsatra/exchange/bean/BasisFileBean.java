/*
 * upload turns a local file into a multipart request, sends it off the main thread and hands the
 * parsed reply to the subscriber on the main thread.
 */
package com.lorsatra.exchange.bean;

import com.lorsatra.exchange.api.ApiProvider;
import com.mrxmgd.baselib.util.FileUtils;
import java.io.File;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * An uploaded attachment (reply of attachment/upload): attachmentId to send with forms, url and
 * previewUrl to show it.
 */
public class BasisFileBean {

    private String attachmentId;
    private String url;
    private String previewUrl;

    public String getAttachmentId() {
        return attachmentId;
    }

    public String getUrl() {
        return url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    /**
     * Uploads file as the multipart part "file" (serviceId 1, objectId 0).
     */
    public static Subscription upload(File file, Subscriber<HttpResult<BasisFileBean>> subscriber) {
        // The MIME type comes from the path; OkHttp reads the file's bytes only when it writes the
        // request, so the file must still exist then, not just at this call.
        RequestBody body = RequestBody.create(MediaType.parse(FileUtils.getMimeType(file.getPath())), file);
        // The server reads the part under the form name "file", sent with the local file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        return ApiProvider.getAppApi()
                .uploadAttachment(part, 1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
