/*
 * Copies, deletes, zips and extracts file trees on disk. The public entry points wrap recursive
 * private walkers that pass down each file's path relative to the starting folder, using '/'
 * separators. Skip lists and used-file lists are matched against those paths. Every folder listing
 * goes through list, which sorts the entries and treats an unreadable folder as empty. Every byte
 * transfer goes through the stream copy, and streams are closed in finally blocks.
 */
package com.synezo.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * File helpers: copy, delete, zip and unzip folders. Skip lists and used-file lists name files by
 * their path relative to the folder handled, with '/' as separator.
 */
public class FileUtils {

	/** Files the HTML generator writes into a project folder; they are not part of a saved prototype. */
	public static final List<String> GENERATION_FILES = Collections.unmodifiableList(Arrays.asList(
			"index.html", "comments/annotations.json"));

	/** Files of older prototype formats that are not saved again (none known to this version). */
	public static final List<String> OLD_FILES = Collections.emptyList();

	/** Copies a file; a destination that is a folder (or ends with a separator) gets a file of the same name. */
	public static void copyFileTo(File source, File destination) throws IOException {
		// A destination that is an existing folder gets the source's name inside it. Otherwise the
		// destination path is the file itself, created or overwritten.
		if (destination.isDirectory()) {
			destination = new File(destination, source.getName());
		}
		// Missing parent folders are created first. The absolute form gives a parent even for a
		// bare relative name.
		File parent = destination.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		InputStream in = new FileInputStream(source);
		try {
			OutputStream out = new FileOutputStream(destination);
			try {
				copy(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	public static void copyFileTo(File source, String destination) throws IOException {
		File target = new File(destination);
		// A trailing separator marks a folder, which is created so that the overload above puts
		// the file inside it under its own name.
		if (destination.endsWith(File.separator) || destination.endsWith("/")) {
			target.mkdirs();
		}
		copyFileTo(source, target);
	}

	public static void copyFileTo(String source, String destination) throws IOException {
		copyFileTo(new File(source), destination);
	}

	/** Copies a file, or the content of a folder into the destination folder (merged with what is there). */
	public static void copyDirectoryTo(String source, String destination) throws IOException {
		copyDirectoryTo(source, destination, Collections.<String> emptyList());
	}

	public static void copyDirectoryTo(String source, String destination, List<String> toSkip) throws IOException {
		copy(new File(source), new File(destination), "", toSkip);
	}

	private static void copy(File source, File destination, String relative, List<String> toSkip) throws IOException {
		// A missing source fails with a FileNotFoundException naming its path.
		if (!source.exists()) {
			throw new FileNotFoundException(source.getPath());
		}
		if (!source.isDirectory()) {
			// A plain file is copied to the destination path, or into it when the destination is a
			// folder.
			copyFileTo(source, destination.isDirectory() ? new File(destination, source.getName()) : destination);
			return;
		}
		// The destination folder is created if needed. Its existing content stays, and same-named
		// files are overwritten.
		destination.mkdirs();
		for (File child : list(source)) {
			// For example, while walking images/icons/, the child a.png gets the path
			// images/icons/a.png. Skipping a folder's path also skips everything under it.
			String path = relative + child.getName();
			if (!toSkip.contains(path)) {
				copy(child, new File(destination, child.getName()), path + "/", toSkip);
			}
		}
	}

	/** Deletes a file or a folder with all its content. */
	public static void deepDeleteDir(String path) {
		delete(new File(path), true);
	}

	/** Deletes the content of a folder, keeping the folder. */
	public static void deepDeleteDirExceptRoot(String path) {
		delete(new File(path), false);
	}

	private static void delete(File file, boolean self) {
		// Children go first because File.delete does not remove a folder that still has content.
		// Failed deletes are ignored, leaving those files in place.
		if (file.isDirectory()) {
			for (File child : list(file)) {
				delete(child, true);
			}
		}
		if (self) {
			file.delete();
		}
	}

	/** Deletes the files under root/folder (for each folder) that usedFiles does not name. */
	public static void deleteNotUsedFiles(String root, List<String> folders, List<String> usedFiles) throws IOException {
		moveNotUsedFilesTo(root, folders, usedFiles, null);
	}

	/**
	 * Moves the files under root/folder (for each folder) that usedFiles does not name to the same
	 * relative place under destination; with a null destination they are deleted. A file is used
	 * when an entry names it by absolute path, by path relative to root or by file name.
	 */
	public static void moveNotUsedFilesTo(String root, List<String> folders, List<String> usedFiles,
			String destination) throws IOException {
		File rootFile = new File(root).getAbsoluteFile();
		for (String folder : folders) {
			// Each folder is walked with paths starting at folder + "/", so the relative names are
			// relative to root.
			moveNotUsed(rootFile, new File(rootFile, folder), folder + "/", usedFiles, destination);
		}
	}

	private static void moveNotUsed(File root, File dir, String relative, List<String> used, String destination)
			throws IOException {
		for (File file : list(dir)) {
			String path = relative + file.getName();
			// Folders are recursed into and never removed. A file is kept if its absolute path,
			// its root-relative path with '/' or with the platform separator, or its bare name is
			// listed. For example, images/a.png is kept by an entry a.png, even one meant for
			// another folder.
			if (file.isDirectory()) {
				moveNotUsed(root, file, path + "/", used, destination);
			} else if (!used.contains(file.getAbsolutePath())
					&& !used.contains(path) && !used.contains(path.replace('/', File.separatorChar))
					&& !used.contains(file.getName())) {
				if (destination != null) {
					// The copy comes before the delete, so a failed copy throws and leaves the
					// file in place.
					copyFileTo(file, new File(destination, path));
				}
				// A file that cannot be deleted stops the walk with an IOException. Files handled
				// earlier stay moved.
				if (!file.delete()) {
					throw new IOException("Cannot remove " + file.getPath());
				}
			}
		}
	}

	/** Extracts a zip archive into the given folder. */
	public static void unZip(String zipFile, String destination) throws IOException {
		File target = new File(destination);
		// Canonical paths resolve ".." parts and links, so each entry is compared against the
		// canonical destination.
		String root = target.getCanonicalPath();
		ZipFile zip = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File file = new File(target, entry.getName());
				String path = file.getCanonicalPath();
				// An entry resolving outside the destination, such as ../x.txt, aborts the
				// extraction with an IOException. Entries written before it remain.
				if (!path.equals(root) && !path.startsWith(root + File.separator)) {
					throw new IOException("Entry outside destination folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent folders are created here because an archive need not list a folder entry
				// before the files in it.
				file.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				try {
					OutputStream out = new FileOutputStream(file);
					try {
						copy(in, out);
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
			}
		} finally {
			zip.close();
		}
	}

	/** Zips the content of a folder (paths relative to it), leaving out the toSkip paths. */
	public static void zipProject(String source, String zipFile, List<String> toSkip) throws IOException {
		File zip = new File(zipFile);
		if (zip.getAbsoluteFile().getParentFile() != null) {
			zip.getAbsoluteFile().getParentFile().mkdirs();
		}
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		try {
			zip(new File(source), "", toSkip, out);
		} finally {
			out.close();
		}
	}

	private static void zip(File dir, String relative, List<String> toSkip, ZipOutputStream out) throws IOException {
		for (File file : list(dir)) {
			String path = relative + file.getName();
			// Skipping a folder's path leaves out its whole subtree.
			if (toSkip.contains(path)) {
				continue;
			}
			if (file.isDirectory()) {
				// Folders get their own entry ending in '/', so empty folders are recreated by
				// unZip.
				out.putNextEntry(new ZipEntry(path + "/"));
				out.closeEntry();
				zip(file, path + "/", toSkip, out);
			} else {
				out.putNextEntry(new ZipEntry(path));
				InputStream in = new FileInputStream(file);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				out.closeEntry();
			}
		}
	}

	private static File[] list(File dir) {
		File[] files = dir.listFiles();
		// listFiles gives null for something that is not a folder or on an I/O error. An empty
		// array lets callers loop without a check.
		if (files == null) {
			return new File[0];
		}
		// Sorting by path gives the same order for copying, deleting and zipping on every run.
		Arrays.sort(files);
		return files;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		// Stops when read reports end of stream. Neither stream is closed here; the callers close
		// them.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
	}
}
