package unnamed;

import android.content.Context;
import android.widget.ImageView;

// PLACEHOLDER: compiles only; replaced by the issue that owns it.
public class StickerView extends ImageView {
   public StickerView(Context context) {
      super(context);
   }

   public void setInEdit(boolean inEdit) {
   }

   public void setOperationListener(StickerOperationListener listener) {
   }

   public interface StickerOperationListener {
      void onDeleteClick();

      void onEdit(StickerView stickerView);

      void onTop(StickerView stickerView);
   }
}
