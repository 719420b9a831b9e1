package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.PaletteToolBarComposite;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.WidgetPaletteViewer;
import com.synezo.evc.model.projects.EVCProjectModel;

import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * <h>CollapsibleWidgetPalette</h> is a {@link PaletteToolBarComposite} that hosts a widget palette viewer.
 */
public class CollapsibleWidgetsPalette extends PaletteToolBarComposite
{
    protected static final String collapseKey = "collapse_widgets";

    private WidgetPaletteViewer viewer;
    protected boolean collapsed = false;

    /**
     * Unique constructor.
     */
    public CollapsibleWidgetsPalette(Composite parent, int style, EVCProjectModel model)
    {
        super(parent, style, model);
    }

    /**
     * Initialize the GUI: basically it just sets the layout that we will use to host the palette viewer.
     */
    @Override
    protected void initLayout()
    {
        // Zero margins and spacing let the hosted viewer fill the composite edge to edge.
        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        layout.verticalSpacing = 0;
        layout.horizontalSpacing = 0;
        setLayout(layout);

        setBackground(ColorPalette.PALETTE_BACKGROUND);
    }

    
    /**
	 * Sets the palette viewer hosted by this palette.
	 * 
	 * @param pv	the palette viewer
	 */
	public void setViewer(PaletteViewer pv)
	{
		// Only a WidgetPaletteViewer is accepted here. Any other PaletteViewer throws
		// ClassCastException, while null passes the cast.
		viewer = (WidgetPaletteViewer) pv;
	}
}
