package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks an image (request 200, or the caller's) and opens it in the crop screen (request 203).
 */
public class ImageCropper {
   /**
    * Opens a chooser of the apps that can pick an image.
    */
   public static void pickImage(Activity activity) {
      pickImage(activity, 200);
   }

   public static void pickImage(Activity activity, int requestCode) {
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
      activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
   }

   public static Uri getPickedUri(Context context, Intent data) {
      return data.getData();
   }

   /**
    * True only when the image can't be read because the storage permission is not granted yet;
    * an image that opens goes to cropping.
    */
   public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
      try (InputStream in = context.getContentResolver().openInputStream(uri)) {
         return false;
      } catch (IOException | SecurityException e) {
         return context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
               != PackageManager.PERMISSION_GRANTED;
      }
   }

   public static Builder of(Uri uri) {
      return new Builder(uri);
   }

   /**
    * The crop screen's result; null when it finished without one, as on Back.
    */
   public static CropImageView.CropResult getCropResult(Intent data) {
      return data == null ? null : data.getParcelableExtra(CropImageActivity.EXTRA_RESULT);
   }

   /**
    * The crop screen's options for one image.
    */
   public static class Builder {
      private final Uri uri;
      private CropImageView.Guidelines guidelines = CropImageView.Guidelines.OFF;
      private boolean multiTouch;

      Builder(Uri uri) {
         this.uri = uri;
      }

      public Builder setGuidelines(CropImageView.Guidelines guidelines) {
         this.guidelines = guidelines;
         return this;
      }

      public Builder setMultiTouchEnabled(boolean enabled) {
         this.multiTouch = enabled;
         return this;
      }

      public void start(Activity activity) {
         Intent intent = new Intent(activity, CropImageActivity.class)
               .putExtra(CropImageActivity.EXTRA_SOURCE, this.uri)
               .putExtra(CropImageActivity.EXTRA_GUIDELINES, this.guidelines)
               .putExtra(CropImageActivity.EXTRA_MULTI_TOUCH, this.multiTouch);
         activity.startActivityForResult(intent, 203);
      }
   }
}
