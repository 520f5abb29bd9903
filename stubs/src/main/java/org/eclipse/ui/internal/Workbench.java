/*
 * Stand-in for the Eclipse IDE's workbench, which is not runnable here as a program: one workbench
 * with one window and one page, on SWT's default display. openEditor has no editor to show; it
 * keeps the input and the editor it was asked to open.
 */
package org.eclipse.ui.internal;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.part.FileEditorInput;

public class Workbench implements IWorkbench, IWorkbenchWindow, IWorkbenchPage {

	private static final Workbench instance = new Workbench();

	private FileEditorInput openedInput;

	private String openedEditorId;

	public static Workbench getInstance() {
		return instance;
	}

	public Display getDisplay() {
		return Display.getDefault();
	}

	public IWorkbenchWindow getActiveWorkbenchWindow() {
		return this;
	}

	public IWorkbenchPage getActivePage() {
		return this;
	}

	public void openEditor(FileEditorInput input, String editorId) {
		openedInput = input;
		openedEditorId = editorId;
		System.out.println("Editor " + editorId + " opened on " + input.getFile().getLocationURI());
	}

	/** The input of the last editor opened, or null. */
	public FileEditorInput getOpenedInput() {
		return openedInput;
	}

	/** The id of the last editor opened, or null. */
	public String getOpenedEditorId() {
		return openedEditorId;
	}
}
