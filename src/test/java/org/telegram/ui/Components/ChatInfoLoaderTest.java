/*
 * Covers ChatInfoLoader, which loads full info for a cached megagroup from a chat screen and then
 * opens its profile. setUp caches chat 42 in MessagesController and writes a serialized
 * TL_channelFull for uid 42 into chat_settings_v2, so a load can succeed from local storage. The
 * tests cover four paths: the normal path with a progress dialog, a reply tagged for another class
 * guid being ignored, an uncached chat doing nothing, and cancelling, which unregisters the
 * observer.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.SQLite.SQLitePreparedStatement;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;

@RunWith(RobolectricTestRunner.class)
public class ChatInfoLoaderTest {
    private LaunchActivity activity;
    private BaseFragment chatScreen;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // A bare fragment with an empty FrameLayout gives presentFragment a screen to stack the
        // profile on.
        chatScreen = new BaseFragment() {
            @Override
            public View createView(Context context) {
                return new FrameLayout(context);
            }
        };
        activity.presentFragment(chatScreen);
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = 42;
        chat.megagroup = true;
        MessagesController.getInstance(0).putChat(chat, false);
        TLRPC.TL_channelFull full = new TLRPC.TL_channelFull();
        full.id = 42;
        // Sizing the buffer by getObjectSize makes it fit the serialized object exactly.
        NativeByteBuffer data = new NativeByteBuffer(full.getObjectSize());
        full.serializeToStream(data);
        // REPLACE keeps a single row for uid 42 however many times setUp runs.
        SQLitePreparedStatement state = MessagesStorage.getInstance(0).getDatabase()
                .executeFast("REPLACE INTO chat_settings_v2(uid, info) VALUES(?, ?)");
        state.bindLong(1, 42);
        state.bindByteBuffer(2, data);
        // step runs the insert and dispose releases the statement.
        state.step();
        state.dispose();
    }

    @Test
    public void profileOpensOnceTheChatInfoIsLoaded() throws Exception {
        ChatInfoLoader loader = new ChatInfoLoader(chatScreen, 42);
        loader.loadChatAndOpenProfile();
        // The dialog is shown synchronously, before the stored info arrives.
        assertTrue(loader.progressDialog.isShowing());

        // The load finishes off the main thread, so this polls for up to five seconds, idling the
        // main looper every 20 ms to run posted callbacks until a ProfileActivity is on top.
        for (long end = System.currentTimeMillis() + 5000; !(LaunchActivity.getLastFragment() instanceof ProfileActivity); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ProfileActivity profile = (ProfileActivity) LaunchActivity.getLastFragment();
        assertEquals(42, profile.chatId);
        assertTrue(profile.getArguments().getBoolean("directOpen"));
        assertEquals(42, profile.chatInfo.id);
        assertFalse(loader.progressDialog.isShowing());
        // Once the profile opens, the loader has removed its chatInfoDidLoad observer.
        assertFalse(NotificationCenter.getInstance(0).hasObservers(NotificationCenter.chatInfoDidLoad));
    }

    @Test
    public void replyForAnotherScreenIsIgnored() {
        ChatInfoLoader loader = new ChatInfoLoader(chatScreen, 42);
        loader.chat = MessagesController.getInstance(0).getChat(42L);
        NotificationCenter.getInstance(0).addObserver(loader, NotificationCenter.chatInfoDidLoad);
        TLRPC.TL_channelFull full = new TLRPC.TL_channelFull();
        full.id = 42;

        // The guid is one past the loader's own, so the reply must neither open the profile nor
        // unregister the loader.
        loader.didReceivedNotification(NotificationCenter.chatInfoDidLoad, 0, full, loader.classGuid + 1);

        assertSame(chatScreen, LaunchActivity.getLastFragment());
        assertTrue(NotificationCenter.getInstance(0).hasObservers(NotificationCenter.chatInfoDidLoad));
        // Removed by hand so the registration does not leak into later tests.
        NotificationCenter.getInstance(0).removeObserver(loader, NotificationCenter.chatInfoDidLoad);
    }

    @Test
    public void uncachedChatRegistersNothing() {
        ChatInfoLoader loader = new ChatInfoLoader(chatScreen, 43);
        loader.loadChatAndOpenProfile();

        // Chat 43 is not cached, so the loader never even creates a dialog.
        assertNull(loader.progressDialog);
        assertFalse(NotificationCenter.getInstance(0).hasObservers(NotificationCenter.chatInfoDidLoad));
    }

    @Test
    public void cancellingStopsWaiting() {
        ChatInfoLoader loader = new ChatInfoLoader(chatScreen, 42);
        loader.loadChatAndOpenProfile();
        // Removing and re-adding leaves the loader registered, so only the cancel path can clear
        // it.
        NotificationCenter.getInstance(0).removeObserver(loader, NotificationCenter.chatInfoDidLoad);
        NotificationCenter.getInstance(0).addObserver(loader, NotificationCenter.chatInfoDidLoad);

        loader.progressDialog.cancel();
        // Idling lets the cancel listener run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(loader.progressDialog.isShowing());
        assertFalse(NotificationCenter.getInstance(0).hasObservers(NotificationCenter.chatInfoDidLoad));
    }
}
