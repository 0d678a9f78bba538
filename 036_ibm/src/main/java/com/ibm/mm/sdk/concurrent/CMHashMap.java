package com.ibm.mm.sdk.concurrent;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Utility class for concurrent maps
 *
 */
public class CMHashMap extends AbstractMap implements Map {
    /**
     * Default slot count. The slot array is never resized, so a slot's chain simply grows as more
     * keys hash to it.
     */
    private static final int NUMBER_OF_SLOTS = 32;    // The default
    private final int       numberOfSlots;
    private final Slot      slots[];


    /**
     * Class for slots
     *
     */
    private static final class Slot {
        /**
         * Head of the chain, where new keys are pushed. Iterators read chains without a lock and
         * may hold old nodes, so removal builds a new chain instead of relinking nodes in place.
         */
        private Node                    nodes = null;
        private CMReadWriteLock         lock  = new CMReadWriteLock();
        /**
         * Live keys in this slot. size() and isEmpty() read it instead of walking the chain.
         */
        private volatile int            count = 0;
    }

    /**
     * Class for nodes
     *
     */
    private static final class Node implements Map.Entry {
        public final    Object  key;
        /**
         * A null value marks the node as deleted, and iterators and containsValue skip such nodes.
         * This is why put rejects null values.
         */
        private volatile Object value;
        private          Node   next;
        private          int    slotIndex;


        public Node(Object key, Object value, Node next) {
            this.key = key; this.value = value; this.next = next;
        }

        public Object getValue() {
            return value;
        }
        public Object getKey() {
            return key;
        }
        public Object setValue(Object value) {
            Object oldValue = this.value;
            this.value      = value;
            return oldValue;
        }
    }

    /**
     * Constructor
     *
     * @param      initialCapacity   the number of slots of the hashtable.
     */
    public CMHashMap(int initialCapacity) {
        super();
        // Each slot has its own lock, so operations on keys in different slots do not block each
        // other.
        numberOfSlots = initialCapacity;

        slots = new Slot[numberOfSlots];
        for (int i=0; i<numberOfSlots; i++) {
            slots[i] = new Slot();
        }
    }


    /**
     * Constructs a new, empty hashtable with the default number of slots.
     */
    public CMHashMap() {
        this(NUMBER_OF_SLOTS);
    }


    /**
     * Constructs a new hashtable with the same mappings as the
     * given Map.
     *
     * @param t the map whose mappings are to be placed in this map.
     */
    public CMHashMap(Map t) {
        // The copy always uses the default slot count, not the source map's.
        this();
        putAll(t);
    }


    /**
     * A null key throws NullPointerException here, before any lock is taken, so stored keys are
     * never null. The result lies in 0..slots.length-1. With 32 slots, hash 70 gives 70 % 31 = 8,
     * index 7, and hash 0 gives index -1, which becomes 1.
     */
    private final int slotIndex(Object key) {
        // i. Get the hash code
        int hash  = key.hashCode() % (slots.length-1);
        int index = hash - 1;
        if (index < 0) index *= -1;
        return index;
    }


    /**
     * Maps the specified <code>key</code> to the specified
     * <code>value</code> in this hashtable.  Neither the key nor the
     * value can be <code>null</code>.<p>
     *
     * The value can be retrieved by calling the <code>get</code> method
     * with a key that is equal to the original key.
     *
     * @param key the hashtable key.
     * @param value the value.
     * @return the previous value of the specified key in this hashtable,
     *         or <code>null</code> if it did not have one.
     * @exception NullPointerException if the key or value is
     *               <code>null</code>.
     * @see     Object#equals(Object)
     * @see     #get(Object)
     */
    public Object put(Object key, Object value) {
        // 1. Check value
        if (value == null) throw new NullPointerException();

        // 2. Find the proper slot
        int      slotIndex = slotIndex(key);
        CMReadWriteLock         lock = slots[slotIndex].lock;

        // If the wait for the lock is interrupted, nothing is stored and null is returned, the
        // same result as for a new key.
        try {
            lock.acquireForWrite();
        } catch(Exception e) {
            return null;
        }
        Node node = slots[slotIndex].nodes;
        // 3. Try to find key, update if it exists
        for (; node != null; node = node.next) {
            if (node.key.equals(key)) {
                Object oldValue = node.value;
                node.value = value;
                lock.release();
                return oldValue;
            }
        }
        // 4. If not exists, add a new one
        node = slots[slotIndex].nodes;
        // A new key goes to the head of its chain. An iterator already inside this slot will not
        // see it.
        Node newNode = new Node(key, value, node);
        slots[slotIndex].nodes  = newNode;
        slots[slotIndex].count += 1;
        lock.release();
        return null;
    }


