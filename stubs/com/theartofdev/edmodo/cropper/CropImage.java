/* Stand-in for Android-Image-Cropper's entry point: pick an image (request 200), crop it in
   CropImageActivity (request 203) and read the result. */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;

public final class CropImage {

    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_ASPECT_X = "CROP_IMAGE_EXTRA_ASPECT_X";
    static final String EXTRA_ASPECT_Y = "CROP_IMAGE_EXTRA_ASPECT_Y";
    static final String EXTRA_REQUESTED_WIDTH = "CROP_IMAGE_EXTRA_REQUESTED_WIDTH";
    static final String EXTRA_REQUESTED_HEIGHT = "CROP_IMAGE_EXTRA_REQUESTED_HEIGHT";

    private CropImage() {
    }

    /** Lets the user pick an image; the pick returns to the activity under request 200. */
    public static void startPickImageActivity(Activity activity) {
        // The library's picker is a chooser that also offers the camera; this stub asks only for
        // an openable document of an image type.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }

    /** The picked image's Uri from the pick's result, or null if there is none. */
    public static Uri getPickImageResultUri(Context context, Intent data) {
        // Unlike the library, which falls back to its camera capture file when the result has no
        // data, this stub returns null.
        return data != null ? data.getData() : null;
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The crop result carried by CropImageActivity's result, or null if there is none. */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        return new CropImageView.CropResult(data.getData(), null);
    }

    /** The bitmap inside an oval touching its edges; the corners become transparent. */
    public static Bitmap toOvalBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, width, height), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The library recycles the source bitmap after drawing it; this stub leaves it usable.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /** The options of one crop; start opens CropImageActivity, which returns under request 203. */
    public static final class ActivityBuilder {

        private final Uri source;
        private int aspectRatioX;
        private int aspectRatioY;
        private int requestedWidth;
        private int requestedHeight;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** Guide lines are drawn on the crop window, which this stand-in does not show. */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /** The window's shape; the result is the rectangle around it either way (an oval crop is
         *  made from it with toOvalBitmap). */
        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        /** The size of the cropped image, in pixels. */
        public ActivityBuilder setRequestedSize(int width, int height) {
            this.requestedWidth = width;
            this.requestedHeight = height;
            return this;
        }

        /** The crop's width to height ratio. */
        public ActivityBuilder setAspectRatio(int x, int y) {
            this.aspectRatioX = x;
            this.aspectRatioY = y;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.putExtra(EXTRA_ASPECT_X, aspectRatioX);
            intent.putExtra(EXTRA_ASPECT_Y, aspectRatioY);
            intent.putExtra(EXTRA_REQUESTED_WIDTH, requestedWidth);
            intent.putExtra(EXTRA_REQUESTED_HEIGHT, requestedHeight);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
