package com.ibm.ikf.analysis.common;

/**
 * Error reported by the native text analysis engine (TAF). The engine's native
 * methods in <code>IkfTafWrapper</code> throw it embedded in an
 * <code>IkfTextAnalysisRuntimeException</code>.
 */
public class IkfTafException extends Exception {

    private long tafErrorCode;

    public IkfTafException(String message, long tafErrorCode) {
        super(message);
        this.tafErrorCode = tafErrorCode;
    }

    /**
     * Returns the engine's error code, e.g. 10015 when a document could not be processed.
     */
    public long getTafErrorCode() {
        return tafErrorCode;
    }
}
