package com.ibm.mm.viewer.annotation;

import java.util.EventListener;

/**
 * Told when an annotation is resized.
 */
public interface CMBAnnotationResizedListener extends EventListener {

  void annotationResized(CMBAnnotationResizedEvent e);

}
