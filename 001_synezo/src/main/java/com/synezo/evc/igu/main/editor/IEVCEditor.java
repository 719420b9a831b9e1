/*
 * Declares what palettes and actions need from an editor: its project model, edit domains,
 * viewers, runtime key, palette composite, action registry, dirty state and saving, plus
 * forwarding aliases for several of these.
 */
package com.synezo.evc.igu.main.editor;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.DoublePaletteComposite2;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;

import java.util.List;

import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;

/**
 * The interface that each EVC Editor must implement.
 * 
 */
public interface IEVCEditor{

	/**
	 * Returns the model of the project associated with this editor
	 * @return the project model
	 */
	
	public EVCProjectModel getModel();
	public EditDomain getEditDomain();
	public RuntimeInfo getRuntimeInfo();
	public EditPartViewer getEditPartViewer();
	public List<EditPartViewer> getViewers();
	public List<EditPartViewer> getAllViewers();
	public DefaultEditDomain getDefaultEditDomain();
	public boolean isDirty();
	public RuntimeKey getRuntimeKey();
	public DoublePaletteComposite2 getPalettes();
	public void save();
	public ActionRegistry getActionRegistry();

	/** Other names the palettes and actions use for the members above. */
	default EVCProjectModel getProject() { return getModel(); }
	/**
	 * Each alias only forwards, so an implementation supplies just the abstract methods;
	 * overriding an alias changes that alias alone, not its source.
	 */
	default EVCProjectModel getProjectModel() { return getModel(); }
	default EVCProjectModel getPaletteRoot() { return getModel(); }
	/**
	 * getEditorModel and getEditorType both return the runtime key.
	 */
	default RuntimeKey getEditorModel() { return getRuntimeKey(); }
	default RuntimeKey getEditorType() { return getRuntimeKey(); }
	/**
	 * getMainViewer is the single viewer from getEditPartViewer, not the lists from getViewers or
	 * getAllViewers.
	 */
	default EditPartViewer getMainViewer() { return getEditPartViewer(); }
	/**
	 * All five aliases through getViewerHolder return the same composite from getPalettes().
	 */
	default DoublePaletteComposite2 getEditorComposite() { return getPalettes(); }
	default DoublePaletteComposite2 getPaletteManager() { return getPalettes(); }
	default DoublePaletteComposite2 getPaletteContainer() { return getPalettes(); }
	default DoublePaletteComposite2 getPaletteEditor() { return getPalettes(); }
	default DoublePaletteComposite2 getViewerHolder() { return getPalettes(); }
}
