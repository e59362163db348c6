/*
 * Bundles a constructor-chosen kind with two untyped slots, target and extra, and gives them
 * different meanings depending on which constructor built the holder. Player methods either read
 * from a PlayerEngine in target or turn transport actions into PlayerCommand emissions on a
 * PlayerHost in extra. Source notifications map a child window and period into parent coordinates
 * through resolveWindowPair, then post an event task on the SourceRegistry's handler. Other method
 * groups use the slots as a growable int index array with pending updates, a layout-record map, a
 * size-bucketed bitmap pool with a membership set, a base and backup file pair, a constraint-set
 * parser, an extension constructor cache, or cast request senders. Every method casts its slots
 * without checking kind, so callers must use only the group that matches the constructor they
 * used.
 */
package app.core;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.util.Xml;

import animation.ItemBounds;

import apiclient.ApiFailure;
import apiclient.ApiOptions;

import binder.RemoteStub;

import castclient.BinderResultCallback;
import castclient.CastApiHost;
import castclient.CastLogger;
import castclient.DeviceClient;
import castclient.DeviceService;
import castclient.QueueRequestTracker;
import castclient.RequestCallback;
import castclient.StatusClient;
import castclient.StatusService;

import castqueue.QueueListener;

import castsession.CastClient;

import checks.Ensure;

import collection.KeyedMap;
import collection.LongKeyedArray;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.cast.ParcelWriter;
import com.google.android.gms.internal.cast.RequestOptions;

import command.PlayerCommand;
import command.SeekCommand;

import constraint.ConstraintEntry;
import constraint.ConstraintSetData;
import constraint.CustomAttributeParser;

import diskcache.CacheEntry;
import diskcache.DiskStorageCore;
import diskcache.FileInfo;

import dispatch.ForwardingRunnable;

import drm.DrmEventListener;

import events.IndexedEventTask;

import extension.ExtensionLoader;

import extractor.ContainerReader;

import filetree.FileTreeVisitor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import media.AnalyticsCollector;
import media.DecodeStats;
import media.ListenerWrapper;
import media.LoadDataEventTask;
import media.LoadEventTask;
import media.MediaEntry;
import media.PeriodEventTask;
import media.PlaybackController;
import media.PlaybackSnapshot;
import media.PlayerEngine;
import media.PlayerListener;
import media.PlayerState;
import media.SourceHolder;
import media.SourceRegistry;
import media.TrackInfo;

import options.HandlerHolder;

import org.xmlpull.v1.XmlPullParserException;

import pool.BucketList;

import recycler.ItemHolder;
import recycler.LayoutRecord;
import recycler.PendingUpdate;

import remote.BinderCall;

import service.PlayerHost;

import session.SessionEvent;

import source.LoadData;
import source.LoadErrorTask;
import source.LoadInfo;
import source.PeriodId;
import source.SourceErrorTask;
import source.SourceEventListener;

import task.TaskSource;

import util.AtomicFileStream;
import util.Logs;
import util.TaskHandler;

public final class DelegatingHolder implements PlaybackController, SourceEventListener, DrmEventListener, FileTreeVisitor, BinderCall, RequestCallback {
   /**
    * Fixed at construction. accept branches on it, with 12 sending a status request and any other
    * value sending a device request. clearIndexes also branches on it, where 2 drops both slots.
    */
   public final int kind;
   /**
    * Primary slot. Depending on construction it holds an engine, callback, handler, index array,
    * record map, membership set, map, base file, crypto info, executor factory, list or loader.
    */
   public Object target;
   /**
    * Secondary slot paired with target, such as a PlayerHost, SourceRegistry, tracker,
    * pending-update list, bucket list, backup file or failure flag.
    */
   public Object extra;

   /**
    * Both slots start null, so the index-array methods allocate lazily through ensureCapacity on
    * first use.
    */
   public DelegatingHolder(int kind, boolean unused) {
      this.kind = kind;
   }

   /**
    * A bitmap is accepted only if it is non-null, not recycled and mutable. Each of the last two
    * rejections logs a warning naming the bitmap.
    */
   public static boolean isReusableBitmap(Bitmap bitmap) {
      if (bitmap == null) {
         return false;
      } else if (bitmap.isRecycled()) {
         FLog.w("BitmapPoolBackend", "Cannot reuse a recycled bitmap: %s", bitmap);
         return false;
      } else if (!bitmap.isMutable()) {
         FLog.w("BitmapPoolBackend", "Cannot reuse an immutable bitmap: %s", bitmap);
         return false;
      } else {
         return true;
      }
   }

   /**
    * Transport actions do not touch the engine; they emit a command on the host's command events,
    * so extra must hold a PlayerHost.
    */
   @Override
   public void seekForward() {
      ((PlayerHost)this.extra).commandEvents.emit(PlayerCommand.FORWARD);
   }

   @Override
   public PlayerState getPlayerState() {
      return ((PlayerEngine)this.target).getPlayerState();
   }

   @Override
   public void setRepeatMode(int mode) {
      ((PlayerEngine)this.target).setRepeatMode(mode);
   }

   @Override
   public long getContentPosition() {
      return ((PlayerEngine)this.target).getContentPosition();
   }

