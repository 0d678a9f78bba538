// Stand-in for the process server's deployment target (com.ibm.bpm.config.util.deployment): a server or cluster that
// applications are mapped to.
package com.ibm.bpm.config.util.deployment;

import javax.management.ObjectName;

import com.ibm.websphere.management.Session;

public interface IDeploymentTarget {
    /** The configuration object of the target. */
    ObjectName asScope(Session session);

    /** The target as a cell of the MapModulesToServers task, e.g. WebSphere:cell=c,node=n,server=s. */
    String asTargetMapping();

    /** name followed by the target's topology suffix; a null name gives the suffix alone. */
    String addTopologySuffixTo(String name);
}
