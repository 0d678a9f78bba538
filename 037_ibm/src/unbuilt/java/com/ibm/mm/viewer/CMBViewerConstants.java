/*
 * Rotation codes, default page number and display resolution shared by viewer classes.
 */
package com.ibm.mm.viewer;

public interface CMBViewerConstants {
    int ROTATE_0 = 0;

    int ROTATE_90 = 1;

    int ROTATE_180 = 2;

    int ROTATE_270 = 3;

    int DEFAULT_PAGE_NUMBER = 1;

    int DEFAULT_DISPLAY_RESOLUTION = 72;

}
