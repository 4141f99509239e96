package com.theartofdev.edmodo.cropper;

import android.app.Activity;

// PLACEHOLDER: compiles only; replaced by the issue that owns it.
public class CropImageActivity extends Activity {
}
