/*
 * Toggle action that asks the viewer to lock scrolling and keeps its enabled state, selected state
 * and tooltip in step with the viewer. Every constructor calls initialize, which registers the
 * action for document open, close, selection and state-change events, each handled by
 * setToolStatus.
 */
package com.ibm.mm.viewer;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

class PLockViewsAction extends CMBViewerAction
	implements CMBGenericDocOpenedListener, CMBGenericDocClosedListener,
	CMBGenericDocSelectedListener, CMBGenericDocStateChangedListener
{
	public PLockViewsAction (CMBGenericDocViewer gdv)
	{
		super(gdv);
		initialize ();
	}

	public PLockViewsAction (CMBGenericDocViewer gdv, String name)
	{
		super(gdv, name);
		initialize ();
	}

	public PLockViewsAction (CMBGenericDocViewer gdv, String name, Icon icon)
	{
		super (gdv, name, icon);
		initialize ();
	}

	/**
	 * Only asks the viewer to lock; the selected state shown afterwards comes from setToolStatus
	 * reading the viewer back.
	 */
	public void actionPerformed (ActionEvent evt)
	{
		CMBGenericDocViewer gdv = getViewer ();
		gdv.lockScrolling ();
		setToolStatus ();
	}

	/**
	 * Registers before the first setToolStatus, so the initial state and every later event go
	 * through the same check.
	 */
	private void initialize ()
	{
		CMBGenericDocViewer gdv = getViewer ();
		gdv.addDocOpenedListener (this);
		gdv.addDocClosedListener (this);
		gdv.addDocSelectedListener (this);
		gdv.addDocStateChangedListener (this);
		setToolStatus ();
	}

	private void setToolStatus ()
	{
		CMBGenericDocViewer gdv = getViewer ();
		setEnabled (gdv.canLockScrolling ());
		// All three conditions are needed: with no selected model, or a layout other than 1 or 2,
		// the toggle shows as off even while isScrollingLocked is true.
		setSelected ((gdv.getSelectedModel () != null) && (gdv.isScrollingLocked ()) &&
			((gdv.getViewerLayout() == 2) ||
			(gdv.getViewerLayout() == 1)));
		// One tooltip when locking is unavailable, otherwise an on or off tooltip matching
		// isScrollingLocked.
		if (gdv.canLockScrolling ())
		{
			if (gdv.isScrollingLocked())
			{
				putValue(Action.SHORT_DESCRIPTION, PViewerUtilities.getMessage ("scroll_lock.toggle_on.tooltip"));
			}
			else
			{
				putValue(Action.SHORT_DESCRIPTION, PViewerUtilities.getMessage ("scroll_lock.toggle_off.tooltip"));
			}
		}
		else
		{
			putValue(Action.SHORT_DESCRIPTION, PViewerUtilities.getMessage ("scroll_lock.tooltip"));
		}
	}

	/**
	 * @see com.ibm.mm.viewer.CMBGenericDocOpenedListener#genericDocOpened(CMBGenericDocOpenedEvent)
	 */
	public void genericDocOpened(CMBGenericDocOpenedEvent evt)
	{
		setToolStatus ();
	}

	/**
	 * @see com.ibm.mm.viewer.CMBGenericDocClosedListener#genericDocClosed(CMBGenericDocClosedEvent)
	 */
	public void genericDocClosed(CMBGenericDocClosedEvent evt)
	{
		setToolStatus ();
	}

	/**
	 * @see com.ibm.mm.viewer.CMBGenericDocSelectedListener#genericDocSelected(CMBGenericDocSelectedEvent)
	 */
	public void genericDocSelected(CMBGenericDocSelectedEvent evt)
	{
		setToolStatus ();
	}

	/**
	 * @see com.ibm.mm.viewer.CMBGenericDocStateChangedListener#genericDocStateChanged(CMBGenericDocStateChangedEvent)
	 */
	public void genericDocStateChanged(CMBGenericDocStateChangedEvent evt)
	{
		setToolStatus ();
	}
}
