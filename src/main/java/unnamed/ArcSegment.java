package unnamed;

public class ArcSegment extends PathShape {
   public float angle;

   public ArcSegment() {
      this.angle = -1.0F;
   }

   @Override
   public void appendArc(PathBuilder builder, float sweep, float length, float arcWidth) {
      builder.reset(0.0F,(float) ((double)arcWidth * (double)length),180.0F, 180.0F-sweep);
      // sin(90 - sweep) equals cos(sweep), which puts the point at radius arcWidth*length; sweep
      // 90 gives (r, about 0).
      double xCoord = Math.sin(Math.toRadians( (float)sweep)) * (double)arcWidth * (double)length;
      double yCoord = Math.sin(Math.toRadians((float) (90.0F - sweep))) * (double)arcWidth * (double)length;
      builder.lineTo((float) (xCoord), (float) yCoord);
   }
}
