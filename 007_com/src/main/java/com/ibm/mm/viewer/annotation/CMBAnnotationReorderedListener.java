package com.ibm.mm.viewer.annotation;

import java.util.EventListener;

/**
 * Told when annotations change their order.
 */
public interface CMBAnnotationReorderedListener extends EventListener {

  void annotationReordered(CMBAnnotationReorderedEvent e);

}
