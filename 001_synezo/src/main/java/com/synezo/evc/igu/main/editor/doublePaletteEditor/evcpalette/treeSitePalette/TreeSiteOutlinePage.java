package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditParts.EditPartContextMenu;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.igu.main.editor.outline.PaletteOutlineViewer;
import com.synezo.evc.model.projects.EVCProjectManagerModel;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.parts.ContentOutlinePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Outline page that shows the editor's model, or the current project when no editor is given.
 */
public class TreeSiteOutlinePage extends ContentOutlinePage implements IAdaptable {

    /** The palette's overview control. */
    private Control control;

    /** The GraphicalEditor whose palette is displayed. */
    private GraphicalEditorPart paletteEditor;

    private Composite separator;

    /**
     * Creates a new page for the given viewer and editor.
     *
     * @param viewer the given PaletteOutlineViewer
     * @param paletteEditor the given GraphicalEditorPart
     */
    public TreeSiteOutlinePage(PaletteOutlineViewer viewer, GraphicalEditorPart paletteEditor) {
        super(viewer);
        this.paletteEditor = paletteEditor;
        // The viewer keeps a back-reference to this page.
        viewer.setPalette(this);
    }

    /**
     * Creates a new page for the given viewer.
     *
     * @param viewer the given PaletteOutlineViewer
     */
    public TreeSiteOutlinePage(PaletteOutlineViewer viewer) {
        super(viewer);
        this.paletteEditor = null;
        viewer.setPalette(this);
    }

    /** Configures the context menu, key handler, edit domain and factory of the viewer. */
    protected void configureViewer() {

        // The context menu and key handler are shared from the editor's viewer, and only when an
        // editor exists.
        if (paletteEditor != null) {
            getOutlineViewer().setContextMenu(
                    new EditPartContextMenu(paletteEditor.getEditPartViewer()));
            getOutlineViewer().setKeyHandler(paletteEditor.getEditPartViewer().getKeyHandler());
        }
        {
            // Every page gets its own new edit domain, with or without an editor.
            getOutlineViewer().setEditDomain(new EditDomain());
        }
        getOutlineViewer().setEditPartFactory(createEditPartFactory());
    }

    /** @see ContentOutlinePage#createControl(Composite) */
    public void createControl(Composite parent) {
    	// The separator is created before the viewer control, so it comes first in the parent's
    	// child order.
    	this.createSeparator(parent);
        control = getOutlineViewer().createControl(parent);
        control.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
        // The viewer is configured only after its control exists.
        configureViewer();
        if (paletteEditor != null) {
            // Registration happens only with an editor; dispose unregisters under the same
            // condition.
            registerViewer();
            getOutlineViewer().setContents(paletteEditor.getModel());        	
        } else {
            // Without an editor, the outline shows whatever project is current at creation time.
            getOutlineViewer().setContents(EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject());
        }
    }

    /**
     * @param parent the parent composite
     */
    private void createSeparator(Composite parent) {
		this.separator = new Composite(parent, SWT.NONE);
		this.separator.setBackground(ColorPalette.PALETTE_BACKGROUND);
		// A strip 22 pixels wide that fills the full height of the parent.
		this.separator.setLayoutData(new GridData(GridData.CENTER, GridData.FILL, false, true));
		((GridData)separator.getLayoutData()).widthHint = 22;
		
		this.separator.addPaintListener(new SeparatorPainter(this));	
	}



	/** @see IPage#dispose() */
    @Override
    public void dispose() {
        if (paletteEditor != null) {
            unregisterViewer();
        }
        super.dispose();
    }

    /**
	 * @see IAdaptable#getAdapter(Class)
	 */
    public Object getAdapter(Class adapter) {
        // This page offers no adapters.
        return null;
    }

    /** @see IPage#getControl() */
    public Control getControl() {
        return control;
    }

    /** Returns the outline viewer of this page. */
    public PaletteOutlineViewer getOutlineViewer() {
        // Both constructors pass a PaletteOutlineViewer, so this cast holds.
        return (PaletteOutlineViewer) super.getViewer();
    }

    /** Registers the outline viewer with the editor's selection synchronizer. */
    protected void registerViewer() {
        paletteEditor.getSelectionSynchronizer().addViewer(getOutlineViewer());
    }

    /**
     * Unregisters the outline viewer from the editor's selection synchronizer.
     */
    protected void unregisterViewer() {
        paletteEditor.getSelectionSynchronizer().removeViewer(getOutlineViewer());
    }

	/**
	 * @return the separator
	 */
	public Composite getSeparator() {
		return this.separator;
	}

	/**
     * Returns the control of the editor's viewer, or null without an editor.
     *
     * @return the control of the palette
     */
    protected Control getPaletteControl() {
        // Returns null when the page was built without an editor.
        if (paletteEditor != null)
        {
            return paletteEditor.getViewer().getControl();
        }
        return null;
    }

    /**
     * Creates the edit part factory used by the outline viewer.
     *
     * @return the new PartFactory.
     */
    protected EditPartFactory createEditPartFactory() {
        return new TreeSiteEditPartFactory(this);
    }

	@Override
	public EditPartViewer getViewer() {
		// Overridden so that callers of getViewer get the typed outline viewer.
		return this.getOutlineViewer();
	}




}
