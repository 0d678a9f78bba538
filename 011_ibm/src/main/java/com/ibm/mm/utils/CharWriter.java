/*
 * Writer that collects chars in a growable array and exposes them as CharData with begin 0 and
 * size pos. Each write first calls assertSize, which grows the array to twice its length plus the
 * amount needed. equals and hashCode compare contents through Hash, so writers with the same text
 * match whatever their capacity. getData returns the live array; it holds valid chars only below
 * getSize, and growth replaces it.
 */
package com.ibm.mm.utils;

import com.ibm.mm.logging.DebugParser;
import com.ibm.mm.logging.DebugParserBase;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class CharWriter extends java.io.Writer implements CharData, Constants, DebugParser {

    public static final String COPYRIGHT = 
        "Licensed Materials - Property of IBM, 5724-E76 and 5655-R17, " +
        "(C) Copyright IBM Corp. 2001, 2006 - All Rights reserved. US Government " +
        "Users Restricted Rights - Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with IBM Corp.";

	public static final int DEFAULT_SIZE = 64;

	/**
	 * Example: a capacity of 64 that needs 10 more chars grows to 138.
	 */
	private static int getGrowthSize(int previousSize, int extra) {
		return previousSize * 2 + extra;
	}

	protected char[] buffer;
	protected int pos;
    
    public CharWriter() {
    	this(DEFAULT_SIZE);
    }
    
    public CharWriter(int initialSize) {
    	buffer = new char[initialSize];
    	pos = 0;
    }
    
    /**
     * size is the count of extra chars needed beyond pos; only the first pos chars are carried
     * into the new array.
     */
    private void assertSize(int size) {
        if(buffer.length - pos < size) {
            char tmp[] = new char[getGrowthSize(buffer.length, size)];
            System.arraycopy(buffer, 0, tmp, 0, pos);
            buffer = tmp;
        }
    }

    public void close() {
    	// nothing to release
    }
    
    /**
     * Reserves size chars and advances pos without writing them. Growth may replace the array, so
     * the caller must fetch getData after this call and fill from the old pos.
     */
    public void consume(int size) {
    	assertSize(size);	
        pos += size;
    }
    
    /**
     * size is a total capacity, turned into the extra room needed past pos: with capacity 64, pos
     * 10 and size 100, assertSize(90) grows the array to 218.
     */
    public void ensureCapacity(int size) {
        // increase the size of the buffer if needed
        if(buffer.length < size) {
            assertSize(size - pos);
        }
    }
    
	public boolean equals(Object o) {
		return Hash.equals(this, o);
	}
    
    public void flush() {
        // nothing to flush
    }
    
	public int getBegin() {
		return 0;
	}
    
    public int getCapacity() {
        return buffer.length;
    }
    
    public char[] getData() {
        return buffer;
    }
    
	/**
	 * Debug view holding the size, the capacity and the chars from 0 to pos.
	 */
	public XMLReader getDumpReader(Map tnode) {
		return new DebugParserBase(this, tnode) {

			public void dump(Object target) throws SAXException, IOException {
                addAttribute("size", CharWriter.this.getEnd());
                addAttribute("capacity", CharWriter.this.getCapacity());
                dumpString("buffer", CharWriter.this.getData(), CharWriter.this.getBegin(), CharWriter.this.getEnd());

			}
		};
	}
    public int getEnd() {
        return pos;
    }
    
    public int getSize() {
        return pos;
    }
    
    public int hashCode() {
		// Hash.hashCode uses String's formula, so this equals toString().hashCode().
		return Hash.hashCode(getData(), getBegin(), getSize());
    }
    
    public int indexOf(StringMatcher matcher) {
        return matcher.indexOf(buffer, 0, pos);
    }
    
    public boolean isEmpty() {
        return pos <= 0;   
    }    
    
    /**
     * assertSize(1) before each read keeps at least one free slot, so read is never asked for zero
     * chars; it loops until the reader returns -1.
     */
    public void read(Reader reader) throws IOException {
        int n;
        do {
        	assertSize(1);
            n = reader.read(getData(), getEnd(), buffer.length - getSize());
            if(n < 0) {
                break;
            }
            pos += n;
        } while(true);
    }
    
    public void reset() {
        pos = 0;
    }
    
    /**
     * The array is reallocated only when its capacity differs from initialSize; the content is
     * dropped in both cases.
     */
    public void reset(int initialSize) {
        this.pos = 0;
        if (buffer.length != initialSize) {
        	this.buffer = new char[initialSize];
        }
    }
    
    /**
     * Moving pos back truncates what getSize, toString and write(Writer) see.
     */
    public void seek(int newPos) {
    	this.pos = newPos;
    }
    
    public String toString() {
        return String.valueOf(getData(), getBegin(), getSize());
    }

	public void write(char[] cbuf) {
        write(cbuf, 0, cbuf.length);
	}
    
	public void write(char[] cbuf, int off, int len) {
    	assertSize(len);
        System.arraycopy(cbuf, off, buffer, pos, len);
        pos += len;
	}
    
	public void write(String str) {
        write(str, 0, str.length());
	}

    public void write(String str, int off, int len) {
    	assertSize(len);
        str.getChars(off, off + len, buffer, pos);
        pos += len;
    }
    
    /**
     * Copies the current content to another writer; this writer is left unchanged.
     */
    public void write(Writer writer) throws IOException {
        writer.write(getData(), getBegin(), getSize());
    }
    
    /**
     * Returns a copy of exactly getSize chars, independent of the internal array that getData
     * exposes.
     */
    public char[] toArray() {
        int size = getSize();
        char array[] = new char[size];
        System.arraycopy(buffer, getBegin(), array, 0, size);
        return array;
    }

}
