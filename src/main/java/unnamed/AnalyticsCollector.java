/*
 * Turns media-source load callbacks into timestamped EventTime records and passes them to
 * analytics listeners. Each callback resolves its window and period into an EventTime through
 * generateEventTimeForWindow, which falls back to the player's current timeline when the period is
 * unknown. sendEvent then stores that EventTime under an event flag and queues and flushes it
 * through the ListenerQueue. The builders read the attached player and the shared PeriodQueue, so
 * setPlayer must run before any event arrives; they start with player.getClass(), which throws
 * NullPointerException while no player is set.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import java.io.IOException;

public final class AnalyticsCollector implements SourceEventListener, SessionEventListener {

   public AnalyticsPlayer player;

   public final TimeSource clock;
   public final PeriodInfo period;
   public final PeriodQueue mediaPeriodQueue;
   /**
    * Keeps the most recent EventTime for each event flag; every sendEvent overwrites the entry for
    * its flag.
    */
   public final SparseArray eventTimes;
   public final WindowInfo window;
   public boolean released;
   public ListenerQueue listeners;
   public EventHandler handler;

   public AnalyticsCollector(TimeSource clock) {
      clock.getClass();
      this.clock = clock;
      // Uses the calling thread's looper, or the main looper if that thread has none; setPlayer
      // later rebuilds the queue on the application looper.
      Looper myLooper = Looper.myLooper();
      Looper looper = myLooper == null ? Looper.getMainLooper() : myLooper;
      this.listeners = new ListenerQueue(looper, clock, new FlushAction(11));
      this.period = new PeriodInfo();
      this.window = new WindowInfo();
      this.mediaPeriodQueue = new PeriodQueue(period);
      this.eventTimes = new SparseArray();
   }

	@Override
	public final void onUpstreamDiscarded(int windowIndex, PeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
		EventTime generatedEventTime = this.generateEventTimeForWindow(windowIndex, mediaPeriodId);
		this.sendEvent(generatedEventTime, 1004, new UpstreamDiscardedInvoker(generatedEventTime, 21, mediaLoadData));
	}

	@Override
	public final void onLoadStarted(int windowIndex, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
		EventTime generatedEventTime = this.generateEventTimeForWindow(windowIndex, mediaPeriodId);
		this.sendEvent(generatedEventTime, 1000, new LoadStartedInvoker(7));
	}

	@Override
	public final void onLoadError(int windowIndex, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData,
			IOException error, boolean wasCanceled) {
		EventTime generatedEventTime = this.generateEventTimeForWindow(windowIndex, mediaPeriodId);
		this.sendEvent(generatedEventTime, 1003, new LoadErrorInvoker(generatedEventTime, loadEventInfo, mediaLoadData, error, wasCanceled));
	}

	@Override
	public final void onLoadCompleted(int windowIndex, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
		EventTime generatedEventTime = this.generateEventTimeForWindow(windowIndex, mediaPeriodId);
		this.sendEvent(generatedEventTime, 1002, new LoadCompletedInvoker(12));
	}

	@Override
	public final void onLoadCanceled(int windowIndex, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
		EventTime generatedEventTime = this.generateEventTimeForWindow(windowIndex, mediaPeriodId);
		sendEvent(generatedEventTime, 1001, new LoadCanceledInvoker(13));
	}

   public final void setPlayer(AnalyticsPlayer player, Looper applicationLooper) {
      // The player may be set once, or replaced only while the period queue holds no periods;
      // otherwise the check fails.
      StateChecks.check(this.player == null || ((PeriodList) this.mediaPeriodQueue.periods).isEmpty());
      player.getClass();
      this.player = player;
      this.handler = this.clock.createHandler(applicationLooper, null);
      ListenerQueue oldListeners = this.listeners;
      // Rebuild the listener queue on the player's looper, keeping the registered listeners
      this.listeners =
         new ListenerQueue(oldListeners.listenerSet, applicationLooper, oldListeners.clock, new PlayerEventDispatcher(this, player, 20, false), oldListeners.strictThreading);
   }

   public final EventTime getCurrentMediaPeriodEventTime() {
      return this.generateEventTimeForMediaPeriod((PeriodId) this.mediaPeriodQueue.current);
   }

   public final EventTime generateEventTime(PlaybackTimeline timeline, int windowIndex, PeriodId mediaPeriodId) {
      PeriodId eventPeriodId = mediaPeriodId;
      // An empty timeline cannot resolve a period, so the period id is dropped from the event.
      if (timeline.isEmpty()) {
         eventPeriodId = null;
      }
      clock.getClass();
      long elapsedRealtime = SystemClock.elapsedRealtime();
      // The live player position is only used when the event refers to the same timeline and
      // window the player is on now.
      boolean isInCurrentWindow =
         timeline.equals(player.getCurrentTimeline())  && windowIndex == this.player.getCurrentWindowIndex();
      long eventPosition = 0;
      // For an ad period the position is taken only while that exact ad group and ad index are
      // playing; any other ad gets 0.
      if (eventPeriodId != null && eventPeriodId.isAd()) {
         if (isInCurrentWindow
            && this.player.getCurrentAdGroupIndex() == eventPeriodId.adGroupIndex
            && this.player.getCurrentAdIndexInAdGroup() == eventPeriodId.adIndexInAdGroup) {
            eventPosition = this.player.getCurrentPosition();
         }
      } else {
         if (isInCurrentWindow) {
            eventPosition = this.player.getContentPosition();
         } else if (!timeline.isEmpty()) {
            timeline.getWindow(windowIndex, window, 0);
            eventPosition = PlatformUtil.toMillis(window.defaultPositionUs);
         }
      }
      // Records both the event's own timeline, window, period and position and a snapshot of the
      // player's current state at the same moment.
      return new EventTime(
         elapsedRealtime,
         timeline,
         windowIndex,
         eventPeriodId,
         eventPosition,
         player.getCurrentTimeline(),
         player.getCurrentWindowIndex(),
         (PeriodId) mediaPeriodQueue.current,
         player.getCurrentPosition(),
         player.getTotalBufferedDuration());
   }

   public final void sendEvent(EventTime eventTime, int eventFlag, EventInvoker eventInvoker) {
      // The flag doubles as the key in eventTimes and the event id in the queue; the queue is
      // flushed right after queueing rather than batched.
      eventTimes.put(eventFlag, eventTime);
      ListenerQueue queue = this.listeners;
      queue.queueEvent(eventFlag, eventInvoker);
      queue.flushEvents();
   }

   public final EventTime generateEventTimeForMediaPeriod(PeriodId mediaPeriodId) {
      this.player.getClass();
      PlaybackTimeline timeline =
         mediaPeriodId == null ? null : (PlaybackTimeline) ((TimelineMap) this.mediaPeriodQueue.timelines).get(mediaPeriodId);
      if (mediaPeriodId != null && timeline != null) {
         return this.generateEventTime(
            timeline, timeline.getPeriodByUid(mediaPeriodId.periodUid, this.period).windowIndex, mediaPeriodId);
      } else {
         int eventWindowIndex = this.player.getCurrentWindowIndex();
         PlaybackTimeline player = this.player.getCurrentTimeline();
         // A stale window index is mapped to the empty timeline; for example, index 3 on a
         // two-window timeline yields PlaybackTimeline.EMPTY.
         return this.generateEventTime(
            eventWindowIndex >= player.getWindowCount() ? PlaybackTimeline.EMPTY : player, eventWindowIndex, (PeriodId) null);
      }
   }

   public final EventTime generateEventTimeForWindow(int windowIndex, PeriodId mediaPeriodId) {
      AnalyticsPlayer player = this.player;
      player.getClass();
      if (mediaPeriodId != null) {
         PlaybackTimeline selectedTimeline = (PlaybackTimeline) ((TimelineMap) this.mediaPeriodQueue.timelines).get(mediaPeriodId);
         if (selectedTimeline != null) {
            return this.generateEventTimeForMediaPeriod(mediaPeriodId);
         } else {
            // The period is not in the queue's timeline map; because the timeline passed is empty,
            // generateEventTime drops this period id.
            return this.generateEventTime(PlaybackTimeline.EMPTY, windowIndex, mediaPeriodId);
         }
      }
      PlaybackTimeline timelineUnderPlayer = player.getCurrentTimeline();
      return generateEventTime(
         windowIndex >= timelineUnderPlayer.getWindowCount() ? PlaybackTimeline.EMPTY : timelineUnderPlayer, windowIndex, null);
   }

   /**
    * Same lookup as getCurrentMediaPeriodEventTime, but for the period the queue marks as reading
    * rather than current.
    */
   public final EventTime getReadingMediaPeriodEventTime() {
      return this.generateEventTimeForMediaPeriod((PeriodId) this.mediaPeriodQueue.reading);
   }
}
