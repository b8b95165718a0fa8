// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// It keeps what it is given and draws nothing: a snapshot leaves the bitmap as it was.
package com.alvaza;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class BaseVirtual {
    public static final int RESULT_SUCCESS = 0;
    public static final int WHAT_EXPORT_CANCEL = -2;

    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static Music createMusic(String path) {
        return new Music(path);
    }

    /** @return whether there is anything to take a snapshot of (nothing is drawn into the bitmap) */
    public abstract boolean getSnapshot(Context context, float atSeconds, Bitmap bitmap, boolean fit);
}
