package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * What image and text stickers share: a bitmap placed by a matrix on a view that covers the
 * frame. In edit it shows a border, a red delete handle at its top-left corner and a blue
 * scale/turn handle at its bottom-right one. Touches off the sticker are not consumed, so the
 * stickers below get them.
 */
abstract class BaseStickerView extends View {
   private static final int NONE = 0;
   private static final int MOVE = 1;
   private static final int SCALE = 2;
   private final Matrix matrix = new Matrix();
   private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
   private final float radius;
   private Bitmap bitmap;
   private boolean inEdit;
   private int mode = NONE;
   private float lastX;
   private float lastY;
   /**
    * Whether the scale handle also turns the bitmap about its centre.
    */
   boolean turns = true;

   BaseStickerView(Context context) {
      super(context);
      this.radius = 10 * context.getResources().getDisplayMetrics().density;
      this.paint.setStrokeWidth(2);
   }

   /**
    * The bitmap is placed on the first layout: centred, at its own size or shrunk to half the
    * view's width.
    */
   public void setBitmap(Bitmap bitmap) {
      this.bitmap = bitmap;
      invalidate();
   }

   public void setInEdit(boolean inEdit) {
      this.inEdit = inEdit;
      invalidate();
   }

   /**
    * A touch on the sticker itself, off the handles.
    */
   abstract void onStickerTouched();

   abstract void onDeleteTouched();

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      if (oldw == 0 && oldh == 0) {
         float scale = Math.min(1f, w / 2f / this.bitmap.getWidth());
         this.matrix.setScale(scale, scale);
         this.matrix.postTranslate((w - scale * this.bitmap.getWidth()) / 2, (h - scale * this.bitmap.getHeight()) / 2);
      }
   }

   /**
    * The bitmap's corners and centre on the view, x then y: top-left, top-right, bottom-right,
    * bottom-left, centre.
    */
   private float[] points() {
      float w = this.bitmap.getWidth();
      float h = this.bitmap.getHeight();
      float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
      this.matrix.mapPoints(points);
      return points;
   }

   @Override
   protected void onDraw(Canvas canvas) {
      canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
      if (this.inEdit) {
         float[] p = points();
         this.paint.setColor(Color.WHITE);
         canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[4], p[5], p[4], p[5], p[6], p[7], p[6], p[7], p[0], p[1]}, this.paint);
         this.paint.setColor(Color.RED);
         canvas.drawCircle(p[0], p[1], this.radius, this.paint);
         this.paint.setColor(Color.BLUE);
         canvas.drawRect(p[4] - this.radius, p[5] - this.radius, p[4] + this.radius, p[5] + this.radius, this.paint);
         this.paint.setColor(Color.BLACK);
      }
   }

   private boolean near(float x, float y, float handleX, float handleY) {
      return Math.hypot(x - handleX, y - handleY) <= 2 * this.radius;
   }

   private boolean onSticker(float x, float y) {
      Matrix inverse = new Matrix();
      this.matrix.invert(inverse);
      float[] point = {x, y};
      inverse.mapPoints(point);
      return point[0] >= 0 && point[1] >= 0 && point[0] < this.bitmap.getWidth() && point[1] < this.bitmap.getHeight();
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      float x = event.getX();
      float y = event.getY();
      float[] p = points();
      switch (event.getActionMasked()) {
         case MotionEvent.ACTION_DOWN:
            if (this.inEdit && near(x, y, p[0], p[1])) {
               onDeleteTouched();
               return true;
            } else if (this.inEdit && near(x, y, p[4], p[5])) {
               this.mode = SCALE;
            } else if (onSticker(x, y)) {
               this.mode = MOVE;
               onStickerTouched();
            } else {
               return false;
            }
            break;
         case MotionEvent.ACTION_MOVE:
            if (this.mode == MOVE) {
               this.matrix.postTranslate(x - this.lastX, y - this.lastY);
            } else if (this.mode == SCALE) {
               // Scales by the change of the finger's distance from the centre and turns by the
               // change of its angle round it.
               float scale = (float) (Math.hypot(x - p[8], y - p[9]) / Math.hypot(this.lastX - p[8], this.lastY - p[9]));
               this.matrix.postScale(scale, scale, p[8], p[9]);
               if (this.turns) {
                  this.matrix.postRotate((float) Math.toDegrees(Math.atan2(y - p[9], x - p[8]) - Math.atan2(this.lastY - p[9], this.lastX - p[8])), p[8], p[9]);
               }
            }
            invalidate();
            break;
         default:
            this.mode = NONE;
      }
      this.lastX = x;
      this.lastY = y;
      return true;
   }
}
