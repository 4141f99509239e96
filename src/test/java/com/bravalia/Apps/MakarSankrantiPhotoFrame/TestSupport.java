/*
 * Helpers for the Robolectric tests. solid and writeImage turn a one-colour bitmap into a PNG file
 * in the app cache and return its uri. nextStarted and openNext take the intent the app launched,
 * check its target class and start that activity with the same intent. The MediaImages shadow
 * makes getBitmap read such a file through the content resolver.
 */
package com.bravalia.Apps.MakarSankrantiPhotoFrame;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: an image file to open, and the screen the app started last.
 */
public final class TestSupport {
    /**
     * Writes the bitmap as a PNG into the app's cache and returns the file's uri.
     */
    public static Uri writeImage(Bitmap bitmap, String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // FileOutputStream truncates, so a name already in the cache is replaced; PNG is lossless,
        // so the quality of 100 changes nothing.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * A w x h bitmap of one colour.
     */
    public static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * The intent the app started last, from any screen, checked to open the given screen.
     */
    public static Intent nextStarted(Class<? extends Activity> type) {
        // getNextStartedActivity takes the intent off Robolectric's record of started activities,
        // so a second call does not see it again.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Opens the screen the app started last, as the system would: created, started, resumed and
     * laid out.
     */
    public static <T extends Activity> T openNext(Class<T> type) {
        // Building with the started intent lets the new activity read, through getIntent(), the
        // extras the app put on it.
        return Robolectric.buildActivity(type, nextStarted(type)).setup().get();
    }

    /**
     * Robolectric answers MediaStore.Images.Media.getBitmap with a blank 100 x 100 bitmap; this
     * shadow, named in robolectric.properties, decodes the image at the uri as a device does.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaImages {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // A missing file throws from openInputStream, while data BitmapFactory cannot decode
            // gives null rather than an exception.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }
}
