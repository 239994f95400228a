// Stand-in for the analytics SDK: records the events the app sends and sends nothing.
package com.papa.sim.statistic;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatisticsTracker {
    private static StatisticsTracker instance;
    private final List<String> events = new ArrayList<>();
    private Object account;

    public static synchronized StatisticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsTracker();
        }
        return instance;
    }

    public void setAccount(Object account) {
        this.account = account;
    }

    public synchronized void sendEvent(StatisticsEvent event, int userId) {
        events.add(event.name() + ":" + userId);
    }

    public synchronized void sendDetailVisit(String crc, int userId) {
        events.add("detailVisit:" + crc + ":" + userId);
    }
}
