// Stand-in for Luban 1.1.x (library not served): compresses an image file on a background thread into the cache dir.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final String DEFAULT_DISK_CACHE_DIR = "luban_disk_cache";

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private String targetDir;
        private int leastCompressSize = 100;
        private CompressionPredicate compressionPredicate;
        private OnCompressListener compressListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            paths.add(file.getAbsolutePath());
            return this;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        /** Kept for compatibility; the library ignores it since 1.1. */
        public Builder putGear(int gear) {
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        /** Files not larger than this many KB are not re-encoded. */
        public Builder ignoreBy(int size) {
            this.leastCompressSize = size;
            return this;
        }

        public Builder filter(CompressionPredicate compressionPredicate) {
            this.compressionPredicate = compressionPredicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.compressListener = listener;
            return this;
        }

        /**
         * Calls onStart, then compresses each loaded file on a background thread and reports
         * onSuccess(File) or onError(Throwable) per file, all on the main thread.
         */
        public void launch() {
            final Handler handler = new Handler(Looper.getMainLooper());
            final List<String> work = new ArrayList<>(paths);
            final OnCompressListener listener = compressListener;
            if (work.isEmpty() && listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new NullPointerException("image file cannot be null"));
                    }
                });
                return;
            }
            // This stub starts a separate daemon thread for each path, so several files compress
            // at once and their results can reach the listener in any order. Luban runs each path
            // one after another on AsyncTask's serial executor.
            for (final String path : work) {
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStart();
                        }
                    });
                }
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final File result = compress(path);
                            if (listener != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onSuccess(result);
                                    }
                                });
                            }
                        } catch (final Throwable e) {
                            if (listener != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                }, "Luban");
                thread.setDaemon(true);
                thread.start();
            }
        }

        /** Synchronous variant: the compressed file for the first loaded path. */
        public File get() throws IOException {
            if (paths.isEmpty()) {
                throw new IOException("image file cannot be null");
            }
            return compress(paths.get(0));
        }

        private File compress(String path) throws IOException {
            File source = new File(path);
            if (!source.isFile()) {
                throw new IOException("image file not found: " + path);
            }
            String lower = path.toLowerCase();
            boolean png = lower.endsWith(".png");
            String suffix = png ? ".png" : ".jpg";
            File out = new File(cacheDir(), System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + suffix);
            boolean wanted = compressionPredicate == null || compressionPredicate.apply(path);
            // A file the predicate declines, or one no larger than the ignoreBy size, is copied
            // into the cache dir here, and the copy is returned. Luban returns a File for the
            // source path itself and writes no new file.
            if (!wanted || source.length() <= leastCompressSize * 1024L) {
                copy(source, out);
                return out;
            }
            byte[] data = readAll(source);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap == null) {
                throw new IOException("not a decodable image: " + path);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                // This stub re-encodes the bitmap as it was decoded. Luban also rotates JPEG
                // images by their EXIF orientation before encoding, so a rotated photo keeps its
                // raw orientation here.
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, bytes);
            } finally {
                bitmap.recycle();
            }
            OutputStream os = new FileOutputStream(out);
            try {
                bytes.writeTo(os);
            } finally {
                os.close();
            }
            return out;
        }

        /** Luban's rule: aim for a short side around 1280 px. */
        private static int sampleSize(int width, int height) {
            int srcWidth = width % 2 == 1 ? width + 1 : width;
            int srcHeight = height % 2 == 1 ? height + 1 : height;
            int longSide = Math.max(srcWidth, srcHeight);
            int shortSide = Math.min(srcWidth, srcHeight);
            if (longSide <= 0 || shortSide <= 0) {
                return 1;
            }
            float scale = ((float) shortSide / longSide);
            if (scale <= 1 && scale > 0.5625) {
                if (longSide < 1664) {
                    return 1;
                } else if (longSide < 4990) {
                    return 2;
                } else if (longSide > 4990 && longSide < 10240) {
                    return 4;
                } else {
                    return longSide / 1280 == 0 ? 1 : longSide / 1280;
                }
            } else if (scale <= 0.5625 && scale > 0.5) {
                return longSide / 1280 == 0 ? 1 : longSide / 1280;
            } else {
                return (int) Math.ceil(longSide / (1280.0 / scale));
            }
        }

        private File cacheDir() throws IOException {
            File dir;
            if (targetDir != null) {
                dir = new File(targetDir);
            } else {
                File base = context.getExternalCacheDir();
                if (base == null) {
                    base = context.getCacheDir();
                }
                dir = new File(base, DEFAULT_DISK_CACHE_DIR);
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            return dir;
        }

        private static byte[] readAll(File file) throws IOException {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.min(file.length(), Integer.MAX_VALUE - 8));
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        }

        private static void copy(File from, File to) throws IOException {
            InputStream in = new FileInputStream(from);
            try {
                OutputStream out = new FileOutputStream(to);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }
    }
}
