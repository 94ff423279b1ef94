package com.varbto.utils.api;

import android.content.Context;

import org.json.JSONArray;

/**
 * Stand-in for the device health utility of the mediation SDK (not served by any registry). It
 * records no ANRs and rates nothing: no ANRs in any window, scores of -1 (not rated) and no high
 * consumption.
 */
public final class MediationUtilsManager {
    private static volatile MediationUtilsManager instance;

    private final Context context;

    private MediationUtilsManager(Context context) {
        this.context = context;
    }

    public static MediationUtilsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MediationUtilsManager.class) {
                if (instance == null) {
                    instance = new MediationUtilsManager(context);
                }
            }
        }
        return instance;
    }

    public int getAnrCountWithinDays(int days) {
        return 0;
    }

    public JSONArray getAnrTimestampsWithinDays(int days) {
        return new JSONArray();
    }

    public int getDynamicScore() {
        return -1;
    }

    public int getTotalScore() {
        return -1;
    }

    public boolean isHighConsumption() {
        return false;
    }
}
