/*
 * Stand-in for the ATL engine's launcher. It loads the compiled module and its libraries (ASM
 * files, XML), but runs no rules: the ATL VM is not rebuilt, so the output models stay empty.
 */
package org.eclipse.m2m.atl.engine;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class AtlLauncher {

	private static final AtlLauncher instance = new AtlLauncher();

	public static AtlLauncher getDefault() {
		return instance;
	}

	public Object launch(URL module, Map libraries, Map models, Map params, List superimposed, Map options) throws Exception {
		load(module);
		for (Object library : libraries.values()) {
			load((URL) library);
		}
		return null;
	}

	private static void load(URL asm) throws Exception {
		try (InputStream in = asm.openStream()) {
			DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		}
	}
}
