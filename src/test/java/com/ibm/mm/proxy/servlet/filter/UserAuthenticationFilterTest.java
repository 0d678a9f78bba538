/*
 * Builds a configuration whose only policy, for loopback targets, requires AllAuthenticatedUsers.
 * It passes that configuration and a Context that returns an anonymous request to
 * UserAuthenticationFilterFactory, then checks that the returned connection reports 403 once
 * connected.
 */
package com.ibm.mm.proxy.servlet.filter;

import static org.junit.Assert.assertEquals;

import com.ibm.mashups.proxy.Context;
import com.ibm.mashups.proxy.configuration.AjaxProxyConfiguration;
import com.ibm.mashups.proxy.configuration.ProxyConfigParser;
import com.ibm.mashups.proxy.servlet.Constants;
import com.ibm.mm.proxy.parser.DefaultProxyConfigParserFactory;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

/** A policy for AllAuthenticatedUsers refuses a request without a logged-in user. */
public class UserAuthenticationFilterTest {

    @Test
    public void anonymousRequestIsForbidden() throws Exception {
        ProxyConfigParser parser = DefaultProxyConfigParserFactory.SINGLETON.newParser(null);
        parser.parse(new StreamSource(new StringReader("<proxy-rules><mapping contextpath='/proxy' url='*'/>"
            + "<policy url='http://127.0.0.1:*'><users><user>AllAuthenticatedUsers</user></users></policy></proxy-rules>")));
        AjaxProxyConfiguration config = parser.getConfig();
        // Every method of this proxy request returns null, so it carries no user or principal; the
        // test relies on the filter calling only methods with object results, since a null return
        // for a primitive type throws.
        final HttpServletRequest anonymous = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> null);
        Context context = new Context() {
            public String getMappingPath() {
                return "/proxy";
            }

            public Object getParameter(String name) {
                // The filter finds the current request under Constants.SERVLET_REQUEST_PARAMETER;
                // every other parameter is absent.
                return Constants.SERVLET_REQUEST_PARAMETER.equals(name) ? anonymous : null;
            }
        };
        HttpURLConnection connection = new UserAuthenticationFilterFactory()
            .newConnectionFilter(new URL("http://127.0.0.1:1/x"), config, context);
        // connect must not throw; the refusal shows up in the response code instead.
        connection.connect();
        assertEquals(HttpURLConnection.HTTP_FORBIDDEN, connection.getResponseCode());
    }
}
