/*
 * Collects shared frame settings: relative paths of toolbar, sort and dialog icon images,
 * look-and-feel class names, the default frame size in pixels and the ids of the three container
 * view types.
 */
package com.ibm.stlsa.common;

public interface SajCmnFrameConstants
{
   public static final String copyright =
      "Acme Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Acme Corp. 1998, 1999.\nAcme Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Acme Corp. 1994, 1999.\n\nLicensed Materials - Property of Acme\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation";

   public static final String ibmid = copyright;

   /**
    * Image paths are relative, with no leading slash, under an images folder.
    */
   public static final String SMALL_ICON_FILENAME = "images/tb_sicon.gif";
   public static final String DETAIL_ICON_FILENAME = "images/tb_detai.gif";
   public static final String FIND_ICON_FILENAME = "images/tb_fndnx.gif";
   public static final String REFRESH_ICON_FILENAME = "images/tb_ref.gif";
   public static final String FOLDER_ICON_FILENAME = "images/folder_s_trans.gif";

   /**
    * Icons for the three sort states: ascending, descending and unsorted.
    */
   public static final String ASCENDSORT_ICON_FILENAME = "images/ascend.gif";
   public static final String DESCENDSORT_ICON_FILENAME = "images/descend.gif";
   public static final String NOSORT_ICON_FILENAME = "images/nosort.gif";

   public static final String WARNING_ICON_FILENAME = "images/dlg_warning.gif";
   public static final String INFO_ICON_FILENAME = "images/dlg_info.gif";
   public static final String ERROR_ICON_FILENAME = "images/dlg_error.gif";

   /**
    * Look-and-feel names are held as strings, so there is no compile-time link to these classes. A
    * missing class only fails when it is loaded by name at run time.
    */
   public static final String MOTIF_LaF_CLASSNAME =
      "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
   public static final String WINDOWS_LaF_CLASSNAME =
      "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
   public static final String JAVA_LaF_CLASSNAME =
      "javax.swing.plaf.metal.MetalLookAndFeel";
   public static final String MAC_LaF_CLASSNAME =
      "com.sun.java.swing.plaf.mac.MacLookAndFeel";

   /**
    * The default size of 675 by 500 pixels gives a width-to-height ratio of 1.35.
    */
   public static final int FRAME_WIDTH = 675;  // default frame width
   public static final int FRAME_HEIGHT = 500; // default frame height

   // View type identifiers
   public static final int CN_ICON_VIEW = 0;
   /**
    * View ids run in order from CN_ICON_VIEW = 0, so the list view is 1 and the detail view is 2.
    * Values outside 0 to 2 name no view here.
    */
   public static final int CN_LIST_VIEW = 1;
   public static final int CN_DETAIL_VIEW = 2;


};
