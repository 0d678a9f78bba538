package com.ibm.mm.proxy.servlet.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** Runs the cookie codec's own self-check; it exits the JVM on the first failed step. */
public class CookieSelfCheckTest {

    @Test
    public void allStepsPass() throws Exception {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            System.setErr(new PrintStream(errors, true, "UTF-8"));
            CookieTest.main(new String[0]);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        assertEquals("", errors.toString("UTF-8"));
        assertEquals(10, printed.toString("UTF-8").split("ok").length - 1);
    }
}
