/*
 * Base for actions that turn a project model into generated output. run exports the look-and-feel
 * images, asks the subclass for an output directory, then on the UI thread hands a
 * GenerationRunnable to the display; a null directory shows an error dialog instead. Subclasses
 * supply getOutputPath, isReady and createRunnable, and set the protected generator field that
 * their runnables read. getBasePath chooses between a development path and the plugin root, and
 * openInBrowser turns a file path into a file URI for the browser.
 */
package com.synezo.evc.igu.actions.generator;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.actions.SaveProjectAction;
import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.generator.engine.Generator;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.util.widgets.FileBrowser;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Abstract action for all the generator actions.
 */
public abstract class AbstractGeneratorAction extends Action {

	/**
	 * Locale-dependent labels shared with subclasses, for example the title of the generate-html
	 * dialog.
	 */
	protected final ResourceBundle bundle = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());
	protected EVCProjectModel project;
	/**
	 * Left null here; a subclass assigns it, as SimulationAction does in its constructor, before
	 * any runnable reads it.
	 */
	protected Generator generator;

	/**
	 * @param project
	 *            The current project model.
	 */
	public AbstractGeneratorAction(EVCProjectModel project) {
		this.project = project;
	}

	/**
	 * A null result makes run show an error dialog instead of generating.
	 */
	protected abstract String getOutputPath();

	/**
	 * Called on the UI thread by GenerationRunnable, and the result is passed straight into
	 * createRunnable.
	 */
	protected abstract Boolean isReady(Shell shell);

	protected abstract IRunnableWithProgress createRunnable(String outputDir, Boolean ready);

	/**
	 * Generates the website in the output dir.
	 */
	@Override
	public void run() {
		// first of all, need to export images ready for html generation
		SaveProjectAction.exportLookAndFeelImages(project);
		final Shell shell = Application.getActiveShell();
		String outputDir = getOutputPath();
		// Only null stops generation; an empty string still goes ahead.
		if (outputDir != null) {
			// syncExec blocks until the runnable has finished on the display thread, so the
			// progress dialog and any error dialog appear before run returns.
			Display.getDefault().syncExec(new GenerationRunnable(this, shell, outputDir));
		} else {
			String message = Messages.get("AbstractGeneratorAction.1");
			OperationMessageDialog dialog = new OperationMessageDialog(shell, bundle.getString("generatehtml"), null,
					message, MessageDialog.ERROR, new String[] { Messages.get("MessageDialog.ok") }, 0);
			dialog.open();
		}
	}

	protected String getBasePath() {
		String basePath = "";
		try {
			// If an IOException is thrown, it is logged and reported, and the empty string is
			// returned.
			if (Platform.inDevelopmentMode()) {
				basePath = getDevGeneratorPath();
			} else {
				basePath = EVCPlugin.getRootPath();
			}
		} catch (IOException ex) {
			ColorPalette.LOG.error("", ex);
			ErrorReporter.sendFatalError(ex);
		}
		return basePath;
	}

	protected String getDevGeneratorPath() {
		String basePath = "";
		if (Platform.inDevelopmentMode()) {
			ProtectionDomain protectionDomain = AbstractGeneratorAction.class.getProtectionDomain();
			if (protectionDomain != null) {
				CodeSource codeSource = protectionDomain.getCodeSource();
				if (codeSource != null) {
					URL location = codeSource.getLocation();
					if (location != null) {
						// only for development purposes
						String path = new File(location.getFile()).getAbsolutePath();
						// Cuts the class location at the first "prototyper" and appends
						// "generator", e.g. /ws/prototyper/bin becomes /ws/generator; the location
						// must contain "prototyper" or substring throws.
						basePath = path.substring(0, path.indexOf("prototyper")) + "generator";
					}
				}
			}
		} else {
			// Callers must check for development mode first, as getBasePath does.
			throw new IllegalStateException("not in development mode");
		}
		return basePath;
	}

	protected void openInBrowser(String fileLoc) {
		FileBrowser.launchBrowser(toFileUri(fileLoc));
	}

	/**
	 * toURI makes the path absolute and escapes characters such as spaces, e.g. "/tmp/a b.html"
	 * becomes "file:/tmp/a%20b.html".
	 */
	protected String toFileUri(String fileLoc) {
		return new File(fileLoc).toURI().toString();
	}

}
