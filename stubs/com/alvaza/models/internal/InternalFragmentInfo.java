// Stand-in for the closed video engine's plain views and utilities (com.alvaza, no registry serves it): called members only.
// An AE fragment as the engine holds it (used only by utils/AEFragmentUtils, left out).
package com.alvaza.models.internal;

public class InternalFragmentInfo {
}
