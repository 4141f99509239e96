/*
 * Backs a grid with a fixed array of image resource ids: the count is the array length, the item
 * is the boxed id and the item id is the position. Every cell is bound through show.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * A grid whose item i shows entry i of a table of image resource ids.
 */
class ImageGridAdapter extends BaseAdapter {
   private final Context context;
   private final int[] entries;

   ImageGridAdapter(Context context, int[] entries) {
      this.context = context;
      this.entries = entries;
   }

   public int getCount() {
      return this.entries.length;
   }

   public Object getItem(int position) {
      return this.entries[position];
   }

   public long getItemId(int position) {
      return position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      // Recycled cells are cast back to ImageView, so the grid must only hand back views this
      // adapter made.
      ImageView view = convertView != null ? (ImageView) convertView : new ImageView(this.context);
      // 48 is in density-independent units: at density 2 the row is 96 pixels high.
      view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (48 * this.context.getResources().getDisplayMetrics().density)));
      view.setPadding(4, 4, 4, 4);
      show(view, this.entries[position]);
      return view;
   }

   /**
    * Puts the entry in its cell.
    */
   void show(ImageView view, int entry) {
      view.setImageResource(entry);
   }
}
