// Stand-in for the application server's configuration session (com.ibm.websphere.management): names one workspace of changes.
package com.ibm.websphere.management;

public class Session {
    private static int count;

    private final String id;

    public Session() {
        synchronized (Session.class) {
            id = "session" + System.currentTimeMillis() + "_" + (++count);
        }
    }

    public String toString() {
        return id;
    }
}
