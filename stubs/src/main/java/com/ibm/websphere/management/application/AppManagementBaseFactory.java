// Stand-in for the application server's application management factory base (com.ibm.websphere.management.application).
package com.ibm.websphere.management.application;

import java.io.File;

public class AppManagementBaseFactory {
    /** The folder for extracted and temporary archives, ending with a separator. */
    public static String getTempExtractDir() {
        return System.getProperty("java.io.tmpdir") + File.separator;
    }
}
