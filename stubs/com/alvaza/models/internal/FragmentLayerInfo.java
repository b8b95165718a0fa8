// Stand-in for the closed video engine's plain views and utilities (com.alvaza, no registry serves it): called members only.
// A layer of an AE fragment (used only by utils/AEFragmentUtils, which stays out of the build).
package com.alvaza.models.internal;

public class FragmentLayerInfo {
}
