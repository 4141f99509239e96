package unnamed;

// PLACEHOLDER: compiles only; replaced by the issue that owns it.
public interface OnColorSelectedListener {
   void onColorSelected(int selectedColor);
}
