/*
 * Menu and toolbar action labelled as HTML generation whose run only opens an external web page in
 * the system browser. Because run is overridden, the inherited flow never runs here: no images are
 * exported, no output path is asked for and no progress dialog opens. The remaining overrides only
 * satisfy the abstract contract, returning empty paths, false or null.
 */
package com.synezo.evc.igu.actions.generator;

import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.util.widgets.FileBrowser;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import locale.SXDLocale;

import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.plugin.AbstractUIPlugin;

@SuppressWarnings("restriction")
public class ExportHtmlAction extends AbstractGeneratorAction {

	/** This action's id */
	public static final String ACTION_ID = "com.synezo.evc.igu.actions.generator." + 'd';

	private String pendingText;
	private Boolean enabledState;
	private TimeZone timeZone;
	private Locale locale;
	/**
	 * Separate from the inherited bundle, but loaded from the same locale.MainWindow resource for
	 * the current locale.
	 */
	ResourceBundle messages = ResourceBundle.getBundle("locale.MainWindow",
			SXDLocale.getCurrent());

	/**
	 * @param project The project model.
	 */
	public ExportHtmlAction(EVCProjectModel project) {
		super(project);
		setText(messages.getString("generatehtml"));
		setToolTipText(messages.getString("generatehtmldesc"));
		setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(
				EVCPlugin.ID, "icons" + File.separator + "Actions images"
						+ File.separator + "document-code.png"));
		// The id and the action definition id bind this action to its command, so key bindings and
		// menus can trigger it.
		setId(ACTION_ID);
		// Assign the action to the command.
		setActionDefinitionId("com.synezo.evc.igu.actions.generator.ExportHtmlAction.command");
	}

	/**
	 * Replaces the base run entirely rather than calling super.run.
	 */
	@Override
	public void run() {
		FileBrowser.launchBrowser("http://www.vendor.example/prototyper/export-to-html");
	}

	@Override
	protected String getBasePath() {
		return "";
	}

	/**
	 * Never consulted, because the overridden run never calls it.
	 */
	@Override
	protected String getOutputPath() {
		return "";
	}

	@Override
	protected Boolean isReady(Shell shell) {
		return false;
	}

	@Override
	protected IRunnableWithProgress createRunnable(String outputDir, Boolean ready) {
		return null;
	}
}
