package com.ibm.mm.proxy.servlet.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

/** Runs the cookie codec's own self-check in a child JVM, since it exits the JVM on the first failed step. */
public class CookieSelfCheckTest {

    @Test
    public void allStepsPass() throws Exception {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), CookieTest.class.getName()).redirectErrorStream(true).start();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        InputStream in = p.getInputStream();
        for (int b; (b = in.read()) != -1;) {
            printed.write(b);
        }
        String out = printed.toString("UTF-8");
        assertEquals(out, 0, p.waitFor());
        assertEquals(out, 10, out.split("ok").length - 1);
    }
}
