/*
 * Draws a fixed-layout review stamp, a grid 4 inches wide and 2.2 inches tall, onto a Graphics
 * from stamp bytes decoded by CustomStampData.readFromBytes. Every position is kept in inches and
 * turned into pixels by dividing the target width and height by the stamp's inch size. Font sizes
 * are scaled from a 150 dpi base in the same way. A rotated stamp is first painted into an ARGB
 * image and then rotated; an unrotated one is painted straight onto the target. Description and
 * disclaimer text is word-wrapped at spaces, and the date shown is the current date at paint time.
 */
package Snow;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Every member is static and the class keeps no instance state, so it is used only through its
 * static methods.
 */
public class CustomStampRenderer {

    private static final String NEWLINE = "\n";

    /**
     * The status codes 0 to 5 are positions in DYNAMIC_STAMP_IDS; getStatusForId never returns
     * STAMP_UNDEFINED.
     */
    public static final int STAMP_UNDEFINED = -1;

    public static final int STAMP_FOR_INFORMATION = 0;

    public static final int STAMP_ACCEPTED = 1;

    public static final int STAMP_ACCEPTED_AS_NOTED = 2;

    public static final int STAMP_ACCEPTED_FOR_CIVIL_AND_PIPING_IFC = 3;

    public static final int STAMP_ACCEPTED_AS_CERTIFIED = 4;

    public static final int REVISE_AND_RESUBMIT = 5;

    /**
     * One formatter is shared by every paint and gives a two-digit month, day and year.
     */
    private static final SimpleDateFormat gStampDateFormat = new SimpleDateFormat("MM/dd/yy");

    /**
     * The order must match the codes 0 to 5 above, because getStatusForId returns the array index
     * as the status code.
     */
    public static final Object[] DYNAMIC_STAMP_IDS = { "For Info", "Acc", "Acc as Note", "Acc Civ", 
        "Acc Cert","Rev & Res" };

    /**
     * paintStamp divides the target pixel size by these to get pixels per inch; a 600 by 330 pixel
     * stamp gives 150 in each direction.
     */
    public static final double width_inches = 4.0;
    public static final double height_inches = 2.2; 

    /**
     * Horizontal extents are scaled by horizontal pixels per inch; at 150 px/inch the title cell
     * is 375 pixels wide and the approval cell 412.
     */
    public static final double title_cell_width_inches = 2.5; 
    public static final double approval_cell_width_inches = 2.75; 
    /**
     * The *_CELL_START values are distances of horizontal dividers from the top, scaled by
     * vertical pixels per inch; at 150 px/inch the SSW line falls at 60 pixels and the acceptance
     * line at 276.
     */
    public static final double JOB_NO_CELL_START_INCHES = 0.2;
    public static final double SSW_CELL_START_INCHES = 0.4; 
    public static final double STATUS_CELL_START_INCHES = 0.6; 
    public static final double DESCR_CELL_START_INCHES = 0.9; 
    public static final double APPRROVAL_CELL_START_INCHES = 1.247; 
    public static final double VAR1_CELL_START_INCHES = 1.441; 
    public static final double VAR2_CELL_START_INCHES = 1.632; 
    public static final double ACCEPTANCE_CELL_START_INCHES = 1.84; 

    /**
     * Sizes are pixel heights at FONT_DPI, and newSizeForDPI rescales them to the actual pixels
     * per inch.
     */
    public static final Font STATUS_FONT = new Font("Arial", Font.PLAIN, 24);
    public static final Font DESC_FONT = new Font("Arial", Font.BOLD, 14);
    public static final Font APPROVED_FONT = new Font("Arial", Font.PLAIN, 18);
    public static final Font ACCEPTANCE_FONT = new Font("Arial", Font.PLAIN, 12);
    public static final Font TITLE_FONT = new Font("Arial", Font.PLAIN, 28);
    public static final Font PROJECT_FONT = new Font("Arial", Font.PLAIN, 18);

    // Resolution at which the font sizes above apply
    public static final int FONT_DPI = 150;

    // Aliases so that each field's font can be changed on its own
    public static final Font JOBNO_FONT = PROJECT_FONT;
    public static final Font SSW_FONT = PROJECT_FONT;
    public static final Font ISSUE_FONT = PROJECT_FONT;
    public static final Font DATE_FONT = APPROVED_FONT;
    public static final Font VARIABLE1_FONT = APPROVED_FONT;
    public static final Font VARIABLE2_FONT = APPROVED_FONT;

