/*
 * Helpers for local storage: size formatting, cache size and cleanup, recursive delete, and saving
 * a Bitmap into the gallery. getCacheSize and clearCache apply getDirSize and deleteDir to the
 * internal cache directory. When external storage is mounted they also apply them to the external
 * cache directory.
 */
package com.lorsatra.exchange.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

public class FileUtils {
    /**
     * 转换文件大小
     */
    public static String formatSize(double fileS) {
        // Each step divides by 1024 and the first unit below 1 is chosen: 1536 bytes gives kb 1.5
        // and "1.50 KB", 500 bytes stays "500.0 Byte", and 0 gives "0 M".
        double kb = fileS / 1024;
        if (kb == 0) {
            return "0 M";
        }
        if (kb < 1) {
            return new StringBuilder().append(fileS).append(" Byte").toString();
        } else {
            double ml = kb / 1024;
            if (ml < 1) {
                BigDecimal bd = new BigDecimal(Double.toString(kb));
                // Scale mode 4 is BigDecimal.ROUND_HALF_UP, so 1.005 KB shows as "1.01 KB".
                return new StringBuilder().append(bd.setScale(2, 4).toPlainString()).append(" KB").toString();
            }
            double al = ml / 1024;
            if (al < 1) {
                BigDecimal bd = new BigDecimal(Double.toString(ml));
                return new StringBuilder().append(bd.setScale(2, 4).toPlainString()).append(" MB").toString();
            }
            double gl = al / 1024;
            if (gl < 1) {
                BigDecimal bd = new BigDecimal(Double.toString(al));
                return new StringBuilder().append(bd.setScale(2, 4).toPlainString()).append(" GB").toString();
            } else {
                BigDecimal bd = new BigDecimal(gl);
                return new StringBuilder().append(bd.setScale(2, 4).toPlainString()).append(" TB").toString();
            }
        }
    }

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) throws Exception {
        long fileSize = getDirSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            fileSize += getDirSize(context.getExternalCacheDir());
        }
        return formatSize(fileSize);
    }

    /**
     * 将Bitmap保存到系统相册
     */
    public static boolean saveImage(Context context, Bitmap bmp,
                                    String dirName, String fileName) {
        // Returns false if storage is not mounted or the file cannot be opened.
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            // mkdir creates only the last folder, so the parent of dirName must exist; dirName is
            // joined to fileName without a separator and must end with one.
            File file = new File(dirName);
            if (!file.exists()) {
                file.mkdir();
            }
            String path = dirName + fileName;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(path);
                // JPEG at quality 100; afterwards the same bitmap is also inserted into MediaStore
                // and a media scan of the file is requested.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, path, null);

            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(path))));
            return true;
        } else {
            return false;
        }
    }

    /**
     * 递归删除文件夹
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] list = dir.list();
            // Children go first because a directory is removed only once empty; the first failure
            // stops the walk and returns false. A plain file skips the loop and is deleted
            // directly.
            for (int i = 0; i < list.length; i++) {
                boolean success = deleteDir(new File(dir, list[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 获取文件夹大小
     */
    public static long getDirSize(File file) {
        long size = 0;
        try {
            // listFiles gives null for a non-directory or unreadable path; the resulting exception
            // is caught and the size summed so far is returned.
            File[] children = file.listFiles();
            for (int i = 0; i < children.length; i++) {
                size += children[i].isDirectory() ? getDirSize(children[i]) : children[i].length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 清除缓存文件夹
     */
    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }
}
