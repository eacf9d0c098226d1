/*
 * Compresses image files with Luban and uploads each result through BasisFileBean.upload.
 * uploadFiles handles a list strictly one file at a time, compressing the next file only after the
 * previous upload reported success. Each uploaded BasisFileBean is posted on the EventBus, and the
 * first error ends the run with onFailure. compressAndUploadFile does the same for one file. Both
 * turn network errors, server error codes and compression errors into toasts and UploadCallback
 * calls; a batch's progress lives in its subscriber, not in the singleton.
 */
package com.lorsatra.exchange.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiService;
import com.lorsatra.exchange.bean.BasisFileBean;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.view.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageUploader {

    private ImageUploader() {
    }

    private static ImageUploader instance;

    public static synchronized ImageUploader getInstance() {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    /**
     * If compression fails, the error is passed on to the callback's onError.
     */
    private void compressAndUpload(Context context, String imgPath, rx.Subscriber<HttpResult<BasisFileBean>> callback) {
        // ignoreBy(100) leaves files under 100 KB uncompressed, and the filter skips empty paths;
        // the resulting file reaches onSuccess and is then uploaded.
        Luban.with(context)
                .load(new File(imgPath))
                .ignoreBy(100)
                .filter(imgPath1 -> hasText(imgPath1))        // 对传过来的imgpath做非空判断
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        upload(file, callback);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onError(throwable);
                    }
                }).launch();
    }

    private void upload(File file, rx.Subscriber<HttpResult<BasisFileBean>> callback) {
        // Forwards all three events unchanged, so the caller's subscriber sees exactly what
        // BasisFileBean.upload reports.
        BasisFileBean.upload(file, new rx.Subscriber<HttpResult<BasisFileBean>>() {
            @Override
            public void onCompleted() {
                callback.onCompleted();
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }

            @Override
            public void onNext(HttpResult<BasisFileBean> basisFileBeanHttpResult) {
                callback.onNext(basisFileBeanHttpResult);
            }
        });
    }

    private static boolean hasText(String mimeType) {
        return !TextUtils.isEmpty(mimeType);
    }

    /**
     * Result of a single or batch upload: the list of uploaded beans, or a failure signal with no
     * detail; any message has already been shown as a toast.
     */
    public interface UploadCallback {

        void onSuccess(List<BasisFileBean> files);

        void onFailure();
    }

    public void compressAndUploadFile(Context mContext, String imgPath, UploadCallback callback) {
        Luban.with(mContext)
                .load(new File(imgPath))
                .putGear(3)
                .ignoreBy(100)
                .filter(imgPath1 -> hasContent(imgPath1))        // 对传过来的imgpath做非空判断
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        upload(file, new rx.Subscriber<HttpResult<BasisFileBean>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A transport error shows the network message; a compression
                                // error, further below, only logs the stack trace before
                                // onFailure.
                                ToastUtils.showMessage(mContext, mContext.getString(R.string.check_the_network));
                                callback.onFailure();
                            }

                            @Override
                            public void onNext(HttpResult<BasisFileBean> basisFileBeanHttpResult) {
                                // Success is an errno equal to the ordinal of ResultCode.SUCCESS;
                                // any other errno shows the server's errmsg.
                                if (basisFileBeanHttpResult.getErrno() == ApiService.ResultCode.SUCCESS.ordinal()) {
                                    List<BasisFileBean> uploadedFiles = new ArrayList<>();
                                    uploadedFiles.add(basisFileBeanHttpResult.getData());
                                    callback.onSuccess(uploadedFiles);
                                } else {
                                    ToastUtils.showMessage(mContext, basisFileBeanHttpResult.getErrmsg());
                                    callback.onFailure();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        callback.onFailure();
                    }
                }).launch();
    }

    public void uploadFiles(Context context, List<String> compressFiles, UploadCallback callback) {
        // Collects the beans in upload order; with 3 paths it holds 3 entries when onSuccess is
        // called.
        List<BasisFileBean> uploadFiles = new ArrayList<>();
        if (compressFiles != null && compressFiles.size() > 0) {
            // A one-element array lets the anonymous subscriber advance the index it captured.
            final int[] compressIndex = {0};
            compressAndUpload(context, compressFiles.get(compressIndex[0]), new rx.Subscriber<HttpResult<BasisFileBean>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    // Compression failures also arrive here through compressAndUpload, so they too
                    // show the network message.
                    ToastUtils.showMessage(context, context.getString(R.string.check_the_network));
                    if (callback != null) callback.onFailure();
                }

                @Override
                public void onNext(HttpResult<BasisFileBean> basisFileBeanHttpResult) {
                    if (basisFileBeanHttpResult.getErrno() == ApiService.ResultCode.SUCCESS.ordinal()) {
                        uploadFiles.add(basisFileBeanHttpResult.getData());
                        //上传成功后发送结果
                        EventBus.getDefault().post(basisFileBeanHttpResult.getData());
                        // With 3 paths, success at index 0 or 1 moves on to the next file; success
                        // at index 2 (2 + 1 >= 3) ends the batch.
                        if (compressIndex[0] + 1 >= compressFiles.size()) {
                            if (callback != null) {
                                callback.onSuccess(uploadFiles);
                            }
                        } else {
                            compressIndex[0]++;
                            // The same subscriber is reused, so the shared index and uploadFiles
                            // list carry over to the next file.
                            compressAndUpload(context, compressFiles.get(compressIndex[0]), this);
                        }
                    } else {
                        ToastUtils.showMessage(context, basisFileBeanHttpResult.getErrmsg());
                        // Stops the batch; files uploaded before this one stay uploaded and were
                        // already posted on the EventBus.
                        if (callback != null) callback.onFailure();
                    }
                }
            });
        } else {
            // A null or empty list succeeds at once with an empty list.
            if (callback != null) callback.onSuccess(uploadFiles);
        }
    }

    private static boolean hasContent(String mimeType) {
        return !TextUtils.isEmpty(mimeType);
    }
}
