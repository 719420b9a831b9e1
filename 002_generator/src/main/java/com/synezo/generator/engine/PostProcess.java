/*
 * Base of the final step of a generation: subclasses get the prototype, the optimize flag and the
 * paths, and implement process; copyDirectory helps them copy folders.
 */
package com.synezo.generator.engine;

import com.synezo.prototyper.api.IPrototype;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * Work done once all controllers have written their files.
 */
public abstract class PostProcess {

	protected final IPrototype prototype;
	protected final Boolean optimize;
	protected final Paths paths;

	protected PostProcess(IPrototype prototype, Boolean optimize, Paths paths) {
		this.prototype = prototype;
		this.optimize = optimize;
		this.paths = paths;
	}

	public abstract void process() throws GeneratorException;

	/**
	 * Copies a folder's content into another, replacing files; a missing source copies nothing.
	 */
	protected static void copyDirectory(File source, File target) throws GeneratorException {
		// Copying a folder onto itself, compared by absolute path, is skipped as well.
		if (!source.isDirectory() || source.getAbsoluteFile().equals(target.getAbsoluteFile())) {
			return;
		}
		Path from = source.toPath();
		Path to = target.toPath();
		// Files.walk yields the source itself first, which relativizes to an empty path so the
		// target folder is created, and always lists a folder before its content; the stream is
		// closed afterwards.
		try (Stream<Path> files = Files.walk(from)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				// Resolving the relative path as a string lets source and target lie on different
				// file system providers.
				Path copy = to.resolve(from.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(copy);
				} else {
					Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} catch (IOException e) {
			throw new GeneratorException("Cannot copy " + source, e, GeneratorException.ExceptionType.IO_ERROR);
		}
	}
}
