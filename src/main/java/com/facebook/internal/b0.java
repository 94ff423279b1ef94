package com.facebook.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import welsarel.BroadcastEntry;
import welsarel.ProfileHolder;
import welsarel.ReceiverRecord;

/**
 * Main-looper handler chosen by kind. Kind 4 delivers the in-process broadcasts that a
 * ProfileHolder (kind 1) queued: message 1 drains the queue and calls each live receiver.
 */
public final class b0 extends Handler {
    public final Object target;
    public final int kind;

    public b0(Object target, Looper looper, int kind) {
        super(looper);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (kind != 4 || msg.what != 1) {
            super.handleMessage(msg);
            return;
        }
        ProfileHolder holder = (ProfileHolder) target;
        while (true) {
            BroadcastEntry[] entries;
            // Taken under the receivers lock that sendBroadcast holds while queueing.
            synchronized (holder.registry) {
                @SuppressWarnings("unchecked")
                ArrayList<BroadcastEntry> pending = (ArrayList<BroadcastEntry>) holder.pending;
                if (pending.isEmpty()) {
                    return;
                }
                entries = pending.toArray(new BroadcastEntry[0]);
                pending.clear();
            }
            for (BroadcastEntry entry : entries) {
                for (ReceiverRecord record : entry.receivers) {
                    if (!record.dead) {
                        record.receiver.onReceive((android.content.Context) holder.context, entry.intent);
                    }
                }
            }
        }
    }
}
