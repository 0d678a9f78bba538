/*
 * Paints a Swing menu bar with a diagonal colour gradient and an optional banner image pinned to
 * its right edge. The constructors and setters only store the image, gradient colour, gradient
 * start and right inset, and paintComponent reads them on every repaint, so a setter's change
 * shows on the next paint.
 */
package com.ibm.mm.sdk.upes;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;

public class CMBUPESBannerMenuBar extends JMenuBar {
   private Image productBanner;
   private Color   gradientColor;
   private float      startPosition;
   private float      rightDistance;

   public CMBUPESBannerMenuBar () {
      this(null);
   }

   public CMBUPESBannerMenuBar (Image banner) {
      super();

      productBanner = null;
      gradientColor = new Color(153, 162, 177);
      // -1 means unset; each paint then uses a third of the current width.
      startPosition = -1.0f;
      rightDistance = 0.0f;

      if (banner != null)
         productBanner = banner;
   }

   /**
    * A null colour and negative positions keep the defaults, so any negative start here still
    * becomes -1 and paints from a third of the width.
    */
   public CMBUPESBannerMenuBar (Image banner, Color wgColor, float startPos,
                          float rightDist) {
      super();

      productBanner = null;
      gradientColor = new Color(153, 162, 177);
      startPosition = -1.0f;
      rightDistance = 0.0f;

      if (banner != null)
         productBanner = banner;
      if (wgColor != null)
         gradientColor = wgColor;
      if (startPos >= 0.0f)
         startPosition = startPos;
      if (rightDist >= 0.0f)
         rightDistance = rightDist;
   }

   public void setProductBanner(Image banner) {
    productBanner = banner;
   }

   public Image getProductBanner() {
    return productBanner;
   }
    public void setGradientColor(Color wgColor) {
    gradientColor = wgColor;
   }

   public Color getGradientColor() {
    return gradientColor;
   }

    /**
     * Unlike the four-argument constructor this does no check: only exactly -1 brings back the
     * third-of-width rule, and any other negative value is used as given.
     */
    public void setStartPosition(float startPos) {
    startPosition = startPos;
   }

   public float getStartPosition() {
    return startPosition;
   }

    public void setRightDistance(float rightDist) {
    rightDistance = rightDist;
   }

   public float getRightDistance() {
    return rightDistance;
   }

    protected void paintComponent(java.awt.Graphics g)
   {
      // Without a banner the gradient colour becomes the background for this paint only.
      Color paintColor = gradientColor;
      float paintStart = startPosition;
      if (productBanner == null)
   paintColor = getBackground();
      if (startPosition == -1.0f)
    paintStart = getWidth()/3;

      Graphics2D g2d = (Graphics2D)g;

      // Blends from the background at (paintStart, 0) to paintColor at (width - rightDistance,
      // height); with width 900, start 300 and inset 0, the gradient runs from x 300 to x 900.
      g2d.setPaint (new GradientPaint(paintStart, 0,getBackground(),
      getWidth()-rightDistance, getHeight(), paintColor));
      g2d.fill (new Rectangle2D.Double(0, 0, getWidth(), getHeight()));

   if (productBanner != null)
   {
   ImageIcon icon = null;

   icon = new ImageIcon(productBanner);
   // Draws the banner right-aligned at the top, over the gradient filled just before it.
   icon.paintIcon(this, g, getWidth()-icon.getIconWidth(), 0);
   }
   }
}
