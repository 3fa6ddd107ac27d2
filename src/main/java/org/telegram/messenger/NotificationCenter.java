/*
 * Synchronous event bus: one instance per account and a global one. postNotificationName
 * hands the event to every observer of that id at once, on the caller's thread; observers
 * added or removed while an event is delivered take effect for the next one.
 */
package org.telegram.messenger;

import android.util.SparseArray;

import java.util.ArrayList;

public class NotificationCenter {

    public static final int MAX_ACCOUNT_COUNT = 16;

    private static final NotificationCenter[] instances = new NotificationCenter[MAX_ACCOUNT_COUNT];
    private static final NotificationCenter globalInstance = new NotificationCenter(-1);

    public final int currentAccount;
    private final SparseArray<ArrayList<NotificationObserver>> observers = new SparseArray<>();

    private NotificationCenter(int account) {
        currentAccount = account;
    }

    public static NotificationCenter getInstance(int account) {
        synchronized (instances) {
            NotificationCenter center = instances[account];
            if (center == null) {
                center = instances[account] = new NotificationCenter(account);
            }
            return center;
        }
    }

    public static NotificationCenter getGlobalInstance() {
        return globalInstance;
    }

    public synchronized void addObserver(NotificationObserver observer, int id) {
        ArrayList<NotificationObserver> list = observers.get(id);
        if (list == null) {
            observers.put(id, list = new ArrayList<>());
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void removeObserver(NotificationObserver observer, int id) {
        ArrayList<NotificationObserver> list = observers.get(id);
        if (list != null) {
            list.remove(observer);
        }
    }

    public synchronized boolean hasObservers(int id) {
        ArrayList<NotificationObserver> list = observers.get(id);
        return list != null && !list.isEmpty();
    }

    public void postNotificationName(int id, Object... args) {
        ArrayList<NotificationObserver> list;
        synchronized (this) {
            list = observers.get(id);
            if (list == null || list.isEmpty()) {
                return;
            }
            list = new ArrayList<>(list);
        }
        for (NotificationObserver observer : list) {
            observer.didReceivedNotification(id, currentAccount, args);
        }
    }

    public static final int dialogsNeedReload = 2000;
    public static final int downloadQueuesUpdated = 2001;
    public static final int downloadQueueCountLoaded = 2002;
    public static final int NotificationJoinedChannelCustom = 2003;
    public static final int dialogFiltersUpdated = 2004;
    public static final int downloadManagerMessagesLoaded = 2005;
    public static final int userChangesUpdated = 2006;
    public static final int userChangesLoaded = 2007;
    public static final int moreUserChangesLoaded = 2008;
    public static final int userChangesDeleted = 2009;
    public static final int userChangeDeleted = 2010;
    public static final int userChangesCleared = 2011;
    public static final int chatOnlineCountDidLoad = 2100;
    public static final int messageReceivedByServer = 52;
    public static final int messageReceivedByServer2 = 53;

    public static final int voiceChangerUpdate = 2300;
    public static final int voiceChangerCallChanged = 2301;

    /**
     * A view that draws emoji. The system font draws them here, so no view has to be redrawn when
     * emoji pictures load, and nothing is kept.
     */
    public static void registerView(android.view.View view) {
    }
    public static final int favoriteDialogsLoaded = 2012;
    public static final int favoriteMessagesLoaded = 2013;
    public static final int chatInfoDidLoad = 61;
    public static final int chatParticipantsDidLoad = 2014;

    public static final int giftAuctionsUpdated = 2400;

    public static final int dialogCounterChanged = 32;
    public static final int dialogValueChanged = 80;

    public void postNotification(int id) {
        postNotificationName(id);
    }

    /** Runs the runnable now: posts here are synchronous, so the center is always idle. */
    public void doOnIdleState(Runnable runnable) {
        runnable.run();
    }

    public static final int topicCreated = 2015;
    public static final int messagesDidLoad = 2016;

    /* Posts one object as the event's only argument. */
    public void postEvent(int id, Object event) {
        postNotificationName(id, event);
    }
    /* The id HttpTaskRunnable posts with an http file load's url once it is dropped. */
    public static final int httpNotificationId = 174;
    public static final int actionModeToggled = 2410;
    public static final int themeChanged = 2411;
    public static final int starTransactionsLoaded = 257;
    public static final int locationRequestFailed = 2017;

    public static final int themeChangeRequested = 2018;
    public static final int themeApplied = 2019;
    public static final int closeChats = 2020;
    public static final int groupCallUpdated = 197;
    /* The account's contacts changed (added, reset). */
    public static final int contactsDidLoad = 2500;

    /* The dialog list was rebuilt, a folder changed, a folder was added. */
    public static final int dialogsLoaded = 2600;
    public static final int folderUpdated = 2601;
    public static final int folderAdded = 2602;
    public static final int replyMessagesDidLoad = 2603;
}
