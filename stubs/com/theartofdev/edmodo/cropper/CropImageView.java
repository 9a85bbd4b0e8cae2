/* Stand-in for Android-Image-Cropper's crop view, of which the app uses only the option types and
   the crop result. */
package com.theartofdev.edmodo.cropper;

import android.graphics.Bitmap;
import android.net.Uri;

public final class CropImageView {

    private CropImageView() {
    }

    /** Whether guide lines are drawn over the crop window. */
    public enum Guidelines {
        /**
         * Unlike the library, which also has OFF and ON_TOUCH, this stub defines only ON.
         */
        ON
    }

    /** The shape of the crop window. */
    public enum CropShape {
        OVAL
    }

    /** The result of a crop: the cropped image's file, or the bitmap itself. */
    public static class CropResult {

        private final Uri uri;
        private final Bitmap bitmap;

        CropResult(Uri uri, Bitmap bitmap) {
            this.uri = uri;
            this.bitmap = bitmap;
        }

        public Uri getUri() {
            return uri;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
