package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImageView;

// PLACEHOLDER: compiles only; replaced by the issue that owns it.
public class ImageCropper {
   public static void pickImage(Activity activity) {
   }

   public static Uri getPickedUri(Context context, Intent data) {
      return null;
   }

   public static boolean isDirectlyUsable(Context context, Uri uri) {
      return false;
   }

   public static Builder of(Uri uri) {
      return new Builder();
   }

   public static CropImageView.CropResult getCropResult(Intent data) {
      return null;
   }

   public static class Builder {
      public Builder setGuidelines(CropImageView.Guidelines guidelines) {
         return this;
      }

      public Builder setMultiTouchEnabled(boolean enabled) {
         return this;
      }

      public void start(Activity activity) {
      }
   }
}
