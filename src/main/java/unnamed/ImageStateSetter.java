/*
 * Contract for setting three boolean view states on a given ImageView.
 */
package unnamed;

import android.widget.ImageView;

public interface ImageStateSetter {
   void setOpaque(ImageView view, boolean state);

   void setChecked(ImageView view, boolean state);

   void setHighlighted(ImageView view, boolean state);
}
