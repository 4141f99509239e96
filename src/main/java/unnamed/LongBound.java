/*
 * Lower-bound date validator for the Material date picker's CalendarConstraints. It is written to
 * and rebuilt from a Parcel as a single long, so a copy read back from a parcel checks the same
 * bound.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.CalendarConstraints;

import java.util.Arrays;

/**
 * Takes the dates from value on as valid; equality, hash and the parcel form all depend on value
 * alone.
 */
public class LongBound implements CalendarConstraints.DateValidator {
   /**
    * Compared directly against the date passed to isValid, so it must use the same units and epoch
    * as those dates.
    */
   public final long value;

   public LongBound(long value) {
      this.value = value;
   }

   /**
    * Factory that does the same as the constructor.
    */
   public static LongBound of(long value) {
      return new LongBound(value);
   }

   @Override
   public boolean isValid(long date) {
      // Inclusive: value itself is valid.
      return date >= this.value;
   }

   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof LongBound)) {
         return false;
      } else {
         LongBound that = (LongBound)object;
         return this.value == that.value;
      }
   }

   public int hashCode() {
      // Hashes the boxed value, so two instances with equal values get equal hashes, which matches
      // equals.
      return Arrays.hashCode(new Object[]{this.value});
   }

   public int describeContents() {
      return 0;
   }

   /**
    * Writes exactly one long. createFromParcel must read back the same fields in the same order,
    * so any added field has to be written and read in matching sequence.
    */
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeLong(this.value);
   }

   public static final Parcelable.Creator<LongBound> CREATOR = new Parcelable.Creator<LongBound>() {
      public LongBound createFromParcel(Parcel source) {
         return new LongBound(source.readLong());
      }

      public LongBound[] newArray(int size) {
         return new LongBound[size];
      }
   };
}
