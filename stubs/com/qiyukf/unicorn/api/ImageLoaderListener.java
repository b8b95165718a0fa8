// Stand-in for the Qiyu customer-service SDK's image loader callback (see stubs/com/qiyukf/unicorn/api/Unicorn.java).
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
