package com.ibm.mm.viewer;

/**
 * Description:
 *
 * Overrides PDocView.
 *
 * @see PDocView
 */
abstract class PFullSizeView extends PDocView {

    //------------------------------------------------------------------------
    // methods
    //------------------------------------------------------------------------
    void display()  {
    }

    //------------------------------------------------------------------------
} // end class
