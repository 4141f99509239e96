/*
 * Plain holder with public fields and no checks: any range rules rest with the code that fills it.
 */
package unnamed;

/**
 * The settings of one text sticker, kept in ResourceTables.entries under its tag.
 */
public class StickerItem {
   public String tag;
   public String text;
   public int textColor;
   public int shadowColor;
   public float textAlpha;
   public float shadowOffset;
   public int fontIndex;
   public String fillMode;
   public int gradientIndex;
   public int patternIndex;
   public int textSize;
}
