package unnamed;

// PLACEHOLDER: compiles only; replaced by the issue that owns it.
public interface OnColorChangedListener {
   void onColorChanged(int selectedColor);
}
