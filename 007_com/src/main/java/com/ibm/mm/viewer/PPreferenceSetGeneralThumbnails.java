/*
 * Builds the thumbnail preference set. createPropertyDescrs reads the viewer's current thumbnail
 * visibility, size, docking state and position, and wraps each one in a PPropertyDescriptor seeded
 * with that current value. The two choice properties pass an array of Tuple options followed by
 * the current value, giving the combo box both its choices and its starting selection.
 */
package com.ibm.mm.viewer;

import javax.swing.JComboBox;

class PPreferenceSetGeneralThumbnails extends PPreferenceSet
{
    private final static String copyright = "Licensed Materials - Property of Example Vendor\n" +
			                                "\251 Copyright Example Vendor.  1998, 2006.  All Rights Reserved.\n" +
			                                "US Government Users Restricted Rights -\n" +
			                                "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
			                                "Contract with Example Vendor\n";

    PPreferenceSetGeneralThumbnails(String inDisplayName,
                                    String inDisplayNameKey,
                                    CMBGenericDocViewer inViewer)
    {
        super(inDisplayName, inDisplayNameKey, inViewer);
    }

    @Override
    void createPropertyDescrs()
    {
        // thumbnail bar visibility and size
        boolean p1Value = viewer.areThumbnailsShowing();
        PPropertyDescriptor d1 = new PPropertyDescriptor("Thumbnailbar.show",
                "preference.showThumbnailBar", Boolean.class, new Object[] { p1Value });
        // Size choices pair a label key with the SMALL, MEDIUM and LARGE constants, so the combo's
        // selected value is the constant itself.
        Object[] list1Values = new Object[] {new PPropertyDescriptor.Tuple("small", SMALL),
                                             new PPropertyDescriptor.Tuple("medium", MEDIUM),
                                             new PPropertyDescriptor.Tuple("large", LARGE)};
        // The current size comes from the viewer's ThumbnailSize client property rather than a
        // getter, and is passed after the option list, the same [options, current] layout used for
        // the position combo below.
        Object p2Value = viewer.getClientProperty ("ThumbnailSize");
        PPropertyDescriptor d2 = new PPropertyDescriptor("ThumbnailSize",
                "preference.thumbnailSize", JComboBox.class, new Object[] { list1Values, p2Value });

        // dock thumbnail bar
        boolean p4Value = viewer.areThumbnailsDocked();
        PPropertyDescriptor d4 = new PPropertyDescriptor("Thumbnails.dock",
                "preference.dockThumbnailBar", Boolean.class, new Object[] { p4Value });
        // Position choices map compass labels onto the TOP, BOTTOM, LEFT and RIGHT constants,
        // mirroring the size list above.
        Object[] list4Values = new Object[] {new PPropertyDescriptor.Tuple("North", TOP),
                                             new PPropertyDescriptor.Tuple("South", BOTTOM),
                                             new PPropertyDescriptor.Tuple("West", LEFT),
                                             new PPropertyDescriptor.Tuple("East", RIGHT)};
        // tuples indicating the thumbnail bar position
        Object p3Value = viewer.getThumbnailsPosition();
        PPropertyDescriptor d3 = new PPropertyDescriptor("Thumbnailbar.position",
                "preference.thumbnailPosition", JComboBox.class, new Object[] { list4Values, p3Value });

        // The array order, not the variable numbering, sets the sequence of entries: show, size,
        // dock, then position.
        propertyDescrs = new PPropertyDescriptor[4];

        propertyDescrs[0] = d1;
        propertyDescrs[1] = d2;
        propertyDescrs[2] = d4;
        propertyDescrs[3] = d3;
    }

}
