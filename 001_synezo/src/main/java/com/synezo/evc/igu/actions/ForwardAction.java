/*
 * Builds the action that steps forward through RuntimeInfo's navigation history, with localized
 * text and enabled and disabled icons. It enables itself from RuntimeInfo.canGoForward() and
 * subscribes a PropertyChangeEnabler to RuntimeInfo so later navigation changes can update that
 * state. run() moves forward through RuntimeInfo.goForward(). Unlike the back action, it uses a
 * CanvasMenuCreator for its drop-down menu.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import java.io.File;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * <p>
 * Handles the event "step forward the navigation stack".
 */
public class ForwardAction extends ListenerAction {
    public static final String forwardId = "com.synezo.evc.igu.actions.forwardAction";

    /**
     * These images are built once, at class load, from the same files the constructor registers as
     * descriptors, and every user of the class shares them.
     */
    public static final Image enabledIcon = AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID,
        "icons" + File.separator + "e_forward.gif").createImage();
    public static final Image disabledIcon = AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID,
        "icons" + File.separator + "d_forward.gif").createImage();


    /**
     * Creates a new "step forward the navigation stack" action.
     */
    public ForwardAction() {
        setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator
            + "e_forward.gif"));
        setDisabledImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator
            + "d_forward.gif"));
        final ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
        setText(bundle.getString("forward"));
        setToolTipText(bundle.getString("forward"));
        // The state is read now, since the listener added next only hears about changes that
        // happen after it is registered.
        setEnabled(RuntimeInfo.canGoForward());
        listener = new PropertyChangeEnabler(this);
        RuntimeInfo.getInstance().addPropertyChangeListener(listener);
        setMenuCreator(new CanvasMenuCreator(this, null));

        setId(forwardId);
        // The command id is the action id plus ".command", for example
        // "com.synezo.evc.igu.actions.forwardAction.command".
        setActionDefinitionId(forwardId + ".command");
    }


    @Override
    public void run() {
        RuntimeInfo.goForward();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

}
