/*
 * Copies the sticker id list into an array once, so later changes to the list never reach the
 * grid.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The sticker grid: item i shows sticker i.
 */
public class StickerAdapter extends ImageGridAdapter {
   public StickerAdapter(Context context, ArrayList<Integer> stickers) {
      super(context, toArray(stickers));
   }

   private static int[] toArray(ArrayList<Integer> list) {
      int[] array = new int[list.size()];
      for (int i = 0; i < array.length; i++) {
         // Unboxing means a null in the list would throw here.
         array[i] = list.get(i);
      }
      return array;
   }
}
