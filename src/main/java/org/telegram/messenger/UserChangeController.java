/*
 * Logs changes to other users' profiles (phone, name or username, photo, block state,
 * contact-request settings) and writes each one on the storage queue, but only when a user
 * preference allows that kind of change. handleUpdate turns incoming updates into calls to
 * addContactChange. addContactChange applies the type mask and the contact filter, then posts a
 * write to the storage queue. History loading, queue operations and actions are also posted to
 * that queue. The static notify helpers take the controller as a parameter and post
 * NotificationCenter events. Most of them pair a specific event with userChangesUpdated so that
 * general listeners refresh afterwards.
 */
package org.telegram.messenger;

import android.util.SparseArray;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_update;

public final class UserChangeController extends BaseController {
    /**
     * One instance is kept per account, keyed by account number. Removal locks on the class so it
     * cannot interleave with other code that locks on the class.
     */
    public static volatile SparseArray instances = new SparseArray();

    public UserChangeController(int num) {
        super(num);
    }

    public static void removeInstance(final int currentAccount) {
        synchronized (UserChangeController.class) {
            instances.remove(currentAccount);
        }
    }

    public final void addContactChange(final long userID, final int type, final String oldValue, final Object newValue, final int date) {
        // The client's own id is never logged. The type bit must be set in the mask: for a mask of
        // 12 (4|8), phone and name changes pass, but a username change (16) is dropped.
        if (userID != getUserConfig().getClientUserId() && (AppPreferences.contactChangesChangeType & type) != 0) {
            // Filter modes: 1 needs any contact entry, 2 needs a mutual contact, 3 needs a
            // selected contact, and 4 drops everything. Any other value logs every user.
            int contactType = AppPreferences.contactChangesContactType;
            if (contactType == 1 && getContactsController().contactsMap.get(userID) == null) {
                return;
            }
            if (contactType == 2) {
                // The cast assumes contactsMap holds TL_contact values. A missing entry and a
                // non-mutual entry are both rejected.
                TLRPC.TL_contact tL_contact = (TLRPC.TL_contact) getContactsController().contactsMap.get(userID);
                if (tL_contact == null || !tL_contact.mutual) {
                    return;
                }
            }
            // indexOfKey returns a negative value when the id is absent from selectedContacts.
            if (contactType == 3 && getSpecialContactController().selectedContacts.indexOfKey(userID) < 0) {
                return;
            }
            if (contactType != 4) {
                // The write runs on the storage queue, not on the caller's thread. The runnable
                // takes the date right after the type, so its argument order differs
                // from this method's.
                getMessagesStorage().storageQueue.postRunnable(new DatabaseTask(getAccountInstance(), userID, type, date, oldValue, newValue));
            }
        }
    }

