// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// A value handed to a custom filter's shader uniform.
package com.alvaza.customFilter;

public interface UniformValue {
}
