// Stand-in for the closed video engine's utilities (com.alvaza, no registry serves it): called members only, doing their real work.
package com.alvaza.base.downfile.utils;

public interface IDownListener {
    void Finished(long id, String localPath);

    void onProgress(long id, int progress);

    void Canceled(long id);

    void onFailed(long id, int code);
}
