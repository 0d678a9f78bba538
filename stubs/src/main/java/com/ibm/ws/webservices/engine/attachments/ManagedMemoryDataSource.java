// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.attachments): Axis 1's ManagedMemoryDataSource.
package com.ibm.ws.webservices.engine.attachments;

import java.io.IOException;
import java.io.InputStream;

public class ManagedMemoryDataSource extends org.apache.axis.attachments.ManagedMemoryDataSource {
    public ManagedMemoryDataSource(InputStream in, int maxCached, String contentType, boolean readAll) throws IOException {
        super(in, maxCached, contentType, readAll);
    }
}
