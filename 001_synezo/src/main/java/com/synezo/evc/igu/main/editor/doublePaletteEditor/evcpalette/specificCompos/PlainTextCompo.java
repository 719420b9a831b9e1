package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.swt.widgets.Composite;

/**
 * Compo for plain text edition.<br/>
 * Extends TextCompo but performs no extra actions.
 */
public class PlainTextCompo extends TextCompo {

    /**
     * Default constructor.
     *
     * @param parent parent SWT Composite
     * @param style  SWT style
     * @param look   GraphicalLook
     */
    public PlainTextCompo(Composite parent, int style, GraphicalLook look) {
        // The inherited buildLayout still runs here and calls performExtra, which this class
        // overrides so the container stays empty.
        super(parent, style, look);
    }

    /**
     * Do nothing.
     */
    @Override
    protected void performExtra() {
        // do nothing, only a plain text area!
    }
}
