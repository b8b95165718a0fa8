// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
package com.alvaza.internal.editor;

import com.alvaza.internal.editor.modal.CustomFilterEntity;

public final class EnhanceVideoEditor {
    private static int nextFilterId = 1;

    private EnhanceVideoEditor() {
    }

    /** A new custom filter with its own id; the stand-in compiles no shader. */
    public static synchronized CustomFilterEntity createCustomFilter() {
        return new CustomFilterEntity(nextFilterId++);
    }
}
