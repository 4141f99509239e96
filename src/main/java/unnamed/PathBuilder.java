package unnamed;

import android.graphics.Path;

/**
 * Builds a Path piece by piece: reset starts a new one at a point, lineTo adds a line to it.
 */
public class PathBuilder {
   private final Path path = new Path();
   /**
    * The angles of the arc the path was last reset for.
    */
   public float startAngle;
   public float sweepAngle;

   public void reset(float startX, float startY, float startAngle, float sweepAngle) {
      this.path.reset();
      this.path.moveTo(startX, startY);
      this.startAngle = startAngle;
      this.sweepAngle = sweepAngle;
   }

   public void lineTo(float x, float y) {
      this.path.lineTo(x, y);
   }

   public Path getPath() {
      return this.path;
   }
}
