/*
 * Lays out an editor view in three stacked rows inside the container the superclass builds: a
 * toolbar-coloured top palette, a middle container that grows both ways and holds the current
 * editing control, and a bordered bottom palette. Either palette can be hidden or shown. Hiding
 * also takes it out of the grid layout, so the middle area takes its space. Reattaching swaps the
 * bottom palette's detach button image and shows the shell again when the view is active.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.EditorViewerComposite;
import com.synezo.evc.igu.main.editor.IEVCEditor;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.BasePalette;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class DoublePaletteComposite extends EditorViewerComposite {

	TopUiComposite topPalette;
	BottomUIComposite bottomPalette;
	
		
	/**
	 * Maps zoom labels to scale factors, e.g. "150%" to 1.5f. The constructor fills it after the
	 * controls are created.
	 */
	HashMap<String, Float> zoomLevels = new HashMap<String, Float>();
	
	BasePalette selectedPalette;
	
	Composite paletteContainer;
	Control currentControl;
	
	/**
	 * Narrows the editor's type. The cast assumes the editor given to the constructor is a
	 * LayoutEditor.
	 */
	@Override
	protected LayoutEditor getEditor() {
		return (LayoutEditor)super.getEditor();
	}
	
	public DoublePaletteComposite(Composite parent, int style, IEVCEditor editor) {
		super(parent, style, editor);

		createControls();
		
		zoomLevels.put("400%", 4f);
		zoomLevels.put("300%", 3f);
		zoomLevels.put("200%", 2f);
		zoomLevels.put("150%", 1.5f);
		zoomLevels.put("125%", 1.25f);
		zoomLevels.put("100%", 1.0f);
		zoomLevels.put("80%", 0.8f);
		zoomLevels.put("65%", 0.65f);
		zoomLevels.put("50%", 0.5f);
		zoomLevels.put("33%", 0.33f);				
	}
	
	@Override
	protected Composite createControls() {
		Composite container = super.createControls();		
		
		// The order of creation sets the row order in the container: top palette, then palette
		// container, then bottom palette.
		topPalette = new TopUiComposite(container, SWT.NONE,getEditor());
		GridData horizontalFill = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		topPalette.setLayoutData(horizontalFill);
		topPalette.setBackground(ColorPalette.TOOLBAR_COLOR);
		
		paletteContainer = new Composite(container, SWT.NONE);
		GridLayout paletteGrid = new GridLayout();
		paletteGrid.marginWidth = 0;
		paletteGrid.marginHeight = 0;
		paletteContainer.setLayout(paletteGrid);
		GridData verticalHorizontalFill = new GridData(SWT.FILL, SWT.FILL, true, true);
		paletteContainer.setLayoutData(verticalHorizontalFill);
		
		bottomPalette = new BottomUIComposite(container, SWT.BORDER, getEditor());
		GridData bottomHorizontalFill = new GridData(SWT.FILL, GridData.END, true, false);
		bottomPalette.setLayoutData(bottomHorizontalFill);
		bottomPalette.setBackground(ColorPalette.BACKGROUND_COLOR);
		
		return container;
	}

	@Override
	public void reattach() {
		super.reattach();
		
		// The active state shows the attach image and the inactive state shows the detach image.
		bottomPalette.getDetachButton().setImage(isActive() ? BottomUIComposite.attachImage : BottomUIComposite.detachImage); 
	
		if (isActive()) {
			shell.setVisible(true);
		}
	}

	public TopUiComposite getTopPalette() {
		return topPalette;
	}

	public BottomUIComposite getBottomPalette() {
		return bottomPalette;
	}

	public Composite getPaletteContainer() {
		return paletteContainer;
	}
	
	/**
	 * Gives the control full-fill grid data so it takes the whole cell it sits in. The control
	 * keeps whatever parent it was created with.
	 */
	public void setCurrentControl(Control control) {
		
		currentControl = control;
		GridData verticalHorizontalFill = new GridData(SWT.FILL, SWT.FILL, true, true);
		currentControl.setLayoutData(verticalHorizontalFill);
	}
	
	public Control getCurrentControl() {
		
		return currentControl;
	}	


	/**
	 * Setting it invisible alone would leave an empty grid cell. Setting exclude drops it from the
	 * layout, and layout() gives its space back. This assumes the layout data is the GridData set
	 * in createControls.
	 */
	public void hideBottomPalette() {		
		bottomPalette.setVisible(false);
		((GridData)bottomPalette.getLayoutData()).exclude = true;
		this.layout();
	}

	public void showBottomPalette() {		
		bottomPalette.setVisible(true);
		((GridData)bottomPalette.getLayoutData()).exclude = false;
		this.layout();
	}

	public void hideTopPalette() {		
		topPalette.setVisible(false);
		((GridData)topPalette.getLayoutData()).exclude = true;
		this.layout();
	}

	public void showTopPalette() {		
		topPalette.setVisible(true);
		((GridData)topPalette.getLayoutData()).exclude = false;
		this.layout();
	}
	
	@Override
	public void dispose() {
		
		topPalette.dispose();
		bottomPalette.dispose();

		super.dispose();
	}
	
}
