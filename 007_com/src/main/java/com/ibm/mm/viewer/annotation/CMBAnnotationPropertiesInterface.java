package com.ibm.mm.viewer.annotation;

/**
 * Marks an annotation whose properties can be changed and watched through
 * CMBAnnotationPropertiesListener.
 */
public interface CMBAnnotationPropertiesInterface {
}
