/*
 * Handles DownloadManager broadcasts. On completion it looks up the finished download by id, works
 * out its local path, and posts a MessageEvent with that path only when the id matches the one
 * stored under DOWNLOAD_ID. A click on the download notification opens the system downloads
 * screen.
 */
package com.lorsatra.exchange.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.lorsatra.exchange.event.MessageEvent;
import com.lorsatra.exchange.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            DownloadManager.Query query = new DownloadManager.Query();
            // Defaults to -1 when the broadcast carries no id.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            query.setFilterById(downloadId);
            Cursor c = manager.query(query);//获得下载的文件
            if (c.moveToFirst()) {
                //下载的文件在本地保存的路径
                String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                String path = null;
                // Above API 23 the path comes from the local URI, which may be null; older
                // versions read the local-filename column instead.
                if (Build.VERSION.SDK_INT > 23) {
                    if (localUri != null) {
                        Uri uri = Uri.parse(localUri);
                        path = uri.getPath();
                    }
                } else {
                    path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                }
                // Only the download whose id was saved under DOWNLOAD_ID is announced; other
                // finished downloads are ignored.
                if (path != null && downloadId == SpUtils.getInt2(context, "DOWNLOAD_ID", -1)) {
                    EventBus.getDefault().post(new MessageEvent(path));
                }
            }
            c.close();
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            Intent i = new Intent("android.intent.action.VIEW_DOWNLOADS");
            // A receiver context is not an activity, so starting an activity from it needs a new
            // task.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
