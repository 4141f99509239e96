/*
 * Turns touches on a view into changes of its translation and scale, keeping the last finger
 * position and the pinch start between events. Every event, the first down included, ends by
 * storing a point in parent coordinates, which the next one-finger move subtracts to get its step.
 * A second finger's down fixes the spacing and scale that later two-finger moves divide against.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two, through the view's own
 * translation and scale.
 */
public class ImageTouchListener implements View.OnTouchListener {
   private float lastX;
   private float lastY;
   private float startSpacing;
   private float startScale;

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      float[] point = inParent(view, event, 0);
      switch (event.getActionMasked()) {
         case MotionEvent.ACTION_POINTER_DOWN:
            // Each new finger restarts the pinch from the current scale, so adding a third finger
            // does not make the size jump.
            this.startSpacing = spacing(view, event);
            this.startScale = view.getScaleX();
            break;
         case MotionEvent.ACTION_MOVE:
            if (event.getPointerCount() > 1) {
               // The scale follows the pinch: fingers twice as far apart give twice the size.
               float scale = this.startScale * spacing(view, event) / this.startSpacing;
               view.setScaleX(scale);
               view.setScaleY(scale);
            } else {
               view.setTranslationX(view.getTranslationX() + point[0] - this.lastX);
               view.setTranslationY(view.getTranslationY() + point[1] - this.lastY);
            }
            break;
         case MotionEvent.ACTION_POINTER_UP:
            // The finger that stays down carries the drag on from where it is.
            point = inParent(view, event, event.getActionIndex() == 0 ? 1 : 0);
            break;
         default:
            break;
      }
      this.lastX = point[0];
      this.lastY = point[1];
      // Consuming every event keeps the move and up events coming to this listener.
      return true;
   }

   /**
    * Touches arrive in the view's own coordinates, which move and scale with it; its matrix maps
    * them back to the parent's, which stay put while the view moves.
    */
   private static float[] inParent(View view, MotionEvent event, int index) {
      float[] point = {event.getX(index), event.getY(index)};
      view.getMatrix().mapPoints(point);
      return point;
   }

   private static float spacing(View view, MotionEvent event) {
      float[] first = inParent(view, event, 0);
      float[] second = inParent(view, event, 1);
      return (float) Math.hypot(first[0] - second[0], first[1] - second[1]);
   }
}
