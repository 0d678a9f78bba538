package com.ibm.mm.viewer.annotation;

import java.util.EventListener;

/**
 * Told when another annotation tool is selected.
 */
public interface CMBSelectedAnnotationToolChangedListener extends EventListener {

  void annotationToolChanged(CMBSelectedAnnotationToolChangedEvent e);

}
