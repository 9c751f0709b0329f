package com.alletec.leaklink.analysis;

/**
 * Told the progress and the findings of a memory analysis: the heap report, the thread report, a
 * named-object report and the file-descriptor report (each may be empty).
 */
public interface AnalysisListener {
    void onProgressLevel(float progress, int level);

    void onProgress(float progress);

    void onReport(String heapReport, String threadReport, String namedReport, String fdReport);
}
