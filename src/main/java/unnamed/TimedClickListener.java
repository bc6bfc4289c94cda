/*
 * Reports a one-off click on a tracked view, together with the time since tracking began. label,
 * startTime and viewRef are filled in from outside. onClick acts only on the view held by viewRef
 * and reports through reporter when both label and startTime are set. It then clears label and
 * startTime and detaches itself from the view.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class TimedClickListener implements View.OnClickListener {
    public String label;
    public Long startTime;
    public WeakReference viewRef;
    public final EventReporter reporter;
    public final TimeSource clock;
    public ClickHelper helper;
    public MessageSender sender;

    public TimedClickListener(EventReporter reporter, TimeSource clock) {
        this.reporter = reporter;
        this.clock = clock;
    }

    @Override
    public final void onClick(View view) {
        WeakReference weakReference = this.viewRef;
        // Clicks on any other view, or after viewRef is cleared, are ignored.
        if (weakReference != null && weakReference.get() == view) {
            if (this.label != null && this.startTime != null) {
                HashMap hashMap = new HashMap();
                hashMap.put("", this.label);
                this.clock.getClass();
                // Elapsed time is wall-clock milliseconds minus startTime; a start of 1000 clicked
                // at 3500 reports "2500".
                hashMap.put("time_interval", String.valueOf(System.currentTimeMillis() - this.startTime.longValue()));
                hashMap.put("messageType", "onePointFiveClick");
                this.reporter.report(hashMap);
            }
            // Cleared even when no report was sent, so a later click cannot report stale values.
            this.label = null;
            this.startTime = null;
            WeakReference currentRef = this.viewRef;
            if (currentRef != null) {
                View trackedView = (View) currentRef.get();
                // The view is made unclickable and loses this listener, so it fires at most once.
                // viewRef is cleared only while the view still exists.
                if (trackedView != null) {
                    trackedView.setClickable(false);
                    trackedView.setOnClickListener(null);
                    this.viewRef = null;
                }
            }
        }
    }
}
