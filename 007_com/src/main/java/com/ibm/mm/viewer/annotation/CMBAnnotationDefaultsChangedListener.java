package com.ibm.mm.viewer.annotation;

import java.util.EventListener;

/**
 * Told when the default annotation properties change.
 */
public interface CMBAnnotationDefaultsChangedListener extends EventListener {

  void annotationDefaultsChanged(CMBAnnotationDefaultsChangedEvent e);

}
