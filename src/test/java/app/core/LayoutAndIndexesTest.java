/*
 * Covers three DelegatingHolder roles: a keyed store of per-item layout records with PRE/POST flag
 * bits and pooled reuse, an int array of span indexes kept aligned with inserted and removed
 * positions along with pending updates, and an XML parser that files ConstraintSet data by id.
 * Each test seeds or inspects the holder through its target and extra fields.
 */
package app.core;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.util.Xml;
import animation.ItemBounds;
import collection.KeyedMap;
import collection.LongKeyedArray;
import constraint.ConstraintEntry;
import constraint.ConstraintSetData;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.xmlpull.v1.XmlPullParser;
import recycler.ItemHolder;
import recycler.LayoutRecord;
import recycler.PendingUpdate;

@RunWith(RobolectricTestRunner.class)
public class LayoutAndIndexesTest {
  final ItemHolder a = new ItemHolder();
  final ItemBounds i = new ItemBounds();

  @Test
  public void postInfoIsTakenOnce() {
    // With 8, target is a KeyedMap of LayoutRecord and extra is a LongKeyedArray.
    DelegatingHolder h = new DelegatingHolder(8);
    h.addEntry(a, i);
    assertSame(i, h.takeLayoutInfo(a, 8));
    // Taking flag 8 clears it, so a second take finds nothing.
    assertNull(h.takeLayoutInfo(a, 8));
  }

  @Test
  public void recordFlagsAndRemoval() {
    DelegatingHolder h = new DelegatingHolder(8);
    KeyedMap m = (KeyedMap) h.target;
    h.addEntry(a, i);
    LayoutRecord r = (LayoutRecord) m.get(a);
    ItemBounds pre = new ItemBounds();
    r.preInfo = pre;
    // With 13 = 8|4|1, taking 8 keeps the record; taking 4 then leaves neither PRE nor POST, so
    // the record is removed, reset to flags 0 and pushed onto LayoutRecord.POOL.
    r.flags = 13;
    h.takeLayoutInfo(a, 8);
    assertSame(r, m.get(a));
    assertSame(pre, h.takeLayoutInfo(a, 4));
    assertFalse(m.containsKey(a));
    assertEquals(0, r.flags);
    assertSame(r, LayoutRecord.POOL.records.peek());
    h.addEntry(a, i);
    r = (LayoutRecord) m.get(a);
    r.flags = 9;
    // Flag 1 alone is neither PRE nor POST and is rejected.
    assertEquals("Must provide flag PRE or POST",
        assertThrows(IllegalArgumentException.class, () -> h.takeLayoutInfo(a, 1)).getMessage());
    // On a record with flags 9, asking for flag 2 returns null.
    assertNull(h.takeLayoutInfo(a, 2));
    r.flags = 13;
    // Only bit 1 is cleared: 13 becomes 12.
    h.clearDisappearedFlag(a);
    assertEquals(12, r.flags);
    LongKeyedArray l = (LongKeyedArray) h.extra;
    l.put(5, a);
    l.put(9, new ItemHolder());
    // removeEntry also finds a by value in the long-keyed array; its slot is marked DELETED and
    // the garbage flag set, so size() counts only the remaining holder.
    h.removeEntry(a);
    assertSame(LongKeyedArray.DELETED, l.values[0]);
    assertTrue(l.garbage);
    assertEquals(1, l.size());
    assertTrue(m.isEmpty());
  }

