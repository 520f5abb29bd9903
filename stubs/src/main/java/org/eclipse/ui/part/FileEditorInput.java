/* Stand-in for the Eclipse IDE's editor input on a workspace file. */
package org.eclipse.ui.part;

import org.eclipse.core.resources.IFile;

public class FileEditorInput {

	private final IFile file;

	public FileEditorInput(IFile file) {
		this.file = file;
	}

	public IFile getFile() {
		return file;
	}
}
