package com.ibm.mm.framework.persistence.layout;

public interface LayoutNodeInstance {

}
