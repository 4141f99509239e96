/*
 * Callback taking, as one int, the colour under the lifted finger.
 */
package unnamed;

/**
 * Told the colour the finger lifted on in the colour picker's wheel.
 */
public interface OnColorSelectedListener {
   void onColorSelected(int selectedColor);
}