    /**
     * Border lines, engineer, date and disclaimer text are red, the company name is blue and the
     * remaining text is black.
     */
    public static final Color RED_BORDER_COLOR = new Color(254, 55, 55);
    public static final Color RED_TEXT_COLOR = RED_BORDER_COLOR;
    public static final Color BLACK_TEXT_COLOR = Color.black;
    public static final Color BLUE_TEXT_COLOR = new Color(39, 39, 208);
    public static final Color BACKGROUND_COLOR = Color.white;

    // Text positions, in inches
    public static final double TITLE_POINT_X_INCHES = 0.05;
    /**
     * The Y values are text baselines, because drawString places text by its baseline.
     */
    public static final double TITLE_POINT_Y_INCHES = 0.27;

    /**
     * Each label and its value are drawn as one string at the label point, separated by a single
     * space.
     */
    public static final double PROJECT_LABEL_POINT_X_INCHES = 2.55;
    public static final double PROJECT_LABEL_POINT_Y_INCHES = 0.14;
    public static final double PROJECT_VALUE_POINT_X_INCHES = 1.2;
    public static final double PROJECT_VALUE_POINT_Y_INCHES = 1.2;

    public static final double JOBNO_LABEL_POINT_X_INCHES = 2.55;
    public static final double JOBNO_LABEL_POINT_Y_INCHES = 0.34;
    public static final double JOBNO_VALUE_POINT_X_INCHES = 1.2;
    public static final double JOBNO_VALUE_POINT_Y_INCHES = 1.2;

    public static final double ISSUE_LABEL_POINT_X_INCHES = 2.55;
    public static final double ISSUE_LABEL_POINT_Y_INCHES = 0.54;
    public static final double ISSUE_VALUE_POINT_X_INCHES = 1.2;
    public static final double ISSUE_VALUE_POINT_Y_INCHES = 1.2;

    public static final double SSW_LABEL_POINT_X_INCHES = 0.05;
    public static final double SSW_LABEL_POINT_Y_INCHES = 0.54;
    public static final double SSW_VALUE_POINT_X_INCHES = 1.2;
    public static final double SSW_VALUE_POINT_Y_INCHES = 1.2;

    /**
     * The status has only a Y position because paintStamp centres it across the full stamp width.
     */
    public static final double STATUS_POINT_Y_INCHES = 0.83;

    public static final double DESC_POINT_X_INCHES = 0.05;
    /**
     * A one-line description uses the single-line baseline; a wrapped description uses the
     * line-one and line-two baselines.
     */
    public static final double DESC_POINT_Y_SINGLE_LINE_INCHES = 1.1;
    public static final double DESC_POINT_Y_LINE_ONE_INCHES = 1.025;
    public static final double DESC_POINT_Y_LINE_TWO_INCHES = 1.175;

    public static final double APPROVED_LABEL_POINT_X_INCHES = 0.05;
    public static final double APPROVED_LABEL_POINT_Y_INCHES = 1.4;

    public static final double DATE_LABEL_POINT_X_INCHES = 2.8;
    public static final double DATE_LABEL_POINT_Y_INCHES = 1.4;

    public static final double VARIABLE1_LABEL_POINT_X_INCHES = 0.05;
    public static final double VARIABLE1_LABEL_POINT_Y_INCHES = 1.59;

    public static final double VARIABLE2_LABEL_POINT_X_INCHES = 0.05;
    public static final double VARIABLE2_LABEL_POINT_Y_INCHES = 1.79;

    public static final double ACCEPTANCE_LABEL_POINT_X_INCHES = 0.05;
    /**
     * A one-line disclaimer goes on the second baseline; two lines use the first and second
     * baselines, and three lines use all three.
     */
    public static final double ACCEPTANCE1_LABEL_POINT_Y_INCHES = 1.95;
    public static final double ACCEPTANCE2_LABEL_POINT_Y_INCHES = 2.05;
    public static final double ACCEPTANCE3_LABEL_POINT_Y_INCHES = 2.15;

