/*
 * Exports chosen screens and templates as image files. run opens a SaveAsImagesDialog and stops
 * unless it returns OK. It then suspends auto-save, sorts the chosen models into screen and
 * template lists and runs a SaveScreensAsImagesRunnable synchronously on the UI thread. exportAll
 * drives a progress monitor, refreshes the canvas and saves each model through
 * SaveCanvasImageRunnable, throwing OperationCanceledException on cancel. The static accessors let
 * those package runnables read and write the inherited export state: output folder, image format,
 * saving flag, viewer and edit-part factory.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.actions.documentation.AbstractPrintDocumentAction;
import com.synezo.evc.igu.dialogs.SaveAsImagesDialog;
import com.synezo.evc.igu.gef.editPartFactories.CanvasEditPartFactory;
import com.synezo.evc.igu.gef.generalUtilities.viewer.EditorViewer;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.AutoSaveJob;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.Template;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class SaveScreensAsImagesAction	extends AbstractPrintDocumentAction {
	

	public final String ID = "com.synezo.evc.igu.actions.gc";

	protected EVCProjectModel project2;

	public SaveScreensAsImagesAction(EVCProjectModel project2) {
		super(project2);
		
		this.project2 = project2;
		
		// Runs after project2 is assigned, so the configuration sees a set project.
		configureAction();
	}

	@Override
	protected void configureAction() {
		setText(Messages.getString("SaveScreensAsImagesAction.title"));
		setToolTipText(Messages.getString("SaveScreensAsImagesAction.description"));
		setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator + "Actions images" + File.separator + "camera.png"));
		
		setId(ID);
		setActionDefinitionId("com.synezo.evc.igu.actions.SaveScreensAsImagesAction.command");
	}

	@Override
	public void run() {
		
		Shell shell = Application.getActiveShell();
		SaveAsImagesDialog dialog = new SaveAsImagesDialog(shell, project2);
		
		// JFace dialogs return 0 for OK. Any other result, such as 1 for cancel, ends run without
		// exporting or suspending auto-save.
		if(dialog.open() != 0)
			return;
		
		//excludeAutoSaveProcess
		AutoSaveJob.getInstance().setSuspended(true);
		
		String outputFolder = dialog.getDestinationPath(); 
		List<AbstractModel> list = dialog.getSelectedModels();
		
		// Recreated on every run so models from an earlier export do not carry over; scenarios
		// stays empty here.
		screens = new ArrayList<>();
		templates = new ArrayList<>();
		scenarios = new ArrayList<>();
		
		// Models that are neither Screen nor Template are dropped.
		for (AbstractModel abstractModel : list) {
			if(abstractModel instanceof Screen)
				screens.add((Screen) abstractModel);
			else if(abstractModel instanceof Template)
				templates.add((Template) abstractModel);
		}
		
		exportScreens(outputFolder);
		
	}

	protected void exportScreens(final String outputFolder) {

		// syncExec blocks the caller until the runnable has finished on the UI thread.
		Display.getDefault().syncExec(
				new SaveScreensAsImagesRunnable(this, outputFolder));
	}

	@Override
	protected int countSections() {
		// Sum of the three lists. For example, 3 screens and 2 templates with no scenarios gives
		// 5.
		return screens.size() + templates.size() + scenarios.size();
	}

	public void exportAll(IProgressMonitor monitor, List<AbstractModel> list, final String format, final String outputFolder) {

		// The progress total is the screen count, and each processed model adds one unit.
		monitor.beginTask(Messages.getString("PrintDocumentAction.3"), screens.size());
		
		Display.getDefault().syncExec(
				new CanvasRefreshRunnable(this));
		
		Iterator<AbstractModel> it = list.iterator();
		while (it.hasNext()) {
			final AbstractModel abstractModel = it.next();
			
			monitor.subTask(Messages.getString("PrintDocumentAction.3_1") + " " + abstractModel.getName());

			// Each image is saved synchronously on the UI thread, so cancellation is checked only
			// after that canvas is done.
			Display.getDefault().syncExec(
					new SaveCanvasImageRunnable(this, abstractModel, format, outputFolder));
			
			if (monitor.isCanceled())
				throw new OperationCanceledException();

			monitor.worked(1);
		}
		if (monitor.isCanceled())
			throw new OperationCanceledException();
		
		monitor.done();
	}

	/**
	 * The folder and format travel through the inherited lastMessage and lastLabel fields, which
	 * the matching setters write.
	 */
	static String getOutputFolder(SaveScreensAsImagesAction saveScreensAsImagesAction) {
		return saveScreensAsImagesAction.lastMessage;
	}

	static String getImageFormat(SaveScreensAsImagesAction saveScreensAsImagesAction) {
		return saveScreensAsImagesAction.lastLabel;
	}

	/**
	 * Reads the inherited savedCgFlag; setSaving writes it.
	 */
	static boolean isSaving(SaveScreensAsImagesAction saveScreensAsImagesAction) {
		return saveScreensAsImagesAction.savedCgFlag;
	}

	static Shell getShell(SaveScreensAsImagesAction saveScreensAsImagesAction) {
		return saveScreensAsImagesAction.shell;
	}

	static EditorViewer getViewer(SaveScreensAsImagesAction saveScreensAsImagesAction) {
		return saveScreensAsImagesAction.contentViewer;
	}

	static List getScreens(SaveScreensAsImagesAction saveScreensAsImagesAction) {
		return saveScreensAsImagesAction.screens;
	}

	static List getTemplates(SaveScreensAsImagesAction saveScreensAsImagesAction) {
		return saveScreensAsImagesAction.templates;
	}

	static void setEditPartFactory(SaveScreensAsImagesAction saveScreensAsImagesAction,
			CanvasEditPartFactory editPartFactory) {
		saveScreensAsImagesAction.canvasFactory = editPartFactory;
	}

	static void setSaving(SaveScreensAsImagesAction action1, boolean b) {
		action1.savedCgFlag = b;
	}

	static void setFlag(SaveScreensAsImagesAction saveScreensAsImagesAction, Boolean flag) {
		saveScreensAsImagesAction.unsetFlag = flag;
	}

	static Boolean getFlag(SaveScreensAsImagesAction saveScreensAsImagesAction) {
		return saveScreensAsImagesAction.unsetFlag;
	}

	/**
	 * Builds a new hidden viewer on each call instead of returning the stored contentViewer.
	 */
	static EditorViewer getCurrentViewer(SaveScreensAsImagesAction saveScreensAsImagesAction) {
		return saveScreensAsImagesAction.createHiddenViewer();
	}

	static void setViewer(SaveScreensAsImagesAction saveScreensAsImagesAction,
			EditorViewer editorViewer) {
		saveScreensAsImagesAction.contentViewer = editorViewer;
	}

	static CanvasEditPartFactory getEditPartFactory(
			SaveScreensAsImagesAction saveScreensAsImagesAction) {
		return saveScreensAsImagesAction.canvasFactory;
	}

	/**
	 * Delegates to the inherited refreshCanvas.
	 */
	static void selectCanvas(SaveScreensAsImagesAction saveScreensAsImagesAction,
			AbstractCanvas abroadPage) {
		saveScreensAsImagesAction.refreshCanvas(abroadPage);
	}

	static void setOutputFolder(SaveScreensAsImagesAction saveScreensAsImagesAction,
			String message) {
		saveScreensAsImagesAction.lastMessage = message;
	}

	static void setImageFormat(SaveScreensAsImagesAction saveScreensAsImagesAction,
			String label) {
		saveScreensAsImagesAction.lastLabel = label;
	}

	static ResourceBundle getBundle(SaveScreensAsImagesAction saveScreensAsImagesAction) {
		return saveScreensAsImagesAction.errorMessagesBundle;
	}

	/**
	 * Delegates to the inherited addPageLoadEvents for the given viewer and canvas.
	 */
	static void exportCanvas(SaveScreensAsImagesAction action, EditorViewer viewer,
			AbstractCanvas abstractCanvas) {
		action.addPageLoadEvents(viewer, abstractCanvas);
	}

}