    /**
     * Returns the value to which the specified key is mapped in this map.
     *
     * @param   key   a key in the hashtable.
     * @return  the value to which the key is mapped in this hashtable;
     *          <code>null</code> if the key is not mapped to any value in
     *          this hashtable.
     * @see     #put(Object, Object)
     */
    public Object get(Object key) {
        // 1. Find the proper slot
        int      slotIndex = slotIndex(key);
        CMReadWriteLock         lock = slots[slotIndex].lock;

        try {
            // An interrupted wait reads as "no mapping".
            lock.acquireForRead();
        } catch(Exception e) {
            return null;
        }

        Node node = slots[slotIndex].nodes;
        // 2. Try to find key
        for (; node != null; node = node.next) {
            if (node.key.equals(key)) {
                lock.release();
                return node.value;
            }
        }
        lock.release();
        return null;
    }


    /**
     * Removes the key (and its corresponding value) from this
     * hashtable. If the key is not in the hashtable, this method
     * does nothing.
     *
     * @param   key   the key that needs to be removed.
     * @return  the value to which the key had been mapped in this hashtable,
     *          or <code>null</code> if the key did not have a mapping.
     */
    public Object remove(Object key) {
        // A null value means the key is removed whatever its current value.
        return remove_2(key, null);
    }

    protected Object remove_2(Object key, Object value)
    {
        Object retval = null;
        // 1. Find the proper slot
        int      slotIndex = slotIndex(key);
        CMReadWriteLock         lock = slots[slotIndex].lock;

        try {
            lock.acquireForWrite();
        } catch(Exception e) {
            return null;
        }

        Node node0 = slots[slotIndex].nodes;
        Node node  = node0;

        // 2. Try to find key
        for (; node != null; node = node.next) {
            if (node.key.equals(key)) {
                // 3. We found it
                Object currValue = node.value;

                // 3a. If value is provided, check to see if they match
                if (null != value && !value.equals(currValue)) {
                    lock.release();
                    return null;
                }

                // Readers walking without the lock may still hold this node. Nulling its value
                // makes them skip it.
                node.value = null; //Mark as deleted
                Node next = node.next;
                // The predecessors are copied in front of the untouched tail, in reverse order.
                // Removing B from A→X→B→C gives X'→A'→C, while the old chain stays intact for
                // iterators already in it.
                for (Node pn = node0; pn != node; pn = pn.next) {
                    next = new Node(pn.key, pn.value, next);
                }

                // The new chain is published with a single assignment.
                slots[slotIndex].nodes  = next;
                slots[slotIndex].count -= 1;
                lock.release();
                return currValue;
            }
        }
        lock.release();
        return null;
    }


    /**
     * Tests if the specified object is a key in this hashtable.
     *
     * @param   key   possible key.
     * @return  <code>true</code> if the specified object is a key in this
     *          hashtable; <code>false</code> otherwise.
     */
    public boolean containsKey(Object key) {
        // This works only because null values are never stored. An interrupted lock wait also
        // yields false.
        return get(key) != null;
    }


    /**
     * Returns <code>true</code> if this hashtable maps one or more keys
     * to this value.
     *
     * @param value value whose presence in this hashtable is to be tested.
     * @return <code>true</code> if this map maps one or more keys to the
     *          specified value.
     */
    public boolean containsValue(Object value)
    {
        // Each slot is locked on its own, so the answer is not a snapshot of the whole map. An
        // interrupted wait yields false.
        for (int i=0; i<slots.length; i++) {
            CMReadWriteLock  lock = slots[i].lock;
            try {
                lock.acquireForRead();
            } catch(Exception e) {
                return false;
            }
            Node node = slots[i].nodes;
            // 2. Try to find value, skipping deleted nodes
            for (; node != null; node = node.next) {
                Object nodeValue = node.value;
                if (nodeValue != null && nodeValue.equals(value)) {
                    lock.release();
                    return true;
                }
            }
            lock.release();
        }
        return false;
    }


    /**
     * Returns the number of keys in this hashtable.
     *
     * @return  the number of keys in this hashtable.
     */
    public int size() {
        // Per-slot counts are summed under each slot's lock in turn, so concurrent changes in
        // other slots can make the total stale. An interrupted wait returns 0.
        int count = 0;
        for (int i=0; i<slots.length; i++) {
            CMReadWriteLock  lock = slots[i].lock;
            try {
                lock.acquireForRead();
            } catch(Exception e) {
                return 0;
            }
            count += slots[i].count;
            lock.release();
        }
        return count;
    }


    /**
     * Tests if this hashtable maps no keys to values.
     *
     * @return  <code>true</code> if this hashtable maps no keys to values;
     *          <code>false</code> otherwise.
     */
    public boolean isEmpty() {
        // An interrupted wait reports the map as not empty.
        for (int i=0; i<slots.length; i++) {
            CMReadWriteLock  lock = slots[i].lock;
            try {
                lock.acquireForRead();
            } catch(Exception e) {
                return false;
            }

            if (slots[i].count != 0) {
                lock.release();
                return false;
            }
            lock.release();
        }
        return true;
    }


    /**
     * Copies all of the mappings from the specified map to this one.
     *
     * These mappings replace any mappings that this map had for any of the
     * keys currently in the specified Map.
     *
     * @param t mappings to be stored in this map.
     */
    public void putAll(Map t) {
        if (t.size() == 0) return;

        // A null value in t makes put throw after the earlier entries have already been stored.
        for(Iterator it=t.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            put(entry.getKey(), entry.getValue());
        }
    }


