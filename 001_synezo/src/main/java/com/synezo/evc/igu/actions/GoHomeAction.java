/*
 * Returns the view to the project's initial screen. run() takes the project of the canvas
 * currently shown. Only when that project defines an initial screen does it navigate there,
 * refresh the runtime, and fire a change event on the newly current canvas. No listener is
 * registered, so the action keeps JFace's default enabled state.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import java.io.File;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Handles the event "back to home page".
 */
public class GoHomeAction extends ListenerAction {
    public static final String goHomeId = "com.synezo.evc.igu.actions.goHome";

    public static final Image homeIcon = AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID,
        "icons" + File.separator + "home.gif").createImage();


    /**
     * Creates a new action that handles the event "back to home page".
     */
    public GoHomeAction() {
        setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator
            + "home.gif"));
        final ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
        setText(bundle.getString("homePage"));
        setToolTipText(bundle.getString("homePage"));
        setId(goHomeId);
        setActionDefinitionId(goHomeId + ".command");
    }


    @Override
    public void run() {
        AbstractCanvas container = RuntimeInfo.getCurrentCanvas();
        Object msgKey = null;
        EVCProjectModel projectModel = container.getProject();
        // If no initial screen is set, the action does nothing.
        if (projectModel.getInitialScreen() != null) {
            RuntimeInfo.navigateTo(projectModel.getInitialScreen());
            RuntimeInfo.refresh();
            // getCurrentCanvas() is called again after navigating, so the event goes to the canvas
            // now shown rather than to container.
            RuntimeInfo.getCurrentCanvas().firePropertyChange("_property", null, null);
        }
    }
}
