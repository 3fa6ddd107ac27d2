/*
 * Checks the save-image flow's messages: with no viewer media, picking the menu item and running
 * the click action shows exactly one toast saying there is no photo. Localized strings follow the
 * current language qualifier, and English is used for a language with no text of its own.
 */
package app.landadex.extension.instants;

import static app.landadex.extension.HostExampleTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstantsSaveImageTest {

    @Test
    public void viewerWithoutMediaHasNoPhotoToSave() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        // A null viewer state leaves nothing to save.
        InstantsSaveImage.onViewerState(null);

        InstantsSaveImage.onMenuSelected(5);
        ((Function0<?>) InstantsSaveImage.onClick()).invoke();
        await(() -> ShadowToast.shownToastCount() > 0);

        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("No photo found to save.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesFollowTheLanguageWithEnglishFallback() {
        Context context = RuntimeEnvironment.getApplication();
        RuntimeEnvironment.setQualifiers("de");
        assertEquals("Foto gespeichert in DCIM/Camera", InstantsStrings.saved(context, "DCIM/Camera"));
        // Swedish has no text of its own here, so the English message is expected.
        RuntimeEnvironment.setQualifiers("sv");
        assertEquals("Couldn't save the photo.", InstantsStrings.saveFailed(context));
    }
}
