package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

// PLACEHOLDER: compiles only; replaced by the issue that owns it.
public class CropImageView extends View {
    public CropImageView(Context context) {
        super(context);
    }

    public enum Guidelines {
        OFF, ON
    }

    public static class CropResult implements Parcelable {
        private final Uri uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri h() {
            return uri;
        }

        public Exception d() {
            return error;
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
