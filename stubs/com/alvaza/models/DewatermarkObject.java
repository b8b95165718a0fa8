// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// An area of the video that the engine blurs or pixelates.
package com.alvaza.models;

public class DewatermarkObject {
}
