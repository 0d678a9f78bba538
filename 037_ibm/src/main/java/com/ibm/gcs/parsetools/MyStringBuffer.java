package com.ibm.gcs.parsetools;

/**
 * A string buffer that can be emptied and reused (reset), so the tokenizers keep one buffer per
 * field instead of making a new one for every token.
 */
public final class MyStringBuffer {

    private StringBuilder sb;

    public MyStringBuffer() {
        sb = new StringBuilder();
    }

    public MyStringBuffer(int capacity) {
        sb = new StringBuilder(capacity);
    }

    public MyStringBuffer(String str) {
        sb = new StringBuilder(str);
    }

    public MyStringBuffer append(char c) {
        sb.append(c);
        return this;
    }

    public MyStringBuffer append(String str) {
        sb.append(str);
        return this;
    }

    public MyStringBuffer append(Object obj) {
        sb.append(obj);
        return this;
    }

    public int length() {
        return sb.length();
    }

    public char charAt(int index) {
        return sb.charAt(index);
    }

    public void setCharAt(int index, char c) {
        sb.setCharAt(index, c);
    }

    /** Empties the buffer for reuse. */
    public void reset() {
        sb.setLength(0);
    }

    public String toString() {
        return sb.toString();
    }
}