   /**
    * The caller's listener is wrapped together with this holder, and the wrapper is appended
    * straight to the engine's listener collection.
    */
   @Override
   public void addListener(PlayerListener listener) {
      PlayerEngine engine = (PlayerEngine)this.target;
      ListenerWrapper wrapper = new ListenerWrapper(this, listener);
      engine.listeners.add(wrapper);
   }

   @Override
   public long getCurrentPosition() {
      return ((PlayerEngine)this.target).getCurrentPosition();
   }

   @Override
   public void notifyLoadCanceledEvent(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
      // A null pair means the period is not one of this holder's known periods. In that case the
      // event is dropped rather than posted. The final task argument picks the event variant, here
      // 1 for canceled.
      Pair pair = this.resolveWindowPair(windowIndex, periodId);
      if (pair != null) {
         ((TaskHandler)((SourceRegistry)this.extra).eventHandler).post(new LoadEventTask(this, pair, loadInfo, loadData, 1));
      }
   }

   /**
    * Forwards request results to the callback in target. Nothing happens, not even the warning,
    * when the callback is null.
    */
   @Override
   public void onQueueEvent(String namespace, long requestId, int statusCode, Object payload, long startTime, long endTime) {
      RequestCallback callback = (RequestCallback)this.target;
      if (callback != null) {
         // Status 2001 warns with the tracker's local sequence number and tells every queue
         // listener of the owner's queue host that it is out of sync. The result is still
         // forwarded to the callback afterward.
         if (statusCode == 2001) {
            Object[] args = new Object[1];
            QueueRequestTracker tracker = (QueueRequestTracker)this.extra;
            args[0] = tracker.localSequenceNumber;
            CastLogger logger = tracker.logger;
            Log.w(logger.tag, logger.format("Possibility of local queue out of sync with receiver queue. Refetching sequence number. Current Local Sequence Number = %d", args));

            for (QueueListener listener : tracker.owner.queueHost.listeners) {
               listener.onOutOfSync();
            }
         }

         callback.onQueueEvent(namespace, requestId, statusCode, payload, startTime, endTime);
      }
   }

   @Override
   public TrackInfo getTrackInfo() {
      return ((PlayerEngine)this.target).getTrackInfo();
   }

   @Override
   public boolean isPlaybackActive() {
      return ((PlayerEngine)this.target).isPlaybackActive();
   }

   @Override
   public void notifyLoadCanceled(int windowIndex, PeriodId periodId) {
      // Period-only notifications use PeriodEventTask. Its last argument distinguishes started
      // (0), canceled (1) and downstream (2), as the sibling methods show.
      Pair pair = this.resolveWindowPair(windowIndex, periodId);
      if (pair != null) {
         ((TaskHandler)((SourceRegistry)this.extra).eventHandler).post(new PeriodEventTask(this, pair, 1));
      }
   }

   @Override
   public int getCurrentItemIndex() {
      return ((PlayerEngine)this.target).getCurrentItemIndex();
   }

   @Override
   public int getCurrentPeriodIndex() {
      return ((PlayerEngine)this.target).getCurrentPeriodIndex();
   }

   @Override
   public boolean hasTrack(int trackType) {
      return ((PlayerEngine)this.target).hasTrack(trackType);
   }

