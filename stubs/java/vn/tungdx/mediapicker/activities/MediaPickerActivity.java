// Stand-in for TungDX android-media-picker (library not served): lets the user pick with the system picker and returns MediaItems.
package vn.tungdx.mediapicker.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;

/**
 * open() starts this activity for result. It asks ACTION_GET_CONTENT for image/* (video/* or
 * both per the options) and, on RESULT_OK, finishes with RESULT_OK and
 * {@link #EXTRA_MEDIA_SELECTED} = ArrayList&lt;MediaItem&gt; (one item per picked Uri from
 * getData()/getClipData(); only the first unless the options allow several). A cancel finishes
 * with RESULT_CANCELED and no data. getMediaItemSelected(Intent) reads the list back (null for a
 * null intent or a result without it).
 */
public class MediaPickerActivity extends Activity {
    public static final String EXTRA_MEDIA_OPTIONS = "extra_media_options";
    public static final String EXTRA_MEDIA_SELECTED = "extra_media_selected";

    private static final int REQUEST_PICK = 100;

    private MediaOptions options;

    public static void open(Activity activity, int requestCode, MediaOptions options) {
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(EXTRA_MEDIA_OPTIONS, options);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void open(Fragment fragment, int requestCode, MediaOptions options) {
        Intent intent = new Intent(fragment.getActivity(), MediaPickerActivity.class);
        intent.putExtra(EXTRA_MEDIA_OPTIONS, options);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static ArrayList<MediaItem> getMediaItemSelected(Intent intent) {
        if (intent == null) {
            return null;
        }
        return intent.getParcelableArrayListExtra(EXTRA_MEDIA_SELECTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = getIntent().getParcelableExtra(EXTRA_MEDIA_OPTIONS);
        if (options == null) {
            options = MediaOptions.createDefault();
        }
        if (savedInstanceState == null) {
            // This stub hands picking to the system's ACTION_GET_CONTENT chooser. The library
            // shows its own gallery of MediaStore items, which can also crop, so here a
            // MediaItem's cropped Uri is never set.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            if (options.canSelectPhoto() && options.canSelectVideo()) {
                pick.setType("*/*");
                pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            } else if (options.canSelectVideo()) {
                pick.setType("video/*");
            } else {
                pick.setType("image/*");
            }
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple());
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    private boolean multiple() {
        return options.canSelectVideo() ? options.canSelectMultiVideo() : options.canSelectMultiPhoto();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<MediaItem> items = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            if (data.getData() != null) {
                uris.add(data.getData());
            }
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null && !uris.contains(uri)) {
                        uris.add(uri);
                    }
                }
            }
            for (Uri uri : uris) {
                items.add(new MediaItem(typeOf(uri, data), uri));
                if (!multiple()) {
                    break;
                }
            }
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent out = new Intent();
            out.putParcelableArrayListExtra(EXTRA_MEDIA_SELECTED, items);
            setResult(RESULT_OK, out);
        }
        finish();
    }

    private int typeOf(Uri uri, Intent data) {
        String mime = null;
        try {
            mime = getContentResolver().getType(uri);
        } catch (RuntimeException ignored) {
            // unknown provider
        }
        if (mime == null) {
            mime = data.getType();
        }
        if (mime != null && mime.startsWith("video/")) {
            return MediaItem.VIDEO;
        }
        if (mime == null && !options.canSelectPhoto()) {
            return MediaItem.VIDEO;
        }
        return MediaItem.PHOTO;
    }
}
