/*
 * PhotoViewerCallback whose behaviour is chosen by kind. It holds target and data as untyped
 * objects whose real types depend on that kind. Kinds 0 and 1 expect a list of MediaPhoto with a
 * BaseFragment or ParentFragment target. Kind 2 expects one MediaPhoto with a ChatInputView, and
 * any other kind a MediaPhoto with an ImageEditorHolder. If the objects don't match the kind,
 * sendButtonPressed fails with a ClassCastException.
 */
package org.telegram.messenger;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.telegram.ui.ImageEditor;
import org.telegram.ui.ImageEditorHolder;
import org.telegram.ui.ImageFile;
import org.telegram.ui.PhotoViewerCallback;

public final class MediaSendDelegate extends PhotoViewerCallback {
    public final int kind;
    public final Object target;
    public final Object data;

    public MediaSendDelegate(Object target, Object data, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public boolean allowCaption() {
        // Kinds 2 and 3 turn captions off and kind 1 turns them on. Kind 0 and any higher kind use
        // the superclass answer.
        switch (kind) {
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return false;
            default:
                return super.allowCaption();
        }
    }

    @Override
    public boolean isPainting() {
        // Only kinds 0 and 1 force true; every other kind defers to the superclass.
        switch (kind) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return super.isPainting();
        }
    }

    @Override
    public final void sendButtonPressed(int index, VideoEditedInfo info, boolean compress, int width, int height, boolean flag) {
        switch (kind) {
            case 0:
                // index selects from the list, so it must be below the list size.
                MediaPhoto photo = (MediaPhoto) ((ArrayList) data).get(index);
                UiUtils.sendEditedPhoto((org.telegram.ui.ActionBar.BaseFragment) target, photo, info);
                return;
            case 1:
                photo = (MediaPhoto) ((ArrayList) data).get(index);
                ((org.telegram.ui.ParentFragment) target).sendPhoto(photo, info, compress, width, height, flag);
                return;
            case 2:
                photo = (MediaPhoto) data;
                org.telegram.ui.Components.ChatInputView chatInput = (org.telegram.ui.Components.ChatInputView) target;
                // Marked as pressed even when there is no delegate and nothing is sent.
                chatInput.sendPressed = true;
                if (chatInput.delegate != null) {
                    photo.videoEditedInfo = info;
                    // The count passed is the current selection plus this one photo.
                    org.telegram.ui.Components.SendConfirmations.confirmSend(chatInput.account, chatInput.getSelectedCount() + 1, 0L, new org.telegram.ui.Components.SendPhotoRunnable(this, photo, compress, width, flag));
                    return;
                }
                return;
            default:
                ImageEditor editor = ((ImageEditorHolder) target).editor;
                DownloadItem item = (MediaPhoto) data;
                if (item.path != null) {
                    // The copy gets a random integer name, which may be negative.
                    File file = new File(FileLoader.getDirectory(4), Utilities.random.nextInt() + ".jpg");
                    Point point = UiUtils.getDisplaySize();
                    // Loaded at the display size, then written below as a JPEG at quality 87.
                    Bitmap bitmap = ImageLoader.loadBitmap(item.path, null, point.x, point.y, true);
                    try (FileOutputStream stream = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 87, stream);
                    } catch (IOException e) {
                        // A failed open or close is only printed; the editor below is still
                        // updated with the loaded bitmap.
                        e.printStackTrace();
                    }
                    File file1 = new File(item.path);
                    // The editor's image points at the original path, not at the JPEG copy written
                    // above.
                    editor.currentImage = new ImageFile(file1, file1, "");
                    editor.currentBitmap = bitmap;
                    editor.selectedPosition = 0;
                    editor.contentView.requestLayout();
                    editor.updateButtons(false);
                    editor.pendingImage = null;
                    editor.updatePreview();
                    return;
                }
                // A photo with no path leaves the editor untouched.
                return;
        }
    }

    /**
     * Fixes kind to 0: a list of photos sent through a BaseFragment.
     */
    public MediaSendDelegate(ArrayList data, org.telegram.ui.ActionBar.BaseFragment target) {
        super();
        this.kind = 0;
        this.data = data;
        this.target = target;
    }
}
