/*
 * Runs a multi-threaded check of CMHashMap by hand. Ten threads share one 10-slot map, and each
 * runs a fixed sequence of add, update, remove and iterator tests. Each thread's keys and values
 * end with its own thread hash code, so threads mostly touch different keys, but every entry-set
 * walk prints all threads' entries. Results go to standard output, and a failed check prints a
 * message instead of throwing. The constructor does all the work and returns only after every
 * thread has been joined.
 */
package com.ibm.mm.sdk.concurrent;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Multi-threaded test driver for CMHashMap
 *
 */
public class CMHashMapTest {

    /**
     * Any InterruptedException from join in the constructor propagates out of main.
     */
    public static void main(String[] args) throws Exception
    {
        new CMHashMapTest();
    }


    CMHashMapTest() throws Exception
    {
        // With 10 slots, CMHashMap.slotIndex computes |key.hashCode() % 9 - 1|, which always falls
        // in 0..9. For example, a hash code of 20 gives 20 % 9 = 2, and 2 - 1 = 1, so slot 1.
        CMHashMap m = new CMHashMap(10);
        final int    NUM = 10;
        // Only the first NUM elements are created, started and joined; the others stay null.
        ThreadTest[] t = new ThreadTest[50];
        //create t
        for (int i=0; i<NUM; i++) {
            // Every thread gets the same map instance, so all tests run against shared state.
            t[i]=new ThreadTest(m);
        }
        //start t
        for (int i=0; i<NUM; i++) {
            System.out.println("i = " + i);
            t[i].start();
        }

        // Joining in index order still waits for all threads, because each join blocks until that
        // thread ends, so "Done" prints only after all of them finish.
        for (int i=0; i<NUM; i++) {
            t[i].join();
        }
        System.out.println("Done");
    }

    /**
     * A thread that holds the shared map and hands it to the outer Run method.
     */
    private class ThreadTest extends Thread
    {
        private CMHashMap m;

        ThreadTest(CMHashMap m)
        {
            this.m = m;
        }

        public void run()
        {
            Run(m);
        }
    }

    private void Run(CMHashMap m)
    {
        // A null map is replaced by a private map with the default number of slots.
        if (null == m) {
            m = new CMHashMap();
        }
        // Each test puts the keys it needs before reading them. For example,
        // testIteratorDuringAdd1 puts b again after testRemove deleted it.
        testAdd(m);
        testUpdate(m);
        testRemove(m);
        testIteratorDuringAdd1(m);
        testIteratorDuringAdd2(m);
    }

    private void testAdd(CMHashMap m) {
        System.out.println("****** TEST ADD *********");

        // The thread hash code is used as a key suffix. For example, 12345 gives the key "a_12345"
        // with the value "value_a_12345".
        int hashCode = Thread.currentThread().hashCode();

        String  a = "a_" + hashCode; String avalue = "value_a_" + hashCode;
        String  b = "b_" + hashCode; String bvalue = "value_b_" + hashCode;
        String  c = "c_" + hashCode; String cvalue = "value_c_" + hashCode;
        String  d = "d_" + hashCode; String dvalue = "value_d_" + hashCode;
        String  e = "e_" + hashCode; String evalue = "value_e_" + hashCode;

        m.put(a, avalue);
        m.put(b, bvalue);
        m.put(c, cvalue);
        m.put(d, dvalue);
        m.put(e, evalue);

        // The entry iterator returns the map's Node objects, which implement Map.Entry, so getKey
        // and getValue work on them directly.
        Set              eset = m.entrySet();
        Iterator<Entry<String, String>> eSetIterator = eset.iterator();
        while(eSetIterator.hasNext()) {
            Entry<String, String> entry = eSetIterator.next();
            String entryKey = entry.getKey();
            String entryValue = entry.getValue();
            System.out.println("Key = " + entryKey + ", Value = " + entryValue);
        }

        System.out.println("********************************************");
        String cvalue2 = (String) m.get(c);
        System.out.println("Key = " + c + ", Value = " + cvalue2);
    }

