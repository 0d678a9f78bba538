package com.ibm.mm.viewer.annotation;

import java.util.EventListener;

/**
 * Told when an annotation is selected.
 */
public interface CMBAnnotationSelectedListener extends EventListener {

  void annotationSelected(CMBAnnotationSelectedEvent e);

}
