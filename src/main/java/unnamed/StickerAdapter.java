package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

// PLACEHOLDER: compiles only; replaced by the issue that owns it.
public class StickerAdapter extends BaseAdapter {
   public StickerAdapter(Context context, ArrayList<Integer> stickers) {
   }

   public int getCount() {
      return 0;
   }

   public Object getItem(int position) {
      return null;
   }

   public long getItemId(int position) {
      return position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      return null;
   }
}
