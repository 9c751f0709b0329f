/*
 * Null-tolerant helpers for lists, sets and arrays that return null, zero or false, or do nothing,
 * instead of throwing when the container is null or an index is out of range. Every method except
 * the two array getCount overloads first asks PatchProxy.isSupport whether to take the call. If it
 * does, the result of PatchProxy.accessDispatch is returned; otherwise the method's own body runs.
 * The helpers build on each other: getCount feeds isEmpty, getLast and getSingle, and getItem's
 * range check backs getLast, getFirst, getSingle and subList, so changing those two changes the
 * rest. The class keeps no state beyond the shared changeQuickRedirect field.
 */
package com.meituan.sankuai.navisdk.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class ListUtils {
    // Robust hot-patch hook: when a patch is installed, calls are dispatched through PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True only for a non-null list holding at least one element, making it the inverse of
     * isEmpty(List); the size is checked directly rather than through getCount.
     */
    public static boolean isValid(List list) {
        Object[] args = {list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, null, redirect, true, "9dc0e24e75e85dde67c4b9d8a7511035", 4611686018427387904L)) {
            return list != null && list.size() > 0;
        }
        return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "9dc0e24e75e85dde67c4b9d8a7511035")).booleanValue();
    }

    /**
     * Set counterpart of isValid(List); no isEmpty overload takes a set, so this is the only
     * emptiness check offered for sets.
     */
    public static boolean isValid(Set set) {
        Object[] args = {set};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, null, redirect, true, "99b2961e5bafc294977732f668dc43e2", 4611686018427387904L)) {
            return set != null && set.size() > 0;
        }
        return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "99b2961e5bafc294977732f668dc43e2")).booleanValue();
    }

    /**
     * Returns the final element, or null for a null or empty list. A list whose last element is
     * itself null also gives null, so callers cannot tell those cases apart. The result matches
     * getLast(List), which gets there through getItem.
     */
    public static <T> T last(List<T> list) {
        Object[] args = {list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "c2c176340824b50826034cf2ae055289", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(args, null, redirect, true, "c2c176340824b50826034cf2ae055289");
        } else if (!isValid(list)) {
            return null;
        } else {
            return list.get(list.size() - 1);
        }
    }

    /**
     * A null list counts as zero elements, so callers can use the result directly in loops and
     * comparisons.
     */
    public static <T> int getCount(List<T> list) {
        Object[] args = {list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "6874a5f14f7e23c09c84a4d473e23eb8", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, true, "6874a5f14f7e23c09c84a4d473e23eb8")).intValue();
        } else if (list == null || list.isEmpty()) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Both array getCount overloads run their bodies directly and never consult PatchProxy, unlike
     * the list version.
     */
    public static <T> int getCount(T[] array) {
        if (array == null) {
            return 0;
        }
        return array.length;
    }

    public static int getCount(int[] array) {
        if (array == null) {
            return 0;
        }
        return array.length;
    }

    /**
     * Bounds-checked get: a null list or any index outside 0..size-1 yields null instead of an
     * IndexOutOfBoundsException. For a list of 3, indexes 0 to 2 return elements, while -1 or 3
     * return null.
     */
    public static <T> T getItem(List<T> list, int i) {
        Object[] args = {list, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "dd382e6aa1eb9e1d7a363a484543b683", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(args, null, redirect, true, "dd382e6aa1eb9e1d7a363a484543b683");
        } else if (list == null || list.isEmpty() || i < 0 || i >= list.size()) {
            return null;
        } else {
            return list.get(i);
        }
    }

    public static <T> T getItem(T[] array, int i) {
        Object[] args = {array, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "5258ccd1dd5f545fc7068268fc5ead8c", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(args, null, redirect, true, "5258ccd1dd5f545fc7068268fc5ead8c");
        } else if (array == null || array.length == 0 || i < 0 || i >= array.length) {
            return null;
        } else {
            return array[i];
        }
    }

    /**
     * The element is boxed so that an out-of-range index can be signalled with null; callers that
     * unbox the result must check for null first.
     */
    public static Integer getItem(int[] array, int i) {
        Object[] args = {array, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "2c3d331f0e9688e990238a1fd91039b2", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, null, redirect, true, "2c3d331f0e9688e990238a1fd91039b2");
        } else if (array == null || array.length == 0 || i < 0 || i >= array.length) {
            return null;
        } else {
            return Integer.valueOf(array[i]);
        }
    }

    /**
     * getCount already maps null to 0, so a null list counts as empty; since sizes are never
     * negative, <= 0 means exactly 0.
     */
    public static <T> boolean isEmpty(List<T> list) {
        Object[] args = {list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, null, redirect, true, "762235168c9598ab499d43ac6fa6dc06", 4611686018427387904L)) {
            return getCount(list) <= 0;
        }
        return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "762235168c9598ab499d43ac6fa6dc06")).booleanValue();
    }

    public static <T> boolean isEmpty(T[] array) {
        Object[] args = {array};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, null, redirect, true, "3517f7b3f450d7c09c6ac8d5475a2c1f", 4611686018427387904L)) {
            return getCount(array) <= 0;
        }
        return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "3517f7b3f450d7c09c6ac8d5475a2c1f")).booleanValue();
    }

    public static boolean isEmpty(int[] array) {
        Object[] args = {array};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, null, redirect, true, "1186ea9961386a79f4ed77559d4e6a65", 4611686018427387904L)) {
            return getCount(array) <= 0;
        }
        return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "1186ea9961386a79f4ed77559d4e6a65")).booleanValue();
    }

    /**
     * Removes and returns the element at i, changing the caller's list; an invalid list or index
     * leaves the list untouched and returns null. Because the int overload of List.remove is
     * called, i is always taken as a position, not as an element to match.
     */
    public static <T> T remove(List<T> list, int i) {
        Object[] args = {list, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "b2e66af4917872cb22a4c5ca8e192212", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(args, null, redirect, true, "b2e66af4917872cb22a4c5ca8e192212");
        } else if (list == null || list.isEmpty() || i < 0 || i >= list.size()) {
            return null;
        } else {
            return list.remove(i);
        }
    }

    /**
     * For an empty array getCount gives 0, so index -1 reaches getItem, whose range check returns
     * null; for length 3 the index is 2.
     */
    public static <T> T getLast(T[] array) {
        Object[] args = {array};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "cd016ef608f063ff9361447af037e1ac", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(args, null, redirect, true, "cd016ef608f063ff9361447af037e1ac");
        } else if (array == null) {
            return null;
        } else {
            return getItem(array, getCount(array) - 1);
        }
    }

    /**
     * Same scheme as the array version: an empty list leads to getItem(list, -1), which returns
     * null.
     */
    public static <T> T getLast(List<T> list) {
        Object[] args = {list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "0d8b214ca1b68559af388730b9b3800d", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(args, null, redirect, true, "0d8b214ca1b68559af388730b9b3800d");
        } else if (list == null) {
            return null;
        } else {
            return getItem(list, getCount(list) - 1);
        }
    }

    /**
     * Wraps System.arraycopy and returns false instead of throwing when either array is null, a
     * position is negative, length is not positive, or the range runs past either array's end.
     * Example: src length 5, srcPos 3, length 3 gives 3+3=6 > 5, so nothing is copied and the
     * result is false. A length of 0 also returns false.
     */
    public static <T> boolean copyArray(T[] src, int srcPos, T[] dest, int destPos, int length) {
        Object[] args = {src, new Integer(srcPos), dest, new Integer(destPos), new Integer(length)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "8932bc0af2213d52755b8bba39d44335", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "8932bc0af2213d52755b8bba39d44335")).booleanValue();
        } else if (src == null || dest == null || srcPos < 0 || destPos < 0 || length <= 0 || srcPos + length > src.length || destPos + length > dest.length) {
            return false;
        } else {
            System.arraycopy(src, srcPos, dest, destPos, length);
            return true;
        }
    }

    /**
     * Copies the elements from start up to but excluding end into a new ArrayList rather than
     * returning a view, so later changes to either list do not affect the other. Bounds are
     * clamped first: end is capped at the list size and a negative start is raised to 0. Example:
     * size 5, start -2, end 10 becomes 0..5 and copies all five elements.
     */
    public static <T> List<T> subList(List<T> list, int start, int end) {
        Object[] args = {list, new Integer(start), new Integer(end)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "128e1708423c27d37657a1aa3c9360cb", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(args, null, redirect, true, "128e1708423c27d37657a1aa3c9360cb");
        }
        if (end > getCount(list)) {
            end = getCount(list);
        }
        if (start < 0) {
            start = 0;
        }
        // A null or empty list (end clamped to 0), a start at or beyond the size, or start == end,
        // as in 3..3, all return null rather than an empty list.
        if (end <= start) {
            return null;
        }
        // The capacity is exact because end - start is positive here. Every index in the loop is
        // in range, so getItem never substitutes null for a missing element.
        ArrayList result = new ArrayList(end - start);
        while (start < end) {
            result.add(getItem(list, start));
            start++;
        }
        return result;
    }

    /**
     * A null array or an out-of-range index is silently ignored, so the caller gets no signal that
     * nothing was stored.
     */
    public static <T> void set(T[] array, int i, T value) {
        Object[] args = {array, new Integer(i), value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "11d67be649bd47d1c36d0cad50426625", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "11d67be649bd47d1c36d0cad50426625");
        } else if (array != null && array.length > i && i >= 0) {
            array[i] = value;
        }
    }

    /**
     * Returns the element only when the list holds exactly one; null, empty and multi-element
     * lists all give null.
     */
    public static <T> T getSingle(List<T> list) {
        Object[] args = {list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "a97bf82f73c03d55b29c99d9f330f6ff", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(args, null, redirect, true, "a97bf82f73c03d55b29c99d9f330f6ff");
        } else if (getCount(list) != 1) {
            return null;
        } else {
            return getItem(list, 0);
        }
    }

    /**
     * Null stays null, but an empty array gives a new empty ArrayList, so callers can tell the two
     * apart. Arrays.asList alone is fixed-size; copying it into a new ArrayList gives a list that
     * can grow and shrink and no longer writes through to the array.
     */
    public static <T> List<T> toList(T[] array) {
        Object[] args = {array};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "f496b5434eb57807e85c16e1f16593a7", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(args, null, redirect, true, "f496b5434eb57807e85c16e1f16593a7");
        } else if (array == null) {
            return null;
        } else {
            if (isEmpty(array)) {
                return new ArrayList();
            }
            return new ArrayList(Arrays.asList(array));
        }
    }

    /**
     * A null destination list makes this a no-op.
     */
    public static <T> void addAll(List<T> list, Collection<? extends T> collection) {
        Object[] args = {list, collection};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "5c7d7f8a4bcda0ff0aac89be8836e4b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "5c7d7f8a4bcda0ff0aac89be8836e4b5");
        } else if (list != null) {
            list.addAll(collection);
        }
    }

    public static <T> boolean contains(List<T> list, T value) {
        Object[] args = {list, value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "72d2fc2c7119c2e9ca3a978ab20b90ad", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "72d2fc2c7119c2e9ca3a978ab20b90ad")).booleanValue();
        } else if (list == null) {
            return false;
        } else {
            return list.contains(value);
        }
    }

    /**
     * Applies List.contains rules to an array. A null value matches any null slot; any other value
     * is compared with value.equals, so the search value's equals decides what matches. The scan
     * starts at index 0 and stops at the first hit.
     */
    public static <T> boolean contains(T[] array, T value) {
        Object[] args = {array, value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "d7e2c65c630297c0c0d606288835d9ef", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "d7e2c65c630297c0c0d606288835d9ef")).booleanValue();
        } else if (array == null) {
            return false;
        } else {
            if (value == null) {
                for (int i = 0; i < array.length; i++) {
                    if (array[i] == null) {
                        return true;
                    }
                }
                return false;
            }
            for (int i = 0; i < array.length; i++) {
                if (value.equals(array[i])) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Delegates to getItem with index 0, so a null or empty list returns null.
     */
    public static <T> T getFirst(List<T> list) {
        Object[] args = {list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "84866549c94a37e329236a264a08945d", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(args, null, redirect, true, "84866549c94a37e329236a264a08945d");
        }
        return getItem(list, 0);
    }

    public static <T> T getFirst(T[] array) {
        Object[] args = {array};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "9f5e66f79a3b21026b366b973565486a", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(args, null, redirect, true, "9f5e66f79a3b21026b366b973565486a");
        }
        return getItem(array, 0);
    }

    /**
     * A null list makes this a no-op; the value itself is not checked.
     */
    public static <T> void add(List<T> list, T value) {
        Object[] args = {list, value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "baafb0f60410157c072575464b2b2289", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "baafb0f60410157c072575464b2b2289");
        } else if (list != null) {
            list.add(value);
        }
    }

    /**
     * Follows List.toArray(T[]): an array large enough is filled and returned, otherwise a new
     * array of the same runtime type is allocated, so callers should use the return value rather
     * than their argument. Either argument being null yields null.
     */
    public static <T> T[] toArray(List<T> list, T[] array) {
        Object[] args = {list, array};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "9d154da97ee44ce5f676f7366f5e3ef5", 4611686018427387904L)) {
            return (T[]) ((Object[]) PatchProxy.accessDispatch(args, null, redirect, true, "9d154da97ee44ce5f676f7366f5e3ef5"));
        } else if (list == null || array == null) {
            return null;
        } else {
            return (T[]) list.toArray(array);
        }
    }
}
