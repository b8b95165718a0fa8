// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// How a layer blends with the one below it; each mode is its own kind.
package com.alvaza.models;

public abstract class BlendParameters {
    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    public static class Screen extends BlendParameters {
    }

    public static class Darken extends BlendParameters {
    }

    public static class Overlay extends BlendParameters {
    }

    public static class Multiply extends BlendParameters {
    }

    public static class Lighten extends BlendParameters {
    }

    public static class HardLight extends BlendParameters {
    }

    public static class SoftLight extends BlendParameters {
    }

    public static class LinearBurn extends BlendParameters {
    }

    public static class ColorBurn extends BlendParameters {
    }

    public static class ColorDodge extends BlendParameters {
    }
}
