package com.ibm.mm.proxy.parser;

/**
 * Element and attribute names of the proxy configuration document (proxy-config.xml):
 * 
 * <pre>
 * &lt;proxy-rules&gt;
 *   &lt;mapping contextpath="/proxy" url="*"&gt; &lt;meta-data&gt;...&lt;/meta-data&gt; &lt;/mapping&gt;
 *   &lt;policy url="http://host:*"&gt; &lt;users&gt;&lt;user&gt;AllAuthenticatedUsers&lt;/user&gt;&lt;/users&gt; &lt;/policy&gt;
 *   &lt;meta-data&gt;&lt;name&gt;socket-timeout&lt;/name&gt;&lt;value&gt;30000&lt;/value&gt;&lt;/meta-data&gt;
 * &lt;/proxy-rules&gt;
 * </pre>
 * 
 * Meta data outside a mapping belongs to the root mapping.
 */
public interface Constants {

    public static final String ELEMENT_MAPPING = "mapping";

    public static final String ELEMENT_POLICY = "policy";

    public static final String ELEMENT_USER = "user";

    public static final String ELEMENT_META_DATA = "meta-data";

    public static final String ELEMENT_NAME = "name";

    public static final String ELEMENT_VALUE = "value";

    public static final String ATTRIBUTE_CONTEXTPATH = "contextpath";

    public static final String ATTRIBUTE_URL = "url";

    /** The path of the root mapping, which holds the global meta data. */
    public static final String ROOT_MAPPING_PATH = "/com.ibm.mashups.proxy.defaultmapping";
}
