// Stand-in for the document export wrapper's status code (com.fenrirel.ExportStatusCode).
package com.fenrirel;

public class ExportStatusCode {

    public static final ExportStatusCode SCCERR_OK = new ExportStatusCode("OK");

    private final String codeText;

    ExportStatusCode(String codeText) {
        this.codeText = codeText;
    }

    public String getCodeText() {
        return codeText;
    }
}
