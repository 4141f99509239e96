package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a photo and records the path a finger draws round a part of it. The points are static, so
 * the screen reads them after the drag; a new CropView starts them afresh.
 */
public class CropView extends View {
   /**
    * The drawn path's points, in this view's (and the photo's) pixels.
    */
   public static List<PointF> points = new ArrayList<>();
   /**
    * Whether the path came back to its first point when the finger lifted.
    */
   private static boolean closed;
   private final Bitmap bitmap;
   private final Path path = new Path();
   private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
   /**
    * How near the first point the finger must lift for the path to close: 24dp.
    */
   private final float closeDistance;

   public CropView(Context context, Bitmap bitmap) {
      super(context);
      this.bitmap = bitmap;
      points.clear();
      closed = false;
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth(5f);
      this.paint.setColor(Color.WHITE);
      this.paint.setPathEffect(new DashPathEffect(new float[]{12f, 8f}, 0f));
      this.closeDistance = 24f * context.getResources().getDisplayMetrics().density;
   }

   public static boolean isCropInside() {
      return closed;
   }

   @Override
   protected void onDraw(Canvas canvas) {
      canvas.drawBitmap(this.bitmap, 0f, 0f, null);
      canvas.drawPath(this.path, this.paint);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      PointF point = new PointF(event.getX(), event.getY());
      if (points.isEmpty()) {
         this.path.moveTo(point.x, point.y);
      } else {
         this.path.lineTo(point.x, point.y);
      }
      points.add(point);
      if (event.getAction() == MotionEvent.ACTION_UP) {
         // A lift near the first point closes the path on that point exactly.
         PointF first = points.get(0);
         closed = points.size() > 2 && Math.hypot(point.x - first.x, point.y - first.y) < this.closeDistance;
         if (closed) {
            points.add(new PointF(first.x, first.y));
            this.path.close();
         }
      }
      invalidate();
      return true;
   }
}
