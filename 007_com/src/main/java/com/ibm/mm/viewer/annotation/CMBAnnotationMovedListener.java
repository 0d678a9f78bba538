package com.ibm.mm.viewer.annotation;

import java.util.EventListener;

/**
 * Told when an annotation is moved.
 */
public interface CMBAnnotationMovedListener extends EventListener {

  void annotationMoved(CMBAnnotationMovedEvent e);

}
