package com.ibm.mm.proxy.configuration;

import com.ibm.mashups.proxy.configuration.MetaConstants;

import java.util.Collections;
import java.util.Map;

/**
 * The parameters of the passthru proxy (an HTTP proxy between this proxy and the targets), taken
 * from the meta data of a mapping, else from the global meta data.
 */
public class PassthruProxyParametersImpl implements MetaConstants {

    /** The realm that accepts any realm of the passthru proxy. */
    private static final String ANY_REALM = "ANY";

    private static final int DEFAULT_PORT = 80;

    private final Map specific;

    private final Map global;

    public PassthruProxyParametersImpl(Map global) {
        this(Collections.EMPTY_MAP, global);
    }

    public PassthruProxyParametersImpl(Map specific, Map global) {
        this.specific = specific != null ? specific : Collections.EMPTY_MAP;
        this.global = global != null ? global : Collections.EMPTY_MAP;
    }

    private String get(String name) {
        Object value = specific.get(name);
        if (value == null) {
            value = global.get(name);
        }
        return value == null ? null : value.toString();
    }

    public String getHost() {
        return get(META_PASSTHRU_HOST);
    }

    public int getPort() {
        String port = get(META_PASSTHRU_PORT);
        return port == null ? DEFAULT_PORT : Integer.parseInt(port.trim());
    }

    public String getRealm() {
        String realm = get(META_PASSTHRU_REALM);
        return realm == null ? ANY_REALM : realm;
    }

    public String getUsername() {
        return get(META_PASSTHRU_USERNAME);
    }

    public String getPassword() {
        return get(META_PASSTHRU_PASSWORD);
    }

    public String getNonProxyHosts() {
        return get(META_PASSTHRU_NON_PROXY_HOSTS);
    }
}
