// Stand-in for the analytics SDK's event names (the ones the app sends).
package com.papa.sim.statistic;

public enum StatisticsEvent {
    detial1, detail
}
