package unnamed;

/**
 * Options of the colour picker dialog.
 */
public class ColorPickerConstants {
   /**
    * How the wheel lays out its colours: FLOWER is rings of round dots.
    */
   public enum WheelType {
      FLOWER
   }
}
