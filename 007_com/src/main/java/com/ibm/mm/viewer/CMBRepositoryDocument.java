/*
 * Immutable record of a document fetched from a repository. It holds the repository type, the
 * document MIME type, a declared part count, the first CMBPart, and optional annotation and
 * resource streams. The nested Builder takes the three required values in its constructor and the
 * other three through chained setters, then build() hands all six to the private constructor.
 */
package com.ibm.mm.viewer;

import java.io.InputStream;

public final class CMBRepositoryDocument {

    private final String repositoryType;
    private final String docMimeType;
    /**
     * A declared count, independent of firstPart: only one part object is kept, so a value of 3
     * still exposes just the first part.
     */
    private final int numberOfParts;
    private final CMBPart firstPart;
    private final InputStream annotations;
    private final InputStream resources;

    private CMBRepositoryDocument(String repositoryType, String docMimeType, int numberOfParts, CMBPart firstPart, InputStream annotations,
            InputStream resources) {
        this.repositoryType = repositoryType;
        this.docMimeType = docMimeType;
        this.numberOfParts = numberOfParts;
        this.firstPart = firstPart;
        this.annotations = annotations;
        this.resources = resources;
    }

    public String getRepositoryType() {
        return repositoryType;
    }

    public String getDocMimeType() {
        return docMimeType;
    }

    public int getNumberOfParts() {
        return numberOfParts;
    }

    public CMBPart getFirstPart() {
        return firstPart;
    }

    public InputStream getAnnotations() {
        return annotations;
    }

    public InputStream getResources() {
        return resources;
    }

    public static class Builder {

        private final String repositoryType;
        private final String docMimeType;
        private final int numberOfParts;
        /**
         * Optional values that stay null when their setter is not called, so getFirstPart(),
         * getAnnotations() and getResources() can return null.
         */
        private CMBPart firstPart;
        private InputStream annotations;
        private InputStream resources;

        public Builder(String repositoryType, String docMimeType, int numberOfParts) {
            this.repositoryType = repositoryType;
            this.docMimeType = docMimeType;
            this.numberOfParts = numberOfParts;
        }

        public Builder firstPart(CMBPart firstPart) {
            this.firstPart = firstPart;
            return this;
        }

        public Builder annotations(InputStream annotations) {
            this.annotations = annotations;
            return this;
        }

        public Builder resources(InputStream resources) {
            this.resources = resources;
            return this;
        }

        /**
         * Each call makes a new document from the builder's current values, so documents built
         * from one builder share the same part and stream references.
         */
        public CMBRepositoryDocument build() {
            return new CMBRepositoryDocument(repositoryType, docMimeType, numberOfParts, firstPart, annotations, resources);
        }
    }
}
