package com.ibm.mm.framework.persistence.layout;

import com.ibm.mm.server.persistence.layout.model.ControlLayoutNode;

public interface LayoutControlInstance {

    public ControlLayoutNode getDelegate();
}
