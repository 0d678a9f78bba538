/*
 * Builds an editable zoom combo box whose list comes from a comma-separated message string and
 * lets the user choose a fit mode or type a percentage for the viewer. Focus loss, item changes
 * and editor actions all go to processText, which either applies a named fit mode or parses a
 * percentage and calls setScale on gdv. processText then calls updateText, which rewrites the
 * editor from gdv's current scale. Document state, selection and close events also call
 * updateText, which disables the box whenever no document is selected.
 */
package com.ibm.mm.viewer;

import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** PZoomCustomTool
 * <br>
 * <ul>
 *	<li>Create zoom menu for internal menus.
 * </ul>
 */
class PZoomCustomTool extends JPanel
{
	private CMBGenericDocViewer gdv;

	/**
	 * Widens the default preferred size by 10 pixels.
	 */
	private JComboBox zoomCustomComboBox = new JComboBox()
	{
	  public Dimension getPreferredSize()
	  {
		Dimension d = super.getPreferredSize();
		d.width += 10;
		return d;
	  }
	};
	private JTextField editTextField;
	/**
	 * Set after a fit option is applied. The next processText call then only refreshes the text
	 * and clears the flag, so the percentage that updateText wrote is not parsed back and passed
	 * to setScale.
	 */
	private boolean didFit;

	public PZoomCustomTool(CMBGenericDocViewer gdv)
	{
		super(new GridBagLayout());
		this.gdv = gdv;

		zoomCustomComboBox.setEditable(true);
		// Stays disabled until updateText finds a selected document.
		zoomCustomComboBox.setEnabled(false);

		populateList();

		this.add(zoomCustomComboBox);

		// the editable combo box is expected to hold its editor text field as the third child
		if (zoomCustomComboBox.getComponentCount() == 3)
		{
			// The focus and key listeners are attached only on this path. With any other child
			// count, editTextField stays null and arrow-key focus moves are not installed.
			editTextField = ((JTextField) zoomCustomComboBox.getComponent(2));
			editTextField.addFocusListener(new ZoomCustomFocusListener());
			editTextField.addKeyListener(new ZoomCustomKeyListener());

			// Passes focus given to the panel on to the text field.
			this
					.addFocusListener(new FocusAdapter()
					{
						public void focusGained(FocusEvent e)
						{
							editTextField.requestFocus();
						}
					});
		}

		zoomCustomComboBox.addItemListener(new ZoomCustomItemListener());
		zoomCustomComboBox.getEditor()
				.addActionListener(new ZoomCustomActionListener());

		gdv.addDocStateChangedListener(new ZoomCustomDocStateChangedListener());

		gdv.addDocSelectedListener(new ZoomCustomDocSelectedListener());

		gdv.addDocClosedListener(new ZoomCustomDocClosedListener());

		// Apply the default component orientation.
		ComponentOrientation compOri = PViewerUtilities.getCompOri();
		zoomCustomComboBox.applyComponentOrientation(compOri);
		applyComponentOrientation(compOri);
	}

	private class ZoomCustomDocStateChangedListener implements CMBGenericDocStateChangedListener
	{
		public void genericDocStateChanged(CMBGenericDocStateChangedEvent evt)
		{
			updateText();
		}
	}

	private class ZoomCustomDocSelectedListener implements CMBGenericDocSelectedListener
	{
		public void genericDocSelected(CMBGenericDocSelectedEvent evt)
		{
			updateText();
		}
	}

	private class ZoomCustomDocClosedListener implements CMBGenericDocClosedListener
	{
		public void genericDocClosed(CMBGenericDocClosedEvent evt)
		{
			updateText();
		}
	}

	private class ZoomCustomFocusListener implements FocusListener
	{
		public void focusGained(FocusEvent e)
		{
			zoomCustomComboBox.getEditor().selectAll();
		}

		public void focusLost(FocusEvent e)
		{
			processText();
		}
	}

