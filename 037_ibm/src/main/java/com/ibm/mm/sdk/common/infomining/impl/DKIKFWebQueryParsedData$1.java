/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.mm.sdk.common.infomining.impl;

class DKIKFWebQueryParsedData$1 {
}
