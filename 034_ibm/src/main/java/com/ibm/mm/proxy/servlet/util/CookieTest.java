/*
 * Runs a standalone check of the proxy's cookie handling from main. Base64Writer and Base64Reader
 * must round-trip a fixed text, and a Base64Reader built with '=' as its stop character must leave
 * the rest of its underlying reader unread, including when NvpTokenizer drains it. ProxyCookie,
 * Cookie and Helper must then rename, re-path and restore sample cookies. Each passing check
 * prints "ok"; the first mismatch calls fail, which exits with status 1, and any exception prints
 * its stack trace and also exits with 1, so a check runs only if every earlier one passed.
 */
package com.ibm.mm.proxy.servlet.util;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;

public class CookieTest {
    public static void main(final String[] args) {
        String expected, actual;
        String plain, base64;
        try {
            plain = "Ein warmer Sommerabend. Auf der Dachterrasse eines Penthouse wird eine Mittsommerparty gefeiert. Der Gastgeber ist " +
                    "Paul Klingenberg, ein junger wohlhabender Geschaeftsmann. Zu seinen Gasten gehoert auch seine Exfreundin Jule. " +
                    "Damit sich beide auch nach dem Ende ihrer Beziehung um die gemeinsame Tochter kuemmern koennen, lebt Jule mit " +
                    "dem Kind im selben Haus. Ein weiterer Gast ist Pauls Freund Ingo, der Rechtsanwalt, der die " +
                    "Trennungsvereinabrung fuer das Paar aufgesetzt hat. " + "Eine froehliche, ausgelassene Party scheint dieser Abend jedoch nicht zu werden.";
            base64 = "RWluIHdhcm1lciBTb21tZXJhYmVuZC4gQXVmIGRlciBEYWNodGVycmFzc2UgZWluZXMgUGVudGhvdXNlI" +
                    "HdpcmQgZWluZSBNaXR0c29tbWVycGFydHkgZ2VmZWllcnQuIERlciBHYXN0Z2ViZXIgaXN0IFBhdWwgS2xpbm" +
                    "dlbmJlcmcsIGVpbiBqdW5nZXIgd29obGhhYmVuZGVyIEdlc2NoYWVmdHNtYW5uLiBadSBzZWluZW4gR2FzdGV" +
                    "uIGdlaG9lcnQgYXVjaCBzZWluZSBFeGZyZXVuZGluIEp1bGUuIERhbWl0IHNpY2ggYmVpZGUgYXVjaCBuYWNo" +
                    "IGRlbSBFbmRlIGlocmVyIEJlemllaHVuZyB1bSBkaWUgZ2VtZWluc2FtZSBUb2NodGVyIGt1ZW1tZXJuIGtv" +
                    "ZW5uZW4sIGxlYnQgSnVsZSBtaXQgZGVtIEtpbmQgaW0gc2VsYmVuIEhhdXMuIEVpbiB3ZWl0ZXJlciBHYXN0I" +
                    "GlzdCBQYXVscyBGcmV1bmQgSW5nbywgZGVyIFJlY2h0c2Fud2FsdCwgZGVyIGRpZSBUcmVubnVuZ3N2ZXJlaW" +
                    "5hYnJ1bmcgZnVlciBkYXMgUGFhciBhdWZnZXNldHp0IGhhdC4gRWluZSBmcm9laGxpY2hlLCBhdXNnZWxhc3N" +
                    "lbmUgUGFydHkgc2NoZWludCBkaWVzZXIgQWJlbmQgamVkb2NoIG5pY2h0IHp1IHdlcmRlbi4!";

            final StringWriter writer = new StringWriter();
            // Base64Writer sends its encoded output into the StringWriter, so writer.toString()
            // holds the full encoding only after the flush on the next lines.
            final Base64Writer b64writer = new Base64Writer(writer);
            b64writer.write(plain);
            b64writer.flush();
            if (base64.equals(writer.toString())) {
                System.out.println("ok.");
            } else {
                fail("expected: " + base64 + ", actual:" + writer.toString());
            }

            // Decodes the same expected string, so the two checks together show that encoding and
            // decoding are each other's inverse for this text.
            final Base64Reader b64reader = new Base64Reader(new java.io.StringReader(base64));
            char[] buffer = new char[5000];
            // A single read call must return the whole decoded text: the check does not loop, so a
            // short read would fail the comparison. The 5000-char buffer is far larger than plain.
            int len = b64reader.read(buffer, 0, buffer.length);
            b64reader.close();
            String actualPlain = new String(buffer, 0, len);
            if (plain.equals(actualPlain.toString())) {
                System.out.println("ok.");
            } else {
                fail("expected: " + plain + ", actual: " + actualPlain);
            }

            String b64nvp = "UFJFRjsgZGlnZXN0PWQ0MWQ4Y2Q5OGYwYjI0ZTk4MDk5OGVjZjg0MjdlOyBwYXRoPS87IGRvbWFpbj0uZ29vZ2xlLmRl=abcde";
            expected = "PREF; digest=d41d8cd98f0b24e980998ecf8427e; path=/; domain=.google.de";
            String rest = "=abcde";
            final java.io.StringReader reader = new java.io.StringReader(b64nvp);
            // The second argument '=' makes the decoder stop at the first '=', so the encoded part
            // is decoded while "=abcde" stays behind in the underlying StringReader.
            final Base64Reader r = new Base64Reader(reader, '=');
            len = r.read(buffer, 0, buffer.length);
            r.close();
            actual = new String(buffer, 0, len);

            // Reads straight from the underlying reader to prove the stop character was not
            // consumed. If nothing were left, read would return -1, new String would throw, and
            // the catch block would exit with 1.
            len = reader.read(buffer, 0, buffer.length);
            String sRest = new String(buffer, 0, len);
            reader.close();

            if (expected.equals(actual)) {
                System.out.println("ok.");
            } else {
                fail("expected: " + expected + ", actual: " + actual);
            }
            if (rest.equals(sRest)) {
                System.out.println("ok.");
            } else {
                fail("expected: " + rest + ", actual: " + sRest);
            }

            // Same layout as above: an encoded part, then plain "=ID=e1b652a5319bf804" after the
            // first '='.
            final java.io.StringReader rr = new java.io.StringReader("UFJFRjtnPWQ0MWQ4Y2Q5OGYwYjI0ZTk4MDk5OGVjZjg0MjdlO3A9LztkPS5nb29nbGUuZGU!=ID=e1b652a5319bf804");
            final Base64Reader brb64 = new Base64Reader(rr, '=');
            // The tokenizer reads ';'-separated pairs split at "=" from the decoding reader. The
            // tokens are thrown away; the loop only drains brb64 so that rr can then be checked
            // for the untouched remainder.
            final NvpTokenizer t = new NvpTokenizer(100, brb64, ';', "=");
            while (t.hasMoreTokens()) {
                t.readNextToken();
            }
            final int r2 = rr.read(buffer, 0, 5000);
            final String sTemp2 = new String(buffer, 0, r2);
            final String sShouldBe2 = "=ID=e1b652a5319bf804";
            if (sShouldBe2.equals(sTemp2)) {
                System.out.println("ok");
            } else {
                fail("actual:" + sTemp2 + ",should be:" + sShouldBe2);
            }

            // Parses a full Set-Cookie style string with expires, path and domain attributes.
            final Cookie cookie = new Cookie("PREF=ID=e1b652a5319bf804:TM=1284544552:LM=1284544552:S=nWQDkq2iOOH_ddgN; expires=Fri, 14-Sep-2012 09:55:52 GMT; path=/; domain=.google.de");
            final ProxyCookie pc = new ProxyCookie(cookie);
            // Re-targets the cookie at the proxy path and attaches the digest. toString must then
            // give a name starting with "prx_", the proxy path, and the original value unchanged.
            pc.setPath("/mum/proxy");
            pc.setDigest("d41d8cd98f0b24e980998ecf8427e");
            final String cookieString = pc.toString();

            if (cookieString.contains("; path=/mum/proxy") && cookieString.startsWith("prx_") && cookieString.contains("=ID=e1b652a5319bf804:TM=1284544552:LM=1284544552:S=nWQDkq2iOOH_ddgN;")) {
                System.out.println("ok");
            } else {
                fail("->> incorrect:" + cookieString);
            }
            // Parses the proxy form back. The check inside runs only when hasRemoteCookie is true;
            // otherwise this step prints nothing and the test goes on.
            Cookie oCookieDupe = Cookie.newCookie(cookieString);
            if (oCookieDupe.hasRemoteCookie()) {
                actual = oCookieDupe.getRemoteCookie().toString();
                // expected is used only in the failure message; the comparison checks just the
                // name=value part followed by ';'.
                expected = "PREF=ID=e1b652a5319bf804:TM=1284544552:LM=1284544552:S=nWQDkq2iOOH_ddgN; expires=Fri, 14-Sep-2012 09:55:52 GMT; path=/; domain=.google.de";
                if (!actual.contains("PREF=ID=e1b652a5319bf804:TM=1284544552:LM=1284544552:S=nWQDkq2iOOH_ddgN;")) {
                    fail("Cookie string: \n" + actual + " expected: \n" + expected);
                } else {
                    System.out.println("ok");
                }
            }
            // one and three are identical "prx_" strings ending in ".PREF". two and four are
            // "proxy_" strings that differ only by the trailing "=testabc". All four must yield
            // "PREF", so the ID must be found with or without a value after it.
            String one = "prx_Zz1kNDFkOGNkOThmMGIyNGU5ODA5OThlY2Y4NDI3ZTtwPS87ZD0uZ29vZ2xlLmRl.PREF";
            String two = "proxy_CwhydbNWSMlMTy0usU0xMUyxSE6xtEgzSDIySbW0MLC0tEhNTrMwMTJPtVYoSCzJsNUHqs7PTczMs9VLz89Pz0nVS0kFABehsas!=testabc";
            String three = "prx_Zz1kNDFkOGNkOThmMGIyNGU5ODA5OThlY2Y4NDI3ZTtwPS87ZD0uZ29vZ2xlLmRl.PREF";
            String four = "proxy_CwhydbNWSMlMTy0usU0xMUyxSE6xtEgzSDIySbW0MLC0tEhNTrMwMTJPtVYoSCzJsNUHqs7PTczMs9VLz89Pz0nVS0kFABehsas!";
            String sTargetCookieID1 = Cookie.getRemoteCookieIDFromString(one);
            String sTargetCookieID2 = Cookie.getRemoteCookieIDFromString(two);
            String sTargetCookieID3 = Cookie.getRemoteCookieIDFromString(three);
            String sTargetCookieID4 = Cookie.getRemoteCookieIDFromString(four);
            if (!"PREF".equals(sTargetCookieID1)) {
                fail("expected:" + "PREF" + ",actual:" + sTargetCookieID1);
            }
            if (!"PREF".equals(sTargetCookieID2)) {
                fail("expected:" + "PREF" + ",actual:" + sTargetCookieID2);
            }
            if (!"PREF".equals(sTargetCookieID3)) {
                fail("expected:" + "PREF" + ",actual:" + sTargetCookieID3);
            }
            if (!"PREF".equals(sTargetCookieID4)) {
                fail("expected:" + "PREF" + ",actual:" + sTargetCookieID4);
            }

            // Supplies host and path directly, so Helper can be tested without a real request URL.
            final TestRequestBean oRequestBean = new TestRequestBean("www.google.de", "/mum/proxy");
            String sCookie = "PREF=ID=f60f82eba7b23b81:TM=1284967892:LM=1284967892:S=xy_Gz6lnVLyWuvrM; expires=Wed, 19-Sep-2012 07:31:32 GMT;path=/; domain=.google.de";
            String sShouldBe;
            // The input has no space in "GMT;path=/", yet the result must still contain ";
            // path=/mum/proxy". So the path is rewritten from the parsed cookie, not by text
            // replacement.
            actual = Helper.getEncodedCookieString(sCookie, "d41d8cd98f0b24e980998ecf8427e", oRequestBean, "/mum/proxy/");
            if (actual.contains("ID=f60f82eba7b23b81:TM=1284967892:LM=1284967892:S=xy_Gz6lnVLyWuvrM") && actual.contains("prx_") && actual.contains("; path=/mum/proxy")) {
                System.out.println("ok");
            } else {
                fail("unexpected: " + actual);
            }

            // A "prx_" name followed by its value must decode back to the original "PREF="
            // name=value pair when given the same digest.
            sCookie = "prx_Zz1kNDFkOGNkOThmMGIyNGU5ODA5OThlY2Y4NDI3ZTtwPS87ZD0uZ29vZ2xlLmRl" +
                    ".PREF=ID=e1b652a5319bf804:TM=1284544552:LM=1284544552:S=nWQDkq2iOOH_ddgN";
            sShouldBe = "PREF=ID=e1b652a5319bf804:TM=1284544552:LM=1284544552:S=nWQDkq2iOOH_ddgN";

            actual = Helper.getDecodedCookieString(sCookie, new TestRequestBean("www.google.de", "/"), "d41d8cd98f0b24e980998ecf8427e");

            if (actual.equals(sShouldBe)) {
                System.out.println("ok");
            } else {
                fail("actual:" + actual + ",expected:" + sShouldBe);
            }

            // The "proxy_" form carries the cookie name in its encoded part, yet it must decode to
            // the same "PREF=" name=value shape.
            sCookie = "proxy_CwhydbNWSMlMTy0usU0xMUyxSE6xtEgzSDIySbW0MLC0tEhNTrMwMTJPtVYoSCzJsNUHqs7PTczMs9VLz89Pz0nVS0kFABehsas!=ID=f60f82eba7b23b81:TM=1284967892:LM=1284967892:S=xy_Gz6lnVLyWuvrM";
            sShouldBe = "PREF=ID=f60f82eba7b23b81:TM=1284967892:LM=1284967892:S=xy_Gz6lnVLyWuvrM";

            actual = Helper.getDecodedCookieString(sCookie, new TestRequestBean("www.google.de", "/"), "d41d8cd98f0b24e980998ecf8427e");

            if (actual.equals(sShouldBe)) {
                System.out.println("ok");
            } else {
                fail("actual:" + actual + ",expected:" + sShouldBe);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Test double for RequestBean. The cast on null selects the superclass constructor that takes
     * a URL, and the overrides return the fixed host and path instead.
     */
    static class TestRequestBean extends RequestBean {
        private String host;

        private String path;

        public TestRequestBean(final String sHost, final String sPath) {
            super((URL) null);
            host = sHost;
            path = sPath;
        }

        @Override
        public String getHost() {
            return host;
        }

        @Override
        public String getPath() {
            return path;
        }
    }

    /**
     * Writes to standard error and ends the JVM at once, so no later check runs after the first
     * failure.
     */
    private static void fail(final String msg) {
        System.err.println(msg);
        System.err.println("exiting.");
        System.exit(1);
    }
}
