package com.ibm.mashups.proxy.configuration;

/**
 * Creates proxy configuration parsers.
 */
public interface ProxyConfigParserFactory {

    /**
     * @param provider the provider that resolves endpoint URLs for the parser
     * @return a new parser
     */
    public ProxyConfigParser newParser(ProxyConfigProvider provider);
}
