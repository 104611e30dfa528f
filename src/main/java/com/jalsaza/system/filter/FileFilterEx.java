/*
 * Accepts files by a case-insensitive extension match and, when asked, accepts directories too,
 * for use with Commons IO file listing. The File overload also skips hidden entries and accepts
 * only regular files that match.
 */
package com.jalsaza.system.filter;

import java.io.File;

import org.apache.commons.io.filefilter.IOFileFilter;

public class FileFilterEx implements IOFileFilter {

	/**
	 * The leading dot means "txt" matches "a.txt" but not "atxt".
	 */
	private String extension = ".";
	private boolean includeDir = false;

	public FileFilterEx(String fileExtensionNoDot) {
		// The extension is lower-cased once here, and names are lower-cased when compared.
		this.extension += fileExtensionNoDot.toLowerCase();
	}

	public FileFilterEx(String fileExtensionNoDot, boolean includeDir) {
		this.extension += fileExtensionNoDot.toLowerCase();
		this.includeDir = includeDir;
	}

	@Override
	public boolean accept(File dir, String name) {
		// This name-based overload does not skip hidden entries, and it accepts a directory whose
		// name ends with the extension even when includeDir is false.
		if (new File(dir, name).isDirectory() && this.includeDir)
			return true;
		return name.toLowerCase().endsWith(extension);
	}

	@Override
	public boolean accept(File file) {
		// Hidden files and directories are rejected before the directory and extension tests.
		if (file.isHidden()) {
			return false;
		}
		if (file.isDirectory() && this.includeDir)
			return true;
		// Requires a regular file, so a directory named like "x.txt" is not accepted here unless
		// includeDir is set.
		if (file.isFile() && file.getName().toLowerCase().endsWith(extension)) {
			return true;
		}
		return false;
	}
}
