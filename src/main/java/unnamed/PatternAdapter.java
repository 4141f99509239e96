/*
 * Binds the shared image grid to the text pattern table, with nothing else changed.
 */
package unnamed;

import android.content.Context;

/**
 * The text pattern grid: item i shows ResourceTables.textPatterns[i].
 */
public class PatternAdapter extends ImageGridAdapter {
   public PatternAdapter(Context context) {
      super(context, ResourceTables.textPatterns);
   }
}
