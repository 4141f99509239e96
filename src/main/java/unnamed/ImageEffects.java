/*
 * Tints an image view by setting a colour-matrix filter built from one row of a fixed effect
 * table. Each public entry point passes its row to one builder. The builder chains a hue turn, a
 * saturation step and a per-channel contrast, offset and gain step into a single matrix, then sets
 * it on the view. Each call replaces the view's filter rather than adding to it, so effects never
 * stack, and clearing the filter brings back the plain image.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects set as a filter on an image view, so the same call gives the same look on a
 * thumbnail and on the photo, and the look shows wherever the view is drawn.
 */
public class ImageEffects {
   /**
    * One row per effect: hue turn in degrees, saturation (0 grey, 1 as is), contrast round the
    * middle grey (negative inverts), brightness offset, then red, green and blue gains.
    */
   private static final float[][] EFFECTS = {
      {0, 0, 1, 0, 1, 1, 1}, // 1: grey
      {0, 0, 1, 0, 1.25f, 1, .7f}, // 2: sepia
      {0, 1, -1, 0, 1, 1, 1}, // 3: negative
      {0, 1, 1, 0, 1.2f, 1.05f, .8f}, // 4: warm
      {0, 1, 1, 0, .8f, 1, 1.2f}, // 5: cool
      {0, .6f, .7f, 30, 1, 1, 1}, // 6: faded
      {0, 1.2f, 1.6f, 0, 1, 1, 1}, // 7: high contrast
      {0, 1, 1, 60, 1, 1, 1}, // 8: bright
      {0, 1, 1, -60, 1, 1, 1}, // 9: dark
      {0, 1, 1, 0, 1.4f, .8f, .8f}, // 10: red tint
      {0, 1, 1, 0, .8f, 1.4f, .8f}, // 11: green tint
      {0, 1, 1, 0, .8f, .8f, 1.4f}, // 12: blue tint
      {120, 1, 1, 0, 1, 1, 1}, // 13: channels turned: red from blue, green from red, blue from green
      {240, 1, 1, 0, 1, 1, 1}, // 14: channels turned the other way
      {180, 1, 1, 0, 1, 1, 1}, // 15: opposite hues
      {0, 2, 1.1f, 0, 1, 1, 1}, // 16: vivid
      {0, .5f, .9f, 20, 1.1f, 1, .8f}, // 17: vintage
      {0, 0, 2, 0, 1, 1, 1}, // 18: hard black and white
      {0, 0, -1, 0, 1, 1, 1}, // 19: grey negative
      {0, 1, 1, 0, 1.2f, .7f, 1.3f}, // 20: purple
      {0, 1, 1, 0, 1.3f, 1.15f, .6f}, // 21: golden
      {60, 1.2f, 1, 0, 1, 1, 1}, // 22: hues turned by 60 degrees
   };

   /**
    * Removes whatever filter an earlier effect set, so the view draws its image unchanged.
    */
   public static void applyOriginal(ImageView view) {
      view.clearColorFilter();
   }

   /**
    * Effect n reads row n - 1 of the table, so the numbers in the row comments match the method
    * names.
    */
   public static void applyEffect1(ImageView view) { apply(view, EFFECTS[0]); }
   public static void applyEffect2(ImageView view) { apply(view, EFFECTS[1]); }
   public static void applyEffect3(ImageView view) { apply(view, EFFECTS[2]); }
   public static void applyEffect4(ImageView view) { apply(view, EFFECTS[3]); }
   public static void applyEffect5(ImageView view) { apply(view, EFFECTS[4]); }
   public static void applyEffect6(ImageView view) { apply(view, EFFECTS[5]); }
   public static void applyEffect7(ImageView view) { apply(view, EFFECTS[6]); }
   public static void applyEffect8(ImageView view) { apply(view, EFFECTS[7]); }
   public static void applyEffect9(ImageView view) { apply(view, EFFECTS[8]); }
   public static void applyEffect10(ImageView view) { apply(view, EFFECTS[9]); }
   public static void applyEffect11(ImageView view) { apply(view, EFFECTS[10]); }
   public static void applyEffect12(ImageView view) { apply(view, EFFECTS[11]); }
   public static void applyEffect13(ImageView view) { apply(view, EFFECTS[12]); }
   public static void applyEffect14(ImageView view) { apply(view, EFFECTS[13]); }
   public static void applyEffect15(ImageView view) { apply(view, EFFECTS[14]); }
   public static void applyEffect16(ImageView view) { apply(view, EFFECTS[15]); }
   public static void applyEffect17(ImageView view) { apply(view, EFFECTS[16]); }
   public static void applyEffect18(ImageView view) { apply(view, EFFECTS[17]); }
   public static void applyEffect19(ImageView view) { apply(view, EFFECTS[18]); }
   public static void applyEffect20(ImageView view) { apply(view, EFFECTS[19]); }
   public static void applyEffect21(ImageView view) { apply(view, EFFECTS[20]); }
   public static void applyEffect22(ImageView view) { apply(view, EFFECTS[21]); }

   /**
    * Builds the filter in the row's order: hue turn, saturation, then contrast, offset and gains.
    * A turn of 120 degrees round the grey axis moves each channel exactly onto the next.
    */
   private static void apply(ImageView view, float[] effect) {
      // At a turn of 0 degrees cos is 1 and both third and sin are 0, so the hue matrix is the
      // identity. The sin term is divided by the square root of 3 because the turn is about the
      // grey axis (1, 1, 1).
      float cos = (float) Math.cos(Math.toRadians(effect[0]));
      float third = (1 - cos) / 3;
      float sin = (float) (Math.sin(Math.toRadians(effect[0])) / Math.sqrt(3));
      ColorMatrix matrix = new ColorMatrix(new float[]{
            cos + third, third - sin, third + sin, 0, 0,
            third + sin, cos + third, third - sin, 0, 0,
            third - sin, third + sin, cos + third, 0, 0,
            0, 0, 0, 1, 0});
      ColorMatrix saturation = new ColorMatrix();
      saturation.setSaturation(effect[1]);
      // postConcat makes the saturation step act on the hue-turned colour; with saturation 0 all
      // three channels become the same weighted grey.
      matrix.postConcat(saturation);
      // Each channel becomes gain * (contrast * value + shift); the shift keeps middle grey in
      // place, so contrast -1 turns 0 into 255 and 255 into 0.
      float shift = 127.5f * (1 - effect[2]) + effect[3];
      // The gain multiplies the shift too, so a tint scales the whole channel; the filter clamps
      // results outside 0 to 255.
      matrix.postConcat(new ColorMatrix(new float[]{
            effect[2] * effect[4], 0, 0, 0, shift * effect[4],
            0, effect[2] * effect[5], 0, 0, shift * effect[5],
            0, 0, effect[2] * effect[6], 0, shift * effect[6],
            0, 0, 0, 1, 0}));
      view.setColorFilter(new ColorMatrixColorFilter(matrix));
   }
}
