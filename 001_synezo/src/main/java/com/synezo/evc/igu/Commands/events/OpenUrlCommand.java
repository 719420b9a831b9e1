/*
 * Shows an informational dialog that describes a URL navigation event but does not navigate.
 * execute reads the event's target and URL, picks a localized title and message to match, and
 * opens the dialog on the active shell. The command cannot be undone, refresh does nothing and it
 * reports no graphical look.
 */
package com.synezo.evc.igu.Commands.events;

import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.model.businessLogic.AbstractExpressionItem;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.URLNavigationEvent;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.ResourceBundle;

import locale.SXDLocale;

/**
 * <p>
 * Concrete Command for OpenUrlAction
 * </p>
 * 
 */

public class OpenUrlCommand extends ActionCommand {

    /** Resource bundle used for obtaining the localized operations */
    private ResourceBundle operationsBundle;
    /** Resource bundle used for obtaining the localized message */
    private ResourceBundle messagesBundle;

    /**
     * Both bundles are loaded once, with the locale current at construction, so a later locale
     * change does not affect a command already built. expItem is not stored.
     */
    public OpenUrlCommand(EventAction event, AbstractExpressionItem expItem, EventRunnerThread parent) {
        super(parent);
        this.event = event;
        operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
        messagesBundle = ResourceBundle.getBundle("locale.GeneralMessages", SXDLocale.getCurrent());
    }

    @Override
    public boolean canUndo() {
        return false;
    }

    @Override
    public void execute() {
        String text;
        String title;
        // The cast requires the event given to the constructor to be a URL navigation event; any
        // other event type throws ClassCastException here.
        URLNavigationEvent actionURL = (URLNavigationEvent) event;

        // Only the exact text "popUp" selects the pop-up wording; any other target, including a
        // different letter case, gets the same-page wording.
        if (actionURL.getTarget().compareTo("popUp") == 0) {
            title = operationsBundle.getString("eventAsPopUp");
            // The URL follows the localized message after two line breaks, so it sits on its own
            // paragraph in the dialog.
            text = messagesBundle.getString("openEventPopUp") + "\n\n" + actionURL.getUrl();
        } else {
            title = operationsBundle.getString("eventInSamePage");
            text = messagesBundle.getString("openEventWindow") + "\n\n" + actionURL.getUrl();
        }
        OperationMessageDialog.showInfo(Application.getActiveShell(), title, text);
    }

    @Override
    public void refresh() {
    }

    @Override
    public GraphicalLook getGraphicalLook() {
        return null;
    }

}
