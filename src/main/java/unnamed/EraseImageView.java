package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

// PLACEHOLDER: compiles only; replaced by the issue that owns it.
public class EraseImageView extends ImageView {
   public EraseImageView(Context context) {
      super(context);
   }

   public void setMODE(int mode) {
   }

   public void setInteractive(boolean interactive) {
   }

   public void setRadius(int radius) {
   }

   public void setThreshold(int threshold) {
   }

   public void setOffset(int offset) {
   }

   public int getOffset() {
      return 0;
   }

   public void undo() {
   }

   public void redo() {
   }

   public Bitmap getFinalBitmap() {
      return null;
   }
}
