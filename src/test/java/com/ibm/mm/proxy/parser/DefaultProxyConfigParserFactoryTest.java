package com.ibm.mm.proxy.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.mashups.proxy.configuration.AjaxProxyConfiguration;
import com.ibm.mashups.proxy.configuration.Mapping;
import com.ibm.mashups.proxy.configuration.ProxyConfigParser;

import java.io.StringReader;

import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

/** The proxy-config.xml format: mappings, policies with URL patterns and users, meta data. */
public class DefaultProxyConfigParserFactoryTest {

    @Test
    public void readsMappingsPoliciesAndMetaData() throws Exception {
        ProxyConfigParser parser = DefaultProxyConfigParserFactory.SINGLETON.newParser(null);
        parser.parse(new StreamSource(new StringReader("<proxy-rules>"
            + "<mapping contextpath='/feeds' url='http://news.example/rss'>"
            + "<meta-data><name>socket-timeout</name><value>5</value></meta-data></mapping>"
            + "<policy url='https://*.example/*'><users><user>AllAuthenticatedUsers</user></users></policy>"
            + "<meta-data><name>retries</name><value>2</value></meta-data></proxy-rules>")));
        AjaxProxyConfiguration config = parser.getConfig();

        Mapping feeds = (Mapping) config.getMappings().get("/feeds");
        assertEquals("http://news.example/rss", feeds.getURL());
        assertEquals("5", feeds.getMetaData().get("socket-timeout"));
        assertEquals("2", config.getRootMapping().getMetaData().get("retries"));
        assertNull(feeds.getMetaData().get("retries"));
        assertTrue(config.getMappings().keySet().contains(config.getRootMapping().getPath()));

        assertTrue(config.getPolicy("https://a.example/x").getUsers().contains("AllAuthenticatedUsers"));
        assertNull(config.getPolicy("http://a.example/x"));
        assertNull(config.getPolicy("https://a.example"));
    }
}
