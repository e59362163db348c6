/*
 * Drives a PlaybackController built as a DelegatingHolder over a PlayerEngine whose public fields
 * the tests set and read directly. Queries must return the engine's values or values derived from
 * them. Controls must publish commands on the EventHub in call order, and listeners must be stored
 * wrapped. Queries that check the thread throw when the engine's looper is not the calling
 * thread's.
 */
package media;

import static command.PlayerCommand.*;
import static org.junit.Assert.*;

import android.os.*;
import app.core.DelegatingHolder;
import command.SeekCommand;
import events.EventHub;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import service.PlayerHost;

@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerTest {
  /**
   * The main looper is the thread Robolectric runs the tests on, so checked queries pass here.
   */
  PlayerEngine e = new PlayerEngine(Looper.getMainLooper());
  EventHub hub = new EventHub(null);
  PlaybackController c = new DelegatingHolder(e, new PlayerHost(hub), 0, false);

  @Test public void queriesAndSettersUseTheEngine() {
    e.state = PlayerState.BUFFERING; e.positionMs = 1000; e.bufferedPositionMs = 3000; e.durationMs = 4000;
    e.live = e.loading = true; e.bufferSize = 5; e.bufferedState = 6; e.playbackCount = 7; e.statusCode = 8;
    e.videoSize = new MediaEntry(2); e.tracks.add(new MediaEntry(1)); e.items.addAll(List.of(1, 2));
    AnalyticsCollector r = new AnalyticsCollector(); c.setAnalyticsListener(r);
    assertEquals(List.of(r, e.tracks.get(0), e.videoSize, e.trackInfo, e.playbackParams, e.decodeStats, e.looper, PlayerState.BUFFERING),
        List.of(c.getAnalyticsCounters(), c.getTrackFormat(0), c.getVideoSize(), c.getTrackInfo(), c.getPlaybackParams(), c.getDecoderCounters(), c.getLooper(), c.getPlayerState()));
    // Derived values: total buffered is 3000 - 1000 = 2000, and buffered percentage is 3000 * 100
    // / 4000 = 75.
    assertEquals(List.of(1000L, 1000L, 3000L, 2000L, 4000L, 75L, 5L, 6L, 7L, 8L),
        List.of(c.getContentPosition(), c.getCurrentPosition(), c.getBufferedPosition(), c.getTotalBufferedDuration(), c.getDuration(),
            (long) c.getBufferedPercentage(), (long) c.getBufferSize(), (long) c.getBufferedState(), (long) c.getPlaybackCount(), (long) c.getPlaybackStatus()));
    assertTrue(c.isLive() && c.isLoading() && c.hasTrack(1) && !c.isReady());
    c.setRepeatMode(2); c.selectItem(1);
    // selectItem(1) moves the item and period index to 1 and resets the position from 1000 to 0.
    assertEquals(List.of(2, 1, 1, 0L), List.of(c.getRepeatMode(), c.getCurrentItemIndex(), c.getCurrentPeriodIndex(), c.getCurrentPosition()));
    c.prepare(); c.setPlayWhenReady(true);
    // isReady, false before these two calls, now holds.
    assertTrue(c.isPrepared() && c.isReady() && c.isPlaybackActive());
    c.clearMediaItems(); assertEquals(0, c.getCurrentItemIndex());
    c.release(); assertFalse(c.isPrepared() || c.getPlayerState() != PlayerState.IDLE);
  }

  @Test public void checkedQueriesFailOffEngineThread() {
    HandlerThread t = new HandlerThread("p"); t.start();
    // The engine's looper belongs to another thread, so these checked queries throw on the test
    // thread.
    PlaybackController o = new DelegatingHolder(new PlayerEngine(t.getLooper()), null, 0, false);
    assertThrows(IllegalStateException.class, o::isPrepared);
    assertThrows(IllegalStateException.class, o::getDecoderCounters);
    assertThrows(IllegalStateException.class, o::getPlaybackStatus);
    t.quit();
  }

  @Test public void controlsEmitCommandsListenersWrapped() {
    List<Object> got = new ArrayList<>(); hub.subscribers.add(got::add);
    c.play(); c.pause(); c.stop(); c.seekToNext(); c.seekToPrevious(); c.seekForward(); c.seekBack(); c.seekTo(3, 1500);
    assertEquals(List.of(PLAY, PAUSE, STOP, NEXT, PREVIOUS, FORWARD, REWIND), got.subList(0, 7));
    assertEquals(1500, ((SeekCommand) got.get(7)).positionMs);
    PlayerListener l = new PlayerListener() {}; c.addListener(l);
    // The engine holds a ListenerWrapper, and removing by the bare listener still finds it.
    assertSame(l, ((ListenerWrapper) e.listeners.get(0)).listener);
    c.removeListener(l);
    assertTrue(e.listeners.isEmpty());
  }
}