  @Test
  public void spanIndexesFollowInsertsAndRemovals() {
    // Index operations on a null array are no-ops, so target stays null.
    DelegatingHolder h = new DelegatingHolder(0, false);
    h.insertIndexes(0, 1);
    h.removeIndexes(0, 1);
    assertNull(h.target);
    // Growth is shown by example: 3 on an empty holder gives 11 slots, 20 gives 21, and 30 on an
    // 11-slot array gives 44, with new slots set to -1.
    h.ensureCapacity(3);
    int[] t = (int[]) h.target;
    assertEquals(11, t.length);
    assertEquals(-1, t[10]);
    h.ensureCapacity(30);
    assertEquals(44, ((int[]) h.target).length);
    DelegatingHolder g = new DelegatingHolder(0, false);
    g.ensureCapacity(20);
    assertEquals(21, ((int[]) g.target).length);
    for (int k = 0; k < 11; k++) t[k] = k;
    h.target = t;
    PendingUpdate u3 = new PendingUpdate(3), u4 = new PendingUpdate(4);
    List<PendingUpdate> ups = new ArrayList<>(List.of(u4));
    h.extra = ups;
    // Inserting 3 at index 2 shifts 2..7 right by three, fills the gap with -1, and moves the
    // pending update at 4 to 7.
    h.insertIndexes(2, 3);
    assertArrayEquals(new int[] {0, 1, -1, -1, -1, 2, 3, 4, 5, 6, 7}, t);
    assertEquals(7, u4.position);
    ups.add(u3);
    // Removing 3 at index 2 shifts left and fills the tail with -1; the update at 3 lies in the
    // removed range and is dropped, while the one at 7 moves to 4.
    h.removeIndexes(2, 3);
    assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, -1, -1, -1}, t);
    assertEquals(List.of(u4), ups);
    assertEquals(4, u4.position);
    // A start at or past the array length changes nothing.
    h.insertIndexes(11, 1);
    h.removeIndexes(11, 1);
    assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, -1, -1, -1}, t);
    // Clearing resets every slot to -1 and drops the pending-update list.
    h.clearIndexes();
    assertNull(h.extra);
    for (int v : t) assertEquals(-1, v);
  }

  static XmlResourceParser parser(String xml) throws Exception {
    XmlPullParser p = Xml.newPullParser();
    p.setInput(new StringReader(xml));
    p.nextTag();
    // The proxy forwards each XmlResourceParser call by name and parameter types to a plain pull
    // parser already moved onto the root tag.
    return (XmlResourceParser) Proxy.newProxyInstance(XmlResourceParser.class.getClassLoader(),
        new Class<?>[] {XmlResourceParser.class},
        (o, m, args) -> XmlPullParser.class.getMethod(m.getName(), m.getParameterTypes()).invoke(p, args));
  }

  @Test
  public void parsesConstraintSetUnderItsId() throws Exception {
    Context c = RuntimeEnvironment.getApplication();
    SparseArray<Object> out = new SparseArray<>();
    DelegatingHolder h = new DelegatingHolder(out, 0, null);
    // "@42" files the set under 42; Guideline and Barrier children become entries marked as
    // guideline and helper type 1; each section's attributes land in their own map, and
    // CustomAttribute is keyed by its attributeName.
    h.parseConstraintSet(c, parser("<ConstraintSet xmlns:android=\"http://schemas.android.com/apk/res/android\""
        + " android:id=\"@42\"><Constraint android:id=\"@7\"><Layout w=\"1\"/><PropertySet a=\"2\"/>"
        + "<Transform r=\"3\"/><Motion m=\"4\"/><CustomAttribute attributeName=\"tint\" v=\"5\"/>"
        + "</Constraint><Guideline android:id=\"@8\"/><Barrier android:id=\"@9\"/></ConstraintSet>"));
    Map<?, ?> set = ((ConstraintSetData) out.get(42)).constraints;
    assertTrue(((ConstraintEntry) set.get(8)).layout.isGuideline);
    assertEquals(1, ((ConstraintEntry) set.get(9)).layout.helperType);
    ConstraintEntry e = (ConstraintEntry) set.get(7);
    assertEquals(7, e.viewId);
    assertEquals(List.of(Map.of("w", "1"), Map.of("a", "2"), Map.of("r", "3"), Map.of("m", "4"), Map.of("tint", "5")),
        List.of(e.layout.attributes, e.propertySet.attributes, e.transform.attributes, e.motion.attributes, e.customAttributes));
    RuntimeException x = assertThrows(RuntimeException.class,
        () -> h.parseConstraintSet(c, parser("<ConstraintSet id=\"@1\">\n\n<PropertySet/></ConstraintSet>")));
    assertTrue(x.getMessage(), x.getMessage().endsWith(" 3"));
    // An id of "@" with no number logs "error in parsing id" and files the set under -1.
    h.parseConstraintSet(c, parser("<ConstraintSet id=\"@\"/>"));
    assertTrue(((ConstraintSetData) out.get(-1)).constraints.isEmpty());
    assertEquals("error in parsing id", ShadowLog.getLogsForTag("ConstraintLayoutStates").get(0).msg);
  }
}