    /**
     * Returns the index of the given stamp id in DYNAMIC_STAMP_IDS, or
     * STAMP_FOR_INFORMATION if it is not in the list.
     */
    public static int getStatusForId(Object id) {
        for (int x = 0; x < DYNAMIC_STAMP_IDS.length; x++) {
            // The comparison uses equals on id, so a null id throws NullPointerException, and only
            // the exact strings in the array match.
            if (id.equals(DYNAMIC_STAMP_IDS[x]))
                return x;
        }
        return STAMP_FOR_INFORMATION;
    }

    public static void drawStamp(Graphics g, byte[] data, int x1, int y1,
            int x2, int y2, int rotation) {
        // The image path is taken only when rotation is nonzero and the target supports
        // Graphics2D; otherwise the stamp is painted directly and unrotated.
        if ((g instanceof Graphics2D) && (rotation != 0)) {
            paintUsingImage(g, data, x1, y1, x2, y2, rotation);
        } else {
            paintStampDirect(g, data, x1, y1, x2, y2, rotation);
        }
    }

    /**
     * Here x2 and y2 act as the width and height of the box, not a corner. The stamp is always
     * painted landscape, using the larger of the two as its width, and is then rotated and scaled
     * into the x2 by y2 box at x1, y1.
     */
    public static void paintUsingImage(Graphics g, byte[] data, int x1, int y1,
            int x2, int y2, int rotation) {
        Graphics2D g2 = (Graphics2D) g;
        // The cast to BufferedImage below holds because createStampImage always builds a
        // BufferedImage.
        Image img = getStampImage(data, Math.max(x2, y2), Math.min(x2, y2));

        g.setXORMode(Color.white);
        g.fillRect(x1, y1, 0, 0);
        g.setPaintMode();
        // The method is public, so a zero rotation can reach it directly; in that case the
        // unrotated image is scaled into the box.
        if (rotation != 0) {
            BufferedImage rotated = rotate((BufferedImage) img, rotation);
            g.drawImage(rotated, x1, y1, x2, y2, null);
        } else {
            g.drawImage(img, x1, y1, x2, y2, null);
        }
    }

