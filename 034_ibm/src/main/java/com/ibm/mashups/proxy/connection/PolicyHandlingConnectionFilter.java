package com.ibm.mashups.proxy.connection;

import com.ibm.mashups.proxy.Context;
import com.ibm.mashups.proxy.configuration.AjaxProxyConfiguration;
import com.ibm.mashups.proxy.configuration.Policy;

import java.net.URL;

/**
 * A connection filter that acts on the policy that allows the target URL.
 */
public class PolicyHandlingConnectionFilter extends HttpURLConnectionFilter {

    private final Policy policy;

    protected PolicyHandlingConnectionFilter(URL url, Context context, AjaxProxyConfiguration config) {
        super(url, context);
        this.policy = config.getPolicy(url.toString());
    }

    /**
     * @return the policy that allows the target URL
     */
    public Policy getPolicy() {
        return policy;
    }
}
