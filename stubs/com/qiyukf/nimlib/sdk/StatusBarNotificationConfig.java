// Stand-in for the Qiyu customer-service SDK's notification settings (see stubs/com/qiyukf/unicorn/api/Unicorn.java).
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {
}
