package unnamed;

import android.os.Parcelable;

public class Constraints {
   /**
    * A threshold that a count reaches or not.
    */
   public interface Bound extends Parcelable {
      boolean isAtOrAbove(long hits);
   }
}
