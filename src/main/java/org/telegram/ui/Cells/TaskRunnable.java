/*
 * Packs one of several deferred jobs into a Runnable. Task 0 binds an avatar slot, task 1 opens a
 * gift-sending sheet, and task 2 handles a stories lookup reply. Task 3 pushes progress, title,
 * subtitle and active state to a remote widget session, task 4 records a page of star
 * transactions, and any other value sends a subscription-fulfil request. The two typed
 * constructors fix taskType to 3 and 1. The general constructor leaves the meaning of each slot to
 * the caller, so the casts in run must match what was passed.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.os.RemoteException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.messenger.GiftInfo;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.DialogSheet;
import org.telegram.ui.Components.DispatchingRequestDelegate;
import org.telegram.ui.Gifts.SendGiftSheet;
import org.telegram.ui.Stories.StoriesManager;
import org.telegram.ui.Stories.recorder.LoadingButton;
import org.telegram.utils.twidget.RemoteWidget;
import org.telegram.utils.twidget.WidgetConnection;
import org.telegram.utils.twidget.WidgetExecutors;
import org.telegram.utils.twidget.WidgetHost;
import org.telegram.utils.twidget.WidgetSession;
import stars.TransactionsLoader;
import stars.TransactionsState;

// Runnable whose work is chosen by taskType; the other fields mean different things per task.
public final class TaskRunnable implements Runnable {
	public final int taskType;
	public final Object target;
	/**
	 * Serves as the account number in task 1 and the default task. In task 0 it is an index into
	 * the avatar arrays, in task 2 a story id, in task 3 the progress sent last time, and in task
	 * 4 a request slot index.
	 */
	public final int account;
	public final Object extra;
	public final Object payload;
	/**
	 * Holds a dialog or user id in most tasks. In task 3 it is the widget session key, in task 4
	 * the peer posted with the notification, and in the default task an id handed to the response
	 * delegate.
	 */
	public final long dialogId;

	public TaskRunnable(Object target, Object payload, int account, Object extra, long dialogId, int taskType) {
		this.taskType = taskType;
		this.target = target;
		this.payload = payload;
		this.account = account;
		this.extra = extra;
		this.dialogId = dialogId;
	}

	/**
	 * Builds task 3. Payload and extra carry the title and subtitle sent last time, and account
	 * carries the progress sent last time, so run pushes only the values that changed.
	 */
	public TaskRunnable(WidgetHost target, long dialogId, int account, String payload, String extra) {
		this.taskType = 3;
		this.target = target;
		this.dialogId = dialogId;
		this.account = account;
		this.payload = payload;
		this.extra = extra;
	}

	/**
	 * Builds task 1. run opens a SendGiftSheet for the payload's gift toward dialogId and passes
	 * extra as the callback.
	 */
	public TaskRunnable(Context target, int account, GiftInfo payload, long dialogId, Runnable extra) {
		this.taskType = 1;
		this.target = target;
		this.account = account;
		this.payload = payload;
		this.dialogId = dialogId;
		this.extra = extra;
	}

	@Override
	public final void run() {
		switch (taskType) {
			case 0: {
				AvatarsCell cell = (AvatarsCell) target;
				TLRPC.User user = (TLRPC.User) payload;
				int slot = account;
				TLRPC.Chat chat = (TLRPC.Chat) extra;
				long did = dialogId;

				// setInfo receives the cell's own currentAccount, while account only picks which
				// slot of the avatar arrays to fill.
				int currentAccount = cell.currentAccount;
				if (user != null) {
					cell.avatarDrawables[slot].setInfo(currentAccount, user);
					cell.avatarImages[slot].setForUserOrChat(user, cell.avatarDrawables[slot]);
				} else if (chat != null) {
					cell.avatarDrawables[slot].setInfo(currentAccount, chat);
					cell.avatarImages[slot].setForUserOrChat(chat, cell.avatarDrawables[slot]);
				} else {
					cell.avatarDrawables[slot].setInfo(did, "", "");
				}
				break;
			}
			case 1: {
				Context context = (Context) target;
				int accountNum = account;
				GiftInfo giftItem = (GiftInfo) payload;
				long did = dialogId;
				Runnable callback = (Runnable) extra;
				new SendGiftSheet(context, accountNum, giftItem.gift, null, did, callback, false, false).show();
				break;
			}
			case 2: {
				StoriesManager fragment = (StoriesManager) target;
				TLObject response = (TLObject) payload;
				int storyId = account;
				String key = (String) extra;
				long userId = dialogId;

				int currentAccount = fragment.currentAccount;
				HashSet<String> unsupportedIds = fragment.checkedUnsupportedStories;

				TL_stories.StoryItem resolvedStory = null;
				// A null response skips the search, so the story is treated as unresolved below.
				if (response != null) {
					TL_stories.TL_stories_stories storiesResponse = (TL_stories.TL_stories_stories) response;
					MessagesController.getInstance(currentAccount).putUsers(storiesResponse.users, false);
					MessagesController.getInstance(currentAccount).putChats(storiesResponse.chats, false);
					// Only the story whose id equals the requested id is taken. The users and
					// chats from the reply have already been stored whether or not it is found.
					for (int i = 0; i < storiesResponse.stories.size(); ++i) {
						if (storiesResponse.stories.get(i).id == storyId) {
							resolvedStory = storiesResponse.stories.get(i);
							break;
						}
					}
				}
				// The pending entry is cleared in both outcomes, so the same key can be requested
				// again.
				fragment.pendingStoryRequests.remove(key);
				if (resolvedStory != null) {
					// When found, the story is stamped with the user id and passed to
					// processUpdate as a TL_updateStory addressed to that peer.
					resolvedStory.dialogId = userId;
					TL_stories.TL_updateStory updates = new TL_stories.TL_updateStory();
					updates.peer = MessagesController.getInstance(currentAccount).getInputPeer(userId);
					updates.story = resolvedStory;
					fragment.processUpdate(updates);
				} else {
					// When not found, at most one older entry ending in ':userId:storyId' is
					// removed before key is added, and the set is saved under
					// unsupported_stories_checked. For user 5 and story 7, an entry ending ':5:7'
					// is replaced by key.
					for (String id : unsupportedIds) {
						if (id.endsWith(":" + userId + ":" + storyId)) {
							unsupportedIds.remove(id);
							break;
						}
					}
					unsupportedIds.add(key);
					fragment.preferences.edit().putStringSet("unsupported_stories_checked", unsupportedIds).apply();
				}
				break;
			}
			case 3: {
				WidgetHost host = (WidgetHost) target;
				long id = dialogId;
				int lastProgress = account;
				Object lastTitle = payload;
				Object lastSubtitle = extra;

				// While the host is busy, nothing is sent; a follow-up job for this id is queued
				// on the widget executor instead.
				if (host.busy) {
					WidgetExecutors.executor.execute(new androidx.media3.exoplayer.audio.WidgetPushRetry(host, id, 20));
				} else {
					host.currentId = id;
					int progress;
					// Progress is sent only when it is positive and differs from the value sent
					// last time; it is divided by maxProgress before sending.
					if (host.progress != lastProgress && (progress = host.progress) > 0) {
						WidgetConnection connection = host.connection;
						float floatVal = progress / host.maxProgress;

						// Each push looks up the session by id. It skips silently when there is no
						// session or no remote, and it ignores a RemoteException from the remote
						// call.
						WidgetSession session = (WidgetSession) connection.sessions.get(id);
						RemoteWidget remote = null;
						if (session != null) {
							remote = session.getRemote();
						}
						if (remote != null) {
							try {
								remote.setProgress(session.id, floatVal);
							} catch (RemoteException e) {
							}
						}
					}

					// The title is sent as UTF-8 bytes whenever it differs from the earlier one; a
					// null earlier title counts as different.
					if (!host.title.equals((String) lastTitle)) {
						WidgetConnection connection = host.connection;
						byte[] bytes = host.title.getBytes(StandardCharsets.UTF_8);

						WidgetSession session = (WidgetSession) connection.sessions.get(id);
						RemoteWidget remote = null;
						if (session != null) {
							remote = session.getRemote();
						}
						if (remote != null) {
							try {
								remote.setTitle(session.id, bytes);
							} catch (RemoteException e) {
							}
						}
					}

					// A null subtitle is never sent; otherwise the same compare-and-send rule as
					// the title applies.
					if (host.subtitle != null && !host.subtitle.equals((String) lastSubtitle)) {
						WidgetConnection connection = host.connection;
						byte[] bytes = host.subtitle.getBytes(StandardCharsets.UTF_8);

						WidgetSession session = (WidgetSession) connection.sessions.get(id);
						RemoteWidget remote = null;
						if (session != null) {
							remote = session.getRemote();
						}
						if (remote != null) {
							try {
								remote.setSubtitle(session.id, bytes);
							} catch (RemoteException e) {
							}
						}
					}

					// On every run that is not busy, started is set and the active flag is pushed,
					// whether or not anything else changed, before refresh runs.
					host.started = true;

					WidgetConnection connection = host.connection;
					boolean active = host.active;

					WidgetSession session = (WidgetSession) connection.sessions.get(id);
					RemoteWidget remote = null;
					if (session != null) {
						remote = session.getRemote();
					}
					if (remote != null) {
						try {
							remote.setActive(session.id, active);
						} catch (RemoteException e) {
						}
					}

					host.refresh();
				}
				break;
			}
			case 4: {
				TransactionsLoader loader = (TransactionsLoader) target;
				TransactionsState state = (TransactionsState) payload;
				int reqId = account;
				TLObject response = (TLObject) extra;
				long peerId = dialogId;

				int currentAccount = loader.currentAccount;
				boolean[] loading = state.loading;
				boolean[] hasTransactions = state.hasTransactions;
				ArrayList[] transactions = state.transactions;

				// The loading flag for this slot is cleared for any reply, while the lists, the
				// end flag and the offset change only for a StarsStatus.
				loading[reqId] = false;
				if (response instanceof TL_stars.StarsStatus) {
					TL_stars.StarsStatus res = (TL_stars.StarsStatus) response;
					MessagesController.getInstance(currentAccount).putUsers(res.users, false);
					MessagesController.getInstance(currentAccount).putChats(res.chats, false);
					transactions[reqId].addAll(res.history);
					// hasTransactions becomes true once the list holds anything; this code never
					// sets it back to false.
					hasTransactions[reqId] = !transactions[reqId].isEmpty() ?
							true : hasTransactions[reqId];

					// When bit 0 of flags is clear, the slot is marked ended and its offset is
					// nulled; when bit 0 is set, next_offset is kept for the next page. For
					// example, flags 0 gives endReached true and a null offset.
					boolean isEndReachedLocal = (res.flags & 1) == 0;
					state.endReached[reqId] = isEndReachedLocal;
					state.offsets[reqId] = !isEndReachedLocal ? res.next_offset : null;

					NotificationCenter notificationCenter = NotificationCenter.getInstance(currentAccount);
					int peerFlag = NotificationCenter.starTransactionsLoaded;
					// Observers of this account are notified, with peerId as the argument.
					notificationCenter.postNotificationName(peerFlag, peerId);
				}
				break;
			}
			default: {
				LoadingButton button = (LoadingButton) target;
				TL_stars.StarsSubscription subscription = (TL_stars.StarsSubscription) payload;
				int accountNum = account;
				DialogSheet[] sheets = (DialogSheet[]) extra;
				long starGiftId = dialogId;

				// The button shows loading before the request goes out. The response delegate
				// receives action 4, the account, the id, the button and the sheet array.
				button.setLoading(true);
				TL_stars.TL_fulfillStarsSubscription req = new TL_stars.TL_fulfillStarsSubscription();
				req.subscription_id = subscription.id;
				// The subscription is fulfilled by its id for the current user, who is addressed
				// as inputPeerSelf.
				req.peer = new TLRPC.TL_inputPeerSelf();
				ConnectionsManager.getInstance(accountNum).sendRequest(req, new DispatchingRequestDelegate(accountNum, 4, starGiftId, button, sheets));
				break;
			}
		}
	}
}
