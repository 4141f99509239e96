package unnamed;

import android.view.MotionEvent;
import android.view.View;

// PLACEHOLDER: compiles only; replaced by the issue that owns it.
public class ImageTouchListener implements View.OnTouchListener {
   @Override
   public boolean onTouch(View view, MotionEvent event) {
      return false;
   }
}