    private void testUpdate(CMHashMap m) {
        System.out.println("****** TEST UPDATE *********");

        int hashCode = Thread.currentThread().hashCode();

        // These are the same keys and values that testAdd stored, so these puts replace values
        // with equal ones and add no nodes.
        String  a = "a_" + hashCode;  String avalue = "value_a_" + hashCode;
        String  b = "b_" + hashCode;  String bvalue = "value_b_" + hashCode;
        String  c = "c_" + hashCode;  String cvalue = "value_c_" + hashCode;
        String  d = "d_" + hashCode;  String dvalue = "value_d_" + hashCode;
        String  e = "e_" + hashCode;  String evalue = "value_e_" + hashCode;
        m.put(a, avalue);
        m.put(b, bvalue);
        m.put(c, cvalue);
        m.put(d, dvalue);
        m.put(e, evalue);

        System.out.println("********************************************");
        String d2Value = "value_d1_" + hashCode;
        // The key already exists, so put overwrites the value in place and returns the old one,
        // which is ignored here. The get below should show "value_d1_<hash>".
        m.put(d, d2Value);
        String eValue2 = (String) m.get(d);
        System.out.println("Key = " + d + ", Value = " + eValue2);

        System.out.println("********************************************");
        Set              eset = m.entrySet();
        Iterator<Entry<String, String>> eSetIterator = eset.iterator();
        while(eSetIterator.hasNext()) {
            Entry<String, String> entry = eSetIterator.next();
            String entryKey = entry.getKey();
            String entryValue = entry.getValue();
            System.out.println("Key = " + entryKey + ", Value = " + entryValue);
        }
    }

    private void testRemove(CMHashMap m) {
        System.out.println("****** TEST REMOVE *********");

        int hashCode = Thread.currentThread().hashCode();

        String  a = "a_" + hashCode;  String avalue = "value_a_" + hashCode;
        String  b = "b_" + hashCode;  String bvalue = "value_b_" + hashCode;
        String  c = "c_" + hashCode;  String cvalue = "value_c_" + hashCode;
        String  d = "d_" + hashCode;  String dvalue = "value_d_" + hashCode;
        String  e = "e_" + hashCode;  String evalue = "value_e_" + hashCode;

        m.put(a, avalue);
        m.put(b, bvalue);
        m.put(c, cvalue);
        m.put(d, dvalue);
        m.put(e, evalue);

        // The view is backed by the map. The iterator made after the remove walks the slot lists
        // as they stand then, so b should be absent.
        Set              eset = m.entrySet();

        System.out.println("********************************************");
        m.remove(b);
        // get returns null once the node has been unlinked from its slot list.
        String cvalue2 = (String) m.get(b);
        if (null != cvalue2) {
            System.out.println("Key - " + b + " removal FAILED, value - " + cvalue2);
        } else {
            System.out.println("Key removed successfully");
        }

        System.out.println("********************************************");
        Iterator<Entry<String, String>> eSetIterator = eset.iterator();
        while(eSetIterator.hasNext()) {
            Entry<String, String> entry = eSetIterator.next();
            String entryKey = entry.getKey();
            String entryValue = entry.getValue();
            System.out.println("Key = " + entryKey + ", Value = " + entryValue);
        }
    }

    /**
     * Checks that an exhausted iterator stays exhausted. The first loop runs hasNext to false, so
     * the node is null and the index equals the slot count. Later hasNext calls then return false
     * without touching the map.
     */
    private void testIteratorDuringAdd1(CMHashMap m)
    {
        System.out.println("****** testIteratorDuringAdd1 *********");

        int hashCode = Thread.currentThread().hashCode();

        // 1. Add 3 entries
        String  a = "a_" + hashCode; String avalue = "value_a_" + hashCode;
        String  b = "b_" + hashCode; String bvalue = "value_b_" + hashCode;
        String  c = "c_" + hashCode; String cvalue = "value_c_" + hashCode;

        m.put(a, avalue);
        m.put(b, bvalue);
        m.put(c, cvalue);

        // 2. Iterator over map
        Set         eset = m.entrySet();
        Iterator<Entry<String, String>>  eSetIterator1 = eset.iterator();;
        while(eSetIterator1.hasNext()) {
            Entry<String, String>    entry = eSetIterator1.next();
            String entryKey   = entry.getKey();
            String entryValue = entry.getValue();
            System.out.println("Key = " + entryKey + ", Value = " + entryValue);
        }

        // 3. Two more entries (not added to the map)
        String  d = "d_" + hashCode; String dvalue = "value_d_" + hashCode;
        // d and e are only built as strings and never put, so nothing changes before the second
        // loop.
        String  e = "e_" + hashCode; String evalue = "value_e_" + hashCode;

        // 4. Iterator on the same (and only) iterator on the Map
        int     count = 0;
        while(eSetIterator1.hasNext()) {
            ++count;
            Entry<String, String>    entry = eSetIterator1.next();
            String entryKey   = entry.getKey();
            String entryValue = entry.getValue();
            System.out.println("Key = " + entryKey + ", Value = " + entryValue);
        }

        // Any entry returned by the second walk counts as a failure.
        if (0 != count) {
            System.out.println("testIteratorDuringAdd1 - Iterator does not work as expected");
        }
    }

