/*
 * One chat's group call as the app follows it: the participants by peer id and in display order
 * (earliest joined first), their audio sources, the invited users not in the call yet, and the
 * participant pages being loaded, by guid. loadMembers asks the server for a page; its reply,
 * MultiTaskRunnable kind 2, merges the page in.
 */
package org.telegram.messenger;

import android.util.SparseArray;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_phone;

public class GroupCallManager {
    public final AccountInstance accountInstance;
    public final long chatId;
    public final TLRPC.GroupCall call;
    public final LongSparseArray<TLRPC.GroupCallParticipant> participants = new LongSparseArray<>();
    public final ArrayList<TLRPC.GroupCallParticipant> sortedParticipants = new ArrayList<>();
    /* Participants by their audio source. */
    public final SparseArray<TLRPC.GroupCallParticipant> participantsBySources = new SparseArray<>();
    public final HashSet<Long> invitedUserIds = new HashSet<>();
    public final ArrayList<Long> invitedUsers = new ArrayList<>();
    public final HashSet<Integer> loadingGuids = new HashSet<>();
    /* Whether a page of participants has been merged in. */
    public boolean participantsLoaded;
    private int lastLoadGuid;

    public GroupCallManager(AccountInstance accountInstance, long chatId, TLRPC.GroupCall call) {
        this.accountInstance = accountInstance;
        this.chatId = chatId;
        this.call = call;
    }

    /* Asks for a page of the call's participants. */
    public void loadMembers() {
        int guid = ++lastLoadGuid;
        loadingGuids.add(guid);
        TL_phone.getGroupParticipants req = new TL_phone.getGroupParticipants();
        req.call = new TLRPC.InputGroupCall();
        req.call.id = call.id;
        req.offset = "";
        req.limit = 20;
        accountInstance.getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(new MultiTaskRunnable(this, guid, response, null, new ArrayList<Integer>(), new HashSet<Integer>())));
    }

    public void processSources(TLRPC.GroupCallParticipant participant, boolean add) {
        if (participant.source == 0) {
            return;
        }
        if (add) {
            participantsBySources.put(participant.source, participant);
        } else {
            participantsBySources.remove(participant.source);
        }
    }

    public void sortParticipants() {
        sortedParticipants.sort((a, b) -> Integer.compare(a.date, b.date));
    }

    public void onParticipantsProcessed() {
        participantsLoaded = true;
    }
}
