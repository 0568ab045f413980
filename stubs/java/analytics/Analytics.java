package analytics;

import android.util.Log;

/**
 * Plain stand-in for the analytics/ad-tracking SDK that the app reports its events to. The real
 * service can't be had here, so events are only logged.
 */
public class Analytics {

    public void onEvent(String eventId) {
        Log.d("Analytics", eventId);
    }
}
