package com.ibm.mm.proxy.hcfilter;

import static org.junit.Assert.assertFalse;

import com.ibm.mashups.proxy.Context;
import com.ibm.mashups.proxy.configuration.ProxyConfigParser;
import com.ibm.mm.proxy.parser.DefaultProxyConfigParserFactory;
import com.ibm.mm.proxy.util.contrib.EasySSLProtocolSocketFactory;

import java.io.StringReader;
import java.net.URL;

import javax.xml.transform.stream.StreamSource;

import org.apache.commons.httpclient.protocol.Protocol;
import org.junit.Test;

/** With unsigned_ssl_certificate_support on, self-signed targets are accepted by the proxy's own connections. */
public class HttpClientFilterFactoryTest {

    @Test
    public void otherHttpsClientsKeepTheStandardChecks() throws Exception {
        ProxyConfigParser parser = DefaultProxyConfigParserFactory.SINGLETON.newParser(null);
        parser.parse(new StreamSource(new StringReader("<proxy-rules><mapping contextpath='/proxy' url='*'/>"
            + "<meta-data><name>unsigned_ssl_certificate_support</name><value>true</value></meta-data></proxy-rules>")));
        Context context = new Context() {
            public String getMappingPath() {
                return "/proxy";
            }

            public Object getParameter(String name) {
                return null;
            }
        };
        try {
            new HttpClientFilterFactory().newConnectionFilter(new URL("https://127.0.0.1:1/x"), parser.getConfig(), context);
            assertFalse(Protocol.getProtocol("https").getSocketFactory() instanceof EasySSLProtocolSocketFactory);
        } finally {
            Protocol.unregisterProtocol("https");
        }
    }
}
