/*
 * The state of a video preview.
 */
package videopreview;

public enum PreviewState {
    PREVIEWING
}
