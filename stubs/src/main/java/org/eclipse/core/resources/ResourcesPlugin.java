/*
 * Stand-in for the Eclipse IDE's workspace: a folder on disk named by the system property
 * "weaver.workspace" (default "workspace"), each of its folders a project. Every project is also
 * mapped for EMF, so that "platform:/resource/<project>/..." reaches the same files.
 */
package org.eclipse.core.resources;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

public final class ResourcesPlugin {

	public static final String WORKSPACE_PROPERTY = "weaver.workspace";

	private ResourcesPlugin() {
	}

	/**
	 * Each call builds a new root and registers every project folder in EMF's platform resource
	 * map again, unlike Eclipse, which returns one shared workspace.
	 */
	public static IWorkspace getWorkspace() {
		File folder = new File(System.getProperty(WORKSPACE_PROPERTY, "workspace")).getAbsoluteFile();
		File[] projects = folder.listFiles(File::isDirectory);
		if (projects != null) {
			for (File project : projects) {
				EcorePlugin.getPlatformResourceMap().put(project.getName(), URI.createFileURI(project.getPath() + "/"));
			}
		}
		Container root = new Container(folder, IResource.ROOT);
		return () -> root;
	}

	private abstract static class Resource implements IResource {
		final File file;
		private final int type;

		Resource(File file, int type) {
			this.file = file;
			this.type = type;
		}

		public String getName() {
			return file.getName();
		}

		public int getType() {
			return type;
		}

		public java.net.URI getLocationURI() {
			return file.toURI();
		}
	}

	private static class FileResource extends Resource implements IFile {
		FileResource(File file) {
			super(file, FILE);
		}
	}

	private static class Container extends Resource implements IFolder, IProject, IWorkspaceRoot {
		Container(File file, int type) {
			super(file, type);
		}

		public IResource findMember(String path) {
			File member = new File(file, path);
			if (!member.exists()) {
				return null;
			}
			if (!member.isDirectory()) {
				return new FileResource(member);
			}
			return new Container(member, getType() == ROOT && member.getParentFile().equals(file) ? PROJECT : FOLDER);
		}

		/**
		 * includePhantoms is ignored in this stub, unlike Eclipse, which can return phantom
		 * members when it is true.
		 */
		public IResource findMember(String path, boolean includePhantoms) {
			return findMember(path);
		}

		public IResource findMember(IPath path) {
			return findMember(path.toString());
		}

		public IProject getProject(String name) {
			return new Container(new File(file, name), PROJECT);
		}
	}
}
