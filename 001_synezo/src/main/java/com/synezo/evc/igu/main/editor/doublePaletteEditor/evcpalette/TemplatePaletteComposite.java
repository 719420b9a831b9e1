/*
 * Builds the template gallery palette, whose toolbar holds a single push button for creating a new
 * template; no project model is passed to the base class.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.main.EVCPlugin;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Template gallery composite.
 */
public class TemplatePaletteComposite extends PaletteToolBarComposite {

    private static final String packageName = "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette";

    private ResourceBundle operationsBundle;

    /**
     * Constructor.
     * @param parent Parent composite
     * @param style Style
     */
    public TemplatePaletteComposite(Composite parent, int style) {
        // Passes null as the project model.
        super(parent, style, null);
    }

    /**
     * configureToolBar.
     * @param toolBar The toolbar
     */
    @Override
    protected void configureToolBar(ToolBar toolBar) {
        // Fetched here, right before its first use below, with the locale that is current when the
        // toolbar is configured.
        operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());

        ToolItem newTemplate = new ToolItem(toolBar, SWT.PUSH);

        // Tags the button with a package-qualified name under the "name" data key.
        newTemplate.setData(
                "name",
                packageName + ".ButtonNewTemplateItem");
        newTemplate.addSelectionListener(new NoOpSelectionListener(this));

        Image image = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons" + File.separator
                + "Actions images" + File.separator + "plus.png"));
        newTemplate.setImage(image);	
        // The tooltip comes from the newTemplate key of the Operations bundle loaded above.
        newTemplate.setToolTipText(operationsBundle.getString("newTemplate"));
    }

}