	private class ZoomCustomItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			processText();
		}
	}

	private class ZoomCustomActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			processText();
		}
	}

	private class ZoomCustomKeyListener extends KeyAdapter
	{
		public void keyPressed(KeyEvent e)
		{
			// Only unmodified arrow presses are handled. Right moves focus to the next component
			// in the focus cycle and left to the previous one, so the arrows leave the field
			// instead of moving the caret.
			if (e.getModifiers() == 0)
			{
				if (e.getKeyCode() == KeyEvent.VK_RIGHT)
				{
					Container c = PZoomCustomTool.this.getFocusCycleRootAncestor();

					c.getFocusTraversalPolicy().getComponentAfter(c, editTextField).requestFocus();
				}
				else if (e.getKeyCode() == KeyEvent.VK_LEFT)
				{
					Container c = PZoomCustomTool.this.getFocusCycleRootAncestor();

					c.getFocusTraversalPolicy().getComponentBefore(c, editTextField).requestFocus();
				}
			}
		}
	}

	/**
	 * <p>
	 * Populate the custom zoom list.
	 * </p>
	 */
	private void populateList()
	{
		String options = PViewerUtilities.getMessage("DocumentViewer.ZoomCustomOptions");

		StringTokenizer tok = new StringTokenizer(options, ",");

		DefaultComboBoxModel comboBoxModel = (DefaultComboBoxModel) zoomCustomComboBox.getModel();

		comboBoxModel.removeAllElements();

		while (tok.hasMoreTokens())
		{
			String option = tok.nextToken();

			// A percentage entry drops its last character and becomes a scale. For example, "200%"
			// gives 2.0, which is listed only if the current page's maximum scale is at least 2.0.
			// Other models keep every entry.
			if (option.endsWith(PViewerUtilities.getMessage("DocumentViewer.ZoomPercentageSymbol")))
			{
				String numberString = option.substring(0, option.length() - 1);

				double scaleValueOfOption = (double) (new Integer(numberString.trim()).intValue()) / 100.0;

				if (gdv.getSelectedModel() instanceof PPageModel)
				{
					PPageModel model = (PPageModel) gdv.getSelectedModel();
					CMBPage page = model.getPage(model.getCurrentPageNumber());
					if (page.getMaxScale() >= scaleValueOfOption)
					{
						comboBoxModel.addElement(option);
					}
				}
				else
				{
					comboBoxModel.addElement(option);
				}
			}
			else
			{
				// fit-type option is encapsulated here.
				comboBoxModel.addElement(option);
			}
		}

		// Clears the editor so no option appears chosen until updateText runs.
		zoomCustomComboBox.getEditor().setItem("");
	}

	/**
	 * <p>
	 * Process the user entered data.
	 * </p>
	 */
	private void processText()
	{
		if (didFit)
		{
			updateText();
			didFit = false;
			return;
		}

		// Any failure, such as non-numeric text, is swallowed. The updateText call below then
		// restores the displayed value from the viewer's real scale.
		try
		{
			String option = (String) zoomCustomComboBox.getEditor().getItem();

			if (option.equals(PViewerUtilities.getMessage("DocumentViewer.FitHeight")))
			{
				gdv.fitHeight();
				didFit = true;
			}
			else if (option.equals(PViewerUtilities.getMessage("DocumentViewer.FitWidth")))
			{
				gdv.fitWidth();
				didFit = true;
			}
			else if (option.equals(PViewerUtilities.getMessage("DocumentViewer.FitInWindow")))
			{
				gdv.fitInWindow();
				didFit = true;
			}
			else if (option.equals(PViewerUtilities.getMessage("DocumentViewer.ActualSize")))
			{
				gdv.fitActualSize();
				didFit = true;
			}
			else
			{
				int newscalePercent;
				String numberString;

				// The symbol is optional, so "150%" and "150" both give 150, which becomes a scale
				// of 1.5.
				if (option.endsWith(PViewerUtilities.getMessage("DocumentViewer.ZoomPercentageSymbol")))
				{
					numberString = option.substring(0, option.length() - 1);
				}
				else
				{
					numberString = option;
				}

				newscalePercent = new Integer(numberString.trim()).intValue();
				gdv.setScale((double) newscalePercent / 100.0);
			}
		}
		catch (Exception e)
		{
			// throw away any errors
		}
		updateText();

	}

	/**
	 * <p>
	 * Update the percentage in the element.
	 * </p>
	 */
	private void updateText()
	{
		if (gdv.getSelectedDocument() == null)
		{
			zoomCustomComboBox.getEditor().setItem("");
			zoomCustomComboBox.setEnabled(false);
			return;
		}

		zoomCustomComboBox.setEnabled(true);

		double scale = gdv.getScale();

		// Floor can fall one short because of floating point. For a scale of 0.29, 0.29 * 100 is
		// 28.999999999999996, so floor gives 28. Since 29 / 100.0 equals the scale, the value
		// shown is bumped to 29.
		int percentage = (int) (Math.floor(scale * 100));
		if ((double) (percentage + 1) / 100.0 == scale)
		{
			percentage++;
		}

		zoomCustomComboBox.getEditor().setItem(
				Integer.toString(percentage) + PViewerUtilities.getMessage("DocumentViewer.ZoomPercentageSymbol"));

		// Marks the combo box for re-layout after its text changes.
		zoomCustomComboBox.invalidate();
	}

}
