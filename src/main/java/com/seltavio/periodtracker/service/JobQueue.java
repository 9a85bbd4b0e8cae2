/*
 * Singleton that runs queued service starts one after another. Pending intents are stored by job
 * id, and AppSettings.serviceBusy records whether a queued service is running. enqueue starts a
 * service right away when not busy; otherwise it keeps the intent. A finishing service calls
 * startNextService and stores the result in serviceBusy.
 */
package com.seltavio.periodtracker.service;

import android.content.Context;
import android.content.Intent;

import com.seltavio.periodtracker.data.AppSettings;

import java.util.HashMap;

public class JobQueue {
    private static JobQueue sInstance;

    /**
     * Keyed by job id, so there is one pending intent per id; enqueue ignores a second intent for
     * an id that is already pending.
     */
    private HashMap<Integer, Intent> pendingIntents;

    private JobQueue() {
        pendingIntents = new HashMap<>();
    }

    public static synchronized JobQueue getInstance() {
        if (sInstance == null) {
            sInstance = new JobQueue();
        }
        return sInstance;
    }

    // starts the pending intent with the highest id, if any
    public synchronized boolean startNextService(Context context) {
        try {
            // -1 marks that no id was found, so ids of -1 or below are never picked. Example: keys
            // {1, 3, 2} give jobId 3.
            Integer jobId = -1;
            Intent nextIntent = null;
            for (Integer id : pendingIntents.keySet()) {
                if (jobId < id) {
                    jobId = id;
                }
            }
            if (jobId != -1) {
                nextIntent = pendingIntents.get(jobId);
                // The intent is removed before it starts. If startService throws, it is dropped,
                // busy is cleared and false is returned.
                pendingIntents.remove(jobId);
            }
            if (nextIntent != null) {
                try {
                    context.startService(nextIntent);
                } catch (Exception e) {
                    AppSettings.getInstance().serviceBusy = false;
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // false when nothing was pending or the outer try failed; the caller then stores false in
        // serviceBusy.
        return false;
    }

    public synchronized void enqueue(Context context, Integer jobId, Intent intent) {
        if (!pendingIntents.containsKey(jobId)) {
            // While busy the intent is only stored; the running service starts it later through
            // startNextService.
            if (AppSettings.getInstance().serviceBusy) {
                pendingIntents.put(jobId, intent);
            } else {
                // Busy is set before the start. startNextService launches whichever pending id is
                // highest, not necessarily this one, and clears busy itself if the start throws.
                AppSettings.getInstance().serviceBusy = true;
                pendingIntents.put(jobId, intent);
                startNextService(context);
            }
        }
    }
}
