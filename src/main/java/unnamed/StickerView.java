/*
 * Image sticker that forwards its base class's touch and delete hooks to one listener, set through
 * setOperationListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * An image sticker over the frame; its listener hears of touches, of a move to the top and of
 * the delete handle.
 */
public class StickerView extends BaseStickerView {
   private StickerOperationListener listener;

   public StickerView(Context context) {
      super(context);
   }

   public void setImageResource(int resId) {
      // The resource is decoded to a bitmap here and handed to the base view to draw.
      setBitmap(BitmapFactory.decodeResource(getResources(), resId));
   }

   public void setOperationListener(StickerOperationListener listener) {
      this.listener = listener;
   }

   @Override
   void onStickerTouched() {
      // A touch first reports the sticker for editing, then asks for it to be raised above the
      // others.
      this.listener.onEdit(this);
      this.listener.onTop(this);
   }

   @Override
   void onDeleteTouched() {
      this.listener.onDeleteClick();
   }

   public interface StickerOperationListener {
      void onDeleteClick();

      void onEdit(StickerView stickerView);

      void onTop(StickerView stickerView);
   }
}
