package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The eraser's image: shows an editable copy of the bitmap it is given, which touches erase by
 * hand (mode 1), erase by colour (mode 2) or restore from the original (mode 4). Modes 0 (zoom)
 * and 5 (the mask) only show the image. Each stroke or auto erase is one undo step.
 */
public class EraseImageView extends ImageView {
   private final ArrayList<Bitmap> undoSteps = new ArrayList<>();
   private final ArrayList<Bitmap> redoSteps = new ArrayList<>();
   private final Paint erasePaint = brush(PorterDuff.Mode.CLEAR);
   /** Paints the original back: its shader holds the bitmap given to setImageBitmap. */
   private final Paint restorePaint = brush(PorterDuff.Mode.SRC);
   private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private Bitmap working;
   private Canvas canvas;
   private int mode;
   private boolean interactive = true;
   /** Radius and offset are in view pixels, threshold in colour levels (0-255). */
   private int radius;
   private int threshold;
   private int offset;
   /** The previous target point of the stroke, in bitmap pixels. */
   private float lastX;
   private float lastY;
   /** The target point in view pixels, shown while a finger is down. */
   private float cursorX;
   private float cursorY;
   private boolean cursorShown;

   public EraseImageView(Context context) {
      super(context);
      this.cursorPaint.setStyle(Paint.Style.STROKE);
      this.cursorPaint.setStrokeWidth(2);
      this.cursorPaint.setColor(Color.RED);
   }

   private static Paint brush(PorterDuff.Mode mode) {
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeCap(Paint.Cap.ROUND);
      paint.setXfermode(new PorterDuffXfermode(mode));
      return paint;
   }

   /**
    * Starts editing a mutable copy of bitmap; bitmap itself is kept unchanged for restore. Steps
    * of an earlier image are dropped.
    */
   @Override
   public void setImageBitmap(Bitmap bitmap) {
      this.restorePaint.setShader(
            new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
      this.undoSteps.clear();
      this.redoSteps.clear();
      this.show(bitmap.copy(Bitmap.Config.ARGB_8888, true));
   }

   private void show(Bitmap bitmap) {
      this.working = bitmap;
      this.canvas = new Canvas(bitmap);
      super.setImageBitmap(bitmap);
   }

   public void setMode(int mode) {
      this.mode = mode;
   }

   public void setInteractive(boolean interactive) {
      this.interactive = interactive;
   }

   public void setRadius(int radius) {
      this.radius = radius;
   }

   public void setThreshold(int threshold) {
      this.threshold = threshold;
   }

   public void setOffset(int offset) {
      this.offset = offset;
   }

   public int getOffset() {
      return this.offset;
   }

   /**
    * Every tool aims at the point offset view pixels above the finger. Erase and restore draw
    * while the finger moves; auto erase acts where the finger is lifted, so it can be aimed.
    * Returns false in modes 0 and 5 or when not interactive, so the touch goes on to the views
    * below.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      if (!this.interactive || (this.mode != 1 && this.mode != 2 && this.mode != 4)) {
         return false;
      }
      int action = event.getActionMasked();
      this.cursorX = event.getX();
      this.cursorY = event.getY() - this.offset;
      // View to bitmap pixels: undo the fit of the drawable into the view, then the drawable's
      // density scaling.
      Matrix toBitmap = new Matrix();
      getImageMatrix().invert(toBitmap);
      toBitmap.postScale((float) this.working.getWidth() / getDrawable().getIntrinsicWidth(),
            (float) this.working.getHeight() / getDrawable().getIntrinsicHeight());
      float[] point = {this.cursorX, this.cursorY};
      toBitmap.mapPoints(point);
      if (action == MotionEvent.ACTION_DOWN) {
         this.lastX = point[0];
         this.lastY = point[1];
         if (this.mode != 2) {
            this.saveStep();
         }
      }
      if (this.mode != 2) {
         Paint paint = this.mode == 1 ? this.erasePaint : this.restorePaint;
         paint.setStrokeWidth(2 * toBitmap.mapRadius(this.radius));
         this.canvas.drawLine(this.lastX, this.lastY, point[0], point[1], paint);
      } else if (action == MotionEvent.ACTION_UP && point[0] >= 0 && point[1] >= 0
            && point[0] < this.working.getWidth() && point[1] < this.working.getHeight()) {
         this.saveStep();
         this.autoErase((int) point[0], (int) point[1]);
      }
      this.lastX = point[0];
      this.lastY = point[1];
      this.cursorShown = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
      invalidate();
      return true;
   }

   /**
    * Clears the pixels joined to (x, y) through their 4 neighbours whose colour is within the
    * threshold of its colour on each channel (alpha, red, green, blue compared separately), so
    * erased pixels bound the region. Iterative, with each pixel pushed at most once.
    */
   private void autoErase(int x, int y) {
      int width = this.working.getWidth();
      int[] pixels = new int[width * this.working.getHeight()];
      this.working.getPixels(pixels, 0, width, 0, 0, width, this.working.getHeight());
      int seed = pixels[y * width + x];
      boolean[] seen = new boolean[pixels.length];
      int[] stack = new int[pixels.length];
      int top = 0;
      stack[top++] = y * width + x;
      seen[y * width + x] = true;
      while (top > 0) {
         int i = stack[--top];
         pixels[i] = Color.TRANSPARENT;
         int column = i % width;
         int[] neighbours = {column > 0 ? i - 1 : -1, column < width - 1 ? i + 1 : -1, i - width,
               i + width};
         for (int n : neighbours) {
            if (n >= 0 && n < pixels.length && !seen[n] && this.near(pixels[n], seed)) {
               seen[n] = true;
               stack[top++] = n;
            }
         }
      }
      this.working.setPixels(pixels, 0, width, 0, 0, width, this.working.getHeight());
   }

   private boolean near(int colour, int seed) {
      for (int shift = 0; shift < 32; shift += 8) {
         if (Math.abs((colour >>> shift & 255) - (seed >>> shift & 255)) > this.threshold) {
            return false;
         }
      }
      return true;
   }

   /**
    * Keeps a copy of the image as it is before a new step; a new step drops what could be redone.
    */
   private void saveStep() {
      this.undoSteps.add(this.working.copy(Bitmap.Config.ARGB_8888, true));
      this.redoSteps.clear();
   }

   public void undo() {
      this.step(this.undoSteps, this.redoSteps);
   }

   public void redo() {
      this.step(this.redoSteps, this.undoSteps);
   }

   /**
    * Shows the latest image of from, keeping the current one in to. Nothing happens when from is
    * empty.
    */
   private void step(ArrayList<Bitmap> from, ArrayList<Bitmap> to) {
      if (!from.isEmpty()) {
         to.add(this.working);
         this.show(from.remove(from.size() - 1));
      }
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if (this.cursorShown) {
         canvas.drawCircle(this.cursorX, this.cursorY, this.radius, this.cursorPaint);
      }
   }

   /**
    * The edited image itself (not a copy), erased pixels transparent.
    */
   public Bitmap getFinalBitmap() {
      return this.working;
   }
}
