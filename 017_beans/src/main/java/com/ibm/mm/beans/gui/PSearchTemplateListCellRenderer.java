/*
 * Renders each search-template list entry as a tab. `getListCellRendererComponent` records the
 * entry text and selection state, which `paint`, `getPreferredSize` and the accessible name then
 * read. `paint` stretches the selected or unselected image over the whole cell, or draws a rounded
 * default tab when that image is missing. It then draws the text at the fixed baseline. Images are
 * loaded synchronously in their setters, so their sizes are known when the preferred height is
 * computed.
 */
package com.ibm.mm.beans.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.accessibility.AccessibleContext;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

class PSearchTemplateListCellRenderer
	extends JLabel
	implements ListCellRenderer {
	private static final String copyright =
	"Licensed Materials - Property of Example Corp\n"
		+ "Example Content Manager V8\n"
		+ "(c ) Copyright Example Corp.  All Rights Reserved.\n"
		+ "US Government Users Restricted Rights -\n"
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
		+ "Contract with Example Corp\n";
	/**
	 * Selection state of the entry being rendered, used by both `paint` and `getPreferredSize`.
	 */
	private boolean selected;
	private Image selectedImage;
	private Image unselectedImage;

	public PSearchTemplateListCellRenderer(URL selectedImageUrl, URL unselectedImageUrl, int xBaseline, int yBaseline) {
		setOpaque(true);
		setSelectedImage(selectedImageUrl);
		setUnselectedImage(unselectedImageUrl);
		setXBaseline(xBaseline);
		setYBaseline(yBaseline);

		// Focus is enabled and then requested on mouse press, so clicking the renderer gives it
		// keyboard focus.
		setRequestFocusEnabled(true);

		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent event) {
				requestFocus();
			}
		});
	}

	/**
	 * Although declared after the constructor, these initializers run before its body, so the
	 * baselines it sets are kept.
	 */
	private int xBaseline = 0;
	private int yBaseline = 0;
	private String string;
	private FontMetrics fontMetrics;

	public void setFont(Font font) {
		super.setFont(font);

		// Cached because `getPreferredSize` measures the text with these metrics.
		fontMetrics = getFontMetrics(font);
	}

	public Dimension getPreferredSize() {
		int width = 0;
		int height = super.getPreferredSize().height;
		// Relies on `string` set by `getListCellRendererComponent`; e.g. text 60 pixels wide with
		// `xBaseline` 12 gives width 82.
		width = fontMetrics.stringWidth(string) + xBaseline + 10;

		// When the image for the current state exists, its height replaces the label's height,
		// e.g. a 24-pixel image gives height 24 whatever the font.
		if (!selected && unselectedImage != null)
		{
			int imageHeight = unselectedImage.getHeight(this);
			return new Dimension(width, imageHeight);
		}
		else if (selected && selectedImage != null)
		{
			int imageHeight = selectedImage.getHeight(this);
			return new Dimension(width, imageHeight);
		}
		else
			return new Dimension(width, height);

	}

	/**
	 * Lets the renderer take keyboard focus.
	 */
	public boolean isFocusTraversable() {
		return true;
	}

	public Component getNextFocusableComponent() {
		return null;
	}

	public void setSelectedImage(URL selectedImageUrl) {
		if (selectedImageUrl == null) {
			selectedImage = null;
			return;
		}
		try {
			// `Toolkit.getImage` may return a cached image shared by equal URLs, while
			// `createImage` below always builds a new one.
			selectedImage =
				Toolkit.getDefaultToolkit().getImage(selectedImageUrl);
			if (selectedImage != null) {
				MediaTracker tracker = new MediaTracker(this);
				tracker.addImage(selectedImage, 0);
				// Blocks until the image is loaded so its height is ready for layout; an
				// interruption is caught below and shown.
				tracker.waitForID(0);
			}

		} catch (Exception e) {
			PUtilities.displayException(null, "SearchTemplateViewer.genericUnexpectedError", e);
		}
		// Marks layout stale because the preferred height may have changed.
		invalidate();
	}

	public void setUnselectedImage(URL unselectedImageUrl) {
		if (unselectedImageUrl == null) {
			unselectedImage = null;
			return;
		}
		try {
			unselectedImage =
				Toolkit.getDefaultToolkit().createImage(unselectedImageUrl);
			if (unselectedImage != null) {
				MediaTracker tracker = new MediaTracker(this);
				tracker.addImage(unselectedImage, 0);
				tracker.waitForID(0);
			}

		} catch (Exception e) {
			PUtilities.displayException(null, "SearchTemplateViewer.genericUnexpectedError", e);
		}
		invalidate();
	}

	public void setXBaseline(int xBaseline) {
		this.xBaseline = xBaseline;
		invalidate();
	}

	public void setYBaseline(int yBaseline) {
		this.yBaseline = yBaseline;
		invalidate();
	}

	public Component getListCellRendererComponent(
		JList list,
		Object value,
		int index,
		boolean isSelected,
		boolean isFocused) {
		// A null value throws here, since `toString` is called on it directly.
		string = value.toString();
		selected = isSelected;

		Image image = null;
		Border border = null;

		if (selected) {
			image = selectedImage;
		} else {
			image = unselectedImage;
		}

		if (image != null) {
			// With an image there is only a 5-pixel inset; without one, the rounded border
			// outlines the default tab.
			setBorder(new EmptyBorder(5, 5, 5, 5));
		} else {
			setBorder(new PSearchTemplateListCellBorder());
		}

		// A single component is reused for every cell, configured per call.
		return this;
	}

	public AccessibleContext getAccessibleContext() {
		AccessibleContext accessibleContext = super.getAccessibleContext();

		// The accessible name follows whichever entry was rendered last.
		accessibleContext.setAccessibleName(string);

		return accessibleContext;
	}

	public void paint(Graphics graphics) {
		// Sets the tab colour before the label paints itself.
		graphics.setColor(selected ? Color.lightGray : Color.gray);
		super.paint(graphics);

		if (selected) {
			if (selectedImage != null) {
				// Starts loading the image if it is not loaded yet, so `drawImage` can repaint
				// when it arrives.
				prepareImage(selectedImage, this);
				int selectedWidth = getWidth();
				int selectedHeight = getHeight();
				int selectedImageWidth = selectedImage.getWidth(this);
				int selectedImageHeight = selectedImage.getHeight(this);
				// Scales the whole image to fill the cell, whatever its own size.
				graphics.drawImage(
					selectedImage,
					0,
					0,
					selectedWidth,
					selectedHeight,
					0,
					0,
					selectedImageWidth,
					selectedImageHeight,
					this);
			} else {
				drawDefaultTab(graphics, Color.lightGray);
			}

		}
		else if (!selected) {
			if (unselectedImage != null) {
				prepareImage(unselectedImage, this);
				int unselectedWidth = getWidth();
				int unselectedHeight = getHeight();
				int unselectedImageWidth = unselectedImage.getWidth(this);
				int unselectedImageHeight = unselectedImage.getHeight(this);
				graphics.drawImage(
					unselectedImage,
					0,
					0,
					unselectedWidth,
					unselectedHeight,
					0,
					0,
					unselectedImageWidth,
					unselectedImageHeight,
					this);
			} else {
				drawDefaultTab(graphics, Color.gray);
			}

		}

		graphics.setColor(getForeground());
		// Drawn last so the text sits above the background, at the baseline given to the
		// constructor.
		graphics.drawString(string, xBaseline, yBaseline);
	}

	public void drawDefaultTab(Graphics graphics, Color color) {
		int width = getWidth();
		int height = getHeight();
		graphics.setColor(color);
		// Fills first, then outlines in dark gray, both at width and height minus one so the
		// outline stays inside the cell.
		graphics.fillRoundRect(0, 0, width - 1, height - 1, 8, 8);
		graphics.setColor(Color.darkGray);
		graphics.drawRoundRect(0, 0, width - 1, height - 1, 8, 8);
	}
}
