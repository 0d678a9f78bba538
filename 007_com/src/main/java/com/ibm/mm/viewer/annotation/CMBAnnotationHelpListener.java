package com.ibm.mm.viewer.annotation;

import java.util.EventListener;

/**
 * Told when the user asks for help in an annotation dialog.
 */
public interface CMBAnnotationHelpListener extends EventListener {

  void onAnnotationHelp(CMBAnnotationHelpEvent e);

}
