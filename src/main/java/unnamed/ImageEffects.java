package unnamed;

import android.widget.ImageView;

// PLACEHOLDER: compiles only; replaced by the issue that owns it.
public class ImageEffects {
   public static void applyOriginal(ImageView view) {
   }

   public static void applyEffect1(ImageView view) {
   }

   public static void applyEffect2(ImageView view) {
   }

   public static void applyEffect3(ImageView view) {
   }

   public static void applyEffect4(ImageView view) {
   }

   public static void applyEffect5(ImageView view) {
   }

   public static void applyEffect6(ImageView view) {
   }

   public static void applyEffect7(ImageView view) {
   }

   public static void applyEffect8(ImageView view) {
   }

   public static void applyEffect9(ImageView view) {
   }

   public static void applyEffect10(ImageView view) {
   }

   public static void applyEffect11(ImageView view) {
   }

   public static void applyEffect12(ImageView view) {
   }

   public static void applyEffect13(ImageView view) {
   }

   public static void applyEffect14(ImageView view) {
   }

   public static void applyEffect15(ImageView view) {
   }

   public static void applyEffect16(ImageView view) {
   }

   public static void applyEffect17(ImageView view) {
   }

   public static void applyEffect18(ImageView view) {
   }

   public static void applyEffect19(ImageView view) {
   }

   public static void applyEffect20(ImageView view) {
   }

   public static void applyEffect21(ImageView view) {
   }

   public static void applyEffect22(ImageView view) {
   }
}
