// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
package com.alvaza;

public final class PlayerControl {
    private PlayerControl() {
    }

    public abstract static class PlayerListener {
        public void onPlayerPrepared() {
        }

        public boolean onPlayerError(int what, int extra) {
            return false;
        }

        public void onPlayerCompletion() {
        }

        public void onGetCurrentPosition(float position) {
        }
    }

    public interface OnInfoListener {
        boolean onInfo(VirtualVideoView view, int what, Object extra);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(VirtualVideoView view);
    }
}
