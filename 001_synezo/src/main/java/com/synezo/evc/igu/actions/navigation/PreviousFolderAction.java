/*
 * Selects the folder just before the first selected edit part's folder, within the list its root
 * folder returns. It does this by firing a "selected" property change on that folder, or on its
 * canvas. Nothing changes when the selection is empty or is not a folder.
 */
package com.synezo.evc.igu.actions.navigation;

import com.synezo.evc.model.actions.folders.AbstractFolder;
import com.synezo.evc.model.actions.folders.CanvasFolder;
import com.synezo.evc.model.actions.folders.Folder;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.jface.action.Action;

public class PreviousFolderAction extends Action{

	private EditPartViewer viewer;
	
	public PreviousFolderAction(EditPartViewer viewer) {
		this.viewer = viewer;
	}
	
	@Override
	 public void run () {
		Object target = null;
		if( viewer.getSelectedEditParts()!=null && viewer.getSelectedEditParts().size()>0 ){
			target = viewer.getSelectedEditParts().get(0);
			
			if( target!=null ){
				Object model = ((EditPart)target).getModel();
				if( model instanceof AbstractFolder ){
					List folders = ((AbstractFolder)model).getRootFolder().getAllChildFolders();
					int index = folders.indexOf(model);
					// index>0 excludes both -1 (model not found) and the first entry, which has no
					// predecessor; with 3 folders and index 1, folder 0 is selected.
					if( index>0 && index<=folders.size()-1 ){
						AbstractFolder newFolder = (AbstractFolder)folders.get(index-1);
						if( newFolder instanceof CanvasFolder){
							// For a canvas folder, the canvas becomes the runtime's selected
							// canvas before the canvas itself fires the event; other folder types
							// get no event.
							RuntimeInfo.setSelectedCanvas(((CanvasFolder)newFolder).getAbstractCanvas());
							((CanvasFolder)newFolder).getAbstractCanvas().firePropertyChange("selected", null, null);
						}
						else if( newFolder instanceof Folder){
							((Folder)newFolder).firePropertyChange("selected", null, null);
						}
					}
				}
			}
		}
		// Runs after every path, including those where no folder was selected.
		super.run();
	}
	
}
