/*
 * Exercises DelegatingHolder in several roles, each chosen by its constructor argument: an HTTP
 * image fetch run through TaskWorker, a size-bucketed bitmap pool, a disk-cache file visitor, an
 * atomic file with a backup, a cached read-only map snapshot, and a reflective extractor loader.
 * The tests reach into the holder's target and extra fields to seed or inspect the shared state
 * behind each role.
 */
package app.core;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.net.Uri;
import app.task.TaskWorker;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.sun.net.httpserver.HttpServer;
import diskcache.CacheEntry;
import diskcache.DiskStorageCore;
import extension.ExtensionLoader;
import extractor.ContainerReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import pool.BucketList;

@RunWith(RobolectricTestRunner.class)
public class ImagesFilesTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void fetchesOverHttp() throws Exception {
    // Port 0 makes the OS choose a free loopback port, which is read back later to build the
    // request URI.
    HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    s.createContext("/", x -> {
      String p = x.getRequestURI().getPath();
      // "/img" answers 200, "/r" answers a 302 whose Location header leads back to "/img", and any
      // other path gets 404.
      int code = p.equals("/img") ? 200 : p.equals("/r") ? 302 : 404;
      x.getResponseHeaders().add("Location", "/img");
      // Length 3 matches the "png" body; -1 tells HttpServer that no body follows.
      x.sendResponseHeaders(code, code == 200 ? 3 : -1);
      if (code == 200) x.getResponseBody().write("png".getBytes());
      x.close();
    });
    s.start();
    try {
      for (String path : List.of("/img", "/r", "/x")) {
        // Slot 0 holds the first body character joined to the length argument, slot 1 the stream,
        // and slot 2 any failure.
        Object[] got = new Object[3];
        FetchState state = new FetchState(new ProducerContext(new ProducerContext.ImageRequest(
            Uri.parse("http://127.0.0.1:" + s.getAddress().getPort() + path))));
        new TaskWorker(state, new NetworkFetcher.Callback() {
          public void onResponse(InputStream in, int n) {
            try {
              got[0] = (char) in.read() + "" + n;
            } catch (IOException e) {
              throw new RuntimeException(e);
            }
            got[1] = in;
          }

          public void onFailure(Throwable t) {
            got[2] = t;
          }
        }, new HttpUrlConnectionNetworkFetcher(() -> 77), 3).run();
        if (path.equals("/x")) {
          // A 404 ends in onFailure with an IOException, and onResponse is never called.
          assertTrue(got[2] instanceof IOException);
          assertNull(got[0]);
        } else {
          assertEquals(77, state.responseTime);
          // "p-1" is the first body byte 'p' followed by the length argument -1, for both the
          // direct and the redirected fetch.
          assertEquals("p-1", got[0]);
          // The stream is closed once onResponse returns, so reading it afterwards fails.
          assertThrows(IOException.class, ((InputStream) got[1])::read);
        }
      }
    } finally {
      s.stop(0);
    }
  }

  static Bitmap bmp() {
    return Bitmap.createBitmap(2, 2, Config.ARGB_8888);
  }

  @Test
  public void poolReusesBySizeAndEvictsLeastRecentlyAsked() {
    DelegatingHolder h = new DelegatingHolder(0);
    // DelegatingHolder(0) exposes the pool's size buckets as extra and its set of pooled bitmaps
    // as target.
    BucketList l = (BucketList) h.extra;
    Set<Object> set = (Set<Object>) h.target;
    Bitmap a1 = bmp(), a2 = bmp(), b = bmp(), frozen = bmp().copy(Config.ARGB_8888, false), dead = bmp();
    dead.recycle();
    a2.eraseColor(Color.RED);
    // Each bitmap goes into both structures, since the pool keeps the buckets and the set in step.
    BiConsumer<Integer, Bitmap> put = (size, bm) -> {
      l.put(size, bm);
      set.add(bm);
    };
    put.accept(1, a1);
    put.accept(1, a2);
    put.accept(2, b);
    // Size 1 holds a1 then a2, and the most recently added a2 is handed back, erased to pixel 0
    // and still mutable.
    assertSame(a2, h.takeReusableBitmap(1));
    assertTrue(a2.isMutable());
    assertEquals(0, a2.getPixel(0, 0));
    // Size 2 was never asked for, so it is evicted ahead of size 1; its bucket is removed once
    // empty.
    assertSame(b, h.pollBitmap());
    assertNull(l.bucketsBySize.get(2));
    assertSame(a1, h.pollBitmap());
    assertTrue(set.isEmpty());
    // Once the pool is drained, both polling and taking return null.
    assertNull(h.pollBitmap());
    assertNull(h.takeReusableBitmap(1));
    put.accept(3, frozen);
    put.accept(3, dead);
    // The immutable copy and the recycled bitmap are each discarded instead of returned, and each
    // discard logs one warning under BitmapPoolBackend.
    assertNull(h.takeReusableBitmap(3));
    assertNull(h.takeReusableBitmap(3));
    assertEquals(2, ShadowLog.getLogsForTag("BitmapPoolBackend").size());
  }

  @Test
  public void visitorCollectsOnlyContentFiles() {
    DelegatingHolder h = new DelegatingHolder(new DiskStorageCore());
    // Only the ".cnt" name becomes an entry; ".tmp" and other names are skipped.
    for (String n : List.of("a1.cnt", "b2.tmp", "notes.txt")) h.onFileVisited(new File(n));
    List<CacheEntry> got = (List<CacheEntry>) h.target;
    assertEquals(1, got.size());
    // The entry id is the file name without its ".cnt" suffix.
    assertEquals("a1", got.get(0).id);
    assertEquals("a1.cnt", got.get(0).file.getName());
  }

  static String read(File f) throws IOException {
    return Files.readString(f.toPath());
  }

  @Test
  public void atomicFileKeepsBackup() throws Exception {
    // The backup sits beside the base file, with ".bak" appended to its full path.
    File base = new File(tmp.getRoot(), "state.xml"), bak = new File(base + ".bak");
    Files.writeString(base.toPath(), "old");
    try (OutputStream o = new DelegatingHolder(base).openAtomicFile()) {
      o.write("new".getBytes());
    }
    // After the first write and close, the old contents survive in the backup and the new ones
    // replace the base.
    assertEquals("old", read(bak));
    assertEquals("new", read(base));
    // Opening and closing without writing leaves the base empty, while the existing "old" backup
    // is kept rather than replaced by "new".
    new DelegatingHolder(base).openAtomicFile().close();
    assertEquals("", read(base));
    assertEquals("old", read(bak));
    File deep = new File(tmp.getRoot(), "d/e/state.xml");
    // Missing parent directories "d/e" are created on open.
    new DelegatingHolder(deep).openAtomicFile().close();
    assertTrue(deep.exists());
    // The parent path is a regular file, so creation fails and the message names the target path.
    File bad = new File(base, "state.xml");
    assertEquals("Couldn't create " + bad, assertThrows(IOException.class,
        () -> new DelegatingHolder(bad).openAtomicFile()).getMessage());
  }

  @Test
  public void readOnlyMapIsCachedSnapshot() {
    // With 4, the target is a plain mutable map from which the read-only view is built.
    DelegatingHolder h = new DelegatingHolder(4);
    Map<Object, Object> src = (Map<Object, Object>) h.target;
    src.put("k", 1);
    Map<Object, Object> r = h.getReadOnlyMap();
    src.put("j", 2);
    // The view was copied at its first request, so "j", added later, does not show up in it.
    assertEquals(Map.of("k", 1), r);
    // Later calls hand back the same cached object.
    assertSame(r, h.getReadOnlyMap());
    assertThrows(UnsupportedOperationException.class, () -> r.put("x", 3));
  }

  /**
   * Keeps its String constructor argument so the test can see which arguments reached the
   * constructor.
   */
  public static class Ext implements ContainerReader {
    final String arg;

    public Ext(String arg) {
      this.arg = arg;
    }
  }

  @Test
  public void extractorExtensionIsLoadedOrRememberedAbsent() {
    // The loader names Ext together with the parameter types of the constructor to call.
    ExtensionLoader good = new ExtensionLoader(Ext.class.getName(), String.class);
    assertEquals("v", ((Ext) new DelegatingHolder(good).createExtractor("v")).arg);
    DelegatingHolder missing = new DelegatingHolder(new ExtensionLoader("no.Such"));
    // A class that cannot be found yields null instead of an error.
    assertNull(missing.createExtractor());
    missing.target = good;
    // The missing result is remembered: even after a working loader is swapped in, this holder
    // still returns null.
    assertNull(missing.createExtractor("v"));
    DelegatingHolder broken = new DelegatingHolder(new ExtensionLoader(Ext.class.getName(), Long.class));
    // Long matches no Ext constructor, so instantiation fails with "Error instantiating
    // extension".
    assertEquals("Error instantiating extension",
        assertThrows(RuntimeException.class, () -> broken.createExtractor(1L)).getMessage());
    broken.target = good;
    // A failure is not remembered, so the swapped-in loader then works.
    assertTrue(broken.createExtractor("v") instanceof Ext);
  }
}
