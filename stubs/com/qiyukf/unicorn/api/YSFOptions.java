// Stand-in for the Qiyu customer-service SDK's options (see stubs/com/qiyukf/unicorn/api/Unicorn.java).
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;

public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public UICustomization uiCustomization;
}
