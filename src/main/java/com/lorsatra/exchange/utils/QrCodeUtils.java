/*
 * Renders a string as a black-on-white QR code Bitmap with ZXing.
 */
package com.lorsatra.exchange.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtils {
    /**
     * 创建二维码位图
     *
     * @param content 字符串内容
     * @param width  位图宽度,要求>0
     * @param height 位图高度,要求>0
     */
    public static Bitmap createQrCode(String content, int width, int height) {
        // Empty or null content returns null, as does any encoding failure below.
        if (TextUtils.isEmpty(content))
            return null;
        try {
            int WIDTH = width / 2;
            int HEIGHT = height / 2;

            // 生成二维矩阵,编码时指定大小
            Hashtable hst = new Hashtable();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 0);
            // UTF-8 lets non-ASCII text encode, level H gives the highest error correction, and
            // margin 0 drops the quiet zone; the matrix is sized to the full width and height.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hst);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            // Pixels are stored row by row, so with width 200 the module at x 3, y 2 goes to index
            // 403.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
