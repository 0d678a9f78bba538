/*
 * Implements a Map with open addressing over three parallel arrays of equal length, which hold
 * each slot's cached key hash, its key and its value. A key's home slot is its sign-masked hash
 * modulo the capacity. On a collision the probe steps forward by a distance picked from the low
 * two bits of the hash, and capacities are chosen so that no step divides them, which lets a chain
 * reach every slot. Removed entries become DELETED markers so later probes keep walking past them.
 * Put rebuilds the table once live entries plus markers pass three fifths of the capacity. The
 * key, entry and value views are inner classes that read and change the arrays directly.
 */
package com.ibm.mm.utils.collections;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public class SmallMap extends AbstractMap {
    /**
     * Walks the slots in index order and skips empty and deleted ones. nextIdx is found one step
     * ahead, so hasNext is a sign check. curIdx marks the slot last returned, and remove and the
     * entry accessors act on it.
     */
    private abstract class BaseIterator implements Iterator, Serializable {
        public final boolean hasNext() {
            return nextIdx >= 0;
        }

        public final Object next() {
            curIdx = nextIdx;
            // When no live slot remains, nextIdx becomes -1 and hasNext turns false.
            nextIdx = findNextIndex(curIdx + 1);
            return getCurrent();
        }

        public final void remove() {
            // Leaves a DELETED marker rather than an empty slot, so the already computed nextIdx
            // still points at a live slot and other chains through this slot are not cut.
            removeInternal(curIdx);
            curIdx = -1;
        }

        private final int findNextIndex(int index) {
            for (int i = index; i < keys.length; i++) {
                Object key = keys[i];
                if (!isSpecial(key))
                    return i;
            }

            return -1;
        }

        protected abstract Object getCurrent();

        private int nextIdx;
        protected int curIdx;

        protected BaseIterator() {
            curIdx = -1;
            nextIdx = findNextIndex(0);
        }
    }

    private abstract class BaseSet extends AbstractSet implements Serializable {

        public void clear() {
            SmallMap.this.clear();
        }

        public boolean isEmpty() {
            return SmallMap.this.isEmpty();
        }

        public int size() {
            return SmallMap.this.size();
        }

        private BaseSet() {
        }
    }

    private class EntrySet extends BaseSet {

        public boolean contains(Object o) {
            if (!(o instanceof java.util.Map.Entry))
                return false;
            java.util.Map.Entry entry = (java.util.Map.Entry)o;
            Object key = entry.getKey();
            if (!containsKey(key))
                return false;
            // containsKey has just shown the key is present, so findIndex lands on the key's own
            // slot. valueEquals treats two nulls as equal.
            Object value = getInternal(key, getKeyHash(key));
            return valueEquals(value, entry.getValue());
        }

        public Iterator iterator() {
            return new EntrySetIterator();
        }

        public boolean remove(Object o) {
            if (!(o instanceof java.util.Map.Entry))
                return false;
            java.util.Map.Entry entry = (java.util.Map.Entry)o;
            Object key = entry.getKey();
            if (!containsKey(key))
                return false;
            Object value = getInternal(key, getKeyHash(key));
            if (!valueEquals(value, entry.getValue()))
                return false;
            removeInternal(key, getKeyHash(key));
            return true;
        }

        static final long serialVersionUID = 600L;

        private EntrySet() {
        }
    }

    /**
     * Serves as both the iterator and the entry it returns: next() hands back this same object. A
     * held entry therefore reads whatever slot curIdx points at now, and it changes after the next
     * call to next().
     */
    private class EntrySetIterator extends BaseIterator implements java.util.Map.Entry {

        protected Object getCurrent() {
            return this;
        }

        public boolean equals(Object o) {
            if (!(o instanceof java.util.Map.Entry))
                return false;
            java.util.Map.Entry entry = (java.util.Map.Entry)o;
            return entryEquals(this, entry);
        }

        public Object getKey() {
            Object key = keys[curIdx];
            return key;
        }

        public Object getValue() {
            Object value = values[curIdx];
            return value;
        }

        /**
         * Combines the cached key hash with the value hash by XOR, as the Map.Entry contract
         * describes, so a null key or value contributes 0.
         */
        public int hashCode() {
            int keyHash = hashes[curIdx];
            int valueHash = getValueHash(values[curIdx]);
            return keyHash ^ valueHash;
        }

        public Object setValue(Object value) {
            // Changes only the values array; size, markers and probe chains are untouched.
            Object old = values[curIdx];
            values[curIdx] = value;
            return old;
        }

        public String toString() {
            return getKey() + "=" + getValue();
        }

        static final long serialVersionUID = 600L;

        private EntrySetIterator() {
        }
    }

    private class KeySet extends BaseSet {
        private class InternalIterator extends BaseIterator {

            protected Object getCurrent() {
                try {
                    // After the walk is exhausted curIdx is -1, and the resulting array index
                    // error becomes the NoSuchElementException that Iterator.next is expected to
                    // throw.
                    return keys[curIdx];
                }
                catch (ArrayIndexOutOfBoundsException e) {
                    throw new NoSuchElementException();
                }
            }

            static final long serialVersionUID = 600L;

            private InternalIterator() {
            }
        }


        public boolean contains(Object key) {
            return containsKey(key);
        }

        public Iterator iterator() {
            return new InternalIterator();
        }

        public boolean remove(Object key) {
            // Presence is checked first because the removed value may be null for a key mapped to
            // null. When the key is absent, findIndex yields an empty or deleted slot and
            // removeInternal leaves it alone.
            boolean present = containsKey(key);
            removeInternal(key, getKeyHash(key));
            return present;
        }

        static final long serialVersionUID = 600L;

        private KeySet() {
        }
    }

    /**
     * Marker objects compared only by identity: NO_ENTRY fills free slots and DELETED fills
     * removed ones, so no user key, null included, can be taken for either.
     */
    private static final class SpecialKey implements Serializable {
        public String toString() {
            return name;
        }

        static final long serialVersionUID = 600L;
        String name;

        SpecialKey(String keyName) {
            name = keyName;
        }
    }

    private class ValuesCollection extends BaseSet {
        private class InternalIterator extends BaseIterator {

            protected Object getCurrent() {
                return values[curIdx];
            }

            static final long serialVersionUID = 600L;

            private InternalIterator() {
            }
        }


        public boolean contains(Object value) {
            return containsValue(value);
        }

        public Iterator iterator() {
            return new InternalIterator();
        }

        public boolean remove(Object val) {
            // Removes only the first live slot, in index order, whose value equals the argument;
            // other keys mapped to the same value stay.
            int i = 0;
            do {
                if (i >= capacity)
                    break;
                if (!isSpecial(keys[i]) && valueEquals(val, values[i])) {
                    removeInternal(i);
                    return true;
                }
                i++;
            } while (true);
            return false;
        }

        static final long serialVersionUID = 600L;

        private ValuesCollection() {
        }
    }


    public SmallMap() {
        this(MIN_CAPACITY);
    }

    public SmallMap(int initialCapacity) {
        // A load ratio of loadMul/loadDiv = 3/5 means the table keeps about five slots for every
        // three entries.
        loadMul = 3L;
        loadDiv = 5L;
        modCount = 0;
        allocate(initialCapacity);
    }

    public SmallMap(Map m) {
        loadMul = 3L;
        loadDiv = 5L;
        modCount = 0;
        // Sizes the table for m up front, so the putAll that follows has no need to grow it.
        int c = getRequiredCapacity(m.size());
        allocate(c);
        putAll(m);
    }

    private void allocate(int cap) {
        modCount++;
        // Rounds the request up to a valid capacity: 7 becomes 13 and 20 becomes 29.
        capacity = computeCapacity(cap);
        hashes = new int[capacity];
        keys = new Object[capacity];
        values = new Object[capacity];
        // Every slot starts as NO_ENTRY, which ends probe chains. Hashes stay 0 and values null
        // until a key lands there.
        Arrays.fill(keys, NO_ENTRY);
        deleted = 0;
        size = 0;
    }

    private void checkInvariants() {
        // States the table's rules: free and DELETED slots hold null values, each live slot caches
        // its key's hash, size counts live slots and deleted counts markers. These checks run only
        // with assertions enabled.
        assert capacity >= size + deleted;
        assert keys.length == capacity;
        int usedEntries = 0;
        int usedDeleted = 0;
        for (int i = 0; i < capacity; i++)
            if (keys[i] == NO_ENTRY) {
                assert values[i] == null;
            } else
            if (keys[i] == DELETED) {
                assert values[i] == null;
                usedDeleted++;
            } else {
                assert hashes[i] == getKeyHash(keys[i]);
                usedEntries++;
                assert get(keys[i]) == values[i];
            }

        assert size == usedEntries;
        assert deleted == usedDeleted;
    }

    public void clear() {
        modCount++;
        // Refills only what may differ from the initial state: removal already nulled the values
        // of DELETED slots, so when only markers exist, resetting the keys is enough.
        if (size > 0) {
            Arrays.fill(keys, NO_ENTRY);
            Arrays.fill(values, null);
        } else
        if (deleted > 0)
            Arrays.fill(keys, NO_ENTRY);
        deleted = 0;
        size = 0;
    }

    protected Object clone()
        throws CloneNotSupportedException {
        // Builds a new map through the copy constructor, so the arrays are new but the keys and
        // values are the same object references.
        return new SmallMap(this);
    }

    private int computeCapacity(int requestSize) {
        int cap;
        // Starts at 13 and grows by 2*cap+1 (13, 27, 55, 111, ...) until the request fits, then
        // steps by 2 until no chain distance divides the capacity. For a request of 30, 55 is
        // divisible by 5 and 57 by 3, so 59 is chosen.
        for (cap = MIN_CAPACITY; cap < requestSize; cap = 2 * cap + 1);
        for (; !isValidCapacity(cap); cap += 2);
        return cap;
    }

    public boolean containsKey(Object key) {
        int hash = getKeyHash(key);
        int index = findIndex(getObjIndex(hash), hash, key);
        // For an absent key findIndex returns a NO_ENTRY or DELETED slot, so a special key there
        // means not found.
        return !isSpecial(keys[index]);
    }

    public boolean containsValue(Object value) {
        // Empty and deleted slots hold null values. Only a null search value can match them, and
        // the key test then rejects those slots.
        for (int i = 0; i < capacity; i++)
            if (valueEquals(value, values[i]) && !isSpecial(keys[i]))
                return true;

        return false;
    }

    private final boolean entryEquals(java.util.Map.Entry entry, java.util.Map.Entry other) {
        return entry == other || keyEquals(entry.getKey(), other.getKey()) && valueEquals(entry.getValue(), other.getValue());
    }

    public Set entrySet() {
        return entrySet;
    }

    /*
     * Walks the probe chain for the key. Returns the slot holding the key,
     * or, if the key is absent, the first deleted slot seen on the chain
     * (falling back to the empty slot that ended the chain).
     */
    private final int findIndex(int index, int hash, Object key) {
        int firstDeleted = -1;
        Object slotKey = keys[index];
        if (slotKey == NO_ENTRY)
            return index;
        if (slotKey == DELETED)
            firstDeleted = index;
        else
        if (hashes[index] == hash && keyEquals(slotKey, key))
            return index;
        // Boxing the int gives an Integer whose hashCode is the same number, so keyHash equals
        // hash here.
        int keyHash = getKeyHash(hash);
        int chainDistance = getChainDistance(keyHash);
        int count = 1;
        do {
            index = nextChainIndex(index, chainDistance);
            slotKey = keys[index];
            if (slotKey == NO_ENTRY)
                break;
            if (slotKey == DELETED) {
                if (firstDeleted == -1)
                    firstDeleted = index;
            } else
            if (hashes[index] == hash && keyEquals(slotKey, key))
                break;
            // Because the step is coprime with the capacity, that many probes cover every slot.
            // Reaching the count with no empty slot and no match means the chain has wrapped
            // around.
            if (++count >= capacity)
                throw new IllegalStateException("Detected endless loop in SmallMap:findIndex()!");
        } while (true);
        // For an absent key the first DELETED slot on the chain is returned so an insert can reuse
        // it. A found key returns its own slot even when markers came before it.
        if (firstDeleted != -1 && keys[index] == NO_ENTRY)
            return firstDeleted;
        else
            return index;
    }

    public Object get(Object key) {
        int hash = getKeyHash(key);
        // Masking the sign bit keeps negative hashes in range: for hash -2 and capacity 13 the
        // home slot is 2147483646 % 13 = 9.
        int index = (hash & 0x7fffffff) % capacity;
        Object slotKey = keys[index];
        if (slotKey == NO_ENTRY)
            return null;
        // Probes inline like findIndex but passes over DELETED slots without recording them. It
        // returns null both for an absent key and for a key mapped to null.
        if (slotKey == DELETED || hashes[index] != hash || !keyEquals(slotKey, key)) {
            int keyHash = getKeyHash(hash);
            int chainDistance = getChainDistance(keyHash);
            do {
                index = nextChainIndex(index, chainDistance);
                slotKey = keys[index];
                if (slotKey == NO_ENTRY)
                    return null;
                if (slotKey != DELETED && hashes[index] == hash && keyEquals(slotKey, key))
                    break;
            } while (true);
        }
        return values[index];
    }

    private Object getInternal(Object key, int hash) {
        int index = findIndex(getObjIndex(hash), hash, key);
        return values[index];
    }

    protected final int getObjIndex(int hash) {
        return (hash & 0x7fffffff) % capacity;
    }

    private int getRequiredCapacity(int requestSize) {
        // Scales an entry count by 5/3 in long arithmetic so the product cannot overflow an int. 8
        // entries need 13 slots; 9 need 15, more than the minimum capacity of 13.
        return (int)(((long)requestSize * loadDiv) / loadMul);
    }

    protected int getValueHash(Object val) {
        return val != null ? val.hashCode() : 0;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    private boolean isValidCapacity(int cap) {
        for (int i = 0; i < CHAIN_DISTANCES.length; i++)
            if (cap % CHAIN_DISTANCES[i] == 0)
                return false;

        return true;
    }

    public Set keySet() {
        return keySet;
    }

    private final int nextChainIndex(int index, int chainDistance) {
        // Wraps past the end: with capacity 13, slot 10 and distance 5, the next slot is 2.
        return (index + chainDistance) % capacity;
    }

    public Object put(Object key, Object value) {
        modCount++;
        // Resizes before inserting. Tombstones count toward the load too; when they push it over,
        // the table is rebuilt without them.
        rehashIfNeccessary(size + 1);
        // Example: at capacity 29 with 10 live entries and 7 markers, (10+7+1)*5/3 = 30 exceeds
        // 29, so rehash(18) runs and computeCapacity turns that back into 29, now without markers.
        if (getRequiredCapacity(size + deleted + 1) > capacity)
            rehash(getRequiredCapacity(size + 1));
        return putInternal(key, getKeyHash(key), value);
    }

    public void putAll(Map m) {
        modCount++;
        // Both sizes and the tombstones are added, so overlapping keys can make the table larger
        // than needed.
        rehashIfNeccessary(size + deleted + m.size());
        if(m instanceof SmallMap) {
            SmallMap other = (SmallMap)m;
            // A slot-for-slot copy works only when this map is empty and both tables have the same
            // capacity, since every key then has the same home slot and chain; markers are copied
            // too.
            if (size == 0 && capacity == other.capacity) {
                putAll1(other);
            } else {
                putAll2(other);
            }
        } else {
            putAll3(m);
        }
    }

    private void putAll1(SmallMap other) {
        size = other.size;
        deleted = other.deleted;
        System.arraycopy(other.hashes, 0, hashes, 0, capacity);
        System.arraycopy(other.keys, 0, keys, 0, capacity);
        System.arraycopy(other.values, 0, values, 0, capacity);
    }

    /**
     * Reinserts each live slot using the other map's cached hash, so no key's hashCode is called
     * again.
     */
    private void putAll2(SmallMap m) {
        int mc = m.capacity;
        for (int i = 0; i < mc; i++) {
            Object key = m.keys[i];
            if (!isSpecial(key)) {
                int keyHash = m.hashes[i];
                Object value = m.values[i];
                putInternal(key, keyHash, value);
            }
        }
    }

    private void putAll3(Map m) {
        // Goes through put for each entry, so the table may be resized partway through.
        for (Iterator i = m.entrySet().iterator(); i.hasNext();) {
            java.util.Map.Entry entry = (java.util.Map.Entry)i.next();
            put(entry.getKey(), entry.getValue());
        }
    }

    private Object putInternal(Object key, int hash, Object value) {
        int indexInitial = getObjIndex(hash);
        int index = findIndex(indexInitial, hash, key);
        // A special slot yields null as the old value. Size grows only when the chosen slot was
        // empty or deleted; an existing key is simply overwritten.
        Object old = values[index];
        if (isSpecial(keys[index]))
            size++;
        hashes[index] = hash;
        keys[index] = key;
        values[index] = value;
        return old;
    }

    void rehash(int cap) {
        // Keeps the old arrays, allocates new ones, and reinserts only live entries with their
        // cached hashes, which drops every DELETED marker.
        int oldhashes[] = hashes;
        Object oldkeys[] = keys;
        Object oldvalues[] = values;
        allocate(cap);
        int oldcap = oldhashes.length;
        for (int i = 0; i < oldcap; i++)
            if (!isSpecial(oldkeys[i]))
                putInternal(oldkeys[i], oldhashes[i], oldvalues[i]);

    }

    private void rehashIfNeccessary(int requestSize) {
        int req = getRequiredCapacity(requestSize);
        if (req > capacity)
            rehash(req);
    }

    public Object remove(Object key) {
        modCount++;
        return removeInternal(key, getKeyHash(key));
    }

    private Object removeInternal(int index) {
        // A special slot returns its null value and is left as is. A live slot becomes a DELETED
        // marker so probe chains running through it stay intact.
        Object value = values[index];
        if (!isSpecial(keys[index])) {
            size--;
            deleted++;
            keys[index] = DELETED;
            values[index] = null;
        }
        return value;
    }

    public Object removeInternal(Object key, int hash) {
        int index = findIndex(getObjIndex(hash), hash, key);
        return removeInternal(index);
    }

    public int size() {
        return size;
    }

    protected boolean valueEquals(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    public Collection values() {
        return valueCollection;
    }

    int getCapacity() {
        return capacity;
    }

    private static int getChainDistance(int hash) {
        // The low two bits of the hash index the four steps: a hash of 6 gives 6 & 3 = 2 and a
        // step of 7.
        return CHAIN_DISTANCES[hash & 3];
    }

    private static final int getKeyHash(Object key) {
        return key == null ? 0 : key.hashCode();
    }

    private static final boolean isSpecial(Object key) {
        return key == NO_ENTRY || key == DELETED;
    }

    private static final boolean keyEquals(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    public static void main(String [] args) throws Exception{
        // Self-test built on assert, so its checks take effect only with assertions enabled. A
        // request of 7 yields capacity 13.
        SmallMap map = new SmallMap(7);
        Integer one = new Integer(1);
        assert(!map.containsKey(one));
        assert(!map.containsValue("test"));
        map.put(one, "test");
        assert("test".equals(map.get(one)));
        assert(map.containsKey(one));
        assert(map.containsValue("test"));
        
        map.put(new Integer(-2), "testNegative");
        assert("testNegative".equals(map.get(new Integer(-2))));
        
        assert(!map.containsKey(null));
        map.put(null, "testNull");
        assert("testNull".equals(map.get(null)));
        assert(map.containsKey(null));
        assert(!map.containsValue(null));
        
        map.put(new Integer(2), null);
        assert(map.get(new Integer(2)) == null);
        assert(map.containsKey(new Integer(2)));
        assert(map.containsValue(null));

        // 1 + capacity, here 14, shares home slot 1 with key 1 (14 % 13 = 1), forcing a collision
        // that exercises probing.
        Integer confBucketMulti = new Integer(1 + map.capacity);
        assert(map.getObjIndex(1) == map.getObjIndex(confBucketMulti.hashCode()));
        assert(null == map.get(confBucketMulti));
        // Hash 1 gives step 5, so slot 6 comes next on that chain. Key 6 was never inserted and
        // must read as absent.
        assert(null == map.get(new Integer(map.nextChainIndex(1, getChainDistance(1)))));
        map.put(confBucketMulti, "testConflict");
        assert("testConflict".equals(map.get(confBucketMulti)));
        assert("test".equals(map.get(one)));
        Object p = map.put(one, "testNew");
        assert("test".equals(p));
        assert("testNew".equals(map.get(one)));
        p = map.remove(one);
        assert("testNew".equals(p));
        assert("testConflict".equals(map.get(confBucketMulti)));
        
        SmallMap map2 = (SmallMap)map.clone();
        assert(map.equals(map2));
        
        // A request of 26 gives capacity 29, since 27 is divisible by 3.
        map.rehash(map.capacity * 2);
        Set s = map.entrySet();
        Iterator it = s.iterator();
        try {
            map.put(one, "test");
            it.next();
        }
        catch(ConcurrentModificationException ex) {
        }

        System.out.println("successful");
    }

    /**
     * All four distances are prime, which isValidCapacity relies on to make each step coprime with
     * the capacity.
     */
    private static final int CHAIN_DISTANCES [] = {
        3, 5, 7, 11
    };
    private static final int MIN_CAPACITY = 13;
    private static final Object NO_ENTRY = new SpecialKey("NO_ENTRY");
    private static final Object DELETED = new SpecialKey("DELETED");
    private static final boolean DEBUG = false;
    static final long serialVersionUID = 600L;
    /**
     * Cached hash per slot, compared before equals so most non-matching keys are rejected without
     * an equals call.
     */
    private int hashes[];
    private Object keys[];
    private int capacity;
    /**
     * Count of DELETED markers. Put counts them toward the load, and a rehash clears them.
     */
    private int deleted;
    private long loadMul;
    private long loadDiv;
    private int modCount;
    protected final Set entrySet = new EntrySet();
    protected final Set keySet = new KeySet();
    protected final Collection valueCollection = new ValuesCollection();
    private int size;
    private Object values[];


}
