/*
 * Opens a chat's profile screen only after the chat's full info has loaded from local storage,
 * showing a cancellable progress dialog while it waits. loadChatAndOpenProfile prepares the
 * ProfileActivity, registers for chatInfoDidLoad and queues the load on the storage queue, tagged
 * with classGuid. didReceivedNotification takes only the reply that carries that guid,
 * unregisters, then presents the profile. For megagroups it also requests participants when their
 * join dates are missing or old.
 */
package org.telegram.ui.Components;

import android.os.Bundle;

import org.telegram.messenger.LoadChatFullTask;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationObserver;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ProfileActivity;

import com.google.android.gms.measurement.internal.UiHelpers;

public final class ChatInfoLoader implements NotificationObserver {
	/**
	 * Unique per instance, so replies meant for other loaders can be told apart.
	 */
	public final int classGuid = ConnectionsManager.generateClassGuid();
	public final BaseFragment fragment;
	public final long chatId;
	public TLRPC.Chat chat;

	public ActionBarDialog progressDialog;
	public ProfileActivity profileActivity;

	public ChatInfoLoader(final BaseFragment fragment, long chatId) {
		this.chatId = chatId;
		this.fragment = fragment;
	}

	public void loadChatAndOpenProfile() {
		final var fragment = this.fragment;

		chat = fragment.getMessagesController().getChat(chatId);
		// Returns quietly when the chat is not cached or the fragment has no activity; in that
		// case no dialog is shown and no observer is registered.
		if (chat == null || fragment.getParentActivity() == null)
			return;

		final Bundle args = UiHelpers.idArgs(chatId, "chat_id");
		if (chat.megagroup) {
			args.putBoolean("directOpen", true);
		}

		final var activity = new ProfileActivity(args, null);
		activity.chatId = chatId;
		profileActivity = activity;

		activity.delegate = new ProfileDelegate(activity);

		progressDialog = new ActionBarDialog(fragment.getParentActivity(), 3, null);
		progressDialog.cancelEnabled = true;
		progressDialog.setOnCancelListener(new DialogCancelDispatcher(this, 4));
		progressDialog.show();

		// The observer is registered before the task is queued, so the reply cannot arrive before
		// anyone is listening.
		fragment.getNotificationCenter().addObserver(this, NotificationCenter.chatInfoDidLoad);
		final var storage = fragment.getMessagesStorage();
		storage.storageQueue.postRunnable(new LoadChatFullTask(storage, chatId, ChatObject.isChannel(chat), classGuid));
	}

	@Override
	public void didReceivedNotification(final int id, int account, Object... args) {
		if (id != NotificationCenter.chatInfoDidLoad)
			return;

		TLRPC.ChatFull chatInfo = (TLRPC.ChatFull) args[0];
		int guid = (Integer) args[1];

		// Replies for other guids leave this observer registered and still waiting.
		if (guid != classGuid) {
			return;
		}

		final var fragment = this.fragment;
		fragment.getNotificationCenter().removeObserver(this, NotificationCenter.chatInfoDidLoad);

		final var chat = this.chat;
		if (chat != null && chatInfo.id == chat.id) {
			if (chatInfo instanceof TLRPC.TL_channelFull && chat.megagroup) {
				int maxDate = 0;

				if (chatInfo.participants != null) {
					for (int i = 0; i < chatInfo.participants.participants.size(); i++) {
						maxDate = Math.max(chatInfo.participants.participants.get(i).date, maxDate);
					}
				}

				// Join dates are Unix seconds. A reload is requested when none is known or the
				// newest is more than an hour from now; for example, a newest date 4000 seconds
				// ago triggers it.
				if (maxDate == 0 || Math.abs((System.currentTimeMillis() / 1000) - maxDate) > 60 * 60) {
					fragment.getMessagesController().loadChannelParticipants(chat.id, null, 32);
				}
			}

			if (progressDialog.isShowing())
				progressDialog.dismiss();

			profileActivity.setChatInfo(chatInfo);
			fragment.presentFragment(profileActivity);
		}
	}
}
