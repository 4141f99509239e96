/*
 * Callback taking the picker's new colour as one int, on every change.
 */
package unnamed;

/**
 * Told each time the colour picker's colour changes, while the finger moves or text is typed.
 */
public interface OnColorChangedListener {
   void onColorChanged(int selectedColor);
}