    /*
     * Rotates the image by rotation / 100 degrees onto a transparent image,
     * swapping width and height for 90 and 270 degrees.
     */
    public static BufferedImage rotate(BufferedImage img, int rotation) {
        // Rotation is given in hundredths of a degree, and integer division drops any fraction, so
        // 9000 and 9050 both become 90 degrees.
        int rotVal = rotation / 100;
        double rotRadians = Math.toRadians(rotVal);
        int w = img.getWidth();
        int h = img.getHeight();
        int xadj = 0;
        int yadj = 0;
        int wAdj, hAdj;
        // Only quarter turns of 90 and 270 swap the canvas sides; the 180-degree case and every
        // other angle keep the source size.
        if ((rotVal == 90) || (rotVal == 270)) {
            wAdj = h;
            hAdj = w;
        } else {
            wAdj = w;
            hAdj = h;
        }
        // The pivots keep quarter-turn results inside the canvas. Rotating 90 degrees about (h/2,
        // h/2) sends a point (x, y) to (h - y, x), which fits the h by w canvas, and rotating 270
        // degrees about (w/2, w/2) sends it to (y, w - x). For any angle not handled here the
        // pivot stays at the origin, so rotated content outside the canvas is cut off.
        if (rotVal == 90) {
            xadj = h / 2;
            yadj = h / 2;
        } else if (rotVal == 180) {
            xadj = w / 2;
            yadj = h / 2;
        } else if (rotVal == 270) {
            xadj = w / 2;
            yadj = w / 2;
        }
        BufferedImage bi = new BufferedImage(wAdj, hAdj,
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = (Graphics2D) bi.getGraphics();
        AffineTransform at = AffineTransform
                .getRotateInstance(rotRadians, xadj, yadj);
        g.drawImage(img, at, null);
        g.dispose();
        return bi;
    }

    /**
     * The parameters x2 and y2 are the width and height of the image to build.
     */
    private static Image getStampImage(byte[] data, int x2, int y2) {
        return createStampImage(CustomStampData.readFromBytes(data), x2, y2);
    }

    private static Image createStampImage(CustomStampData stampData, int x2,
            int y2) {
        int dpi = stampData.getDPI();
        // paintStamp fills no background, so every pixel it does not draw stays transparent in
        // this ARGB image.
        Image img = new BufferedImage(x2, y2,
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = (Graphics2D)img.getGraphics();

        paintStamp(g, 0, 0, x2, y2, stampData);
        g.dispose();
        return img;
    }

    private static void paintStampDirect(Graphics g, byte[] data, int x1,
            int y1, int x2, int y2, int rotation) {
        paintStamp(g, x1, y1, x2, y2, CustomStampData.readFromBytes(data));
    }


    /**
     * x1 and y1 are the top-left corner, while x2 and y2 are the width and height in pixels, as
     * the border arithmetic shows. The drawing order sets the font and colour again before each
     * text item.
     */
    public static void paintStamp(Graphics g, int x1, int y1, int x2,
            int y2, CustomStampData data) {

        // Pixels per inch, horizontally and vertically
        int x_inches = (int) (x2 / width_inches);
        // Integer truncation applies here, so 330 / 2.2 gives 150; a width under 4 pixels gives 0,
        // which makes every font size 0.
        int y_inches = (int) (y2 / height_inches);
        // Only Graphics2D accepts rendering hints; shape antialiasing is switched off for lines
        // and text drawn after this point.
        if (g instanceof Graphics2D) {
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_OFF);
        }

        // Each border edge is two pixels thick and lies wholly inside the box, for example rows y1
        // and y1+1 on top and columns x1+x2-2 and x1+x2-1 on the right.
        g.setColor(RED_BORDER_COLOR);
        // Main border
        g.drawLine(x1 + 0, y1 + 0, x1 + x2 - 1, y1 + 0);
        g.drawLine(x1 + 0, y1 + 1, x1 + x2 - 1, y1 + 1);
        g.drawLine(x1 + x2 - 2, y1 + 0, x1 + x2 - 2, y1 + y2 - 1);
        g.drawLine(x1 + x2 - 1, y1 + 0, x1 + x2 - 1, y1 + y2 - 1);
        g.drawLine(x1 + 0, y1 + y2 - 1, x1 + x2 - 1, y1 + y2 - 1);
        g.drawLine(x1 + 0, y1 + y2 - 2, x1 + x2 - 1, y1 + y2 - 2);
        g.drawLine(x1 + 0, y1 + 0, x1 + 0, y1 + y2 - 1);
        g.drawLine(x1 + 1, y1 + 0, x1 + 1, y1 + y2 - 1);

        // With y_inches at 150, these divider offsets come to 60, 90, 135, 187, 216, 244 and 276
        // pixels.
        int SSW_CELL_START = (int) (SSW_CELL_START_INCHES * y_inches);
        int STATUS_CELL_START = (int) (STATUS_CELL_START_INCHES * y_inches);
        int DESCR_CELL_START = (int) (DESCR_CELL_START_INCHES * y_inches);
        int APPRROVAL_CELL_START = (int) (APPRROVAL_CELL_START_INCHES
                * y_inches);
        int VAR1_CELL_START = (int) (VAR1_CELL_START_INCHES * y_inches);
        int VAR2_CELL_START = (int) (VAR2_CELL_START_INCHES * y_inches);
        int ACCEPTANCE_CELL_START = (int) (ACCEPTANCE_CELL_START_INCHES * y_inches);

        int JOB_NO_CELL_START_INCHES_LOC = (int) (JOB_NO_CELL_START_INCHES
                * y_inches);

        int TITLE_CELL_WIDTH = (int) (title_cell_width_inches * x_inches);
        int APPROVAL_CELL_WIDTH = (int) (approval_cell_width_inches * x_inches);

        // Horizontal cell lines
        drawHorizontalLine(g, x1 + 0, y1 + SSW_CELL_START, x1 + x2 - 1);

        drawHorizontalLine(g, x1 + 0, y1 + STATUS_CELL_START, x1 + x2 - 1);
        drawHorizontalLine(g, x1 + 0, y1 + DESCR_CELL_START, x1 + x2 - 1);
        drawHorizontalLine(g, x1 + 0, y1 + APPRROVAL_CELL_START, x1 + x2 - 1);
        drawHorizontalLine(g, x1 + 0, y1 + VAR1_CELL_START, x1 + x2 - 1);
        drawHorizontalLine(g, x1 + 0, y1 + VAR2_CELL_START, x1 + x2 - 1);
        drawHorizontalLine(g, x1 + 0, y1 + ACCEPTANCE_CELL_START, x1 + x2
                - 1);

        // Vertical cell lines
        g.drawLine(x1 + TITLE_CELL_WIDTH, y1 + 0, x1 + TITLE_CELL_WIDTH, y1
                + STATUS_CELL_START);
        g.drawLine(x1 + TITLE_CELL_WIDTH + 1, y1 + 0, x1 + TITLE_CELL_WIDTH
                + 1, y1 + STATUS_CELL_START);
        // Line between the project and job number cells, right of the title
        drawHorizontalLine(g, x1 + TITLE_CELL_WIDTH, y1
                + JOB_NO_CELL_START_INCHES_LOC, x1 + x2 - 1);
        // The engineer and date texts are split by a two-pixel vertical line that runs only
        // between the approval and VARIABLE1 dividers.
        g.drawLine(x1 + APPROVAL_CELL_WIDTH, y1 + APPRROVAL_CELL_START, x1
                + APPROVAL_CELL_WIDTH, y1 + VAR1_CELL_START);
        g.drawLine(x1 + APPROVAL_CELL_WIDTH + 1, y1 + APPRROVAL_CELL_START,
                x1 + APPROVAL_CELL_WIDTH + 1, y1 + VAR1_CELL_START);

        g.setColor(BLUE_TEXT_COLOR);
        // The font is derived again for each text item, so the base font constants never change.
        g.setFont(TITLE_FONT.deriveFont(newSizeForDPI(TITLE_FONT, x_inches)));
        g.drawString(data.getString("COMPANY_NAME"),
                x1 + (int) (TITLE_POINT_X_INCHES * x_inches), y1
                        + (int) (TITLE_POINT_Y_INCHES * y_inches));

        g.setColor(BLACK_TEXT_COLOR);
        g.setFont(PROJECT_FONT.deriveFont(newSizeForDPI(PROJECT_FONT,
                x_inches)));
        g.drawString(data.getString("PROJECT_NAME_LABEL") + " "
                + data.getString("PROJECT_NAME"),
                x1 + (int) (PROJECT_LABEL_POINT_X_INCHES * x_inches), y1
                        + (int) (PROJECT_LABEL_POINT_Y_INCHES * y_inches));

        g.setColor(BLACK_TEXT_COLOR);
        g.setFont(JOBNO_FONT.deriveFont(newSizeForDPI(JOBNO_FONT, x_inches)));
        g.drawString(data.getString("JOB_NO_LABEL") + " "
                + data.getString("JOB_NO"),
                x1 + (int) (JOBNO_LABEL_POINT_X_INCHES * x_inches), y1
                        + (int) (JOBNO_LABEL_POINT_Y_INCHES * y_inches));

        g.setColor(BLACK_TEXT_COLOR);
        g.setFont(ISSUE_FONT.deriveFont(newSizeForDPI(ISSUE_FONT, x_inches)));
        g.drawString(data.getString("ISSUE_LABEL") + " "
                + data.getString("ISSUE"),
                x1 + (int) (ISSUE_LABEL_POINT_X_INCHES * x_inches), y1
                        + (int) (ISSUE_LABEL_POINT_Y_INCHES * y_inches));

        g.setColor(BLACK_TEXT_COLOR);
        g.setFont(SSW_FONT.deriveFont(newSizeForDPI(SSW_FONT, x_inches)));
        g.drawString(data.getString("SSW_LABEL") + " "
                + data.getString("SSW"),
                x1 + (int) (SSW_LABEL_POINT_X_INCHES * x_inches), y1
                        + (int) (SSW_LABEL_POINT_Y_INCHES * y_inches));

        g.setColor(BLACK_TEXT_COLOR);
        g
                .setFont(STATUS_FONT.deriveFont(newSizeForDPI(STATUS_FONT,
                        x_inches)));
        FontMetrics stlen = g.getFontMetrics();
        // Center the status horizontally
        int desw = stlen.stringWidth(data.status);
        // Centring uses the full stamp width x2, so text wider than the stamp gets a negative
        // offset and starts left of x1.
        int mid = (x2 - desw) / 2;
        g.drawString(data.status, x1 + mid, y1
                + (int) (STATUS_POINT_Y_INCHES * y_inches));

        g.setColor(BLACK_TEXT_COLOR);
        g.setFont(DESC_FONT.deriveFont(newSizeForDPI(DESC_FONT, x_inches)));
        String desc = data.getDescription();
        String wrappedDesc = desc;
        int indent = (int) (DESC_POINT_X_INCHES * x_inches);

        // Both the description and the disclaimer wrap at 95% of the stamp width, for example 570
        // pixels for a 600-pixel stamp.
        int maxCellWidth = (int) (x2 * 0.95);
        if (!descFitsOnOneLine(maxCellWidth, desc, g)) {
            // Too wide for one line: wrap at spaces
            wrappedDesc = forceWrap(maxCellWidth, desc, g);
        }

        // Text is drawn on two lines only when wrapping added a newline; only the first two
        // wrapped lines are drawn, and any further lines are not shown.
        if (wrappedDesc.indexOf("\n") == -1) {
            g.drawString(wrappedDesc, x1 + indent, y1
                    + (int) (DESC_POINT_Y_SINGLE_LINE_INCHES * y_inches));

        } else {
            String[] lines = splitString(wrappedDesc, NEWLINE);
            g.drawString(lines[0], x1 + indent, y1
                    + (int) (DESC_POINT_Y_LINE_ONE_INCHES * y_inches));
            g.drawString(lines[1], x1 + indent, y1
                    + (int) (DESC_POINT_Y_LINE_TWO_INCHES * y_inches));
        }

        g.setColor(RED_TEXT_COLOR);
        g.setFont(APPROVED_FONT
                .deriveFont(newSizeForDPI(APPROVED_FONT, x_inches)));
        g.drawString(data.getString("ENGINEER_LABEL") + " "
                + data.getString("ENGINEER"),
                x1 + (int) (APPROVED_LABEL_POINT_X_INCHES * x_inches), y1
                        + (int) (APPROVED_LABEL_POINT_Y_INCHES * y_inches));

        g.setColor(RED_TEXT_COLOR);
        g.setFont(DATE_FONT.deriveFont(newSizeForDPI(DATE_FONT, x_inches)));
        // The date comes from the clock at paint time rather than from the stamp data, so
        // repainting on another day shows another date.
        g.drawString("Date: " + getDateString(), x1
                + (int) (DATE_LABEL_POINT_X_INCHES * x_inches), y1
                + (int) (DATE_LABEL_POINT_Y_INCHES * y_inches));

        g.setColor(BLACK_TEXT_COLOR);
        g.setFont(VARIABLE1_FONT.deriveFont(newSizeForDPI(VARIABLE1_FONT,
                x_inches)));
        g.drawString(data.getString("VARIABLE1_LABEL") + " "
                + data.getString("VARIABLE1"),
                x1 + (int) (VARIABLE1_LABEL_POINT_X_INCHES * x_inches), y1
                        + (int) (VARIABLE1_LABEL_POINT_Y_INCHES * y_inches));

        g.setColor(BLACK_TEXT_COLOR);
        g.setFont(VARIABLE2_FONT.deriveFont(newSizeForDPI(VARIABLE2_FONT,
                x_inches)));
        g.drawString(data.getString("VARIABLE2_LABEL") + " "
                + data.getString("VARIABLE2"),
                x1 + (int) (VARIABLE2_LABEL_POINT_X_INCHES * x_inches), y1
                        + (int) (VARIABLE2_LABEL_POINT_Y_INCHES * y_inches));

        g.setColor(RED_TEXT_COLOR);
        g.setFont(ACCEPTANCE_FONT.deriveFont(newSizeForDPI(ACCEPTANCE_FONT,
                x_inches)));
        // The disclaimer is wrapped with the smaller acceptance font and can show up to three
        // lines.
        String disclaimer = data.getString("DISCLAIMER");
        if (!descFitsOnOneLine(maxCellWidth, disclaimer, g)) {
            // Too wide for one line: wrap at spaces
            disclaimer = forceWrap(maxCellWidth, disclaimer, g);
        }

        // The indent is computed again because the disclaimer has its own X position.
        indent = (int) (ACCEPTANCE_LABEL_POINT_X_INCHES * x_inches);
        if (disclaimer.indexOf("\n") == -1) {
            g.drawString(disclaimer, x1 + indent, y1
                    + (int) (ACCEPTANCE2_LABEL_POINT_Y_INCHES * y_inches));
        } else {
            String[] lines = splitString(disclaimer, NEWLINE);
            g.drawString(lines[0], x1 + indent, y1
                    + (int) (ACCEPTANCE1_LABEL_POINT_Y_INCHES * y_inches));
            g.drawString(lines[1], x1 + indent, y1
                    + (int) (ACCEPTANCE2_LABEL_POINT_Y_INCHES * y_inches));
            if (lines.length > 2) {
                g.drawString(lines[2], x1 + indent, y1
                        + (int) (ACCEPTANCE3_LABEL_POINT_Y_INCHES * y_inches));
            }
        }
    }

    //Do a very basic word-wrap
    private static String forceWrap(int maxCellWidth, String string,
            Graphics g) {
        // Text that already contains line breaks is left as it is
        if (string.indexOf("\n") != -1)
            return string;
        // Widths are measured with the font currently set on g, so the caller must set the font
        // before wrapping.
        FontMetrics stlen = g.getFontMetrics(); // Used to get string lengths.

        StringBuffer currentLine = new StringBuffer();
        // StringTokenizer skips empty tokens, so runs of spaces collapse and are rebuilt below as
        // single spaces.
        String[] currentPhrase = splitString(string, " ");
        int lastAcceptableEndLoc = 0;
        Vector lines = new Vector();

        //Loop over every word of the phrase 
        for (int x = 0; x < currentPhrase.length; x++) {
            currentLine.append(currentPhrase[x]);
            // A line is accepted only while it is strictly narrower than the limit, whereas
            // descFitsOnOneLine accepts text whose width exactly equals the limit.
            if (stlen.stringWidth(currentLine.toString()) < maxCellWidth) {
                lastAcceptableEndLoc = currentLine.length();
                currentLine.append(" ");
            } else {
                // Drop the word that overflowed and start a new line with it
                currentLine.delete(lastAcceptableEndLoc, currentLine.length());
                if (currentLine.length() > 0)
                    lines.addElement(currentLine.toString());

                currentLine = new StringBuffer();
                lastAcceptableEndLoc = currentPhrase[x].length();
                currentLine.append(currentPhrase[x]);
                currentLine.append(" ");
            }
        }
        // The last line is always added and keeps its trailing space.
        lines.addElement(currentLine.toString());

        StringBuffer wrappedString = new StringBuffer();

        // Lines are joined with "\n", with no newline after the last one.
        int len = lines.size() - 1;
        for (int x = 0; x < len; x++) {
            wrappedString.append(lines.elementAt(x) + NEWLINE);
        }
        wrappedString.append(lines.elementAt(lines.size() - 1));

        return wrappedString.toString();
    }

    private static boolean descFitsOnOneLine(int maxCellWidth, String desc,
            Graphics g) {
        FontMetrics stlen = g.getFontMetrics(); // Used to get string lengths.
        // Width equal to the maximum still counts as fitting on one line.
        if (stlen.stringWidth(desc) > maxCellWidth) {
            return false;
        } else {
            return true;
        }
    }

    

    public static String[] splitString(String line, String delims) {
        // Each character of delims acts as a separator, and empty tokens are skipped, so an empty
        // or all-delimiter line gives a zero-length array.
        StringTokenizer tokenizer = new StringTokenizer(line, delims);
        String[] splitString = new String[tokenizer.countTokens()];
        int x = 0;
        while (tokenizer.hasMoreTokens()) {
            splitString[x] = tokenizer.nextToken();
            x++;
        }
        return splitString;
    }

    /**
     * Despite its name, the third argument is the ending X coordinate of the line.
     */
    private static void drawHorizontalLine(Graphics g, int x1, int y1, int y2) {
        // Two pixels thick: the given row and the row above it.
        g.drawLine(x1, y1 - 1, y2, y1 - 1);
        g.drawLine(x1, y1, y2, y1);
    }

    private static String getDateString() {
        // The current moment is formatted in the default time zone.
        Calendar cal = Calendar.getInstance();
        Date dt = cal.getTime();
        return gStampDateFormat.format(dt);
    }

    private static float newSizeForDPI(Font font, int x_dimension) {
        // The font's integer size is scaled linearly, so a 24-pixel font at 300 pixels per inch
        // becomes 48, and at 150 it is unchanged.
        return ((float) font.getSize() * x_dimension) / FONT_DPI;
    }

}