    /**
     * Empties the whole shared map, including other threads' entries, then walks it; an empty map
     * prints no entries.
     */
    private void clear(CMHashMap m)
    {
        System.out.println("****** clear *********");
        m.clear();
        Set              eset = m.entrySet();

        Iterator<Entry<String, String>> eSetIterator2 = eset.iterator();
        while(eSetIterator2.hasNext()) {
            Entry<String, String>    entry = eSetIterator2.next();
            String entryKey   = entry.getKey();
            String entryValue = entry.getValue();
            System.out.println("Key = " + entryKey + ", Value = " + entryValue);
        }
    }

    /**
     * Takes up to two entries, puts d and e, then continues with the same iterator. put pushes a
     * new node at the head of its slot list. A node added to a slot the iterator has not reached
     * yet is returned later, while one pushed onto a slot already passed or now being walked is
     * not.
     */
    private void testIteratorDuringAdd2(CMHashMap m)
    {
        System.out.println("****** testIteratorDuringAdd2 *********");

        int hashCode = Thread.currentThread().hashCode();

        // 1. Add 3 entries
        String  a = "a_" + hashCode; String avalue = "value_a_" + hashCode;
        String  b = "b_" + hashCode; String bvalue = "value_b_" + hashCode;
        String  c = "c_" + hashCode; String cvalue = "value_c_" + hashCode;

        m.put(a, avalue);
        m.put(b, bvalue);
        m.put(c, cvalue);

        // 2. Iterator over map
        Set         eset = m.entrySet();
        Iterator<Entry<String, String>>  eSetIterator1 = eset.iterator();;
        // If fewer than two entries exist, hasNext is false and this step is skipped.
        for (int i=0; i<2; ++i) {
            if(eSetIterator1.hasNext()) {
                Entry<String, String>    entry = eSetIterator1.next();
                String entryKey   = entry.getKey();
                String entryValue = entry.getValue();
                System.out.println("Key = " + entryKey + ", Value = " + entryValue);
            }
        }

        // 3. Add 2 more entries
        String  d = "d_" + hashCode; String dvalue = "value_d_" + hashCode;
        String  e = "e_" + hashCode; String evalue = "value_e_" + hashCode;

        m.put(d, dvalue);
        m.put(e, evalue);

        // 4. Iterator on the same (and only) iterator on the Map
        System.out.println("--- continuing iterator after addition ---");
        int     count = 0;
        while(eSetIterator1.hasNext()) {
            ++count;
            Entry<String, String>    entry = eSetIterator1.next();
            String entryKey   = entry.getKey();
            String entryValue = entry.getValue();
            System.out.println("Key = " + entryKey + ", Value = " + entryValue);
        }
        // The check expects at least one further entry after the two already taken.
        if (1 > count) {
            System.out.println("testIteratorDuringAdd2 - Iterator does not work as expected");
        }

        // 5. Iterter over map again
        Iterator<Entry<String, String>> eSetIterator2 = eset.iterator();
        // A fresh iterator starts again at slot 0, so it lists every entry present now, including
        // d and e. count keeps growing here but is not checked again.
        System.out.println("------------------------------------------------");
        while(eSetIterator2.hasNext()) {
            ++count;
            Entry<String, String>    entry = eSetIterator2.next();
            String entryKey   = entry.getKey();
            String entryValue = entry.getValue();
            System.out.println("Key = " + entryKey + ", Value = " + entryValue);
        }
    }
}
