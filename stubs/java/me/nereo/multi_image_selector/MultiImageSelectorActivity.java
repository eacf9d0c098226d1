// Stand-in for MultiImageSelector (lovetuzitong; library not served): asks the system picker for images and returns their local paths.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Opens ACTION_GET_CONTENT (image/*, several allowed when the count is above 1). On RESULT_OK
 * each picked Uri (getData() and/or getClipData()) becomes a local file path (file: Uris as they
 * are, content: Uris via MediaStore's DATA column or else copied into the cache dir), at most the
 * requested count, and the activity finishes with RESULT_OK and
 * {@link #EXTRA_RESULT} ("select_result") = ArrayList&lt;String&gt;. A cancel finishes with
 * RESULT_CANCELED. The camera entry is not offered.
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final int REQUEST_PICK = 100;

    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EXTRA_DEFAULT_SELECTED_LIST is never read, so paths given to origin() are neither
        // pre-selected nor returned, unlike the library, which starts its grid with them checked.
        int mode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        maxCount = mode == MODE_SINGLE ? 1 : getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        if (savedInstanceState == null) {
            // The system content picker stands in for the library's own image grid, which enforces
            // the count while the user selects; here picks beyond maxCount are dropped after the
            // picker returns.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<String> result = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            }
            if (data.getData() != null && !uris.contains(data.getData())) {
                uris.add(0, data.getData());
            }
            for (Uri uri : uris) {
                if (result.size() >= maxCount) {
                    break;
                }
                String path = toPath(this, uri);
                if (path != null) {
                    result.add(path);
                }
            }
        }
        if (result.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent out = new Intent();
            out.putStringArrayListExtra(EXTRA_RESULT, result);
            setResult(RESULT_OK, out);
        }
        finish();
    }

    static String toPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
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
            File dir = new File(context.getCacheDir(), "multi_image_selector");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                in.close();
                return null;
            }
            String name = uri.getLastPathSegment();
            if (TextUtils.isEmpty(name) || name.contains("/")) {
                name = "image";
            }
            File file = new File(dir, System.currentTimeMillis() + "_" + name);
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
}
