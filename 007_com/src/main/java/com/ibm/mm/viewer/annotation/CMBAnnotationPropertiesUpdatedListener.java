package com.ibm.mm.viewer.annotation;

import java.util.EventListener;

/**
 * Told when the properties of an annotation are updated.
 */
public interface CMBAnnotationPropertiesUpdatedListener extends EventListener {

  void annotationPropertiesUpdated(CMBAnnotationPropertiesUpdatedEvent e);

}