    /**
     * Every branch logs only a user found in the MessagesController cache who is neither the
     * client nor a bot. Any exception is logged and swallowed, so a malformed update never reaches
     * the caller.
     */
    public final void handleUpdate(TLRPC.Update update) {
        String str;
        try {
            // This is the default timestamp for every change. A photo update with its own nonzero
            // date replaces it.
            int currentTime = getConnectionsManager().getCurrentTime();
            if (update instanceof TL_update.TL_updateUserPhone) {
                TL_update.TL_updateUserPhone tL_updateUserPhone = (TL_update.TL_updateUserPhone) update;
                TLRPC.User user = getMessagesController().getUser(tL_updateUserPhone.user_id);
                if (tL_updateUserPhone.user_id != getUserConfig().getClientUserId() && user != null && !user.bot) {
                    // The old phone comes from the cached user and the new phone from the update.
                    addContactChange(tL_updateUserPhone.user_id, 4, user.phone, tL_updateUserPhone.phone, currentTime);
                }
            } else {
                if (update instanceof TL_update.TL_updateUserName) {
                    TL_update.TL_updateUserName tL_updateUserName = (TL_update.TL_updateUserName) update;
                    TLRPC.User user = getMessagesController().getUser(tL_updateUserName.user_id);
                    if (tL_updateUserName.user_id != getUserConfig().getClientUserId() && user != null && !user.bot) {
                        ArrayList<TLRPC.TL_username> arrayList = tL_updateUserName.usernames;
                        int size = arrayList.size();
                        // If no username is active, the new username compares as empty.
                        String newUsername = "";
                        // The last active entry wins: for [a active, b inactive, c active], newUsername
                        // ends as "c".
                        for (int i2 = 0; i2 < size; i2++) {
                            TLRPC.TL_username tL_username = arrayList.get(i2);
                            if (tL_username.active) {
                                newUsername = tL_username.username;
                            }
                        }
                        // Both sides are formatted the same way so that null and empty compare
                        // equal. If the username is unchanged, the update counts as a name change
                        // (8) with old and new full names. Otherwise only the username change (16)
                        // is logged, even when names changed too.
                        if (UserObject.getUserName(0, user.username, "").equals(UserObject.getUserName(0, newUsername, ""))) {
                            addContactChange(tL_updateUserName.user_id, 8, UserObject.getUserName(0, user.first_name, user.last_name), UserObject.getUserName(0, tL_updateUserName.first_name, tL_updateUserName.last_name), currentTime);
                        } else {
                            // A null old username is logged as "".
                            addContactChange(tL_updateUserName.user_id, 16, user.username == null ? "" : user.username, newUsername, currentTime);
                        }
                    }
                } else if (update instanceof TL_update.TL_updateUserPhoto) {
                    TL_update.TL_updateUserPhoto tL_updateUserPhoto = (TL_update.TL_updateUserPhoto) update;
                    TLRPC.User user = getMessagesController().getUser(tL_updateUserPhoto.user_id);
                    if (tL_updateUserPhoto.user_id != getUserConfig().getClientUserId() && user != null && !user.bot) {
                        // A date of 0 means the update carries no date, so the current time is
                        // kept.
                        if (tL_updateUserPhoto.date != 0) {
                            currentTime = tL_updateUserPhoto.date;
                        }
                        TLRPC.UserProfilePhoto userProfilePhoto = tL_updateUserPhoto.photo;
                        // A removed photo is type 2 with "0", and a return to a previous photo is
                        // type 2 with "1". In both cases the old cached photo is passed only when
                        // it has both small and big sizes, otherwise null.
                        if (userProfilePhoto instanceof TLRPC.TL_userProfilePhotoEmpty) {
                            addContactChange(tL_updateUserPhoto.user_id, 2, "0", user.photo != null && user.photo.photo_small != null && user.photo.photo_big != null ? user.photo : null, currentTime);
                        } else if (tL_updateUserPhoto.previous) {
                            addContactChange(tL_updateUserPhoto.user_id, 2, "1", user.photo != null && user.photo.photo_small != null && user.photo.photo_big != null ? user.photo : null, currentTime);
                        } else {
                            // A new photo is type 1. It is passed only when both sizes are
                            // present, so a partial photo is logged as null.
                            if (userProfilePhoto == null || userProfilePhoto.photo_small == null || userProfilePhoto.photo_big == null) {
                                userProfilePhoto = null;
                            }
                            addContactChange(tL_updateUserPhoto.user_id, 1, null, userProfilePhoto, currentTime);
                        }
                    }
                } else if (update instanceof TL_update.TL_updatePeerBlocked) {
                    TL_update.TL_updatePeerBlocked tL_updatePeerBlocked = (TL_update.TL_updatePeerBlocked) update;
                    // Only user peers are handled; blocking a chat or channel is ignored.
                    if (tL_updatePeerBlocked.peer_id instanceof TLRPC.TL_peerUser) {
                        TLRPC.User user = getMessagesController().getUser(tL_updatePeerBlocked.peer_id.user_id);
                        if (tL_updatePeerBlocked.peer_id.user_id != getUserConfig().getClientUserId() && user != null && !user.bot) {
                            if (tL_updatePeerBlocked.blocked) {
                                // Blocking logs 32 and unblocking logs 64, with no before or after
                                // values.
                                addContactChange(tL_updatePeerBlocked.peer_id.user_id, 32, null, null, currentTime);
                            } else {
                                addContactChange(tL_updatePeerBlocked.peer_id.user_id, 64, null, null, currentTime);
                            }
                        }
                    }
                } else if (update instanceof TL_update.TL_updatePeerSettings) {
                    TL_update.TL_updatePeerSettings tL_updatePeerSettings = (TL_update.TL_updatePeerSettings) update;
                    TLRPC.Peer peer = tL_updatePeerSettings.peer;
                    if (peer instanceof TLRPC.TL_peerUser) {
                        long userId = peer.user_id;
                        TLRPC.PeerSettings peerSettings = tL_updatePeerSettings.settings;
                        // add_contact takes precedence over block_contact. If neither is set, the
                        // method returns before the user is even looked up.
                        if (peerSettings.add_contact) {
                            str = "1";
                        } else if (!peerSettings.block_contact) {
                            return;
                        } else {
                            str = "0";
                        }
                        TLRPC.User user = getMessagesController().getUser(userId);
                        if (userId != getUserConfig().getClientUserId() && user != null && !user.bot) {
                            addContactChange(userId, 128, str, null, currentTime);
                        }
                    }
                }
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
    }

    /**
     * HistoryLoader receives historyId before dialogId and historyIndex, which is not the order of
     * this method's parameters.
     */
    public final void loadHistory(final int historyIndex, final int historyId, final int size, final long dialogId) {
        getMessagesStorage().storageQueue.postRunnable(new HistoryLoader(this, historyId, dialogId, historyIndex, size, 1));
    }

    public final void queueOperation(final int type, final int historyRequestId, final int historyIndex) {
        getMessagesStorage().storageQueue.postRunnable(new Tasks.QueueOperationRunnable(this, historyRequestId, type, historyIndex, 2));
    }

    /**
     * Posts userChangesDeleted with the user id, then a bare userChangesUpdated.
     */
    public static void notifyThreadRead(final UserChangeController userChangeController, final long userId) {
        userChangeController.getNotificationCenter().postNotificationName(NotificationCenter.userChangesDeleted, userId);
        userChangeController.getNotificationCenter().postNotificationName(NotificationCenter.userChangesUpdated);
    }

    /**
     * Posts userChangeDeleted with both i and j, then userChangesUpdated.
     */
    public static void notifyMessageRead(final int i, final long j, final UserChangeController userChangeController) {
        userChangeController.getNotificationCenter().postNotificationName(NotificationCenter.userChangeDeleted, i, j);
        userChangeController.getNotificationCenter().postNotificationName(NotificationCenter.userChangesUpdated);
    }

    public static void notifyMessagesAdded(final UserChangeController userChangeController, final ArrayList users, final ArrayList entries, final int tag, final boolean endReached) {
        // The users are put into the cache before the event is posted, so listeners handling
        // userChangesLoaded can resolve them.
        userChangeController.getMessagesController().putUsers(users, true);
        userChangeController.getNotificationCenter().postNotificationName(NotificationCenter.userChangesLoaded, entries, tag, endReached);
    }

    public static void notifyMessagesAddedToChat(final UserChangeController userChangeController, final ArrayList users, final long dialogId, final ArrayList entries, final int tag, final boolean endReached) {
        userChangeController.getMessagesController().putUsers(users, true);
        // Same as notifyMessagesAdded, except that the dialog id is added as the first payload
        // value of userChangesLoaded.
        userChangeController.getNotificationCenter().postNotificationName(NotificationCenter.userChangesLoaded, dialogId, entries, tag, endReached);
    }

    public static void notifyMessagesCleared(final UserChangeController userChangeController) {
        userChangeController.getNotificationCenter().postNotificationName(NotificationCenter.userChangesCleared);
        userChangeController.getNotificationCenter().postNotificationName(NotificationCenter.userChangesUpdated);
    }

    /**
     * Posts exactly the same pair of events as notifyMessagesCleared.
     */
    public static void notifyHistoryCleared(final UserChangeController userChangeController) {
        userChangeController.getNotificationCenter().postNotificationName(NotificationCenter.userChangesCleared);
        userChangeController.getNotificationCenter().postNotificationName(NotificationCenter.userChangesUpdated);
    }

    public static void notifyMessagesUpdated(final UserChangeController userChangeController, final ArrayList users, final ArrayList entries, final int tag, final boolean endReached) {
        userChangeController.getMessagesController().putUsers(users, true);
        // Unlike notifyMessagesAdded, this posts moreUserChangesLoaded, so listeners can tell
        // appended pages apart from a first load.
        userChangeController.getNotificationCenter().postNotificationName(NotificationCenter.moreUserChangesLoaded, entries, tag, endReached);
    }

    public static void notifyStateChanged(final UserChangeController userChangeController) {
        // userChangesDeleted is posted here with no id, unlike notifyThreadRead, so listeners must
        // handle both payload shapes.
        userChangeController.getNotificationCenter().postNotificationName(NotificationCenter.userChangesDeleted);
        userChangeController.getNotificationCenter().postNotificationName(NotificationCenter.userChangesUpdated);
    }

    public final void processAction(final int type, final int historyIndex) {
        getMessagesStorage().storageQueue.postRunnable(new UserChangeActionRunnable(this, type, historyIndex, 0));
    }

    public static synchronized UserChangeController getInstance(int num) {
        UserChangeController localInstance = (UserChangeController) instances.get(num);
        if (localInstance == null) {
            synchronized (UserChangeController.class) {
                localInstance = (UserChangeController) instances.get(num);
                if (localInstance == null) {
                    instances.put(num, localInstance = new UserChangeController(num));
                }
            }
        }
        return localInstance;
    }
}
