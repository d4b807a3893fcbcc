package com.zenbefen.android.util;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class HGLImageLoader {
    /**
     * Shows the placeholder, then the GIF from res/raw, playing when it is animated; the placeholder
     * stays where the GIF cannot be decoded.
     */
    public static void loadingGifImg(Context context, int rawRes, ImageView imageView, int placeholder) {
        imageView.setImageResource(placeholder);
        try {
            Drawable gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(context.getResources(), rawRes));
            if (gif != null) {
                imageView.setImageDrawable(gif);
            }
            if (gif instanceof Animatable) {
                ((Animatable) gif).start();
            }
        } catch (Exception e) {
            LogUtil.e("loadingGifImg: " + e);
        }
    }
}
