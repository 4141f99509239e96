package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;

/**
 * State the screens hand on to each other through static fields.
 */
public class AppStorage {
   /**
    * The photo the frame editor works on.
    */
   public static Bitmap selectedBitmap;
   /**
    * The photo the free crop screen cuts from.
    */
   public static Bitmap bitmap;
   /**
    * Paths of the saved works that My Work lists.
    */
   public static ArrayList<String> works = new ArrayList<>();
   /**
    * Path of the image the editing screen saved last.
    */
   public static String imagePath;
   /**
    * Path of the image the share screen sends.
    */
   public static String savedImagePath;

   /**
    * Adds the path of every image file in folder to works; a missing folder adds none.
    */
   public static void loadWorks(File folder) {
      File[] files = folder.listFiles();
      if (files == null) {
         return;
      }
      for (File file : files) {
         String name = file.getName().toLowerCase();
         if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
            works.add(file.getAbsolutePath());
         }
      }
   }
}
