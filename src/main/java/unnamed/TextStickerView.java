package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

// PLACEHOLDER: compiles only; replaced by the issue that owns it.
public class TextStickerView extends ImageView {
   public TextStickerView(Context context) {
      super(context);
   }

   public void setBitmap(Bitmap bitmap) {
   }

   public void setIsText(boolean isText) {
   }

   public void setInEdit(boolean inEdit) {
   }

   public void setOperationListener(TextStickerOperationListener listener) {
   }

   public interface TextStickerOperationListener {
      void onDeleteClick(TextStickerView textStickerView);

      void onEdit(TextStickerView textStickerView);

      void onTop(TextStickerView textStickerView);
   }
}
