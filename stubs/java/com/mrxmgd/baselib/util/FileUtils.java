// Stand-in for the private base library com.mrxmgd.baselib (not served): cache folder and file MIME types.
package com.mrxmgd.baselib.util;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.URLConnection;
import java.util.Locale;

public class FileUtils {

    /** The app's internal cache folder (created if missing). */
    public static File getCacheDirectory(Context context) {
        File dir = context.getCacheDir();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * MIME type from the file name's extension: Android's MimeTypeMap first, then the JDK's
     * table; "application/octet-stream" when neither knows it.
     */
    public static String getMimeType(String path) {
        String type = null;
        if (path != null) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            int dot = name.lastIndexOf('.');
            if (dot >= 0 && dot < name.length() - 1) {
                String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            if (type == null) {
                type = URLConnection.guessContentTypeFromName(name);
            }
        }
        return type == null ? "application/octet-stream" : type;
    }
}