    /**
     * Clears this hashtable so that it contains no keys.
     */
    public void clear() {
        for (int i=0; i<slots.length; i++) {
            Node node = slots[i].nodes;

            synchronized(slots[i].lock) {
                node = slots[i].nodes;
                // Cutting the next links stops iterators positioned in this chain, and the nulled
                // values make them skip these nodes.
                for(Node next; node != null; node = next) {
                    next       = node.next;
                    node.value = null;
                    node.next  = null;
                }

                slots[i].nodes = null;
                slots[i].count = 0;
            }
        }
    }


    /**
     * Creates a shallow copy of this hashtable. All the structure of the
     * hashtable itself is copied, but the keys and values are not cloned.
     * This is a relatively expensive operation.
     *
     * @return  a clone of the hashtable.
     */
    public Object clone() {
        return new CMHashMap(this);
    }


    //
    // Views
    //


    protected transient Set entrySet = null;


    /**
     * Returns a set view of the mappings contained in this map.  Each element
     * in the returned set is a Map.Entry.  The set is backed by the map, so
     * changes to the map are reflected in the set, and vice-versa.  The set
     * supports element removal, which removes the corresponding mapping from
     * the map, via the Iterator.remove, Set.remove, removeAll, retainAll and
     * clear operations.  It does not support the add or addAll operations.
     *
     * @return a set view of the mappings contained in this map.
     */
    public Set entrySet() {
        // The view is built on first use and then reused. It holds no state of its own, since
        // every call delegates to the map.
        Set es = entrySet;
        if (es != null)
            return es;
        else
            return entrySet = new EntrySet();
    }

    ////////////////////////////// Entry Set ///////////////////////////
    private class EntrySet extends AbstractSet {
        public Iterator iterator() {
            return new HashIterator();
        }

        public boolean contains(Object o) {
            if (!(o instanceof Map.Entry))
                return false;
            Map.Entry entry = (Map.Entry)o;
            Object key = entry.getKey();
            Object v = get(key);
            // Both key and value must match. A null result from get means the key is absent.
            return v != null && v.equals(entry.getValue());
        }

        public boolean remove(Object o) {
            if (!(o instanceof Map.Entry))
                return false;
            Map.Entry entry = (Map.Entry)o;
            // The mapping is removed only if its current value equals the entry's value. A
            // non-null result means something was removed.
            return null != CMHashMap.this.remove_2(entry.getKey(), entry.getValue());
        }

        public int size() {
            return CMHashMap.this.size();
        }

        public void clear() {
            CMHashMap.this.clear();
        }
    }

    ////////////////////////////// Entry Set ///////////////////////////


    /**
     * A hashtable enumerator class.  This class implements both the
     * Enumeration and Iterator interfaces.  It walks the slots in order
     * and skips nodes that have been marked as deleted (null value).
     */
    private class HashIterator implements Iterator, Enumeration {
        /**
         * index is the next slot to enter and node is the current position in a chain. The
         * iterator takes no locks and reads chains as they stand.
         */
        private int index            =  0;
        protected Node node          =  null;
        protected Object currentKey  =  null;
        protected Object currentValue=  null;
        protected Node lastReturnedNode=null;

        protected HashIterator() {
        }

        public boolean hasMoreElements() {
            return hasNext();
        }

        public Object nextElement() {
            return next();
        }

        public boolean hasNext() {
            // Loops until a node with a non-null value turns up or every slot has been entered.
            // The key and value found are cached so that next() does not search again.
            for (; (node != null) || (index < numberOfSlots); ) {
                if (node != null) {
                    Object value = node.value;
                    if (value != null) {
                        currentKey   = node.key;
                        currentValue = value;
                        return true;
                    } else {
                        node = node.next;
                    }
                }

                for (; node == null && index < numberOfSlots; ) {
                    node = slots[index].nodes;
                    ++index;
                }
            }
            currentValue    = null;
            currentKey      = null;
            return false;
        }

        private Object returnValueOfNext() { return node; }

        public Object next() {
            // A non-null currentKey means hasNext already positioned node on a live entry.
            if (currentKey == null && !hasNext())
                throw new NoSuchElementException();

            // Returns the node itself, which is the Map.Entry. Calling setValue on it writes into
            // that node.
            Object ret = returnValueOfNext();
            lastReturnedNode= node;
            currentValue    = null;
            currentKey      = null;
            node            = node.next;
            return ret;
        }

        public void remove() {
            // Throws unless next() has been called since the last remove().
            if (lastReturnedNode == null)
                throw new IllegalStateException();
            // Removes by key, so whatever mapping that key has now is removed, even if its value
            // changed.
            CMHashMap.this.remove(lastReturnedNode.key);
            lastReturnedNode=null;
        }
    }

    protected class KeyIterator extends HashIterator {
        protected KeyIterator() {
            super();
        }

        protected Object returnValueOfNext() { return currentKey; }
    }

    protected class ValueIterator extends HashIterator {
        protected ValueIterator() {
            super();
        }

        protected Object returnValueOfNext() { return currentValue; }
    }

}
