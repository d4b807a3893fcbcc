/*
 * Loads network images into ImageViews. The placeholder shows at once, the bytes are fetched and
 * decoded on DataRequestUtil's pool, and the bitmap is set on the view's thread only if the view's
 * tag still holds the same url. loadingApngQuickImage just sets a resource.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.LogUtil;

public class ImageLoaderUtil {

    /**
     * Shows the placeholder, then the image downloaded from url, scaled down to about width x
     * height. A view that was handed another url meanwhile keeps that one.
     */
    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder, int width, int height) {
        imageView.setImageResource(placeholder);
        // The tag records which url this view last asked for; a later call replaces it, so the
        // earlier download's result is dropped.
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DataRequestUtil.EXECUTOR.execute(() -> {
            try {
                byte[] data = DataRequestUtil.fetch(url, null);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // The sample size is the smaller of the two ratios, at least 1; max(…, 1) keeps a
                // zero target from dividing by zero. For a 1600x1200 image with a 400x400 target,
                // it is min(4, 3) = 3, which the decoder rounds down to 2, giving about 800x600.
                options.inSampleSize = Math.max(1, Math.min(options.outWidth / Math.max(width, 1), options.outHeight / Math.max(height, 1)));
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                imageView.post(() -> {
                    // The decode gives null for bytes that are not an image, and then the
                    // placeholder stays.
                    if (bitmap != null && url.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                // When the fetch or decode fails, the error is only logged and the placeholder
                // stays.
                LogUtil.e("loadingImg " + url + ": " + e);
            }
        });
    }

    public static void loadingApngQuickImage(Context context, ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }
}
