/* Stand-in for Android-Image-Cropper's crop screen. It shows no crop window: it takes the largest
   centred part of the picked image with the asked aspect ratio, scales it to the asked size, saves
   it as a PNG in the cache folder and returns that file's Uri (RESULT_OK), or RESULT_CANCELED when
   the image cannot be read or written. */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(CropImage.EXTRA_SOURCE);
        try {
            Bitmap cropped = crop(source,
                    intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0),
                    intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0),
                    intent.getIntExtra(CropImage.EXTRA_REQUESTED_WIDTH, 0),
                    intent.getIntExtra(CropImage.EXTRA_REQUESTED_HEIGHT, 0));
            // The library by default writes each crop to a new temporary JPEG; this stub
            // overwrites one fixed PNG file.
            File out = new File(getCacheDir(), "cropped_image.png");
            try (OutputStream stream = new FileOutputStream(out)) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Bitmap crop(Uri source, int aspectX, int aspectY, int width, int height) throws IOException {
        if (source == null) {
            throw new IOException("no image to crop");
        }
        Bitmap image;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            image = BitmapFactory.decodeStream(in);
        }
        if (image == null) {
            throw new IOException("not an image: " + source);
        }
        int cropWidth = image.getWidth();
        int cropHeight = image.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if ((long) cropWidth * aspectY > (long) cropHeight * aspectX) {
                cropWidth = Math.max(1, cropHeight * aspectX / aspectY);
            } else {
                cropHeight = Math.max(1, cropWidth * aspectY / aspectX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - cropWidth) / 2,
                (image.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        if (width > 0 && height > 0) {
            // The library by default fits the crop inside the requested size, keeping its ratio;
            // this stub stretches it to exactly that size.
            cropped = Bitmap.createScaledBitmap(cropped, width, height, true);
        }
        return cropped;
    }
}
