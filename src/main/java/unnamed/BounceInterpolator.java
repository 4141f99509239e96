package unnamed;

import android.view.animation.Interpolator;

/**
 * A damped bounce that settles at 1: amplitude sets how far it first overshoots, frequency how
 * often it swings.
 */
public class BounceInterpolator implements Interpolator {
   private final double amplitude;
   private final double frequency;

   public BounceInterpolator(double amplitude, double frequency) {
      this.amplitude = amplitude;
      this.frequency = frequency;
   }

   @Override
   public float getInterpolation(float time) {
      return (float) (-1.0 * Math.pow(Math.E, -time / this.amplitude) * Math.cos(this.frequency * time) + 1.0);
   }
}
