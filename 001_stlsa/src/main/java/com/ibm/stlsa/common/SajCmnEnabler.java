/*
 * Recursively enables a container and everything below it: child containers go through the same
 * method, and other components are enabled directly.
 */
package com.ibm.stlsa.common;

import java.awt.Component;
import java.awt.Container;

/**
 * Enables a panel and every component inside it.
 */
public class SajCmnEnabler
{
	public void enableAll(Container container)
	{
		container.setEnabled(true);
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			if (children[i] instanceof Container)
				enableAll((Container)children[i]);
			else
				children[i].setEnabled(true);
		}
	}
}
