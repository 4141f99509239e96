package unnamed;

import android.content.Context;

public class ContextColorHelper {
   /**
    * The ARGB value of a colour resource, in the context's theme.
    */
   public static int getColor(Context context, int colorRes) {
      return context.getResources().getColor(colorRes, context.getTheme());
   }
}
