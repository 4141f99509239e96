package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the image-cropper library's crop screen: shows the image at EXTRA_SOURCE in a
 * CropImageView under a bar with Cancel and Done. Done saves the pixels inside the window as a PNG
 * in the cache and returns its uri in a CropResult (EXTRA_RESULT); an image that can't be read
 * returns RESULT_ERROR with the exception; Back or Cancel returns RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {
    public static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    public static final String EXTRA_GUIDELINES = "CROP_IMAGE_EXTRA_GUIDELINES";
    public static final String EXTRA_MULTI_TOUCH = "CROP_IMAGE_EXTRA_MULTI_TOUCH";
    public static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    public static final int RESULT_ERROR = 204;

    private CropImageView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(EXTRA_SOURCE);
        Bitmap bitmap;
        // Decodes the whole image here on the main thread, while the library's crop screen loads
        // it in the background, sampled down to fit the screen.
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + source);
            }
        } catch (IOException e) {
            finishWith(RESULT_ERROR, new CropImageView.CropResult(null, e));
            return;
        }
        cropView = new CropImageView(this);
        cropView.setGuidelines((CropImageView.Guidelines) getIntent().getSerializableExtra(EXTRA_GUIDELINES));
        cropView.setMultiTouchEnabled(getIntent().getBooleanExtra(EXTRA_MULTI_TOUCH, false));
        cropView.setImageBitmap(bitmap);

        LinearLayout bar = new LinearLayout(this);
        bar.addView(button("Cancel", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        bar.addView(button("Done", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        }));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void saveCrop() {
        try {
            // Always a PNG at full quality, whereas the library's default output is a JPEG at
            // quality 90.
            File file = File.createTempFile("cropped", ".png", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropView.getCroppedImage().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            finishWith(RESULT_OK, new CropImageView.CropResult(Uri.fromFile(file), null));
        } catch (IOException e) {
            finishWith(RESULT_ERROR, new CropImageView.CropResult(null, e));
        }
    }

    private void finishWith(int resultCode, CropImageView.CropResult result) {
        setResult(resultCode, new Intent().putExtra(EXTRA_RESULT, result));
        finish();
    }
}
