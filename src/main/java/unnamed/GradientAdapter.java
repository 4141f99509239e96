package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The text gradient grid: item i shows ResourceTables.gradientIcons[i].
 */
public class GradientAdapter extends ImageGridAdapter {
   public GradientAdapter(Context context, Activity activity) {
      super(context, ResourceTables.gradientIcons);
   }
}
