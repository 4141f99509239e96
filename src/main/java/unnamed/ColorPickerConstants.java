package unnamed;

// PLACEHOLDER: compiles only; replaced by the issue that owns it.
public class ColorPickerConstants {
   public enum WheelType {
      FLOWER
   }
}
