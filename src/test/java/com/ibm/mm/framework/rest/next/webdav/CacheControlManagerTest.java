/*
 * Checks that the cache-control manager gives the policy configured for a regular expression to a
 * URI that matches it, and UNDEFINED to one that matches nothing. The configuration is a plain
 * Properties object behind an anonymous IConfigService. Only the string lookups, the integer
 * lookup and names() read those properties; the boolean lookups return null or the given default,
 * and the array and client-name lookups return null.
 */
package com.ibm.mm.framework.rest.next.webdav;

import static org.junit.Assert.assertEquals;

import com.ibm.mm.framework.services.IConfigService;
import com.ibm.portal.resolver.data.CacheControlDataSource.CACHE_POLICY;

import java.net.URI;
import java.util.Iterator;
import java.util.Properties;

import org.junit.Test;

public class CacheControlManagerTest {

    /** The cache settings as the file store's configuration names them. */
    private static IConfigService config(final Properties p) {
        return new IConfigService() {
            public String getString(String name) { return p.getProperty(name); }
            public String getString(String name, String d) { return p.getProperty(name, d); }
            // A key that is present but not numeric makes Integer.parseInt throw
            // NumberFormatException; a missing key gives the default.
            public int getInteger(String name, int d) { return p.containsKey(name) ? Integer.parseInt(p.getProperty(name)) : d; }
            public Boolean getBoolean(String name) { return null; }
            public boolean getBoolean(String name, boolean d) { return d; }
            public String[] getStrings(String name) { return null; }
            public Iterator<String> names() { return p.stringPropertyNames().iterator(); }
            public Iterator<String> clientNames() { return null; }
        };
    }

    @Test
    public void aConfiguredPolicyIsReturnedForAMatchingUri() throws Exception {
        Properties p = new Properties();
        // The shared middle segment "js" pairs this pattern with the policy on the next line.
        p.setProperty("filestore.cache.js.re", ".*\\.js");
        p.setProperty("filestore.cache.js.cachepolicy", "NO_CACHE");
        // Only the configuration is supplied; the other three constructor arguments are null or
        // false.
        CacheControlManager manager = new CacheControlManager(config(p), null, null, false);
        assertEquals(CACHE_POLICY.NO_CACHE, manager.getCachePolicy(new URI("dav:filestore/users/ann/a.js")));
        // "a.css" does not end in ".js", so no configured pattern applies and the manager reports
        // UNDEFINED.
        assertEquals(CACHE_POLICY.UNDEFINED, manager.getCachePolicy(new URI("dav:filestore/users/ann/a.css")));
    }
}
