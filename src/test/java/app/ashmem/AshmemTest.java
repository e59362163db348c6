/*
 * Checks that SharedMemoryUtils allocates regions of the requested size and builds delegate-last
 * class loaders over a directory, and that Span converts to a Slice.
 */
package app.ashmem;

import static org.junit.Assert.*;

import dalvik.system.DelegateLastClassLoader;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import range.Slice;

@RunWith(RobolectricTestRunner.class)
public class AshmemTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void createsSharedMemoryAndClassLoader() throws Exception {
    assertEquals(4096, SharedMemoryUtils.createSharedMemory(4096).getSize());
    // A zero size is rejected with IllegalArgumentException instead of producing an empty region.
    assertThrows(IllegalArgumentException.class, () -> SharedMemoryUtils.createSharedMemory(0));
    ClassLoader parent = getClass().getClassLoader();
    String dir = tmp.getRoot().getPath();
    DelegateLastClassLoader l = SharedMemoryUtils.createDelegateClassLoader(parent, dir);
    assertSame(parent, l.getParent());
    // The loader's toString names the search directory, so it shows which path the loader was
    // built over.
    assertTrue(l.toString(), l.toString().contains("directory \"" + dir + "\""));
  }

  @Test
  public void spanToSlice() {
    // Span(10, 2, 5) keeps its last two values as the slice bounds; with start 6 past end 5,
    // toSlice throws.
    Slice s = new Span(10, 2, 5).toSlice();
    assertEquals(2, s.start);
    assertEquals(5, s.end);
    assertThrows(IllegalArgumentException.class, () -> new Span(10, 6, 5).toSlice());
  }
}
