package com.ibm.mm.viewer;

/**
 * Task to apply brightness/contrast balance values.
 */
class PBalanceTask extends PAbstractTask {
	/** Document Viewer */
	private CMBGenericDocViewer viewer;

	/** Previous brightness and contrast values */
	private int oldBrightness;

	private int oldContrast;

	/** New brightness and contrast values */
	private int newBrightness;

	private int newContrast;

	/**
	 * Create a new task to apply brightness and contrast values.
	 * 
	 * @param tm
	 *            Task manager for the action
	 * @param view
	 *            Document Viewer
	 * @param b
	 *            new brightness value
	 * @param c
	 *            new contrast value
	 */
	public PBalanceTask(PTaskManager tm, CMBGenericDocViewer view, int b,
			int c)
	{
		super(tm);
		viewer = view;
		newBrightness = b;
		newContrast = c;
		// Old values are read when the task is built, not when doIt runs, so undoIt restores what
		// the viewer showed before this change.
		oldBrightness = viewer.getBrightness();
		oldContrast = viewer.getContrast();
	}

	@Override
	public boolean doIt() {
		viewer.setBalance(newBrightness, newContrast);
		return true;
	}

	@Override
	public boolean undoIt() {
		viewer.setBalance(oldBrightness, oldContrast);
		return true;
	}

	@Override
	public String getDescription() {
		return PViewerUtilities.getMessage("balanceDialog.title");
	}
}
