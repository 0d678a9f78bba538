/*
 * Picks the largest or smallest element of a collection under a caller's comparator, and offers
 * factory methods for maps, sets and lists. The min and max entry points use an index loop for
 * collections marked RandomAccess and an iterator walk for all others; both return null for an
 * empty collection. The map factories, including the shared default MapFactory, hand out SmallMap
 * instances rather than java.util.HashMap.
 */
package com.ibm.mm.utils.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;
import java.util.logging.Logger;

public abstract class Collections {
    /**
     * Iterator path: the first element starts as the running maximum and is replaced only when
     * compare returns a positive value, so among equal elements the earliest one wins. A null
     * result means either an empty collection or a null maximum element.
     */
    private static Object internalMax(Collection collection, Comparator comparator) {
        if (collection.isEmpty())
            return null;
        Iterator iterator = collection.iterator();
        Object max = iterator.next();
        do {
            if (!iterator.hasNext())
                break;
            Object element = iterator.next();
            if (comparator.compare(element, max) > 0)
                max = element;
        } while (true);
        return max;
    }

    /**
     * Index-based version for RandomAccess lists, where each get(j) is cheap. It uses the same
     * strict comparison, so for elements 3, 7, 7 the 7 at index 1 is returned.
     */
    private static Object internalMax(List list, Comparator comparator) {
        int size = list.size();
        if (size > 0) {
            Object max = list.get(0);
            for (int j = 1; j < size; j++) {
                Object element = list.get(j);
                if (comparator.compare(element, max) > 0)
                    max = element;
            }

            return max;
        } else {
            return null;
        }
    }

    /**
     * Mirror of the iterator maximum with the test reversed: only a negative compare result
     * replaces the running minimum, so ties keep the earliest element.
     */
    private static Object internalMin(Collection collection, Comparator comparator) {
        if (collection.isEmpty())
            return null;
        Iterator iterator = collection.iterator();
        Object min = iterator.next();
        do {
            if (!iterator.hasNext())
                break;
            Object element = iterator.next();
            if (comparator.compare(element, min) < 0)
                min = element;
        } while (true);
        return min;
    }

    private static Object internalMin(List list, Comparator comparator) {
        int size = list.size();
        if (size > 0) {
            Object min = list.get(0);
            for (int j = 1; j < size; j++) {
                Object element = list.get(j);
                if (comparator.compare(element, min) < 0)
                    min = element;
            }

            return min;
        } else {
            return null;
        }
    }

    public static Object max(Collection collection, Comparator comparator) {
        // The RandomAccess marker selects the list path, and the cast assumes such a collection is
        // also a List. One that is not fails with ClassCastException.
        if (collection instanceof RandomAccess)
            return internalMax((List)collection, comparator);
        else
            return internalMax(collection, comparator);
    }

    public static Object min(Collection collection, Comparator comparator) {
        if (collection instanceof RandomAccess)
            return internalMin((List)collection, comparator);
        else
            return internalMin(collection, comparator);
    }

    public static Map newHashMap() {
        // The returned map is a SmallMap, an open-addressing table.
        return new SmallMap();
    }

    public static Map newHashMap(int initialCapacity) {
        return new SmallMap(initialCapacity);
    }

    public static Set newHashSet() {
        return new HashSet();
    }

    public static Set newHashSet(int initialCapacity) {
        return new HashSet(initialCapacity);
    }

    public static Map newIdentityMap(int maxSize) {
        return new IdentityHashMap(maxSize);
    }

    public static List newList() {
        return newList(16);
    }

    public static List newList(int initialCapacity) {
        return new ArrayList(initialCapacity);
    }

    private Collections() {
    }

    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, 5724-E76 and 5655-R17, (C) Copyright Example Corp. 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Shared factory whose methods delegate to newHashMap, so every map it makes is a SmallMap.
     */
    public static final MapFactory DEFAULT_MAP_FACTORY = new DefaultMapFactory();
    protected static final boolean ENABLE_SMALL_MAP = true;
    protected static final Logger LOGGER;

    static  {
        LOGGER = Logger.getLogger(Collections.class.getName());
    }

    public static interface MapFactory {

        public abstract Map newMap();

        public abstract Map newMap(int size);
    }

    private static final class DefaultMapFactory implements MapFactory {

        public Map newMap() {
            return Collections.newHashMap();
        }

        public Map newMap(int size) {
            return Collections.newHashMap(size);
        }

        private DefaultMapFactory() {
        }
    }


}
