package com.synezo.evc.igu.actions;

import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import org.eclipse.jface.action.Action;

/**
 * History menu entry labelled with the screen id.
 */
class ScreenOpenAction extends Action {
    int screenIndex;

    /**
     * Action que representa el acceso a una página del historial
     * @param screen SCREEN
     */
    public ScreenOpenAction(final BackAction backAction, AbstractModel screen, final int position) {
        super();

        this.setText(screen.getId());
        this.screenIndex = position;
    }

    @Override
    public void run() {
        // Navigates by the index captured at creation, not by the screen.
        RuntimeInfo.goToHistoryPosition(screenIndex);
    }
}
