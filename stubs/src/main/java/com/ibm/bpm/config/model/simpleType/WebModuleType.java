// Stand-in for the process server's web module types (com.ibm.bpm.config.model.simpleType): the product web modules whose
// context root the configuration sets; ${_TopologySuffix_} stands for the deployment target's suffix.
package com.ibm.bpm.config.model.simpleType;

import com.ibm.bpm.config.util.deployment.IDeploymentTarget;

public enum WebModuleType {
    BpcExplorerWar("BPCExplorer", "bpc${_TopologySuffix_}"),
    BpcArchiveExplorerWar("BPCArchiveExplorer", "bpcarchive${_TopologySuffix_}");

    private final String name;
    private final String contextRoot;

    WebModuleType(String name, String contextRoot) {
        this.name = name;
        this.contextRoot = contextRoot;
    }

    public String getName() {
        return name;
    }

    public String getContextRoot() {
        return contextRoot;
    }

    /** The type whose module the uri (name.war, with or without the target's suffix) is, or null. */
    public static WebModuleType fromUriType(String uri, IDeploymentTarget target) {
        for (WebModuleType type : values()) {
            if (uri.equals(type.name + ".war") || uri.equals(target.addTopologySuffixTo(type.name) + ".war")) {
                return type;
            }
        }
        return null;
    }
}
