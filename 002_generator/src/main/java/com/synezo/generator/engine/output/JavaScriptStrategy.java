/*
 * An OutputStrategy for scripts. Its two flags, fixed at construction, choose readable or
 * compacted text, and replacing or appending.
 */
package com.synezo.generator.engine.output;

/**
 * Writes scripts either readable or compacted (no indentation, no blank lines), replacing or
 * appending to the file.
 */
public final class JavaScriptStrategy extends OutputStrategy {

	private final Boolean prettify;
	private final Boolean append;

	public JavaScriptStrategy(Boolean prettify, Boolean append) {
		this.prettify = prettify;
		this.append = append;
	}

	@Override
	public String format(String text) {
		// Compacted example: "  a\n\n\tb" becomes "a\nb" and then gains a final newline.
		String result = prettify ? text : text.replaceAll("(?m)^[ \\t]+", "").replaceAll("\\n\\s*\\n", "\n");
		// appended parts must start on a line of their own
		return result.endsWith("\n") ? result : result + "\n";
	}

	@Override
	public boolean isAppend() {
		return append;
	}
}
