package com.ibm.mm.viewer.annotation;

import java.util.EventListener;

/**
 * Told before and after the properties of an annotation change.
 */
public interface CMBAnnotationPropertiesListener extends EventListener {

  void handleAnnPropWillChangeEvent(CMBPageAnnotation annotation);

  void handleAnnPropChangedEvent(CMBPageAnnotation annotation);

}
