/*
 * Told a slider's progress; the first argument says whether the drag ended.
 */
package slider;

public interface ProgressListener {

    void onProgress(Boolean stop, float progress);
}
