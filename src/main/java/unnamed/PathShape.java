package unnamed;

/**
 * A piece of outline that appends itself to a PathBuilder.
 */
public abstract class PathShape {
   public abstract void appendArc(PathBuilder builder, float sweep, float length, float arcWidth);
}
