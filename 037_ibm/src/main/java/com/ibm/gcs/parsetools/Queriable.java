package com.ibm.gcs.parsetools;

/**
 * Interface for queries applicable to a ParseTreeModel
 */
public interface Queriable extends ParseTreeModel {
}
