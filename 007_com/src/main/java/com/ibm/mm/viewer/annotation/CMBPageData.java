/*
 * Stores per-page width, height and x/y resolution parsed from semicolon-separated "x,y" lists,
 * and answers per-page lookups that fall back to the constructor defaults. The defaults are set
 * before parsing, because the parsers fill missing second values from them. Accessors return a
 * default when no list was given or the page is past the list's end. The string helpers produce
 * the same "x,y" pair format that appendPageData builds.
 */
package com.ibm.mm.viewer.annotation;

import com.ibm.ecm.servicability.ViewerLogger;

import java.util.Arrays;

/**
 * Holds the sizes and resolutions of the pages of a document, parsed from
 * strings of the form "x,y;x,y;...", with defaults for missing pages.
 */
public class CMBPageData {

    /**
     * Separates one page's pair from the next; appendPageData and both parsers share it, so
     * changing it changes the format on both sides.
     */
    static final String DATA_SEPARATOR = ";";
    static final String VALUE_SEPARATOR = ",";
    /**
     * These arrays stay null when the matching input string is null, and the accessors then return
     * the defaults.
     */
    private int[] widths;
    private int[] heights;
    private int[] xResolutions;
    private int[] yResolutions;
    private int defaultWidth;
    private int defaultHeight;
    private int defaultResolution;
    
    
    
    /**
     * The default fields are assigned first because both parsers read them while filling the
     * arrays.
     */
    CMBPageData(String pageSizes, String pageResolutions, int defaultWidth, int defaultHeight, int defaultResolution){
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
        this.defaultResolution = defaultResolution;
        parsePageSizes(pageSizes);
        parsePageResolutions(pageResolutions);
    }
    
    private void parsePageResolutions(String pageResolutions) {
        if(null == pageResolutions){
            return;
        }
        // String.split drops trailing empty entries, so "100,200;" yields a single page.
        String[] pages = pageResolutions.split(DATA_SEPARATOR);
        xResolutions = new int[pages.length];
        yResolutions = new int[pages.length];
        for(int i = 0; i < pages.length; i++){
            String[] values = pages[i].split(VALUE_SEPARATOR);
            try {
                // An entry with one value such as "300" sets x to 300 and y to defaultResolution;
                // an entry of just "," splits to an empty array, so both take the default.
                xResolutions[i] = values.length > 0 ? Integer.parseInt(values[0].trim()) : defaultResolution;
            } catch (Exception e) {
                ViewerLogger.logError(this, "parsePageResolutions", "Failed to parse X resolution", e);
            }
            try {
                yResolutions[i] = values.length > 1 ? Integer.parseInt(values[1].trim()) : defaultResolution;
            } catch (Exception e) {
                ViewerLogger.logError(this, "parsePageResolutions", "Failed to parse Y resolution", e);
            }
        }
        
    }

    private void parsePageSizes(String pageSizes) {
        if(null == pageSizes){
            return;
        }
        // For example "800,600;1024,768" yields widths {800,1024} and heights {600,768}.
        String[] pages = pageSizes.split(DATA_SEPARATOR);
        widths = new int[pages.length];
        heights = new int[pages.length];
        for(int i = 0; i < pages.length; i++){
            String[] values = pages[i].split(VALUE_SEPARATOR);
            try {
                widths[i] = values.length > 0 ? Integer.parseInt(values[0].trim()) : defaultWidth;
            } catch (Exception e) {
                ViewerLogger.logError(this, "parsePageSizes", "Failed to parse width", e);
            }
            try {
                heights[i] = values.length > 1 ? Integer.parseInt(values[1].trim()) : defaultHeight;
            } catch (Exception e) {
                ViewerLogger.logError(this, "parsePageSizes", "Failed to parse height", e);
            }
        }
        
    }
    
    /**
     * Pages are zero-based; any page at or beyond the parsed count, such as page 5 when two pages
     * were parsed, returns defaultWidth.
     */
    int width(int page){
        return widths != null && widths.length > page ? widths[page] : defaultWidth;
    }
    
    int height(int page){
        return heights != null && heights.length > page ? heights[page] : defaultHeight;
    }
    
    int xResolution(int page){
        return xResolutions != null && xResolutions.length > page ? xResolutions[page] : defaultResolution;
    }
    
    int yResolution(int page){
        return yResolutions != null && yResolutions.length > page ? yResolutions[page] : defaultResolution;
    }
    
    String pageSizeToString(int page){
        return width(page) + VALUE_SEPARATOR + height(page);
    }
    
    String pageResolutionToString(int page) {
        return xResolution(page) + VALUE_SEPARATOR + yResolution(page);
    }
    
    /**
     * Appends one "x,y" pair to the builder, separated from any previous data.
     */
    public static void appendPageData(StringBuilder builder, int xValue, int yValue) {
        // Any existing content counts as earlier data, so appending (1,2) then (3,4) to an empty
        // builder gives "1,2;3,4", which the parsers read back.
        if(builder.length() != 0){
            builder.append(DATA_SEPARATOR);
        }
        builder.append(xValue).append(VALUE_SEPARATOR).append(yValue);
    }
    
    @Override
    public String toString() {
    	return "defaultWidth: " + defaultWidth + ", defaultHeight: " + defaultHeight + ", defaultResolution: " + defaultResolution
    		   + ", widths: " + Arrays.toString(widths) + ", heights: " + Arrays.toString(heights) + ", xResolutions: " + Arrays.toString(xResolutions)
    		   + ", yResolutions: " + Arrays.toString(yResolutions);
    }
}
