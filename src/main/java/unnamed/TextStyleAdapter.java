/*
 * Shows one full-width row per font file, each the word Abc drawn in that font. Fonts are kept in
 * a cache array indexed like the font table. The count comes from the cache's length, which is set
 * from the table once, when the adapter is made.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The font grid: item i shows a sample word in the font ResourceTables.fontFiles[i].
 */
public class TextStyleAdapter extends BaseAdapter {
   private final Context context;
   /**
    * Each entry is null until a row first shows that font, and stays loaded for the adapter's
    * life.
    */
   private final Typeface[] typefaces = new Typeface[ResourceTables.fontFiles.length];

   public TextStyleAdapter(Context context, Activity activity) {
      this.context = context;
   }

   public int getCount() {
      return this.typefaces.length;
   }

   public Object getItem(int position) {
      return ResourceTables.fontFiles[position];
   }

   public long getItemId(int position) {
      return position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      // A recycled row keeps its old font until setTypeface below replaces it.
      TextView view = convertView != null ? (TextView) convertView : new TextView(this.context);
      view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (40 * this.context.getResources().getDisplayMetrics().density)));
      view.setGravity(Gravity.CENTER);
      view.setTextSize(20);
      view.setText("Abc");
      // Each font is loaded from the assets once, when its item is first shown.
      if (this.typefaces[position] == null) {
         this.typefaces[position] = Typeface.createFromAsset(this.context.getAssets(), ResourceTables.fontFiles[position]);
      }
      view.setTypeface(this.typefaces[position]);
      return view;
   }
}
