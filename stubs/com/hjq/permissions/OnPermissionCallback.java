// Stand-in for XXPermissions (served by no registry): the callback of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The permissions granted; all: every one asked for is. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions refused; never: only the system's settings page can grant them now. */
    void onDenied(List<String> permissions, boolean never);
}
