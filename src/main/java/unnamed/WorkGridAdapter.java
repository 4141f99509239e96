/*
 * Shows saved works as full-width, centre-cropped image rows, one per file path in the given list.
 * A tap on a row sends that row's path back to the hosting My Work activity.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity.MS_MyWorkActivity;

import java.util.List;

/**
 * My Work's grid: a picture of each saved work; a tap shares it through the My Work screen.
 */
public class WorkGridAdapter extends BaseAdapter {
   private final Context context;
   /**
    * The caller's list is kept, not copied, and is read on every call.
    */
   private final List<String> works;

   public WorkGridAdapter(Context context, List<String> works) {
      this.context = context;
      this.works = works;
   }

   public int getCount() {
      return this.works.size();
   }

   public Object getItem(int position) {
      return this.works.get(position);
   }

   public long getItemId(int position) {
      return position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      ImageView view = convertView == null ? new ImageView(this.context) : (ImageView) convertView;
      int height = (int) (160 * this.context.getResources().getDisplayMetrics().density);
      view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
      view.setScaleType(ImageView.ScaleType.CENTER_CROP);
      final String path = this.works.get(position);
      // The file is decoded at full size on every bind; if it can't be decoded, decodeFile gives
      // null and the cell shows no image.
      view.setImageBitmap(BitmapFactory.decodeFile(path));
      // A fresh listener on every bind makes a recycled cell carry its current row's path; the
      // cast needs the context to be the My Work activity.
      view.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ((MS_MyWorkActivity) WorkGridAdapter.this.context).showAdThenShare(path);
         }
      });
      return view;
   }
}
