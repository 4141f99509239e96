package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the image-cropper library's view: shows a bitmap fitted into the view with a crop
 * window over it, kept in bitmap coordinates. One finger inside the window moves it, near an edge
 * or corner resizes it; two fingers scale it when multi-touch is on. Guidelines.ON draws thirds.
 */
public class CropImageView extends View {
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;
    /** How near an edge, in view pixels, a touch grabs it. */
    private static final float TOUCH_RADIUS = 24;
    private static final float MIN_SIZE = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF window = new RectF();
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.OFF;
    private boolean multiTouch;
    private int grabbed;
    private float lastX, lastY, lastSpan;

    public CropImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    /** Shows the bitmap with the window over all of it. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The library by default starts its window inset from the image edges, with a padding
        // ratio of 0.1.
        window.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setMultiTouchEnabled(boolean multiTouch) {
        this.multiTouch = multiTouch;
    }

    /** The pixels inside the window. */
    public Bitmap getCroppedImage() {
        Rect r = new Rect();
        window.round(r);
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    private float scale() {
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    private float originX() {
        return (getWidth() - bitmap.getWidth() * scale()) / 2;
    }

    private float originY() {
        return (getHeight() - bitmap.getHeight() * scale()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float s = scale();
        canvas.translate(originX(), originY());
        canvas.scale(s, s);
        canvas.drawBitmap(bitmap, 0, 0, null);
        paint.setStrokeWidth(2 / s);
        canvas.drawRect(window, paint);
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3;
                float y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, paint);
                canvas.drawLine(window.left, y, window.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float s = scale();
        float x = (event.getX() - originX()) / s;
        float y = (event.getY() - originY()) / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float r = TOUCH_RADIUS / s;
                boolean near = x > window.left - r && x < window.right + r
                        && y > window.top - r && y < window.bottom + r;
                int edges = (Math.abs(x - window.left) < r ? LEFT : Math.abs(x - window.right) < r ? RIGHT : 0)
                        | (Math.abs(y - window.top) < r ? TOP : Math.abs(y - window.bottom) < r ? BOTTOM : 0);
                grabbed = !near ? 0 : edges != 0 ? edges : MOVE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (multiTouch && event.getPointerCount() > 1) {
                    float span = span(event);
                    resize(span / lastSpan);
                    lastSpan = span;
                } else {
                    drag(x - lastX, y - lastY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left at index 0 may be another one: stop until the next touch.
                grabbed = 0;
                break;
        }
        lastX = x;
        lastY = y;
        return grabbed != 0;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private void drag(float dx, float dy) {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float min = Math.min(MIN_SIZE, Math.min(w, h));
        if (grabbed == MOVE) {
            window.offset(dx, dy);
            keepInside();
        }
        if ((grabbed & LEFT) != 0) window.left = clamp(window.left + dx, 0, window.right - min);
        if ((grabbed & RIGHT) != 0) window.right = clamp(window.right + dx, window.left + min, w);
        if ((grabbed & TOP) != 0) window.top = clamp(window.top + dy, 0, window.bottom - min);
        if ((grabbed & BOTTOM) != 0) window.bottom = clamp(window.bottom + dy, window.top + min, h);
    }

    /** Scales the window about its centre by the factor, within the bitmap. */
    private void resize(float factor) {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float min = Math.min(MIN_SIZE, Math.min(w, h));
        float halfW = clamp(window.width() * factor, min, w) / 2;
        float halfH = clamp(window.height() * factor, min, h) / 2;
        float cx = window.centerX(), cy = window.centerY();
        window.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
        keepInside();
    }

    private void keepInside() {
        window.offset(clamp(0, -window.left, bitmap.getWidth() - window.right),
                clamp(0, -window.top, bitmap.getHeight() - window.bottom));
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    /**
     * The library's Guidelines also has ON_TOUCH, its default, which shows the thirds only while
     * the window is touched.
     */
    public enum Guidelines {
        OFF, ON
    }

    /** What the crop screen returns: the cropped image's uri, or the error. */
    public static class CropResult implements Parcelable {
        private final Uri uri;
        private final Exception error;

        /**
         * The library's CropResult also carries the original image and uri, the cropped bitmap,
         * crop points and rectangles, rotation and sample size, and it is its subclass
         * CropImage.ActivityResult that goes through a Parcel.
         */
        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(uri, flags);
            dest.writeSerializable(error);
        }

        public static final Creator<CropResult> CREATOR = new Creator<CropResult>() {
            public CropResult createFromParcel(Parcel in) {
                return new CropResult(in.readParcelable(Uri.class.getClassLoader()),
                        (Exception) in.readSerializable());
            }

            public CropResult[] newArray(int size) {
                return new CropResult[size];
            }
        };
    }
}
