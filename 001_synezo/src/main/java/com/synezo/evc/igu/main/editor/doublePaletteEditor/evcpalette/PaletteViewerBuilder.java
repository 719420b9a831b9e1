package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.gef.generalUtilities.EditParts.EditPartContextMenu;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.BasePalette;
import com.synezo.evc.model.projects.EVCProjectModel;

import java.io.File;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.Assert;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * Build the palette associated to the elements.
 * 
 *         The concrete viewer is created by the subclasses; this builder
 *         creates its control, the context menu and the palette root.
 */
public abstract class PaletteViewerBuilder {

	/**
	 * Icon of the search button in the palette
	 */
	public static ImageDescriptor SEARCH_ICON = EVCPlugin.getImageDescriptor("icons" + File.separator + "EvcPalette icons"
			+File.separator+"drawer_search.gif");
	
	
	/**
	 * Command domain of the Palette screen
	 */
	protected EditDomain commandDomain;
	
	/**
	 * Id of the find drawer
	 */
	public static final String FIND_DRAWER_ID = "_find_drawer"; 
	
	/**
	 * This is the domain given at construction. commandDomain is a separate field, set only by
	 * createPaletteViewer and null until then.
	 */
	private EditDomain editDomain;
	
	/**
	 * Constructor
	 * 
	 * @param editDomain
	 */
	public PaletteViewerBuilder(EditDomain editDomain) {
		// A null domain fails here, at construction, rather than later in callers of
		// getEditDomain.
		Assert.isNotNull(editDomain);
		this.editDomain = editDomain;
	}

	/**
	 * Establish the action when the user clicks the right button of the mouse
	 * 
	 * @param paletteViewer Palette Viewer
	 */
	protected void configureContextMenu(final PaletteViewer paletteViewer) {
		final EditPartContextMenu contextMenuProvider = new EditPartContextMenu(paletteViewer);
		// Each call creates a new provider bound to this viewer.
		paletteViewer.setContextMenu(contextMenuProvider);
	}
	
	/**
	 * Initialize the elements of {@link PaletteViewer}. It creates the viewer
	 * control, shares the command stack of the given domain and inserts an
	 * empty <code>PaletteRoot</code> into the viewer.
	 * 
	 * @param parent
	 *            Panel where is inserted the viewer
	 * @param commandDomain
	 *            Domain whose command stack is shared
	 * @param screenManager
	 *            Project model
	 * @param factory
	 *            Palette factory
	 * 
	 * @see PaletteViewer#setPaletteRoot
	 */
	public final PaletteViewer createPaletteViewer(final Composite parent, EditDomain commandDomain,
			EVCProjectModel screenManager, BasePalette factory) {		
		// The viewer's command stack is replaced with the given domain's stack before the control
		// exists. Palette commands therefore land on that shared stack.
		final AbstractPaletteViewer paletteViewer = createViewer(screenManager, factory);
		paletteViewer.getEditDomain().setCommandStack(commandDomain.getCommandStack());
		this.commandDomain = commandDomain;
		// The control must exist before layout data and the context menu can be attached to it.
		paletteViewer.createControl(parent);
		paletteViewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		configureContextMenu(paletteViewer);
		// The root starts empty. initialize() runs last, after the root is in place.
		paletteViewer.setPaletteRoot(new PaletteRoot());
		paletteViewer.initialize();
		return paletteViewer;
	}

	/**
	 * Implements the creation of the viewer associated to the tab.
	 * 
	 * @param screenManager
	 * @param paletteFactory
	 * @return
	 */
	protected abstract AbstractPaletteViewer createViewer(EVCProjectModel screenManager, BasePalette paletteFactory);

	/**
	 * Get the edit domain of the palette
	 * 
	 * @return the editDomain of the palette
	 */
	public final EditDomain getEditDomain() {
		return editDomain;
	}		
	
}
