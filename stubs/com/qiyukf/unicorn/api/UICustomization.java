// Stand-in for the Qiyu customer-service SDK's chat look (see stubs/com/qiyukf/unicorn/api/Unicorn.java).
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int titleBarStyle;
    public boolean hideAudio;
}
