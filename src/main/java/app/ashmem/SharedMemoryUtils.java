/*
 * Static helpers that create a fixed-name shared-memory region of a requested byte size and a
 * class loader over a given path.
 */
package app.ashmem;

import android.os.SharedMemory;
import android.system.ErrnoException;

import dalvik.system.DelegateLastClassLoader;

public abstract class SharedMemoryUtils {
  // Intentionally does nothing.
  public static void init() {}

  public static SharedMemory createSharedMemory(int size) throws ErrnoException {
    // The size must be positive, and a failed allocation surfaces as ErrnoException.
    return SharedMemory.create("AshmemMemoryChunk", size);
  }

  public static DelegateLastClassLoader createDelegateClassLoader(
    ClassLoader loader,
    String path
  ) {
    // The path's classes are searched before the parent loader's.
    return new DelegateLastClassLoader(path, loader);
  }
}
