/*
 * Immutable description of one document part: a content stream with its MIME type, size and
 * encoding. Instances come only from the nested Builder, whose constructor takes the stream and
 * MIME type, while size and encoding are optional chained setters read by build().
 */
package com.ibm.mm.viewer;

import java.io.InputStream;

/**
 * Holds the content and attributes of a document part.
 */
public final class CMBPart {

    private final InputStream content;
    private final int size;
    private final String mimeType;
    private final String encoding;

    /**
     * Private so parts are created only through Builder.build(); the stream reference is stored as
     * given, not read or copied.
     */
    private CMBPart(InputStream content, String mimeType, int size, String encoding) {
        this.content = content;
        this.mimeType = mimeType;
        this.size = size;
        this.encoding = encoding;
    }

    public InputStream getContent() {
        return content;
    }

    public int getSize() {
        return size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public static class Builder {
        private final InputStream content;
        private final String mimeType;
        /**
         * Stays 0 if size() is never called, and encoding stays null, so build() passes those
         * defaults on unchanged.
         */
        private int size;
        private String encoding;

        public Builder(InputStream content, String mimeType) {
            this.content = content;
            this.mimeType = mimeType;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder encoding(String encoding) {
            this.encoding = encoding;
            return this;
        }

        public CMBPart build() {
            // Arguments follow the constructor's order, with mimeType before size.
            return new CMBPart(content, mimeType, size, encoding);
        }
    }
}
