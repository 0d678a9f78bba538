/*
 * Declares an empty package-private class that adds no state, methods or behavior.
 */
package com.ibm.mm.sdk.internal.sql.db2;

class PDB2ClobICM$1
{
}
