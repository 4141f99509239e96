/*
 * Draws a corner as one straight segment: the path starts at (0, radius*interpolation) and ends at
 * the point at angle sweep on a circle of that same scaled radius.
 */
package unnamed;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public class ArcSegment extends CornerTreatment {
   public float angle;

   public ArcSegment() {
      this.angle = -1.0F;
   }

   @Override
   public void getCornerPath(ShapePath shapePath, float sweep, float interpolation, float radius) {
      // The shadow angles are 180 and 180 minus sweep. A sweep of 0 puts the end point at (0,
      // r*i), so the segment has zero length.
      shapePath.reset(0.0F, radius * interpolation, 180.0F, 180.0F - sweep);
      // sin(90 - sweep) equals cos(sweep), which puts the point at radius*interpolation; sweep
      // 90 gives (r, about 0).
      double xCoord = Math.sin(Math.toRadians(sweep)) * radius * interpolation;
      double yCoord = Math.sin(Math.toRadians(90.0F - sweep)) * radius * interpolation;
      shapePath.lineTo((float) xCoord, (float) yCoord);
   }
}
