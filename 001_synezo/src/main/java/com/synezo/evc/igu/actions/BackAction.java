/*
 * Provides the action that steps back through the navigation history held by RuntimeInfo. The
 * constructor sets icons and localized text, takes the first enabled state from
 * RuntimeInfo.canGoBack(), and registers a listener on RuntimeInfo so later changes can update
 * that state. run() hands the step itself to RuntimeInfo.goBack().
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
 * Handles the event "step backward the navigation stack".
 */
public class BackAction extends ListenerAction {
    public static final String backId = "com.synezo.evc.igu.actions.backAction";

    /**
     * Both images are created once, when the class loads, from the same icon files that the
     * constructor registers as descriptors.
     */
    public static final Image enabledIcon = AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID,
        "icons" + File.separator + "e_back.gif").createImage();
    public static final Image disabledIcon = AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID,
        "icons" + File.separator + "d_back.gif").createImage();


    /**
     * <p>
     * Creates a new "step backward the navigation stack" action
     */
    public BackAction() {
        setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator
            + "e_back.gif"));
        setDisabledImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator
            + "d_back.gif"));
        final ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
        setText(bundle.getString("back"));
        setToolTipText(bundle.getString("back"));
        // The current state is read here because the listener added below only reacts to changes
        // made after it is registered.
        setEnabled(RuntimeInfo.canGoBack());
        listener = new EnableOnStateChangeListener(this);
        RuntimeInfo.getInstance().addPropertyChangeListener(listener);
        setMenuCreator(new ContextMenuCreator(this, null));
        setId(backId);
        // The command id is the action id plus ".command", for example
        // "com.synezo.evc.igu.actions.backAction.command".
        setActionDefinitionId(backId + ".command");
    }


    @Override
    public void run() {
        RuntimeInfo.goBack();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }
}
