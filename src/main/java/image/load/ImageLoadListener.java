/*
 * Defines the callbacks an image load reports, each keyed by URL and carrying a drawable to show.
 * ImageViewTarget2 implements them by putting that drawable, or a finished bitmap, into an
 * ImageView.
 */
package image.load;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoadListener {

    void onLoadStart(String url, Drawable placeDrawable);

    void onLoadCancel(String url, Drawable target);

    void onLoadComplete(String url, Drawable drawable, Bitmap bitmap);

    void onLoadError(String url, Drawable drawable, Throwable e);





    class ImageViewTarget2 implements ImageLoadListener {


        /**
         * Public and mutable; every callback checks it for null, so a null view makes the target
         * ignore all events.
         */
        public ImageView imageView;

        public ImageViewTarget2(ImageView imageView) {
            this.imageView = imageView;
        }

        /**
         * Start, cancel and error all behave alike, putting the drawable they are given straight
         * into the view.
         */
        @Override
        public void onLoadStart(String url, Drawable target) {
            if (imageView != null) {
                imageView.setImageDrawable(target);
            }
        }

        @Override
        public void onLoadCancel(String url, Drawable target) {
            if (imageView != null) {
                imageView.setImageDrawable(target);
            }
        }

        @Override
        public void onLoadComplete(String url, Drawable drawable, Bitmap bitmap) {
            if (imageView != null) {
                // A decoded bitmap wins; the drawable is shown only when bitmap is null.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageDrawable(drawable);
                }
            }
        }

        @Override
        public void onLoadError(String url, Drawable target, Throwable e) {
            if (imageView != null) {
                imageView.setImageDrawable(target);
            }
        }
    }


}
