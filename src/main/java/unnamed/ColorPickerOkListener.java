package unnamed;

import android.content.DialogInterface;

/**
 * Told the picked colour when the colour picker's OK button is pressed; allColors holds the
 * picked colours, here that one.
 */
public interface ColorPickerOkListener {
   void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
