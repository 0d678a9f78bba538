package com.ibm.mm.sdk.common;

/**
 * This interface defines the constants for a <b>IC</b> datastore.
 */
public interface DKConstantIC extends DKConstant
{
}
