/*
 * Downloads an update APK through the system DownloadManager and reports its progress. Callers
 * build a DownloadHelper with an ApkUpdateModel and call buildRequest. It returns null if a
 * pending, running or paused download already has the same URL; otherwise it stores a new request
 * and registers a content observer. startDownload then enqueues that stored request. The observer
 * re-reads the row of the current downloadId on each change under the downloads URI and posts a
 * CountEvent percentage until the download succeeds or fails. downloadManager and request are
 * static, so all instances share them.
 */
package com.lorsatra.exchange.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.bean.ApkUpdateModel;
import com.lorsatra.exchange.event.CountEvent;
import com.lorsatra.exchange.view.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class DownloadHelper {
    private static DownloadHelper instance;
    public static final Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");
    public ApkUpdateModel apkUpdateModel;
    /**
     * Set by startDownload and read by the observer; it is 0 until a request has been enqueued.
     */
    private long downloadId;
    public static DownloadManager downloadManager;
    public static DownloadManager.Request request;
    public Context context;
    public DownloadProgressObserver progressObserver;

    public DownloadHelper() {
    }

    /**
     * Used by getInstance; it sets the shared manager and the application context but leaves
     * apkUpdateModel unset, and buildRequest reads that model.
     */
    private DownloadHelper(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.context = context.getApplicationContext();
    }

    public DownloadHelper(Context context, ApkUpdateModel apkUpdateModel) {
        this.context = context;
        this.apkUpdateModel = apkUpdateModel;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadHelper(context);
        }
        return instance;
    }

    /**
     * Returns a DownloadManager.STATUS_* value for the id, or -1 when no row matches; the finally
     * block closes the cursor on every path.
     */
    public int queryStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }


    public DownloadManager.Request buildRequest() {
        // The file name is the text after the last '/' of the URL, e.g. app.apk for a URL ending
        // in /files/app.apk.
        String downloadFilePath = apkUpdateModel.getUrl().substring(apkUpdateModel.getUrl().lastIndexOf("/") + 1, apkUpdateModel.getUrl().length());
        Uri resource = Uri.parse(apkUpdateModel.getUrl());
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED);
        Cursor cursor = downloadManager.query(query);
        // A matching URL among unfinished downloads means the same APK is already being fetched;
        // request is cleared, so startDownload then enqueues nothing and returns 0.
        while (cursor.moveToNext()) {
            String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
            if (apkUpdateModel.getUrl().equals(uri)) {
                cursor.close();
                request = null;
                return request;
            }
        }
        cursor.close();

        request = new DownloadManager.Request(resource);
        if (request != null) {
            // 通知栏显示的方式
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setDestinationInExternalFilesDir(context, context.getCacheDir().getAbsolutePath(), downloadFilePath);
            request.setTitle(context.getResources().getString(R.string.app_name));
            request.setDescription(context.getResources().getString(R.string.mine_setting_update_notify_msg));
            request.setAllowedOverRoaming(false);
            request.setVisibleInDownloadsUi(true);

            // Dropping the previous observer keeps repeated builds from posting each progress
            // event more than once.
            if (progressObserver != null) {
                context.getContentResolver().unregisterContentObserver(progressObserver);
            }
            // With no Handler, onChange is called on an arbitrary thread rather than the main
            // thread.
            progressObserver = new DownloadProgressObserver(null);
            context.getContentResolver().
                    registerContentObserver(DOWNLOADS_URI, true, progressObserver);
        }
        return request;
    }

    public long startDownload() throws Exception {
        if (downloadManager != null && request != null) {
            try {
                downloadId = downloadManager.enqueue(request);
                // The id is saved in the default preferences as an int under DOWNLOAD_ID.
                SpUtils.putInt2(context, "DOWNLOAD_ID", (int) downloadId);
                ToastUtils.showToast(context, R.string.start_download);
            } catch (Exception e) {
                throw e;
            }
            return downloadId;
        }
        // No manager or no stored request, for example after buildRequest returned null, gives 0
        // and nothing is enqueued.
        return 0;
    }


    /**
     * 获取文件保存的路径
     */
    public String getLocalPath(long downloadId) {
        String path = null;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            String uriString =
                    cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            // Up to API 23 the local file name column is returned directly; on later versions the
            // path part of the local URI is used. null means no row or no URI yet.
            if (Build.VERSION.SDK_INT <= 23) {
                path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                cursor.close();
                return path;
            }
            if (uriString != null) {
                Uri uri = Uri.parse(uriString);
                path = uri.getPath();
            }
        }
        cursor.close();
        return path;
    }

    class DownloadProgressObserver extends ContentObserver {
        public DownloadProgressObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {

            DownloadManager.Query query = new DownloadManager.Query();
            // Any change under the downloads URI lands here, but only the row of the current
            // downloadId is read.
            query.setFilterById(downloadId);

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int totalColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                // total holds the total size column and count the bytes so far, so 512 of 2048
                // bytes gives 0.25 and progress 25.
                int total = cursor.getInt(columnIndex);
                int count = cursor.getInt(totalColumnIndex);
                float result = (float) count / total;
                int progress = Math.round(result * 100);
                Log.e("progress:", progress + "");
                EventBus.getDefault().post(new CountEvent(progress));
                Log.e("progress1:", progress + "");
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // The observer removes itself once the download has finished either way, so no
                // further CountEvents follow.
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    context.getContentResolver().unregisterContentObserver(this);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }
}
