// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
package com.alvaza.recorder.api;

public interface IRecorderCallBackShot extends IRecorderCallBack {
    void onScreenShot(int code, String path);
}
