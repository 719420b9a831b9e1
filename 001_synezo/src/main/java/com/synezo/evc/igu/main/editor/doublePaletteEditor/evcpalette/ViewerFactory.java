package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools.TableNavigationTool;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette.FolderPaletteBuilder;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette.FolderPaletteViewer;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.BasePalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteKind;
import com.synezo.evc.igu.main.editor.outline.OutlineTreeViewer;
import com.synezo.evc.model.projects.EVCProjectModel;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.editparts.RootTreeEditPart;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 *         Builds the captures palette and the sitemap palette
 */
public class ViewerFactory extends PaletteViewerBuilder {

	/**
	 * Constructor.
	 * 
	 * @param editDomain
	 * 
	 * @see PaletteViewerBuilder#PaletteViewerBuilder(EditDomain)
	 */
	public ViewerFactory(EditDomain editDomain) {
		super(editDomain);
	}

	/**
	 * Creates the Captures PaletteViewer.
	 * 
	 * @param paletteView Container of the palette
	 * @param editDomain Edit domain
	 * @param screenManager Project model
	 * 
	 * @return PaletteViewer of the captures
	 * 
	 * @see PaletteViewerBuilder#createPaletteViewer(Composite, EditDomain, EVCProjectModel, BasePalette)
	 */
	public PaletteViewer createCapturesViewer(PaletteViewComposite paletteView, EditDomain editDomain,
			EVCProjectModel screenManager) {
		
		// The page is registered under the kind's toString name, and the content panel shows pages
		// by that key.
		Composite parent = new Composite(paletteView.getContentPanel(), SWT.NONE);
		paletteView.getContentPanel().addPanel(PaletteKind.CAPTURES.toString(),
				parent);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		parent.setLayout(layout);
		parent.setBackground(ColorPalette.BACKGROUND_COLOR);
		
		// Captures have no palette factory, so null is passed on to createViewer.
		PaletteViewer viewer = super.createPaletteViewer(parent, editDomain, screenManager, null);
		// A tool is set only when the domain has none, so an already active tool is kept.
		if (viewer.getEditDomain().getActiveTool() == null) {
			viewer.getEditDomain().setActiveTool(new TableNavigationTool());
		}
		
		return viewer;
	}

	/**
	 * Creates the sitemap palette.
	 * 
	 * @param paletteView Container of the palette
	 * @param editDomain Edit domain
	 * @param screenManager Project model
	 * 
	 * @return Outline view
	 */
	public OutlineTreeViewer createOutlineViewer(PaletteViewComposite paletteView, EditDomain editDomain,
			EVCProjectModel screenManager) {
		Composite parent = new Composite(paletteView.getContentPanel(), SWT.NONE);
		paletteView.getContentPanel().addPanel(PaletteKind.TREE.toString(),
				parent);
		// Two columns with no margins or spacing, so the folder palette fills the page edge to
		// edge.
		GridLayout layout = new GridLayout(2, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.marginLeft = 0;
		layout.horizontalSpacing = 0;
		parent.setLayout(layout);
		parent.setBackground(ColorPalette.BACKGROUND_COLOR);

		// The root edit part is set before build, so the builder gets a viewer that already has
		// its root.
		OutlineTreeViewer outlineViewer = createOutlineTreeViewer();
		RootTreeEditPart rootTreeEditPart = new RootTreeEditPart();
		outlineViewer.setRootEditPart(rootTreeEditPart);
		FolderPaletteBuilder folderPaletteBuilder = new FolderPaletteBuilder(outlineViewer);
		folderPaletteBuilder.build(parent, editDomain, true);
		return outlineViewer;
	}

	/**
	 * @see com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.PaletteViewerBuilder#createViewer(com.synezo.evc.model.projects.EVCProjectModel,
	 *      BasePalette)
	 */
	@Override
	protected AbstractPaletteViewer createViewer(EVCProjectModel screenManager, BasePalette factory) {
		// Every palette viewer built by this factory is a ScreensViewer.
		return new ScreensViewer(screenManager, factory);
	}

	/**
	 * @return Palette viewer of the site manager/sitemap
	 */
	protected OutlineTreeViewer createOutlineTreeViewer() {
		// An overridable hook that chooses the tree viewer class.
		return new FolderPaletteViewer();
	}
}
