// Stand-in for Google Analytics, which no registry here serves: the tracker keeps and logs what it
// is sent and sends nothing.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final List<Map<String, String>> sent = new ArrayList<>();

    public void send(Map<String, String> hit) {
        Log.i("Tracker", hit.toString());
        sent.add(hit);
    }

    /**
     * Not in the real Tracker; gives the live list, not a copy.
     */
    public List<Map<String, String>> getSent() {
        return sent;
    }
}
