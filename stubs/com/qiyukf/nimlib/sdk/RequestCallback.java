// Stand-in for the Qiyu customer-service SDK's request callback (see stubs/com/qiyukf/unicorn/api/Unicorn.java).
package com.qiyukf.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
