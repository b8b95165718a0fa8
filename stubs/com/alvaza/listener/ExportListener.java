// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
package com.alvaza.listener;

public interface ExportListener {
    void onExportStart();

    /** @return false to cancel */
    boolean onExporting(int progress, int max);

    void onExportEnd(int result, int newResult, String outputPath);
}
