package unnamed;

import android.content.DialogInterface;

// PLACEHOLDER: compiles only; replaced by the issue that owns it.
public interface ColorPickerOkListener {
   void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