   @Override
   public void notifyLoadCompleted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
      Pair pair = this.resolveWindowPair(windowIndex, periodId);
      // Same mapping as the other load notifications; variant 2 marks completion, beside 0 for
      // started and 1 for canceled.
      if (pair != null) {
         ((TaskHandler)((SourceRegistry)this.extra).eventHandler).post(new LoadEventTask(this, pair, loadInfo, loadData, 2));
      }
   }

   @Override
   public void notifyLoadError(int windowIndex, PeriodId periodId, Exception error) {
      Pair pair = this.resolveWindowPair(windowIndex, periodId);
      // Errors without load details are posted as a SourceErrorTask with variant 7.
      if (pair != null) {
         ((TaskHandler)((SourceRegistry)this.extra).eventHandler).post(new SourceErrorTask(this, pair, error, 7));
      }
   }

   @Override
   public boolean isReady() {
      return ((PlayerEngine)this.target).isReady();
   }

   @Override
   public int getRepeatMode() {
      return ((PlayerEngine)this.target).getRepeatMode();
   }

   @Override
   public PlaybackSnapshot getPlaybackParams() {
      return ((PlayerEngine)this.target).getPlaybackParams();
   }

   @Override
   public void onFileClosed(File file) {
   }

   @Override
   public void notifyLoadStarted(int windowIndex, PeriodId periodId) {
      Pair pair = this.resolveWindowPair(windowIndex, periodId);
      if (pair != null) {
         ((TaskHandler)((SourceRegistry)this.extra).eventHandler).post(new PeriodEventTask(this, pair, 0));
      }
   }

   @Override
   public Looper getLooper() {
      // Reads the engine's looper field directly instead of calling a getter.
      return ((PlayerEngine)this.target).looper;
   }

   @Override
   public void onFileOpened(File file) {
   }

   @Override
   public void notifyMediaFormat(int windowIndex, PeriodId periodId, LoadData loadData) {
      Pair pair = this.resolveWindowPair(windowIndex, periodId);
      // Format notifications use LoadDataEventTask; variant 0 here and 1 in
      // notifyMediaFormatChanged.
      if (pair != null) {
         ((TaskHandler)((SourceRegistry)this.extra).eventHandler).post(new LoadDataEventTask(this, pair, loadData, 0));
      }
   }

   @Override
   public void notifyUpstreamDiscarded(int windowIndex, PeriodId periodId, int state) {
      Pair pair = this.resolveWindowPair(windowIndex, periodId);
      // The discard state is carried as the task's index value with variant 1.
      if (pair != null) {
         ((TaskHandler)((SourceRegistry)this.extra).eventHandler).post(new IndexedEventTask(this, pair, state, 1));
      }
   }

   @Override
   public void notifyDownstream(int windowIndex, PeriodId periodId) {
      Pair pair = this.resolveWindowPair(windowIndex, periodId);
      if (pair != null) {
         ((TaskHandler)((SourceRegistry)this.extra).eventHandler).post(new PeriodEventTask(this, pair, 2));
      }
   }

   @Override
   public void setAnalyticsListener(AnalyticsCollector collector) {
      ((PlayerEngine)this.target).setAnalyticsListener(collector);
   }

   @Override
   public boolean isPrepared() {
      PlayerEngine engine = (PlayerEngine)this.target;
      // The engine's thread check runs before the prepared field is read directly. The same
      // pattern is used for decoder stats and playback status.
      engine.verifyThread();
      return engine.prepared;
   }

   @Override
   public void accept(Object first, Object second) {
      switch (this.kind) {
         case 12: {
            TaskSource taskSource = (TaskSource)second;
            CastClient client = (CastClient)this.target;
            String name = (String)this.extra;
            // The first argument is the connected client and the second the task that completes
            // the request. For kind 12, target is the CastClient and extra is the name to send.
            BaseGmsClient apiClient = (StatusClient)first;
            // Connection is checked before any parcel is built, so a disconnected client fails
            // here without a transaction.
            client.checkConnected();
            RemoteStub service = (StatusService)apiClient.getService();
            ApiOptions options = RequestOptions.create();
            Parcel parcel = service.obtainParcel();
            parcel.writeString(name);
            ParcelWriter.writeParcelable(parcel, options);
            // The parcel holds the name followed by the options and goes out as one-way
            // transaction 5, so no reply is read here.
            service.transactOneway(parcel, 5);
            // Only one pending task may be stored per client. If another is already pending, this
            // task fails immediately with an ApiFailure carrying status 2001, even though the
            // transaction above was already sent.
            synchronized (client.lock) {
               if (client.pendingTask != null) {
                  Status status = new Status(2001, null, null, null);
                  taskSource.setException(new ApiFailure(status));
               } else {
                  client.pendingTask = taskSource;
               }
            }
            return;
         }
         default: {
            CastApiHost host = (CastApiHost)this.target;
            TaskSource taskSource = (TaskSource)second;
            BaseGmsClient apiClient = (DeviceClient)first;
            // The default branch wraps the host and task in a BinderResultCallback. That callback
            // is written as a strong binder ahead of the name array in extra and the options, then
            // sent as one-way transaction 6.
            BinderResultCallback callback = new BinderResultCallback(host, taskSource, 1);
            RemoteStub service = (DeviceService)apiClient.getService();
            ApiOptions options = RequestOptions.create();
            String[] names = (String[])this.extra;
            Parcel parcel = service.obtainParcel();
            ParcelWriter.writeStrongBinder(parcel, callback);
            parcel.writeStringArray(names);
            ParcelWriter.writeParcelable(parcel, options);
            service.transactOneway(parcel, 6);
            return;
         }
      }
   }

   @Override
   public void release() {
      ((PlayerEngine)this.target).release();
   }

   @Override
   public void pause() {
      ((PlayerHost)this.extra).commandEvents.emit(PlayerCommand.PAUSE);
   }

   @Override
   public void seekToNext() {
      ((PlayerHost)this.extra).commandEvents.emit(PlayerCommand.NEXT);
   }

   @Override
   public void play() {
      ((PlayerHost)this.extra).commandEvents.emit(PlayerCommand.PLAY);
   }

   @Override
   public AnalyticsCollector getAnalyticsCounters() {
      return ((PlayerEngine)this.target).getAnalyticsCounters();
   }

   @Override
   public void seekBack() {
      ((PlayerHost)this.extra).commandEvents.emit(PlayerCommand.REWIND);
   }

   @Override
   public boolean isLive() {
      return ((PlayerEngine)this.target).isLive();
   }

   @Override
   public DecodeStats getDecoderCounters() {
      PlayerEngine engine = (PlayerEngine)this.target;
      engine.verifyThread();
      return engine.decodeStats;
   }

   @Override
   public int getBufferedPercentage() {
      return ((PlayerEngine)this.target).getBufferedPercentage();
   }

   @Override
   public long getBufferedPosition() {
      return ((PlayerEngine)this.target).getBufferedPosition();
   }

   @Override
   public void seekToPrevious() {
      ((PlayerHost)this.extra).commandEvents.emit(PlayerCommand.PREVIOUS);
   }

   /**
    * Records post-layout bounds for a holder. A pooled LayoutRecord is created on first use, and
    * bit 8 is set, which takeLayoutInfo treats as the POST flag.
    */
   public void addEntry(ItemHolder holder, ItemBounds postInfo) {
      KeyedMap records = (KeyedMap)this.target;
      LayoutRecord record = (LayoutRecord)records.getOrDefault(holder, null);
      if (record == null) {
         record = LayoutRecord.obtain();
         records.put(holder, record);
      }

      record.postInfo = postInfo;
      record.flags |= 8;
   }

   @Override
   public long getDuration() {
      return ((PlayerEngine)this.target).getDuration();
   }

   @Override
   public void selectItem(int itemIndex) {
      ((PlayerEngine)this.target).selectItem(itemIndex);
   }

   /**
    * Kind 2 drops both slots entirely. Other kinds keep the array at its current length but reset
    * every slot to -1 and drop the pending-update list.
    */
   public void clearIndexes() {
      switch (this.kind) {
         case 2:
            this.target = null;
            this.extra = null;
            return;
         default: {
            int[] indexes = (int[])this.target;
            if (indexes != null) {
               Arrays.fill(indexes, -1);
            }

            this.extra = null;
            return;
         }
      }
   }

   @Override
   public long getTotalBufferedDuration() {
      return ((PlayerEngine)this.target).getTotalBufferedDuration();
   }

   /**
    * Guarantees the index array has a slot at index, with every new slot set to -1. A fresh array
    * gets max(index, 10) + 1 slots, so index 3 gives 11 and index 25 gives 26. An existing array
    * doubles until its length exceeds index, so length 11 with index 30 grows 11, 22, 44.
    */
   public void ensureCapacity(int index) {
      int[] indexes = (int[])this.target;
      if (indexes == null) {
         int[] created = new int[Math.max(index, 10) + 1];
         this.target = created;
         Arrays.fill(created, -1);
         return;
      }

      if (index >= indexes.length) {
         int length;
         for (length = indexes.length; length <= index; length *= 2) {
         }

         int[] grown = new int[length];
         // Old values are copied first, and only the newly added tail is filled with -1, leaving
         // existing entries intact.
         System.arraycopy(indexes, 0, grown, 0, indexes.length);
         this.target = grown;
         Arrays.fill(grown, indexes.length, grown.length, -1);
      }
   }

   @Override
   public int getPlaybackStatus() {
      PlayerEngine engine = (PlayerEngine)this.target;
      engine.verifyThread();
      return engine.statusCode;
   }

   /**
    * Takes one bitmap of exactly this size from the pool. The bucket list and the membership set
    * are locked one after another rather than nested.
    */
   public final Bitmap takeReusableBitmap(int size) {
      BucketList buckets = (BucketList)this.extra;
      Object item;
      synchronized (buckets) {
         Bucket bucket = (Bucket)buckets.bucketsBySize.get(size);
         if (bucket == null) {
            item = null;
         } else {
            // The first item of the matching bucket is taken. The bucket is then moved to the
            // head, so recently requested sizes stay away from the tail that pollBitmap evicts
            // from.
            item = bucket.items.pollFirst();
            // move the bucket to the front of the list
            if (buckets.head != bucket) {
               buckets.unlink(bucket);
               Bucket head = buckets.head;
               if (head == null) {
                  buckets.head = bucket;
                  buckets.tail = bucket;
               } else {
                  bucket.next = head;
                  head.previous = bucket;
                  buckets.head = bucket;
               }
            }
         }
      }

      if (item != null) {
         // The taken item is removed from the membership set in target even if it later fails the
         // reuse check. A recycled or immutable bitmap is therefore dropped from the pool and null
         // is returned.
         synchronized (this) {
            ((HashSet)this.target).remove(item);
         }
      }

      Bitmap bitmap = (Bitmap)item;
      if (bitmap != null && isReusableBitmap(bitmap)) {
         // Reused bitmaps are cleared to fully transparent before being handed out.
         bitmap.eraseColor(0);
         return bitmap;
      }

      return null;
   }

   /**
    * The emitted SeekCommand carries only the position.
    */
   @Override
   public void seekTo(int itemIndex, long positionMs) {
      ((PlayerHost)this.extra).commandEvents.emit(new SeekCommand(positionMs));
   }

   /**
    * Maps a child window and period into the combined timeline. For example, windowIndex 2 with
    * firstWindowIndex 5 gives 7. A null periodId yields a pair with a null period.
    */
   public Pair resolveWindowPair(int windowIndex, PeriodId periodId) {
      SourceHolder holder = (SourceHolder)this.target;
      PeriodId mappedId = null;
      if (periodId != null) {
         for (int index = 0; index < holder.periodIds.size(); index++) {
            // Periods are matched by sequence number only. The matched id gets a composite uid of
            // (holder uid, original period uid), so ids from different holders stay distinct.
            if (((PeriodId)holder.periodIds.get(index)).sequenceNumber == periodId.sequenceNumber) {
               Object periodUid = periodId.periodUid;
               Object uid = holder.uid;
               mappedId = periodId.withPeriodUid(Pair.create(uid, periodUid));
               break;
            }
         }

         // A non-null period that this holder does not list returns null, and every caller then
         // skips posting its event.
         if (mappedId == null) {
            return null;
         }
      }

      return Pair.create(windowIndex + holder.firstWindowIndex, mappedId);
   }

   @Override
   public boolean isLoading() {
      return ((PlayerEngine)this.target).isLoading();
   }

   /**
    * Looks up the extension constructor once per call while holding the failure flag's lock. A
    * ClassNotFoundException sets the flag permanently, so later calls return null at once without
    * retrying.
    */
   public ContainerReader createExtractor(Object... args) {
      AtomicBoolean failed = (AtomicBoolean)this.extra;
      Constructor constructor;
      synchronized (failed) {
         if (!failed.get()) {
            try {
               constructor = ((ExtensionLoader)this.target).getConstructor();
            } catch (ClassNotFoundException e) {
               failed.set(true);
               constructor = null;
            } catch (Exception e) {
               // Any other lookup failure is rethrown without setting the flag, so the next call
               // tries the lookup again.
               throw new RuntimeException("Error instantiating extension", e);
            }
         } else {
            constructor = null;
         }
      }

      if (constructor == null) {
         return null;
      }

      // Instantiation runs outside the lock. Any construction failure becomes an
      // IllegalStateException rather than a null result.
      try {
         return (ContainerReader)constructor.newInstance(args);
      } catch (Exception e) {
         throw new IllegalStateException("Unexpected error creating extractor", e);
      }
   }

   @Override
   public void prepare() {
      ((PlayerEngine)this.target).prepare();
   }

   /**
    * Builds an unmodifiable copy of the map in target on first call and caches it in extra. While
    * extra stays set, later changes to the map are not visible through the returned value.
    */
   public synchronized Map getReadOnlyMap() {
      if (this.extra == null) {
         this.extra = Collections.unmodifiableMap(new HashMap<>((HashMap)this.target));
      }

      return (Map)this.extra;
   }

   @Override
   public MediaEntry getVideoSize() {
      return ((PlayerEngine)this.target).getVideoSize();
   }

   @Override
   public void setPlayWhenReady(boolean playWhenReady) {
      ((PlayerEngine)this.target).setPlayWhenReady(playWhenReady);
   }

   /**
    * Opens count slots of -1 at start, shifting later entries right. Nothing happens if the array
    * is absent or start lies beyond it. For example, with length 11, start 2 and count 3, entries
    * 2 to 7 move to 5 to 10, old entries 8 to 10 fall off the end, and slots 2 to 4 become -1.
    */
   public void insertIndexes(int start, int count) {
      int[] indexes = (int[])this.target;
      if (indexes != null && start < indexes.length) {
         int end = start + count;
         // Growing to cover end keeps the shifted block inside the array; the copy length is the
         // array length minus end.
         this.ensureCapacity(end);
         int[] grown = (int[])this.target;
         System.arraycopy(grown, start, grown, end, grown.length - start - count);
         Arrays.fill(grown, start, end, -1);
         List updates = (List)this.extra;
         if (updates != null) {
            // Pending updates at or after start shift by count, so in the example an update at
            // position 4 moves to 7.
            for (int i = updates.size() - 1; i >= 0; i--) {
               PendingUpdate update = (PendingUpdate)updates.get(i);
               int position = update.position;
               if (position >= start) {
                  update.position = position + count;
               }
            }
         }
      }
   }

   @Override
   public MediaEntry getTrackFormat(int index) {
      return ((PlayerEngine)this.target).getTrackFormat(index);
   }

   /**
    * Closes count slots at start by shifting later entries left and filling the freed tail with
    * -1. With length 11, start 2 and count 3, entries 5 to 10 move to 2 to 7 and slots 8 to 10
    * become -1.
    */
   public void removeIndexes(int start, int count) {
      int[] indexes = (int[])this.target;
      if (indexes != null && start < indexes.length) {
         int end = start + count;
         this.ensureCapacity(end);
         int[] grown = (int[])this.target;
         System.arraycopy(grown, end, grown, start, grown.length - start - count);
         Arrays.fill(grown, grown.length - count, grown.length, -1);
         List updates = (List)this.extra;
         if (updates != null) {
            // The loop walks backward so removing an entry does not skip the next one. Updates
            // inside the removed range [start, end) are dropped, and those at or after end move
            // back by count.
            for (int i = updates.size() - 1; i >= 0; i--) {
               PendingUpdate update = (PendingUpdate)updates.get(i);
               int position = update.position;
               if (position >= start) {
                  if (position < end) {
                     updates.remove(i);
                  } else {
                     update.position = position - count;
                  }
               }
            }
         }
      }
   }

   @Override
   public int getPlaybackCount() {
      return ((PlayerEngine)this.target).getPlaybackCount();
   }

   /**
    * Reads one constraint set from the parser's current element and stores it in the SparseArray
    * in extra under the element's id. Only the first id attribute is processed; if there is none,
    * nothing is stored.
    */
   public void parseConstraintSet(Context context, XmlResourceParser parser) {
      ConstraintSetData constraintSet = new ConstraintSetData();
      int attributeCount = parser.getAttributeCount();

      for (int i = 0; i < attributeCount; i++) {
         if ("id".equals(parser.getAttributeName(i))) {
            String attributeValue = parser.getAttributeValue(i);
            int identifier;
            // A value containing a slash is resolved by the name after the slash as an id resource
            // in the app's package. Otherwise the value is parsed as an integer after its first
            // character.
            if (attributeValue.contains("/")) {
               String name = attributeValue.substring(attributeValue.indexOf(47) + 1);
               identifier = context.getResources().getIdentifier(name, "id", context.getPackageName());
            } else {
               identifier = -1;
            }

            if (identifier == -1) {
               if (attributeValue.length() > 1) {
                  identifier = Integer.parseInt(attributeValue.substring(1));
               } else {
                  Log.e("ConstraintLayoutStates", "error in parsing id");
               }
            }

            try {
               int eventType = parser.getEventType();
               ConstraintEntry entry = null;

               // The event codes are the XmlPullParser constants: 0 start document, 1 end
               // document, 2 start tag and 3 end tag. Parsing stops at end of document or at the
               // closing ConstraintSet tag.
               for (; eventType != 1; eventType = parser.next()) {
                  if (eventType != 0) {
                     // The default of 3 is what PropertySet keeps, so its attributes fill the open
                     // entry's property set.
                     int tagType = 3;
                     if (eventType != 2) {
                        if (eventType == 3) {
                           String name = parser.getName();
                           if ("ConstraintSet".equals(name)) {
                              break;
                           }

                           // Closing a Constraint, Guideline or Barrier commits the open entry
                           // under its view id. A later one with the same view id replaces it.
                           if (name.equalsIgnoreCase("Constraint") || name.equals("Guideline") || name.equals("Barrier")) {
                              constraintSet.constraints.put(entry.viewId, entry);
                              entry = null;
                           }
                        }
                     } else {
                        String name = parser.getName();
                        switch (name) {
                           case "Layout":
                              tagType = 5;
                              break;
                           case "Motion":
                              tagType = 6;
                              break;
                           case "PropertySet":
                              break;
                           case "Transform":
                              tagType = 4;
                              break;
                           case "Guideline":
                              tagType = 1;
                              break;
                           case "Barrier":
                              tagType = 2;
                              break;
                           case "CustomAttribute":
                              tagType = 7;
                              break;
                           case "Constraint":
                              tagType = 0;
                              break;
                           default:
                              // Unknown tags map to -1 and are ignored without affecting the open
                              // entry.
                              tagType = -1;
                              break;
                        }

                        switch (tagType) {
                           case 0:
                              // Constraint, Guideline and Barrier each start a new entry from the
                              // tag's attributes; Guideline and Barrier also mark their layout.
                              entry = ConstraintSetData.fromAttributes(context, Xml.asAttributeSet(parser));
                              break;
                           case 1:
                              entry = ConstraintSetData.fromAttributes(context, Xml.asAttributeSet(parser));
                              entry.layout.isGuideline = true;
                              break;
                           case 2:
                              entry = ConstraintSetData.fromAttributes(context, Xml.asAttributeSet(parser));
                              entry.layout.helperType = 1;
                              break;
                           case 3:
                              // Child tags are only valid inside an open entry, and the error
                              // message includes the parser's current line number.
                              if (entry == null) {
                                 throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                              }

                              entry.propertySet.fill(context, Xml.asAttributeSet(parser));
                              break;
                           case 4:
                              if (entry == null) {
                                 throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                              }

                              entry.transform.fill(context, Xml.asAttributeSet(parser));
                              break;
                           case 5:
                              if (entry == null) {
                                 throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                              }

                              entry.layout.fill(context, Xml.asAttributeSet(parser));
                              break;
                           case 6:
                              if (entry == null) {
                                 throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                              }

                              entry.motion.fill(context, Xml.asAttributeSet(parser));
                              break;
                           case 7:
                              if (entry == null) {
                                 throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                              }

                              CustomAttributeParser.parse(context, parser, entry.customAttributes);
                              break;
                           default:
                              break;
                        }
                     }
                  } else {
                     parser.getName();
                  }
               }
            } catch (XmlPullParserException e) {
               // Parse and I/O errors are only printed. Whatever was collected so far is still
               // stored under the identifier.
               e.printStackTrace();
            } catch (IOException e) {
               e.printStackTrace();
            }

            ((SparseArray)this.extra).put(identifier, constraintSet);
            return;
         }
      }
   }

   /**
    * Progress is forwarded only when a callback is present; unlike onQueueEvent, there is no
    * status handling.
    */
   @Override
   public void onProgress(String namespace, long requestId, long startTime, long endTime) {
      RequestCallback callback = (RequestCallback)this.target;
      if (callback != null) {
         callback.onProgress(namespace, requestId, startTime, endTime);
      }
   }

   /**
    * Evicts one item from the tail bucket, the one least recently moved to the head by
    * takeReusableBitmap. It takes the bucket's last item and applies no reuse check.
    */
   public Object pollBitmap() {
      BucketList buckets = (BucketList)this.extra;
      Object item;
      synchronized (buckets) {
         Bucket tail = buckets.tail;
         if (tail == null) {
            item = null;
         } else {
            item = tail.items.pollLast();
            // An emptied bucket is unlinked and removed from the size index, so a later request
            // for that size finds no bucket.
            if (tail.items.isEmpty()) {
               buckets.unlink(tail);
               buckets.bucketsBySize.remove(tail.key);
            }
         }
      }

      if (item != null) {
         synchronized (this) {
            ((HashSet)this.target).remove(item);
         }
      }

      return item;
   }

   @Override
   public void clearMediaItems() {
      ((PlayerEngine)this.target).clearMediaItems();
   }

   /**
    * Takes the pre-layout (flag 4) or post-layout (flag 8) bounds once and clears that bit.
    * Returns null if the holder has no record or the bit is not set.
    */
   public ItemBounds takeLayoutInfo(ItemHolder holder, int flag) {
      KeyedMap records = (KeyedMap)this.target;
      int index = records.indexOfKey(holder);
      if (index >= 0) {
         LayoutRecord record = (LayoutRecord)records.valueAt(index);
         if (record != null) {
            int flags = record.flags;
            if ((flags & flag) != 0) {
               int remaining = record.flags = flags & ~flag;
               ItemBounds info;
               if (flag == 4) {
                  info = record.preInfo;
               } else {
                  // A flag that is present but is neither 4 nor 8 throws, after its bit has
                  // already been cleared.
                  if (flag != 8) {
                     throw new IllegalArgumentException("Must provide flag PRE or POST");
                  }

                  info = record.postInfo;
               }

               // Once neither bit 4 nor bit 8 remains, the record is reset and returned to the
               // pool. For example, flags 12 minus 8 leaves 4 and the record is kept, while flags
               // 9 minus 8 leaves only bit 1 and the record is released.
               if ((remaining & 0xc) == 0) {
                  records.removeAt(index);
                  record.flags = 0;
                  record.preInfo = null;
                  record.postInfo = null;
                  LayoutRecord.POOL.release(record);
               }

               return info;
            }
         }
      }

      return null;
   }

   @Override
   public void stop() {
      ((PlayerHost)this.extra).commandEvents.emit(PlayerCommand.STOP);
   }

   @Override
   public int getBufferSize() {
      return ((PlayerEngine)this.target).getBufferSize();
   }

   /**
    * Clears bit 1 of the holder's record if one exists. The record is not released even if its
    * flags reach zero.
    */
   public void clearDisappearedFlag(ItemHolder holder) {
      LayoutRecord record = (LayoutRecord)((KeyedMap)this.target).getOrDefault(holder, null);
      if (record == null) {
         return;
      }

      record.flags &= ~1;
   }

   @Override
   public void notifyLoadStartedEvent(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
      Pair pair = this.resolveWindowPair(windowIndex, periodId);
      if (pair != null) {
         ((TaskHandler)((SourceRegistry)this.extra).eventHandler).post(new LoadEventTask(this, pair, loadInfo, loadData, 0));
      }
   }

   /**
    * Drops a holder from the long-keyed array, matching by identity from the end. Only the first
    * match found is removed, and its slot is marked DELETED with garbage set rather than
    * compacted.
    */
   public void removeEntry(ItemHolder holder) {
      LongKeyedArray holders = (LongKeyedArray)this.extra;
      for (int i = holders.size() - 1; i >= 0; i--) {
         if (holder == holders.valueAt(i)) {
            Object[] values = holders.values;
            Object value = values[i];
            Object deleted = LongKeyedArray.DELETED;
            if (value != deleted) {
               values[i] = deleted;
               holders.garbage = true;
            }
            break;
         }
      }

      // The holder's layout record is then removed from the map, reset and returned to the pool.
      LayoutRecord record = (LayoutRecord)((KeyedMap)this.target).remove(holder);
      if (record != null) {
         record.flags = 0;
         record.preInfo = null;
         record.postInfo = null;
         LayoutRecord.POOL.release(record);
      }
   }

   @Override
   public void notifyMediaFormatChanged(int windowIndex, PeriodId periodId, LoadData loadData) {
      Pair pair = this.resolveWindowPair(windowIndex, periodId);
      if (pair != null) {
         ((TaskHandler)((SourceRegistry)this.extra).eventHandler).post(new LoadDataEventTask(this, pair, loadData, 1));
      }
   }

   /**
    * Prepares the base file for rewriting. If the base exists and no backup does, the base is
    * renamed to the backup; a failed rename is only logged.
    */
   public AtomicFileStream openAtomicFile() throws IOException {
      File backupFile = (File)this.extra;
      File baseFile = (File)this.target;
      if (baseFile.exists()) {
         if (!backupFile.exists()) {
            if (!baseFile.renameTo(backupFile)) {
               Logs.warn("AtomicFile", "Couldn't rename file " + baseFile + " to backup file " + backupFile);
            }
         } else {
            // When a backup already exists, the base is deleted rather than replacing the backup,
            // so the existing backup is kept.
            baseFile.delete();
         }
      }

      try {
         return new AtomicFileStream(baseFile);
      } catch (FileNotFoundException e) {
         // A missing parent directory is created and the open retried once. If the directories
         // cannot be created, or the retry fails, an IOException wraps the cause.
         File parentFile = baseFile.getParentFile();
         if (parentFile == null || !parentFile.mkdirs()) {
            throw new IOException("Couldn't create " + baseFile, e);
         }

         try {
            return new AtomicFileStream(baseFile);
         } catch (FileNotFoundException retryError) {
            throw new IOException("Couldn't create " + baseFile, retryError);
         }
      }
   }

   @Override
   public int getBufferedState() {
      return ((PlayerEngine)this.target).getBufferedState();
   }

   /**
    * Posts the event to the handler in target through a ForwardingRunnable with code 19. With no
    * handler, the event is dropped.
    */
   public void postCallback(SessionEvent event) {
      Handler handler = (Handler)this.target;
      if (handler != null) {
         handler.post(new ForwardingRunnable(this, 19, event));
      }
   }

   @Override
   public void onFileVisited(File file) {
      // Only files the storage describes with the content type are collected, as CacheEntry
      // objects with their resource id. Undescribed or other files are skipped.
      FileInfo info = DiskStorageCore.describe((DiskStorageCore)this.extra, file);
      if (info != null && info.type == DiskStorageCore.CONTENT_TYPE) {
         ((ArrayList)this.target).add(new CacheEntry(file, info.resourceId));
      }
   }

   @Override
   public void notifyLoadRetry(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled) {
      Pair pair = this.resolveWindowPair(windowIndex, periodId);
      if (pair != null) {
         ((TaskHandler)((SourceRegistry)this.extra).eventHandler).post(new LoadErrorTask(this, pair, loadInfo, loadData, error, wasCanceled, 1));
      }
   }

   /**
    * A fresh ListenerWrapper around the listener and this holder is passed to the engine for
    * removal.
    */
   @Override
   public void removeListener(PlayerListener listener) {
      ((PlayerEngine)this.target).removeListener(new ListenerWrapper(this, listener));
   }

   public DelegatingHolder(Object extra, int kind, Object target) {
      this.kind = kind;
      this.extra = extra;
      this.target = target;
   }

   public DelegatingHolder(Object target, Object extra, int kind, boolean unused) {
      this.kind = kind;
      this.target = target;
      this.extra = extra;
   }

   /**
    * Kind 16 holds only the handler. A null holder leaves target null, and postCallback then drops
    * every event.
    */
   public DelegatingHolder(HandlerHolder holder) {
      this.kind = 16;
      this.target = holder == null ? null : holder.handler;
   }

   /**
    * Kind 17 requires a tracker but accepts a null callback, in which case queue events and
    * progress are ignored.
    */
   public DelegatingHolder(QueueRequestTracker tracker, RequestCallback callback) {
      this.kind = 17;
      this.target = callback;
      Objects.requireNonNull(tracker);
      this.extra = tracker;
   }

   /**
    * Kind 4 holds a HashMap for getReadOnlyMap. Kind 8 holds the layout-record map and the holder
    * array. Every other kind here builds the bitmap pool: a membership set plus a BucketList
    * created with 3.
    */
   public DelegatingHolder(int kind) {
      this.kind = kind;
      switch (kind) {
         case 4:
            this.target = new HashMap<>();
            return;
         case 8:
            this.target = new KeyedMap();
            this.extra = new LongKeyedArray();
            return;
         default:
            this.target = new HashSet<>();
            this.extra = new BucketList(3);
            return;
      }
   }

   /**
    * The backup path is the base path with ".bak" appended, and it is kept in extra for
    * openAtomicFile.
    */
   public DelegatingHolder(File baseFile) {
      this.kind = 5;
      this.target = baseFile;
      this.extra = new File(baseFile.getPath() + ".bak");
   }

   /**
    * Kind 9 pairs the crypto info with a pattern created with both counts zero.
    */
   public DelegatingHolder(MediaCodec.CryptoInfo cryptoInfo) {
      this.kind = 9;
      this.target = cryptoInfo;
      this.extra = new MediaCodec.CryptoInfo.Pattern(0, 0);
   }

   /**
    * Kind 13 requires both the executor factory and the bundle loader to be non-null.
    */
   public DelegatingHolder(JavaScriptExecutorFactory executorFactory, JSBundleLoader bundleLoader) {
      this.kind = 13;
      Ensure.notNull(executorFactory);
      this.target = executorFactory;
      Ensure.notNull(bundleLoader);
      this.extra = bundleLoader;
   }

   /**
    * Kind 10 collects cache entries from onFileVisited into a new list, using the storage to
    * describe each file.
    */
   public DelegatingHolder(DiskStorageCore storage) {
      this.kind = 10;
      this.extra = storage;
      this.target = new ArrayList<>();
   }

   /**
    * Kind 14 starts with the failure flag cleared, so the first createExtractor call attempts the
    * constructor lookup.
    */
   public DelegatingHolder(ExtensionLoader loader) {
      this.kind = 14;
      this.target = loader;
      this.extra = new AtomicBoolean(false);
   }
}
