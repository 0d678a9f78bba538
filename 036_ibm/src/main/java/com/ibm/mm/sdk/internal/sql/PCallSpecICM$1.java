/*
 * Declares an empty package-private class that holds no state and defines no behavior.
 */
package com.ibm.mm.sdk.internal.sql;

class PCallSpecICM$1
{
}
