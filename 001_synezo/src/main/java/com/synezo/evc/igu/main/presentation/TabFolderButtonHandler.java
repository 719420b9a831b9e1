/*
 * Turns PaneFolder button presses into presentation events on its folder. State buttons map
 * through TabFolderEvent.stackStateToEventId, a close press raises event 6 with the tab's item,
 * and a list request raises event 11; TabFolderEventHandler answers these by closing the part and
 * by showing the part list.
 */
package com.synezo.evc.igu.main.presentation;

import org.eclipse.swt.custom.CTabFolderEvent;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.ui.internal.presentations.PaneFolderButtonListener;
import org.eclipse.ui.internal.presentations.defaultpresentation.DefaultTabItem;
import org.eclipse.ui.internal.presentations.util.TabFolderEvent;

class TabFolderButtonHandler extends PaneFolderButtonListener {
    final PresentationTabFolder folder;

    TabFolderButtonHandler(PresentationTabFolder folder) {
        this.folder = folder;
    }

    public void stateButtonPressed(int stateConstant) {
        PresentationTabFolder.fireTabEvent(folder, TabFolderEvent.stackStateToEventId(stateConstant));
    }

    public void closeButtonPressed(CTabItem item) {
        DefaultTabItem i = folder.toDefaultTabItem(item);
        PresentationTabFolder.fireTabEventWithItem(folder, 6, i);
    }

    public void showList(CTabFolderEvent event) {
        // Setting doit to false stops the CTabFolder from showing its own item list, so only the
        // part list from event 11 appears.
        event.doit = false;
        PresentationTabFolder.fireTabEvent(folder, 11);
    }
}
