package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

// PLACEHOLDER: compiles only; replaced by the issue that owns it.
public class CropView extends View {
   public static List<PointF> points = new ArrayList<>();

   public CropView(Context context, Bitmap bitmap) {
      super(context);
   }

   public static boolean isCropInside() {
      return false;
   }
}
