package com.sankuai.xm.integration.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.sankuai.xm.integration.imageloader.shape.RoundShape;

/**
 * Loads a picture into a view: a local file ("file://" or a plain path) decoded at the asked
 * size, or a drawable resource. While the file is missing the placeholder (or the empty
 * resource) shows; a file that does not decode shows the error resource.
 */
public final class ImageLoader {

    /** One load, set up step by step and run by into(). */
    public static final class Request {
        private final String path;
        private final int resId;
        private int placeholder;
        private int error;
        private int width;
        private int height;
        private int scaleType;

        Request(String path, int resId) {
            this.path = path;
            this.resId = resId;
        }

        public Request placeholder(int res) {
            this.placeholder = res;
            return this;
        }

        public Request error(int res) {
            this.error = res;
            return this;
        }

        public Request setEmptyResId(int res) {
            return placeholder(res);
        }

        public Request resize(int w, int h) {
            this.width = w;
            this.height = h;
            return this;
        }

        /** 1: fill the view, cropping (CENTER_CROP); else fit inside it. */
        public Request setScaleType(int type) {
            this.scaleType = type;
            return this;
        }

        public Request setMode(int mode) {
            return setScaleType(mode);
        }

        /** Gif frames are not animated here; the first frame shows. */
        public Request asGif() {
            return this;
        }

        public Request skipMemoryCache(boolean skip) {
            return this;
        }

        public Request shape(RoundShape shape) {
            return this;
        }

        public Request transform(RoundShape shape) {
            return shape(shape);
        }

        public void into(View view) {
            if (!(view instanceof ImageView)) {
                return;
            }
            ImageView imageView = (ImageView) view;
            imageView.setScaleType(scaleType == 1 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            if (resId != 0) {
                imageView.setImageResource(resId);
                return;
            }
            String file = path == null ? null : path.startsWith("file://") ? path.substring(7) : path;
            if (file == null || file.isEmpty() || !new java.io.File(file).exists()) {
                if (placeholder != 0) {
                    imageView.setImageResource(placeholder);
                }
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (width > 0 && height > 0) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file, options);
                int sample = 1;
                while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file, options);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else if (error != 0) {
                imageView.setImageResource(error);
            }
            imageView.setTag(com.sankuai.xm.chatkit.R.id.xmui_image_loader_path, file);
        }
    }

    private ImageLoader() {
    }

    public static Request load(String path) {
        return new Request(path, 0);
    }

    public static Request load(android.net.Uri uri) {
        return new Request(uri == null ? null : "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString(), 0);
    }

    public static Request loadResource(Context context, int resId) {
        return new Request(null, resId);
    }
}
