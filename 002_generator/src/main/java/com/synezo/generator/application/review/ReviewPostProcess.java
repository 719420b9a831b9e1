/*
 * Runs after a review site is generated and copies the prototype's images, externals and comment
 * attachments, plus the installed resources folder, into the output, so the site needs no outside
 * files. With optimize on, it also rewrites every .html page at the top of the output folder
 * without leading indentation.
 */
package com.synezo.generator.application.review;

import com.synezo.generator.engine.GeneratorException;
import com.synezo.generator.engine.Paths;
import com.synezo.generator.engine.PostProcess;
import com.synezo.prototyper.api.IPrototype;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Makes the review site self-contained: copies the prototype's images, externals and comment
 * attachments and the installed resources; when optimizing, strips the pages' indentation.
 */
public final class ReviewPostProcess extends PostProcess {

	public ReviewPostProcess(IPrototype prototype, Boolean optimize, Paths paths) {
		super(prototype, optimize, paths);
	}

	@Override
	public void process() throws GeneratorException {
		for (String folder : new String[] {"images", "external", "comments/attachments"}) {
			copyDirectory(new File(paths.prototype, folder), new File(paths.output, folder));
		}
		copyDirectory(new File(paths.install, ReviewPaths.RESOURCES), new File(paths.output, ReviewPaths.RESOURCES));
		// Boolean.TRUE.equals treats a null optimize as off.
		if (Boolean.TRUE.equals(optimize)) {
			// Takes only .html files directly in the output folder, not those in subfolders.
			File[] pages = new File(paths.output).listFiles((dir, name) -> name.endsWith(".html"));
			for (File page : pages) {
				try {
					Path file = page.toPath();
					String html = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
					// (?m) makes ^ match at every line start, so the spaces and tabs opening each
					// line are removed; for example, "\t  <div>" becomes "<div>".
					Files.write(file, html.replaceAll("(?m)^[ \\t]+", "").getBytes(StandardCharsets.UTF_8));
				} catch (IOException e) {
					// A failure on any page stops the whole post-process with an IO_ERROR naming
					// that page; pages already rewritten stay rewritten.
					throw new GeneratorException("Cannot compress " + page, e, GeneratorException.ExceptionType.IO_ERROR);
				}
			}
		}
	}
}
