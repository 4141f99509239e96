package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Bitmap sizing for the eraser screen.
 */
public class BitmapUtils {
   /**
    * A new ARGB_8888 copy, scaled up or down to the largest size that fits inside width x height
    * with the same aspect ratio: 100 x 50 into 320 x 400 gives 320 x 160.
    */
   public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
      float scale = Math.min((float) width / bitmap.getWidth(),
            (float) height / bitmap.getHeight());
      Bitmap scaled = Bitmap.createBitmap(Math.round(bitmap.getWidth() * scale),
            Math.round(bitmap.getHeight() * scale), Bitmap.Config.ARGB_8888);
      new Canvas(scaled).drawBitmap(bitmap, null, new RectF(0, 0, scaled.getWidth(),
            scaled.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
      return scaled;
   }
}
