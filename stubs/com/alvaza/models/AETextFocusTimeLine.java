// Stand-in for the closed video engine's plain views and utilities (com.alvaza, no registry serves it): called members only.
// The time a text layer of an AE fragment is in focus (used only by utils/AEFragmentUtils, left out).
package com.alvaza.models;

public class AETextFocusTimeLine {
}
