/*
 * What an editor page answers about its editing state, and its preview updates.
 */
package editing;

public interface EditDelegate {
    void onDrawModeRequested();
    boolean onBackPressed();
    void invalidatePreview();
    boolean isInEditMode();
    boolean isEditing();
    void onUpdate();
}
