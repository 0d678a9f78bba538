package com.ibm.mashups.proxy.configuration;

import java.io.IOException;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

/**
 * Reads a proxy configuration document.
 */
public interface ProxyConfigParser {

    public void parse(Source source) throws TransformerException, SAXException, IOException;

    /**
     * @return the configuration read by the last call of parse
     */
    public AjaxProxyConfiguration getConfig();
}
