// Stand-in for the Qiyu customer-service SDK's consult source (see stubs/com/qiyukf/unicorn/api/Unicorn.java).
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
