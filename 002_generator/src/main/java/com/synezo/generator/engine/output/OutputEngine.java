/*
 * Becomes the error listener of its template group at construction, so every compile, runtime, IO
 * or internal template error lands in one field. write renders a template, formats it with the
 * strategy and fails if any error has been recorded. Only then does it create the parent folder
 * and write the text as UTF-8.
 */
package com.synezo.generator.engine.output;

import com.synezo.generator.engine.GeneratorException;
import com.synezo.generator.engine.GeneratorException.ExceptionType;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AccessDeniedException;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.StandardOpenOption;

import org.stringtemplate.v4.ST;
import org.stringtemplate.v4.STErrorListener;
import org.stringtemplate.v4.STGroup;
import org.stringtemplate.v4.misc.STMessage;

/**
 * Renders templates of one group and writes them to files; template errors fail the write.
 */
public final class OutputEngine implements STErrorListener {

	/**
	 * Only the latest message is kept, and nothing resets it.
	 */
	private STMessage error;

	public OutputEngine(STGroup group) {
		// A group has a single listener, so a listener set later on the same group replaces this
		// engine.
		group.setListener(this);
	}

	public void write(String fileName, ST template, OutputStrategy strategy) throws GeneratorException {
		// errors stay recorded, so those of the group's lazy loading fail the next write as well
		String text = strategy.format(template.render());
		if (error != null) {
			throw new GeneratorException(error.toString(), error.cause, ExceptionType.TEMPLATE_ERROR);
		}
		File file = new File(fileName);
		File folder = file.getAbsoluteFile().getParentFile();
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new GeneratorException("Cannot create " + folder, null, ExceptionType.PATH_ERROR);
		}
		// When appending, a missing file is created; with no options Files.write creates,
		// truncates and writes.
		OpenOption[] options = strategy.isAppend()
				? new OpenOption[] {StandardOpenOption.CREATE, StandardOpenOption.APPEND} : new OpenOption[0];
		try {
			Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8), options);
		} catch (AccessDeniedException e) {
			throw new GeneratorException("Cannot write " + fileName, e, ExceptionType.ACCESS_DENIED);
		} catch (IOException e) {
			throw new GeneratorException("Cannot write " + fileName, e, ExceptionType.IO_ERROR);
		}
	}

	@Override
	public void compileTimeError(STMessage msg) {
		error = msg;
	}

	@Override
	public void runTimeError(STMessage msg) {
		error = msg;
	}

	@Override
	public void IOError(STMessage msg) {
		error = msg;
	}

	@Override
	public void internalError(STMessage msg) {
		error = msg;
	}
}
