/*
 * Keeps a map from key to a node of a doubly linked list ordered from most recently used
 * (firstElement) to least recently used (lastElement). put and get move the touched node to the
 * front. Putting a new key once size reaches maxSize unlinks the tail and drops its key from the
 * map before the new node is linked at the front. put, get and remove change both structures under
 * the object's lock, so the map and the list keep the same keys. With capacity 2, put a, put b,
 * get a, put c leaves c then a and evicts b.
 */
package com.ibm.gcs.util;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A synchronized cache of at most maxSize entries which drops the least
 * recently used entry when full.
 */
public class LRUHashCache{

    /**
     * Capacity fixed at construction; also used as the initial capacity of the HashMap.
     */
    int maxSize;
    HashMap objectMap;
    /**
     * Most recently used node; null only when the list is empty.
     */
    LRUHashCacheElement firstElement;
    /**
     * Least recently used node, the next one evicted.
     */
    LRUHashCacheElement lastElement;
    /**
     * Number of linked nodes, changed only by addNewElement, removeLastElement and
     * removeElementFromList.
     */
    int size;

    class LRUHashCacheElement{

        public Object key=null;
        public Object value=null;

        public LRUHashCacheElement nextElement=null;
        public LRUHashCacheElement previousElement=null;

        public LRUHashCacheElement(Object key,Object value){
            this.key=key; this.value=value;
        }
    }

    public LRUHashCache(int size){
        this.maxSize=size;
        objectMap=new HashMap(size);
        firstElement=null;
        lastElement=null;
        this.size=0;
    }

    public synchronized void put(Object key,Object value){
        // A null key or value is ignored without error, so no stored value is null and a null from
        // get always means the key is absent.
        if (key!=null && value!=null){
            // An existing key keeps its node: it is promoted and its value replaced, and size does
            // not grow.
            if (objectMap.containsKey(key)){
                LRUHashCacheElement lruhce = (LRUHashCacheElement)objectMap.get(key);
                moveElementToFirstPosition(lruhce);
                lruhce.value=value;
            }else{
                // Evicting the tail before linking the new node keeps size from ever passing
                // maxSize.
                if (size>=maxSize){
                    LRUHashCacheElement element = removeLastElement();
                    objectMap.remove(element.key);
                }
                LRUHashCacheElement lruhce = new LRUHashCacheElement(key,value);
                addNewElement(lruhce);
                objectMap.put(key,lruhce);
            }
        }
    }

    /**
     * A hit counts as a use, so even a read reorders the list.
     */
    public synchronized Object get(Object key){
        if (key==null)
            return null;
        if (!objectMap.containsKey(key))
            return null;
        LRUHashCacheElement lruhce = (LRUHashCacheElement)objectMap.get(key);
        moveElementToFirstPosition(lruhce);
        return lruhce.value;
    }

    public synchronized Object remove(Object key){
        if (key==null)
            return null;
        if (!objectMap.containsKey(key))
            return null;
        LRUHashCacheElement elementToRemove=(LRUHashCacheElement)objectMap.get(key);
        // Unlink first, then drop the map entry; removeElementFromList also lowers size.
        this.removeElementFromList(elementToRemove);
        LRUHashCacheElement lruhce=(LRUHashCacheElement)objectMap.remove(key);
        return lruhce.value;
    }

    public synchronized boolean containsKey(Object key){
        return objectMap.containsKey(key);
    }

    /**
     * Precondition: element is linked. Past the first check it is not the head, so previousElement
     * is non-null and the first unlink step needs no null test.
     */
    private void moveElementToFirstPosition(LRUHashCacheElement element){
        //Ueberpruefe, ob @param element schon erstes Element ist
        if (element==firstElement){
            return;
        }else{
            element.previousElement.nextElement=element.nextElement;
            if (element.nextElement!=null){
                element.nextElement.previousElement=element.previousElement;
            }else{
                //element war letztes Element
                lastElement=element.previousElement;
            }
            firstElement.previousElement=element;
            element.nextElement=firstElement;
            element.previousElement=null;
            firstElement=element;
        }
    }

    private void addNewElement(LRUHashCacheElement element){
        size++;
        if (firstElement==null){
            firstElement=element;
            lastElement=element;
            element.nextElement=null;
            element.previousElement=null;
        }else{
            firstElement.previousElement=element;
            element.nextElement=firstElement;
            element.previousElement=null;
            firstElement=element;
        }
    }

    /**
     * Returns the old tail, or null on an empty list; the caller must remove that node's key from
     * objectMap itself.
     */
    private LRUHashCacheElement removeLastElement(){
        LRUHashCacheElement lruhce=lastElement;
        if (lastElement!=null){
            size--;
            if (firstElement==lastElement){
                firstElement=null;
                lastElement=null;
            }else{
                lastElement=lastElement.previousElement;
                lastElement.nextElement=null;
            }
        }
        return lruhce;
    }

    /**
     * Patches both neighbours and moves the head or tail pointer when the element sat at an end; a
     * sole element clears both.
     */
    private void removeElementFromList(LRUHashCacheElement element){
        size--;
        if (element.previousElement!=null)
            element.previousElement.nextElement=element.nextElement;
        if (element.nextElement!=null)
            element.nextElement.previousElement=element.previousElement;

        if (element==firstElement)
            firstElement=element.nextElement;
        if (element==lastElement)
            lastElement=element.previousElement;
    }

    /**
     * Walks from first to last, checking that each node's previousElement is the node visited just
     * before it, then lists the map's keys.
     */
    private void printStatus(){
        System.out.println("-----");
        System.out.println("Status des LRUHashCashes: Size: "+size);
        System.out.println("Verkettung:");
        if (lastElement==null){
            System.out.println("  lastElement == null");
        }else{
            System.out.println("lastElement: "+lastElement.key+" -> "+lastElement.value);
            if (lastElement.nextElement==null)
                System.out.println("  lastElement.nextElement == null!!");
        }
        if (firstElement!=null){
            if (firstElement.previousElement==null)
                System.out.println("  firstElement.previousElement == null!!");
            LRUHashCacheElement element=firstElement;
            LRUHashCacheElement previous=firstElement.previousElement;
            int i=1;
            while (element!=null){
                System.out.print("Element "+i+": "+element.key+" -> "+element.value);
                if (previous==element.previousElement)
                    System.out.println("  richtige Rueckverkettung");
                else
                    System.out.println("  falsche Rueckverkettung!!!");
                previous=element;
                element=element.nextElement;
                i++;
            }
        }else{
            System.out.println("  firstElement == null");
        }
        System.out.println("Hash:");
        Iterator it=objectMap.keySet().iterator();
        while(it.hasNext()){
            System.out.println("  "+it.next());
        }
        System.out.println("-----");
    }

    /**
     * Timing run: every key from 0 to 99999 is new, so each get misses. From key 1000 on, each put
     * evicts the oldest key, leaving keys 99000 to 99999 with 99999 first.
     */
    public static void main(String[] args){
        LRUHashCache lrucache = new LRUHashCache(1000);
        long millisStart=System.currentTimeMillis();
        for (int i=0; i<100000; i++){
            Integer I=new Integer(i);
            if (lrucache.get(I)==null){
                lrucache.put(I,I);
            }
            if (i%500==0)
                System.out.println(i+" numbers processed");
        }
        long millisEnd=System.currentTimeMillis();
        System.out.println("time needed: "+(millisEnd-millisStart));
        lrucache.printStatus();
    }

    private final static String copyright = "Licensed Materials - Property of Example Vendor";

}
