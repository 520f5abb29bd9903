/*
 * Test base class that runs the example editor on a private copy of the sample project. Before
 * each test, the sample folder is copied into a temporary workspace, the workspace property is
 * pointed at it and a shell is made; the shell is disposed after the test. Widgets are found by
 * depth-first walks of the shell's children. Dialogs are answered by timer callbacks queued with
 * answer, which must be called before the click that opens the dialog. click cancels any callbacks
 * still queued once its listeners return. Each answered dialog's title and labels are recorded in
 * dialogs.
 */
package org.eclipse.weaver.example;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.weaver.extension.byADL.editors.ByADLGlobalWeaverEditor;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Opens the example's sample weaving project, copied to a temporary workspace, in a shell; finds
 * the panels' widgets and answers the dialogs a job opens.
 */
public abstract class ExampleFixture {

	@Rule
	public TemporaryFolder temporary = new TemporaryFolder();

	protected Display display = Display.getDefault();

	protected Shell shell;

	protected File project;

	protected ByADLGlobalWeaverEditor editor;

	/** What each answered dialog showed: its title and its labels. */
	protected final List<String> dialogs = new ArrayList<String>();

	private final List<Runnable> answers = new ArrayList<Runnable>();

	@Before
	public void copySample() throws IOException {
		File workspace = temporary.newFolder("workspace");
		Path sample = new File("../workspace/sample").toPath();
		try (Stream<Path> files = Files.walk(sample)) {
			// Files.walk lists a folder before its contents, with the sample root first. Copying a
			// folder creates an empty one, so every target folder exists before its files are
			// copied.
			for (Path file : (Iterable<Path>) files::iterator) {
				Files.copy(file, workspace.toPath().resolve("sample").resolve(sample.relativize(file).toString()));
			}
		}
		project = new File(workspace, "sample");
		// Set before open(), so the workspace that register asks for is rooted at the temporary
		// folder.
		System.setProperty(ResourcesPlugin.WORKSPACE_PROPERTY, workspace.getPath());
		shell = new Shell(display);
	}

	@After
	public void closeShell() {
		shell.dispose();
	}

	protected void open() throws Exception {
		editor = WeaverExample.open(shell, new File(project, "sample.weaver"));
		shell.layout(true, true);
	}

	/** The weaving panel (0) or a woven panel (1, 2). */
	protected Composite panel(int index) {
		// The shell's first child is the SashForm made by WeaverExample.open; index 0 is the
		// weaving panel.
		return (Composite) ((SashForm) shell.getChildren()[0]).getChildren()[index];
	}

	protected Tree tree(int panel) {
		return find(panel(panel), Tree.class);
	}

	protected ToolItem button(int panel, String toolTip) {
		// Searches the first ToolBar found in the panel. A missing tooltip fails the test with an
		// AssertionError rather than returning null.
		for (ToolItem item : find(panel(panel), ToolBar.class).getItems()) {
			if (toolTip.equals(item.getToolTipText())) {
				return item;
			}
		}
		throw new AssertionError("no button " + toolTip);
	}

	/** Clicks the button; a dialog left unanswered afterwards is not waited for. */
	protected void click(ToolItem item) {
		// Listeners run synchronously. A dialog they open spins its own event loop, and that is
		// when the queued answer timers fire.
		item.notifyListeners(SWT.Selection, new Event());
		// A time of -1 cancels a runnable's pending timer, so answers left unused cannot fire in a
		// later step.
		answers.forEach(answer -> display.timerExec(-1, answer));
		answers.clear();
	}

	/**
	 * Answers the next dialog: types the input, if any, runs next (which may answer the dialog that
	 * follows) and presses the button of that label.
	 */
	protected void answer(String input, String button, Runnable next) {
		Runnable answer = new Runnable() {
			public void run() {
				for (Shell dialog : display.getShells()) {
					// Only a visible shell that holds a JFace Window as its data counts as the
					// dialog to answer.
					if (dialog.getData() instanceof Window && dialog.isVisible()) {
						dialogs.add(dialog.getText() + ": " + labels(dialog));
						if (input != null) {
							find(dialog, Text.class).setText(input);
						}
						if (next != null) {
							// Runs while this dialog is still open, so an answer that next queues
							// is waiting when the dialog that follows appears inside the same
							// click.
							next.run();
						}
						press(dialog, button);
						return;
					}
				}
				// No dialog yet: the callback polls again every 50 ms until one appears or click
				// cancels it.
				display.timerExec(50, this);
			}
		};
		answers.add(answer);
		display.timerExec(50, answer);
	}

	private static String labels(Composite composite) {
		StringBuilder text = new StringBuilder();
		for (Control child : composite.getChildren()) {
			if (child instanceof Label) {
				text.append(((Label) child).getText());
			} else if (child instanceof Composite) {
				text.append(labels((Composite) child));
			}
		}
		return text.toString();
	}

	private static boolean press(Composite composite, String label) {
		for (Control child : composite.getChildren()) {
			// Ignores mnemonic markers, so a button labelled "&OK" matches "OK".
			if (child instanceof Button && ((Button) child).getText().replace("&", "").equals(label)) {
				child.notifyListeners(SWT.Selection, new Event());
				return true;
			}
			if (child instanceof Composite && press((Composite) child, label)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Depth-first; returns the first match, or null when no descendant has the type.
	 */
	protected static <T extends Control> T find(Composite composite, Class<T> type) {
		for (Control child : composite.getChildren()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Composite) {
				T found = find((Composite) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
