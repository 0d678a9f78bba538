/*
 * Parses the proxy configuration by feeding an identity transform of the source as SAX events to a
 * handler that builds the configuration as it goes. Each mapping element adds a mapping keyed by
 * its context path, and each policy element adds one policy per URL its url attribute resolves to,
 * which the user elements inside it all fill. A meta-data name/value pair goes to the mapping
 * currently open, or to the root mapping when none is. getPolicy returns the first policy, in
 * document order, whose wildcard pattern matches the whole URL without regard to case.
 */
package com.ibm.mm.proxy.parser;

import com.ibm.mashups.proxy.configuration.AjaxProxyConfiguration;
import com.ibm.mashups.proxy.configuration.Mapping;
import com.ibm.mashups.proxy.configuration.Policy;
import com.ibm.mashups.proxy.configuration.ProxyConfigParser;
import com.ibm.mashups.proxy.configuration.ProxyConfigParserFactory;
import com.ibm.mashups.proxy.configuration.ProxyConfigProvider;
import com.ibm.mashups.proxy.exceptions.AjaxProxyConfigurationException;
import com.ibm.mashups.proxy.util.SimpleMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Creates the parsers of the proxy configuration document (format in {@link Constants}).
 */
public class DefaultProxyConfigParserFactory implements ProxyConfigParserFactory {

    /**
     * The factory holds no state; each newParser call makes a new Parser with its own parse state.
     */
    public static final DefaultProxyConfigParserFactory SINGLETON = new DefaultProxyConfigParserFactory();

    public ProxyConfigParser newParser(ProxyConfigProvider provider) {
        return new Parser(provider);
    }

    /**
     * Its fields carry state from one SAX event to the next during a parse, and each call to parse
     * starts a new Configuration.
     */
    private static class Parser extends DefaultHandler implements ProxyConfigParser, Constants {

        private final ProxyConfigProvider provider;

        /**
         * Replaced by each parse, so getConfig returns the result of the last parse, or null
         * before any.
         */
        private Configuration config;

        /**
         * The mapping whose element is open, or null outside a mapping, in which case meta-data
         * goes to the root mapping.
         */
        private MappingImpl mapping;

        /**
         * The policies built from the open policy element, one per resolved URL; null outside a
         * policy, so user elements there are ignored.
         */
        private List<PolicyImpl> policies;

        private String metaName;

        private String metaValue;

        /**
         * Character data of the element begun last: a new buffer at every start tag and null after
         * every end tag, so text that follows a child's end tag is not collected.
         */
        private StringBuilder text;

        Parser(ProxyConfigProvider provider) {
            this.provider = provider;
        }

        public void parse(Source source) throws TransformerException, SAXException, IOException {
            config = new Configuration();
            // An identity transform into a SAXResult replays the Source, whether stream, DOM or
            // SAX, as SAX events to this handler.
            TransformerFactory.newInstance().newTransformer().transform(source, new SAXResult(this));
        }

