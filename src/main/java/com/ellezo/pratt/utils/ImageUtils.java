package com.ellezo.pratt.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving and compressing pictures.
 */
public class ImageUtils {

    /** Size limit of compressImage, in KB. */
    private static final int COMPRESS_IMAGE_KB = 100;

    /**
     * A new file for a saved picture: "<external storage>/ellezo/<time>.jpg".
     */
    public static File getFile() {
        return new File(FileUtils.getCacheFilePath(), System.currentTimeMillis() + ".jpg");
    }

    /**
     * Decodes a Base64 picture (optionally a "data:image/...;base64," URL) into file.
     *
     * @return true when the file was written
     */
    public static boolean GenerateImage(String imgStr, File file) {
        if (imgStr == null || file == null) {
            return false;
        }
        int comma = imgStr.indexOf("base64,");
        if (comma >= 0) {
            imgStr = imgStr.substring(comma + "base64,".length());
        }
        FileOutputStream out = null;
        try {
            byte[] bytes = Base64.decode(imgStr, Base64.DEFAULT);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            return true;
        } catch (IllegalArgumentException | IOException e) {
            LogUtils.d("ImageUtils", e.toString());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A JPEG-recompressed copy of image whose encoded size is at most maxKb kilobytes: the quality
     * is lowered first, then the picture is scaled down. image itself is left untouched.
     */
    public static Bitmap compressToSize(Bitmap image, int maxKb) {
        if (image == null) {
            return null;
        }
        long maxBytes = maxKb * 1024L;
        Bitmap current = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while (true) {
            int quality = 100;
            baos.reset();
            current.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            while (baos.size() > maxBytes && quality > 10) {
                quality -= 10;
                baos.reset();
                current.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            int width = current.getWidth() * 4 / 5;
            int height = current.getHeight() * 4 / 5;
            if (baos.size() <= maxBytes || width < 1 || height < 1) {
                break;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(current, width, height, true);
            if (current != image) {
                current.recycle();
            }
            current = scaled;
        }
        Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
        if (current != image) {
            current.recycle();
        }
        return result;
    }

    /**
     * A copy of image compressed to at most 100 KB; null for null.
     */
    public Bitmap compressImage(Bitmap image) {
        return compressToSize(image, COMPRESS_IMAGE_KB);
    }
}
