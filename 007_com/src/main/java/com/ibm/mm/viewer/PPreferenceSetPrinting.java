/*
 * Builds the printing preference set from the viewer's client properties: whether annotations are
 * included, centering on the page, fitting to the page, and zoom. The annotations entry is listed
 * only when the viewer has annotation services.
 */
package com.ibm.mm.viewer;

class PPreferenceSetPrinting extends PPreferenceSet
{
    private final static String copyright = "Licensed Materials - Property of Example Vendor\n" +
			                                "\251 Copyright Example Vendor.  1998, 2006.  All Rights Reserved.\n" +
			                                "US Government Users Restricted Rights -\n" +
			                                "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
			                                "Contract with Example Vendor\n";

    PPreferenceSetPrinting(String inDisplayName,
                           String inDisplayNameKey,
                           CMBGenericDocViewer inViewer)
    {
        super(inDisplayName, inDisplayNameKey, inViewer);
    }

    @Override
    void createPropertyDescrs()
    {
        // add annotation flag
        Object inclAnnInPrint = viewer.getClientProperty("Printing.annotations.include");
        PPropertyDescriptor d0 = new PPropertyDescriptor("Printing.annotations.include",
                "preference.Printing.annotations.include", Boolean.class, new Object[] { inclAnnInPrint });


        Object centerOnPage = viewer.getClientProperty ("Printing.centerOnPage");
        PPropertyDescriptor d1 = new PPropertyDescriptor("Printing.centerOnPage",
                "preference.Printing.centerOnPage", Boolean.class, new Object[] { centerOnPage });

        Object fitToPage = viewer.getClientProperty ("Printing.fitToPage");
        PPropertyDescriptor d2 = new PPropertyDescriptor("Printing.fitToPage",
                "preference.Printing.fitToPage", Boolean.class, new Object[] { fitToPage });

        // Printing.zoom must be stored as an Integer: a missing value throws NullPointerException
        // here, and any other type throws ClassCastException.
        int z = ((Integer) viewer.getClientProperty ("Printing.zoom")).intValue();
        Object zoom = new Integer (z);
        PPropertyDescriptor d3 = new PPropertyDescriptor("Printing.zoom",
                "preference.Printing.zoom", Integer.class, new Object[] { zoom, new Integer(25), new Integer(500), new Integer(1) });

        // Without annotation services, d0 is built but left out, giving three entries; otherwise
        // the annotation flag comes first among four.
        if (viewer.getAnnotationServices() == null)
        {
            propertyDescrs = new PPropertyDescriptor[3];

            propertyDescrs[0] = d1;
            propertyDescrs[1] = d2;
            propertyDescrs[2] = d3;
        }
        else
        {
            propertyDescrs = new PPropertyDescriptor[4];

            propertyDescrs[0] = d0;
            propertyDescrs[1] = d1;
            propertyDescrs[2] = d2;
            propertyDescrs[3] = d3;
        }
    }

}
