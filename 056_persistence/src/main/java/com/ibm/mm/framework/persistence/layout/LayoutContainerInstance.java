package com.ibm.mm.framework.persistence.layout;

import com.ibm.mm.server.persistence.layout.model.ContainerLayoutNode;

public interface LayoutContainerInstance {

    public ContainerLayoutNode getDelegate();
}
