// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// The broadcast the engine sends when a caption label changes state.
package com.alvaza.models.internal;

import android.content.Intent;

public class LabelStatusUpdatedIntent extends Intent {
}
