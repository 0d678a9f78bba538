/*
 * Empty package-private class with no members or behavior.
 */
package com.ibm.gcs.component;

class GCSThreadGroup$1 {
}
