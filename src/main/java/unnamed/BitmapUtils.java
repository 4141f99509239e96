package unnamed;

import android.graphics.Bitmap;

// PLACEHOLDER: compiles only; replaced by the issue that owns it.
public class BitmapUtils {
   public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
      return bitmap;
   }
}
