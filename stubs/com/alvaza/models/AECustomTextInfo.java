// Stand-in for the closed video engine's plain views and utilities (com.alvaza, no registry serves it): called members only.
// A text layer of an AE fragment (used only by utils/AEFragmentUtils, which stays out of the build).
package com.alvaza.models;

public class AECustomTextInfo {
}
