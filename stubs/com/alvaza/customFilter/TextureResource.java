// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// A texture a custom filter samples (a picture file).
package com.alvaza.customFilter;

public class TextureResource {
}
