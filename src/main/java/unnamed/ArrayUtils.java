/*
 * Static helpers for picking growth sizes and for binary searching sorted primitive arrays, plus
 * shared empty arrays.
 */
package unnamed;

public class ArrayUtils {
   /**
    * Converts to bytes, rounds up, then converts back. For example, need 3 gives 12 bytes, which
    * rounds up to 20 bytes, so 5 ints.
    */
   public static int idealIntArraySize(int need) {
      return idealByteArraySize(need * 4) / 4;
   }

   public static int idealLongArraySize(int need) {
      return idealByteArraySize(need * 8) / 8;
   }

   /**
    * Returns the first 2^i minus 12, for i from 4 upward, that is at least need. For example, need
    * 10 skips 4 and returns 20.
    */
   public static int idealByteArraySize(int need) {
      for(int i = 4; i < 32; ++i) {
         if (need <= (1 << i) - 12) {
            return (1 << i) - 12;
         }
      }

      return need;
   }

   public static boolean equal(Object a, Object b) {
      return a == b || a != null && a.equals(b);
   }

   /**
    * Searches only the first size elements, which must be sorted ascending. Returns a match's
    * index, or the bitwise complement of the insertion point. For example, 5 in {1,3,7} returns
    * ~2, which is -3.
    */
   public static int binarySearch(int[] array, int size, int value) {
      int lo = 0;
      int hi = size - 1;

      while(lo <= hi) {
         int mid = lo + hi >>> 1;
         int midVal = array[mid];
         if (midVal < value) {
            lo = mid + 1;
         } else {
            if (midVal <= value) {
               return mid;
            }

            hi = mid - 1;
         }
      }

      return ~lo;
   }

   public static int binarySearch(long[] array, int size, long value) {
      int lo = 0;
      int hi = size - 1;

      while(lo <= hi) {
         int mid = lo + hi >>> 1;
         long midVal = array[mid];
         if (midVal < value) {
            lo = mid + 1;
         } else {
            if (midVal <= value) {
               return mid;
            }

            hi = mid - 1;
         }
      }

      return ~lo;
   }

   public static final int[] EMPTY_INTS = new int[0];
   public static final long[] EMPTY_LONGS = new long[0];
   public static final Object[] EMPTY_OBJECTS = new Object[0];
}
