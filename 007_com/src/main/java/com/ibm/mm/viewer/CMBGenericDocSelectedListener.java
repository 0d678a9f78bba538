package com.ibm.mm.viewer;

import java.util.EventListener;

/**
 * Told when another open document becomes the selected one.
 */
public interface CMBGenericDocSelectedListener extends EventListener {

  void genericDocSelected(CMBGenericDocSelectedEvent e);

}
