// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
package com.alvaza.recorder.api;

public interface IRecorderCallBack {
    void onPrepared(int code, String log);

    void onRecordBegin(int code, String log);

    void onRecordEnd(int code, String log);

    void onRecordFailed(int code, String log);

    void onGetRecordStatus(int total, int action, int index);

    void onPermissionFailed(int nextAction, String filePath);

    void onCamera(int cameraId, String log);
}
