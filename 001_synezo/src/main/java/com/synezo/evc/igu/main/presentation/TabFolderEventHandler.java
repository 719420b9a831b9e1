/*
 * Dispatches presentation tab-folder events to a TabFolderPresentation through its site and folder
 * accessors. Types 1 and 12 go to the owner's drag handlers with the event's coordinates. Type 6,
 * raised by TabFolderButtonHandler, closes the tab's part, and type 8, raised by
 * TabSelectListener, selects it. Types 4, 5 and 7 set the site state to 2, 0 and 1, and unlisted
 * types are ignored.
 */
package com.synezo.evc.igu.main.presentation;

import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.internal.presentations.util.TabFolderEvent;
import org.eclipse.ui.internal.presentations.util.TabFolderListener;
import org.eclipse.ui.presentations.IPresentablePart;

class TabFolderEventHandler extends TabFolderListener {
    
    final TabFolderPresentation owner;
    
    TabFolderEventHandler(TabFolderPresentation owner) {
        this.owner = owner;
    }
    
    public void handleEvent(TabFolderEvent event) {
        IPresentablePart part;

        switch (event.type) {
        case 1:
            owner.onPartDragEnd(TabFolderPresentation.getFolderOf(owner).getPartForTab(event.tab), new Point(event.x, event.y));
            break;
        case 4:
            TabFolderPresentation.getSiteOf(owner).setState(2);
            break;
        case 5:
            TabFolderPresentation.getSiteOf(owner).setState(0);
            break;
        case 6:
            part = TabFolderPresentation.getFolderOf(owner).getPartForTab(event.tab);

            if (part != null) {
                TabFolderPresentation.getSiteOf(owner).close(new IPresentablePart[] { part });
            }
            break;
        case 7:
            TabFolderPresentation.getSiteOf(owner).setState(1);
            break;
        case 8:

            // Ignore selection while an update is in progress
            if (TabFolderPresentation.getUpdateDepthOf(owner) > 0) { return; }

            // A selection still resets the site state to 0, even when the tab has no part.
            part = TabFolderPresentation.getFolderOf(owner).getPartForTab(event.tab);

            if (part != null) {
                TabFolderPresentation.getSiteOf(owner).selectPart(part);
            }
            
            TabFolderPresentation.getSiteOf(owner).setState(0);
            break;
        case 9:
            // Type 9 moves focus to the site's selected part, not to the event's tab.
            part = TabFolderPresentation.getSiteOf(owner).getSelectedPart();

            if (part != null) {
                part.setFocus();
            }
            break;
        case 11:
            owner.showPartList();
            break;
        case 12:
            // A drag from a tab that has no part falls back to the currently selected part; if
            // neither exists, no drag starts.
            part = TabFolderPresentation.getFolderOf(owner).getPartForTab(event.tab);

            if (part == null) {
                part = TabFolderPresentation.getSiteOf(owner).getSelectedPart();
            }

            if (part != null) {
                owner.onPartDragStart(new Point(event.x, event.y), part);
            }
            break;
        default:
            break;
        }

    }
}
