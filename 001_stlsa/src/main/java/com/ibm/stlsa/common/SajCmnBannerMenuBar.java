package com.ibm.stlsa.common;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JMenuBar;

/**
 * A menu bar that draws the product banner at its right end.
 */
public class SajCmnBannerMenuBar extends JMenuBar
{
	private Image productBanner;

	public SajCmnBannerMenuBar()
	{
	}

	public SajCmnBannerMenuBar(Image banner)
	{
		productBanner = banner;
	}

	public void setProductBanner(Image banner)
	{
		productBanner = banner;
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (productBanner != null)
			g.drawImage(productBanner, getWidth() - productBanner.getWidth(this), 0, this);
	}
}
