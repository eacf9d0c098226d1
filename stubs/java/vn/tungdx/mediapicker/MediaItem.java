// Stand-in for TungDX android-media-picker (library not served): one picked photo or video (Parcelable).
package vn.tungdx.mediapicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A Parcelable picked item written as type, cropped Uri, then original Uri. toPath turns a Uri
 * into a file path: a file or scheme-less Uri gives its path, a content Uri gives its MediaStore
 * DATA column when that file exists, and otherwise the content is copied to cacheDir/media_picker
 * as "<abs hash>_<last segment>"; a null, empty or unreadable Uri, or any failure, gives null.
 */
public class MediaItem implements Parcelable {
    public static final int PHOTO = 1;
    public static final int VIDEO = 2;

    private int type;
    private Uri uriCropped;
    private Uri uriOrigin;

    public MediaItem(int type, Uri uriOrigin) {
        this.type = type;
        this.uriOrigin = uriOrigin;
    }

    protected MediaItem(Parcel in) {
        type = in.readInt();
        uriCropped = in.readParcelable(Uri.class.getClassLoader());
        uriOrigin = in.readParcelable(Uri.class.getClassLoader());
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Uri getUriOrigin() {
        return uriOrigin;
    }

    public void setUriOrigin(Uri uriOrigin) {
        this.uriOrigin = uriOrigin;
    }

    public Uri getUriCropped() {
        return uriCropped;
    }

    public void setUriCropped(Uri uriCropped) {
        this.uriCropped = uriCropped;
    }

    public boolean isPhoto() {
        return type == PHOTO;
    }

    public boolean isVideo() {
        return type == VIDEO;
    }

    /**
     * A local file path for the original: a file: Uri's path, the MediaStore DATA column of a
     * content: Uri, or else a copy of the content in the cache dir. Null if it cannot be read.
     */
    public String getPathOrigin(Context context) {
        return toPath(context, uriOrigin);
    }

    public String getPathCropped(Context context) {
        return toPath(context, uriCropped);
    }

    private static String toPath(Context context, Uri uri) {
        if (uri == null || Uri.EMPTY.equals(uri)) {
            return null;
        }
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (column >= 0) {
                    String path = cursor.getString(column);
                    if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                        return path;
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // not a MediaStore uri: copied below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File dir = new File(context.getCacheDir(), "media_picker");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                in.close();
                return null;
            }
            String name = uri.getLastPathSegment();
            if (TextUtils.isEmpty(name) || name.contains("/")) {
                name = "media";
            }
            File file = new File(dir, Math.abs(uri.toString().hashCode()) + "_" + name);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(uriCropped, flags);
        dest.writeParcelable(uriOrigin, flags);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    @Override
    public String toString() {
        return "MediaItem{type=" + type + ", uriOrigin=" + uriOrigin + ", uriCropped=" + uriCropped + '}';
    }
}
