package com.ibm.mm.sdk.common;

/**
 * This interface defines the constants for a <b>JDBC</b> datastore.
 */
public interface DKConstantJDBC extends DKConstant
{
}
