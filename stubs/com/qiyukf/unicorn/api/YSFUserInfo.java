// Stand-in for the Qiyu customer-service SDK's user record (see stubs/com/qiyukf/unicorn/api/Unicorn.java).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
    public String authToken;
}
