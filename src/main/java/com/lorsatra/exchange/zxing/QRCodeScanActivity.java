/*
 * Reads a QR code from live camera frames or from a chosen picture, and returns the first text
 * found. Opening the camera needs both a surface and a resumed activity, so openCamera is reached
 * from whichever of surfaceCreated and onResume comes later. releaseCamera runs on pause, on
 * surface loss and on success. Both the frame and the picture paths convert their pixels to a
 * LuminanceSource for the shared decode. The first non-null result goes to deliver, which stops
 * the camera and finishes with the result.
 */
package com.lorsatra.exchange.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorsatra.exchange.R;
import com.lorsatra.exchange.view.ToastUtils;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Scans a QR code and returns its text to the caller as the string extra {@link #EXTRA_RESULT}
 * ("recode") with RESULT_OK. Frames of the back camera are decoded with ZXing while the preview
 * runs; where no camera is (or it cannot be opened) the screen says so and the code is read from
 * a picked image instead, which the pick button also offers at any time.
 */
public class QRCodeScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String EXTRA_RESULT = "recode";

    /**
     * Lets onActivityResult tell the picker's answer apart from any other result.
     */
    private static final int REQUEST_PICK_IMAGE = 2001;

    private Camera camera;
    /**
     * Records whether the preview surface exists; the camera can show its preview only on a live
     * surface, and onResume uses this to reopen after a pause.
     */
    private boolean hasSurface;
    private SurfaceHolder surfaceHolder;
    private TextView tvHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan);

        ImageView ivLeft = (ImageView) findViewById(R.id.titleBar_iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.titleBar_tv_title)).setText(R.string.scan_qrcode);
        tvHint = (TextView) findViewById(R.id.tv_scan_hint);
        findViewById(R.id.tv_pick_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        // surfaceCreated fires once the SurfaceView is laid out, which is what first starts the
        // camera.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the surface does not exist yet, opening is left to surfaceCreated; this branch
        // reopens the camera after a pause in which the surface survived.
        if (hasSurface && camera == null) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause frees the camera for other apps and stops frames while the screen
        // is covered, for example by the image picker.
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        hasSurface = true;
        if (camera == null) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        // The preview is bound to this surface, so the camera is stopped before the surface goes
        // away.
        releaseCamera();
    }

    private void openCamera() {
        if (Camera.getNumberOfCameras() == 0) {
            tvHint.setText(R.string.no_camera_pick_image);
            return;
        }
        try {
            camera = Camera.open(0);
            // The 90° rotation affects only the on-screen preview, not the bytes passed to
            // onPreviewFrame.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
            tvHint.setText(R.string.scan_qrcode_hint);
        } catch (Exception e) {
            releaseCamera();
            tvHint.setText(R.string.no_camera_pick_image);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping so no further frame reaches this activity
            // for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Each preview frame (NV21: its first width*height bytes are the luminance plane) is tried
     * until one holds a readable code.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Drops a frame that arrives after releaseCamera has cleared the field.
        if (data == null || camera == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        // The crop covers the whole frame. For a 1280×720 preview the first 921,600 bytes are read
        // as luminance and the chroma bytes after them are ignored.
        String text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
        if (text != null) {
            deliver(text);
        }
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty answer is ignored. onActivityResult runs before onResume,
        // and the camera released when the picker covered the screen is opened again afterwards by
        // onResume or surfaceCreated.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String text = decodeImage(data.getData());
        if (text != null) {
            deliver(text);
        } else {
            ToastUtils.showError(this, R.string.no_qrcode_found);
        }
    }

    private String decodeImage(Uri uri) {
        Bitmap bitmap;
        // The stream is closed by try-with-resources. Any failure to open or read it counts as no
        // code found.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Copies the full-resolution picture as one ARGB int per pixel, for example 12,000,000
        // ints for a 4000×3000 photo. RGBLuminanceSource then turns these into grey levels.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /**
     * The text of the QR code in the picture, or null when none is found.
     */
    static String decode(LuminanceSource source) {
        // Hints limit the reader to QR codes. UTF-8 is used for byte data when the code names no
        // encoding, and TRY_HARDER spends more time per image to find a code.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            // ReaderException covers no code found as well as checksum and format failures; each
            // is treated as no result.
            return null;
        }
    }

    private void deliver(String text) {
        // The camera is released before finishing so a frame already queued cannot call deliver a
        // second time.
        releaseCamera();
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, text));
        finish();
    }
}
