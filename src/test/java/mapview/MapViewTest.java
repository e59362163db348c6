/*
 * Checks that an IndexedMap's key, value and entry views remove mappings from the map itself,
 * directly or through an iterator, and reject add and addAll. After build(), a key-view remove
 * throws, while an entry-view remove of a non-entry just returns false.
 */
package mapview;

import static org.junit.Assert.*;

import java.util.AbstractMap.SimpleEntry;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class MapViewTest {
  @Test
  public void viewsRemoveThroughAndRefuseAdds() {
    IndexedMap m = new IndexedMap();
    m.put("a", 1);
    m.put("b", 2);
    m.put("c", 1);
    Set<Object> k = m.keySet(), e = m.entrySet();
    Collection<Object> v = m.values();
    assertTrue(k instanceof MapViewSet && e instanceof MapViewSet && v instanceof MapValues);
    assertTrue(k.remove("a"));
    assertEquals(Map.of("b", 2, "c", 1), m);
    m.put("a", 1);
    // With a and c both mapped to 1, only one mapping goes, here c's.
    assertTrue(v.remove(1));
    assertEquals(Map.of("b", 2, "a", 1), m);
    assertFalse(e.remove(new SimpleEntry<>("b", 9)));
    assertEquals(2, m.size());
    // The first value iterated is b's, since removing it leaves only a.
    Iterator<Object> it = v.iterator();
    it.next();
    it.remove();
    assertEquals(Map.of("a", 1), m);
    Object entry = new SimpleEntry<>("x", 1);
    for (Collection<Object> c : List.of(k, v, e)) {
      assertThrows(UnsupportedOperationException.class, () -> c.add(entry));
      assertThrows(UnsupportedOperationException.class, () -> c.addAll(List.of(entry)));
    }
    m.build();
    assertThrows(UnsupportedOperationException.class, () -> k.remove("absent"));
    assertFalse(e.remove("absent"));
    assertEquals(Map.of("a", 1), m);
  }
}
