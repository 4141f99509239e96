package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

/**
 * The text and shadow colour grids: item i is a swatch of ResourceTables.colors[i].
 */
public class ColorPickerAdapter extends ImageGridAdapter {
   public ColorPickerAdapter(Context context, Activity activity) {
      super(context, ResourceTables.colors);
   }

   @Override
   void show(ImageView view, int entry) {
      view.setImageDrawable(new ColorDrawable(entry));
   }
}
