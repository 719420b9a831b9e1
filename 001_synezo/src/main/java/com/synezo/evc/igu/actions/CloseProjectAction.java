/*
 * Closes all editors of the active page without saving, then closes and removes every project the
 * project manager holds. run first collects dirty editors from all windows through
 * getDirtyEditors. If any layout editor among them is dirty, it clears the dirty flag of each
 * collected layout editor and marks its command stack as closing before the editors are closed.
 * Afterwards it drops the shared edit domain and trims the project part from the window title.
 * partOpened and partClosed keep the action enabled only while an editor is open.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.gef.editDomain.EditDomain2;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.siteXmlDef.Igu.model.projects.ProjectManagerModel;
import com.synezo.siteXmlDef.Igu.model.projects.ProjectModel;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISaveablePart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.CloseAllSavedAction;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.ui.plugin.AbstractUIPlugin;

@SuppressWarnings("restriction")
public class CloseProjectAction extends CloseAllSavedAction {
	
	ProjectManagerModel projectManager;
	IWorkbenchWindow window;

	public CloseProjectAction(IWorkbenchWindow window, ProjectManagerModel projectManager) {
		super(window);
		this.window = window;
		this.projectManager = projectManager;
		
		ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
		
		setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons/closeProject.gif"));
		setDisabledImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons/closeProjectDis.gif"));
		setText(bundle.getString("closeProject"));
		setToolTipText(bundle.getString("closeProject"));
	}
	
	@SuppressWarnings("unchecked")
	public void run(){
		if (getWorkbenchWindow() == null) {
			return;
		}

		IWorkbenchPage page = getActivePage();
		if (page != null) {
			boolean dirty = false;
			ArrayList<ISaveablePart> parts = getDirtyEditors();
			for (ISaveablePart part: parts){
				if (part instanceof LayoutEditor && ((LayoutEditor)part).isDirty()){
					dirty = true;
				}
			}
			
			if (dirty){
				for (ISaveablePart part: parts){
					if (part instanceof LayoutEditor){
						LayoutEditor ed = (LayoutEditor)part;
						ed.setDirty(false);
						((EditDomain2)((GraphicalEditorPart)ed).getDefaultEditDomain().getCommandStack()).setClosing(true);
					}
				}
			}

			// The argument false closes the editors without saving, so unsaved changes are lost.
			page.closeAllEditors(false);
			// Cleared only when a page existed; with no active page the previous edit domain stays
			// assigned.
			Application.editDomain = null;
		}
		
		Enumeration projectsEnumeration = projectManager.getProjects();
		while(projectsEnumeration.hasMoreElements()) {
			ProjectModel project = (ProjectModel)projectsEnumeration.nextElement();
			project.closeProject();
			// Each project is closed first and then removed through the manager its getPm returns.
			project.getPm().removeProject(project);

			
		}
		
		String title = window.getShell().getText();
		// Keeps the text before the first " -": "Editor - site1" becomes "Editor"; a title that
		// starts with " -" or does not contain it is left as is.
		if (title.indexOf(" -") > 0) {
			title = title.substring(0, title.indexOf(" -")); 
		}
		
		window.getShell().setText(title);
		System.gc();
	}
	
	/**
	 * Gathers, from every page of every workbench window, the dirty parts that ask to be saved on
	 * close. Editors are deduplicated by editor input, so two editors open on one input count
	 * once, as the first found; parts that are not editors are added without this check.
	 */
	public ArrayList<ISaveablePart> getDirtyEditors() {
		ArrayList<ISaveablePart> result = new ArrayList<ISaveablePart>();
		ArrayList<Object> processedEditors = new ArrayList<Object>();

		IWorkbenchWindow[] windows = PlatformUI.getWorkbench()
				.getWorkbenchWindows();
		for (int i = 0; i < windows.length; i++) {
			IWorkbenchPage[] pages = windows[i].getPages();
			for (int j = 0; j < pages.length; j++) {
				WorkbenchPage page = (WorkbenchPage) pages[j];
				ISaveablePart[] dirtyParts = page.getDirtyParts();
				for (int k = 0; k < dirtyParts.length; k++) {
					ISaveablePart part = dirtyParts[k];
					if (!part.isSaveOnCloseNeeded()) {
						continue;
					}
					if (part instanceof IEditorPart) {
						IEditorPart editor = (IEditorPart) part;
						if (!processedEditors.contains(editor.getEditorInput())) {
							result.add(editor);
							processedEditors.add(editor.getEditorInput());
						}
					} else {
						result.add(part);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Any editor opening enables the action; other part kinds leave its state unchanged.
	 */
	public void partOpened(IWorkbenchPart part) {
		if (part instanceof IEditorPart) {
			setEnabled(true);
		}
	}
	/**
	 * An editor closing disables it once no editors remain open.
	 */
	public void partClosed(IWorkbenchPart part) {
		// With no active page the action is disabled as well.
		if (part instanceof IEditorPart) {
			IWorkbenchPage page = getActivePage();
			setEnabled(page != null && page.getEditorReferences().length > 0);
		}
	}
}
