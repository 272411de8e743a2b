// Stand-in for the Luban image-compression library, written for this project from its callers
// (mine/presenter/UpLoadFilePresenter, home/view/WebViewActivity):
// Luban.with(context).load(file).putGear(n).ignoreBy(kb).setCompressListener(l).launch().
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import io.reactivex.schedulers.Schedulers;

/**
 * Shrinks an image file: decodes it subsampled so its longer side is at most {@link #MAX_SIDE},
 * applies the EXIF rotation and writes it as a JPEG into the app's cache directory. Files not
 * larger than the ignoreBy size are handed back unchanged. The work runs off the main thread; the
 * listener is called on the main thread.
 */
public class Luban {

    /** Gear 1: stronger compression (lower JPEG quality). */
    private static final int FIRST_GEAR = 1;
    /** Gear 3: lighter compression (higher JPEG quality). */
    private static final int THIRD_GEAR = 3;

    private static final int MAX_SIDE = 1280;
    private static final String CACHE_DIR = "luban_disk_cache";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File file;
    private int gear = THIRD_GEAR;
    private int ignoreKb = 100;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    /** Files of at most this many kilobytes are not compressed. */
    public Luban ignoreBy(int kb) {
        this.ignoreKb = kb;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts the compression. */
    public void launch() {
        final OnCompressListener l = listener;
        final File source = file;
        post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onStart();
                }
            }
        });
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compress(source);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (l != null) {
                                l.onSuccess(result);
                            }
                        }
                    });
                } catch (final Throwable e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (l != null) {
                                l.onError(e);
                            }
                        }
                    });
                }
            }
        });
    }

    private void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    private File compress(File source) throws IOException {
        if (source == null || !source.isFile()) {
            throw new IOException("no image file: " + source);
        }
        if (source.length() <= ignoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a decodable image: " + source);
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longer / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not a decodable image: " + source);
        }
        int degrees = readRotation(source);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            bitmap.recycle();
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        // Here the gear only sets the JPEG quality: 60 for gear 1 and 75 for any other value.
        // Every gear is scaled by the same power-of-two subsampling. In the Luban library the gear
        // also chose how the image is scaled.
        int quality = gear == FIRST_GEAR ? 60 : 75;
        OutputStream os = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
                throw new IOException("JPEG encoding failed");
            }
        } finally {
            os.close();
            bitmap.recycle();
        }
        return out;
    }

    private static int readRotation(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
