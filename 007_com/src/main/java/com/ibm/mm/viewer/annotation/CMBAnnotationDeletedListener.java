package com.ibm.mm.viewer.annotation;

import java.util.EventListener;

/**
 * Told when an annotation is deleted.
 */
public interface CMBAnnotationDeletedListener extends EventListener {

  void annotationDeleted(CMBAnnotationDeletedEvent e);

}
