/*
 * Text sticker that forwards its base class's hooks to a listener, passing itself each time so one
 * listener can serve many stickers.
 */
package unnamed;

import android.content.Context;

/**
 * A text sticker over the frame: a bitmap of the text; its listener is told which sticker is
 * touched, brought to the top or deleted.
 */
public class TextStickerView extends BaseStickerView {
   private TextStickerOperationListener listener;

   public TextStickerView(Context context) {
      super(context);
   }

   /**
    * Live text stays upright, so its handle only scales it; a rendered bitmap also turns.
    */
   public void setIsText(boolean isText) {
      this.turns = !isText;
   }

   public void setOperationListener(TextStickerOperationListener listener) {
      this.listener = listener;
   }

   @Override
   void onStickerTouched() {
      // The order matches the image sticker: the edit report comes before the raise.
      this.listener.onEdit(this);
      this.listener.onTop(this);
   }

   @Override
   void onDeleteTouched() {
      // Unlike the image sticker's delete, this one names the sticker, so the listener can remove
      // the right view.
      this.listener.onDeleteClick(this);
   }

   public interface TextStickerOperationListener {
      void onDeleteClick(TextStickerView textStickerView);

      void onEdit(TextStickerView textStickerView);

      void onTop(TextStickerView textStickerView);
   }
}
