package com.ibm.mm.viewer.annotation;

import java.util.EventListener;

/**
 * Told when an annotation is created.
 */
public interface CMBAnnotationCreatedListener extends EventListener {

  void annotationCreated(CMBAnnotationCreatedEvent e);

}
