package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a bitmap in an ImageView: with(context).load(bitmap).into(view).
 */
public class ImageLoader {
   private Bitmap bitmap;

   public static ImageLoader with(Context context) {
      return new ImageLoader();
   }

   public ImageLoader load(Bitmap bitmap) {
      this.bitmap = bitmap;
      return this;
   }

   public void into(ImageView view) {
      view.setImageBitmap(this.bitmap);
   }
}