        public AjaxProxyConfiguration getConfig() {
            return config;
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
            String name = localName(localName, qName);
            if (ELEMENT_MAPPING.equals(name)) {
                // A mapping keeps only the first resolved URL, even when the url attribute
                // resolves to several.
                List<String> urls = resolve(attributes.getValue(ATTRIBUTE_URL));
                // A repeated context path replaces the earlier mapping under that key while
                // keeping its first position in the LinkedHashMap.
                mapping = new MappingImpl(attributes.getValue(ATTRIBUTE_CONTEXTPATH), urls.get(0));
                config.mappings.put(mapping.getPath(), mapping);
            } else if (ELEMENT_POLICY.equals(name)) {
                policies = new ArrayList<PolicyImpl>();
                for (String url : resolve(attributes.getValue(ATTRIBUTE_URL))) {
                    policies.add(new PolicyImpl(url));
                }
                // The configuration holds these same objects, so users added later through
                // policies reach it.
                config.policies.addAll(policies);
            } else if (ELEMENT_META_DATA.equals(name)) {
                metaName = null;
                metaValue = null;
            }
            // Every start tag begins a fresh text buffer, not only the name, value and user
            // elements.
            text = new StringBuilder();
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            if (text != null) {
                text.append(ch, start, length);
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            String name = localName(localName, qName);
            // The content is trimmed; an end tag with no collected text gives "".
            String content = text == null ? "" : text.toString().trim();
            text = null;
            if (ELEMENT_MAPPING.equals(name)) {
                mapping = null;
            } else if (ELEMENT_POLICY.equals(name)) {
                policies = null;
            } else if (ELEMENT_USER.equals(name) && policies != null) {
                // A user is added to every policy of the enclosing element; e.g. a url that
                // resolves to two URLs gives two policies that both get the user.
                for (PolicyImpl policy : policies) {
                    policy.users.add(content);
                }
            } else if (ELEMENT_NAME.equals(name)) {
                // name and value only record the pair; the meta-data end tag stores it, dropping
                // it if no name came and storing null if no value came, since both are reset when
                // meta-data starts.
                metaName = content;
            } else if (ELEMENT_VALUE.equals(name)) {
                metaValue = content;
            } else if (ELEMENT_META_DATA.equals(name) && metaName != null) {
                (mapping != null ? mapping : config.root).metaData.put(metaName, metaValue);
            }
        }

        private static String localName(String localName, String qName) {
            if (localName != null && localName.length() > 0) {
                return localName;
            }
            // Without a local name the prefix is cut from the qualified name, e.g. "p:mapping"
            // gives "mapping"; with no colon, indexOf returns -1 and the whole name is kept.
            return qName.substring(qName.indexOf(':') + 1);
        }

        /**
         * An <code>endpoint://</code> URL stands for the URLs of its endpoints.
         */
        private List<String> resolve(String url) throws SAXException {
            // Both mapping and policy elements need url; a missing one stops the parse.
            if (url == null) {
                throw new SAXException("Attribute url is missing");
            }
            try {
                // With no provider, or when the provider resolves nothing, the URL itself is the
                // only result.
                List<String> urls = provider == null ? null : provider.resolveEndpointURL(url);
                if (urls == null || urls.isEmpty()) {
                    return Collections.singletonList(url);
                }
                return urls;
            } catch (AjaxProxyConfigurationException e) {
                // Rethrown as SAXException, the only checked exception the SAX callbacks may
                // throw.
                throw new SAXException(e);
            }
        }
    }

    /**
     * The configuration serves as its own mappings map (SimpleMap), keyed by context path in
     * document order after the root.
     */
    private static class Configuration implements AjaxProxyConfiguration, SimpleMap, Constants {

        final Map<String, Mapping> mappings = new LinkedHashMap<String, Mapping>();

        final List<PolicyImpl> policies = new ArrayList<PolicyImpl>();

        final MappingImpl root = new MappingImpl(ROOT_MAPPING_PATH, "*");

        Configuration() {
            // The root mapping comes first in the map and collects the meta-data found outside any
            // mapping.
            mappings.put(ROOT_MAPPING_PATH, root);
        }

        public SimpleMap getMappings() {
            return this;
        }

        public Mapping getRootMapping() {
            return root;
        }

        public Policy getPolicy(String url) {
            for (PolicyImpl policy : policies) {
                if (policy.pattern.matcher(url).matches()) {
                    return policy;
                }
            }
            return null;
        }

        public Object get(Object key) {
            return mappings.get(key);
        }

        public Set<String> keySet() {
            // Read-only view, so mappings cannot be removed through the key set.
            return Collections.unmodifiableSet(mappings.keySet());
        }
    }

    private static class MappingImpl implements Mapping {

        private final String path;

        private final String url;

        /**
         * Filled by the parser; getMetaData hands out this map itself.
         */
        final Map<String, String> metaData = new HashMap<String, String>();

        MappingImpl(String path, String url) {
            this.path = path;
            this.url = url;
        }

        public String getPath() {
            return path;
        }

        public String getURL() {
            return url;
        }

        public Map<String, String> getMetaData() {
            return metaData;
        }
    }

    private static class PolicyImpl implements Policy {

        private final String url;

        /** The URL pattern as regular expression: '*' matches any characters. */
        final Pattern pattern;

        final Set<String> users = new HashSet<String>();

        PolicyImpl(String url) {
            this.url = url;
            StringBuilder regex = new StringBuilder();
            for (String part : url.split("\\*", -1)) {
                if (regex.length() > 0) {
                    regex.append(".*");
                }
                // Each literal piece is quoted, so dots and other regex characters in the URL
                // match only themselves.
                regex.append(Pattern.quote(part));
            }
            // The whole URL, host and path alike, is matched without regard to case.
            this.pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
        }

        public String getURL() {
            return url;
        }

        public Set<String> getUsers() {
            return users;
        }
    }
}
