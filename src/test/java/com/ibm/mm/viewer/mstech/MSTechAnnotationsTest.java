/*
 * Draws MSLine, MSPen and MSText annotations onto BufferedImage pages and checks where they land.
 * Each test fills ANNOTATIONVALUES, passes them to SetAll, then calls Draw with the page, its
 * Graphics, 1.0 and the page size. The result is read either by scanning the pixels for ink or
 * through getRectangle.
 */
package com.ibm.mm.viewer.mstech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** Annotations of the pure-Java document engine, drawn onto a page as the engine draws them. */
public class MSTechAnnotationsTest {

    @Test
    public void aTransparentLineOnAColourPageIsDrawnWhereItStands() throws Exception {
        ANNOTATIONVALUES values = new ANNOTATIONVALUES();
        "0001".getChars(0, 4, values.pchObjectName, 0);
        values.bTransparent = true;
        values.nXStartDocPos = 100;
        values.nYStartDocPos = 20;
        values.nXEndDocPos = 150;
        values.nYEndDocPos = 60;
        values.fWidth = 2;
        // A blue line on a white page, so any non-white pixel the scan finds belongs to the line.
        values.nBorderColor = 0x0000FF;
        MSLine line = new MSLine();
        line.SetAll(values);
        BufferedImage page = new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB);
        Graphics g = page.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 400, 100);
        line.Draw(page, g, 1.0, 0, 400, 100, false, false);
        // Each row is scanned only left of the leftmost ink found so far, so left ends at the
        // smallest inked x; it stays 400 if nothing is drawn.
        int left = 400;
        for (int y = 0; y < 100; y++)
            for (int x = 0; x < left; x++)
                if ((page.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF)
                    left = x;
        assertEquals(101, left); // its start x; the 2-pixel pen's round cap reaches back to 100.5
    }

    @Test
    public void aTransparentPenKeepsItsPlaceOverRedrawsOfAPageOfUnequalResolutions() throws Exception {
        ANNOTATIONVALUES values = new ANNOTATIONVALUES();
        "0001".getChars(0, 4, values.pchObjectName, 0);
        values.bTransparent = true;
        values.nXStartDocPos = 100;
        values.nYStartDocPos = 40;
        values.nXEndDocPos = 200;
        values.nYEndDocPos = 80;
        values.fWidth = 2;
        MSPen pen = new MSPen();
        pen.SetAll(values);
        pen.xRes = 200; // a fax page: 200 by 100 dots an inch
        pen.yRes = 100;
        // Drawing twice on fresh pages exposes any position that the first draw rescales and the
        // second then uses.
        for (int draw = 0; draw < 2; draw++) {
            BufferedImage page = new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB);
            pen.Draw(page, page.getGraphics(), 1.0, 0, 400, 100, false, false);
        }
        // x from 100 to 200 and y from 40 to 80 give width 100 and height 40. These are the
        // document positions, unchanged by the 200-by-100 resolution.
        assertEquals(new Rectangle(100, 40, 100, 40), pen.getRectangle());
    }

    @Test
    public void aTextOnAPageTurnedAQuarterIsDrawnTurned() throws Exception {
        ANNOTATIONVALUES values = new ANNOTATIONVALUES();
        "0001".getChars(0, 4, values.pchObjectName, 0);
        values.nXStartDocPos = values.nYStartDocPos = 100;
        values.nXEndDocPos = 300;
        values.nYEndDocPos = 140;
        values.nFillColor = 0xFFFFFF;
        values.lfFont.lfFaceName = "Dialog";
        MSText text = new MSText();
        text.SetAll(values);
        // Ten wide letters at 20 points are far wider than tall when drawn unturned.
        text.textLine = "WWWWWWWWWW";
        text.annotationFont = new Font("Dialog", Font.PLAIN, 20);
        BufferedImage page = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        Graphics g = page.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 400, 400);
        // The fifth argument, 1 here against 0 in the other tests, is the only change in the call.
        text.Draw(page, g, 1.0, 1, 400, 400, false, false);
        Rectangle ink = null;
        for (int y = 0; y < 400; y++)
            for (int x = 0; x < 400; x++)
                if ((page.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF)
                    ink = ink == null ? new Rectangle(x, y, 1, 1) : ink.union(new Rectangle(x, y, 1, 1));
        // Ink more than four times taller than wide shows the letters run down the page; if
        // nothing is drawn, ink stays null and this line throws.
        assertTrue("text runs down the turned page: " + ink, ink.height > 4 * ink.width);
    }
}
