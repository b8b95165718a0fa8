// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, served by no registry): a chat service that can't be had here. It keeps what the app hands it and answers each user-info update as accepted; no chat screen opens.
package com.qiyukf.unicorn.api;

import android.content.Context;

import com.qiyukf.nimlib.sdk.RequestCallback;

public final class Unicorn {
    private static YSFOptions sOptions;
    private static YSFUserInfo sUserInfo;

    private Unicorn() {
    }

    /**
     * The app key is ignored here, unlike Qiyu, which uses it to reach its service.
     */
    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        sOptions = options;
        return true;
    }

    public static boolean isInit() {
        return sOptions != null;
    }

    public static boolean setUserInfo(YSFUserInfo userInfo, RequestCallback<Void> callback) {
        sUserInfo = userInfo;
        if (callback != null) callback.onSuccess(null);
        return true;
    }

    public static YSFUserInfo getUserInfo() {
        return sUserInfo;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }

    public static void logout() {
        sUserInfo = null;
    }
}
