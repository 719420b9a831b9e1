/*
 * Adapts a workbench PaneFolder to the AbstractTabFolder contract, so a stack presentation can
 * drive a CTabFolder with the product's colors and a tab height of 0. Most methods forward
 * straight to the PaneFolder. Tab items are DefaultTabItems stored as the data of their CTabItem
 * widgets, and that is how getSelection, getItems and the listeners map widgets back to items. SWT
 * selections on the folder go to TabSelectListener and button presses go to
 * TabFolderButtonHandler, and both raise presentation events through the static fireTabEvent
 * helpers.
 */
package com.synezo.evc.igu.main.presentation;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.util.Geometry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.internal.dnd.DragUtil;
import org.eclipse.ui.internal.presentations.PaneFolder;
import org.eclipse.ui.internal.presentations.PaneFolderButtonListener;
import org.eclipse.ui.internal.presentations.defaultpresentation.DefaultTabFolderColors;
import org.eclipse.ui.internal.presentations.defaultpresentation.DefaultTabItem;
import org.eclipse.ui.internal.presentations.util.AbstractTabFolder;
import org.eclipse.ui.internal.presentations.util.AbstractTabItem;
import org.eclipse.ui.internal.presentations.util.PartInfo;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

public class PresentationTabFolder extends AbstractTabFolder {
    public static final String className = "com.synezo.evc.igu.main.presentation.jb";
    
    private PaneFolder paneFolder;

    /**
     * Both listener fields are built during field initialization, before the constructor body
     * runs, so they already hold this folder when the constructor registers them.
     */
    private PaneFolderButtonListener buttonListener = new TabFolderButtonHandler(this);
    
    private Listener tabListener = new TabSelectListener(this);

    /**
     * One static instance is shared by every folder; both color arrays hold it in all three slots
     * until setTabColors replaces a slot.
     */
    private static DefaultTabFolderColors defaultColors = new DefaultTabFolderColors();

    private DefaultTabFolderColors[] activeColors = { defaultColors, defaultColors,
            defaultColors };

    private DefaultTabFolderColors[] inactiveColors = { defaultColors, defaultColors,
            defaultColors };

    private boolean shellActive = false;

    /**
     * The stack menu button listener is registered only when showStackMenuButton is set; minimize
     * and maximize visibility come from the other two flags.
     */
    public PresentationTabFolder(Composite parent, int style, boolean showMinMaxButtons,
            boolean showExpand, boolean showStackMenuButton) {
        paneFolder = new PaneFolder(parent, style);

        if (showStackMenuButton) {
            paneFolder.addButtonListener(buttonListener);
        }

        paneFolder.setMinimizeVisible(showMinMaxButtons);
        paneFolder.setMaximizeVisible(showExpand);
        
        // The top-right area is left empty and a tab height of 0 is requested here; the colors set
        // at the end go to the same CTabFolder that getControl returns.
        paneFolder.setTopRight(null);
        paneFolder.getControl().addListener(SWT.Selection, tabListener);
        ((CTabFolder) paneFolder.getControl()).marginHeight = 0;
        paneFolder.getControl().setBackground(ColorPalette.MAIN_COLOR);
        paneFolder.setTabHeight(0);
        
        attachListeners(paneFolder.getControl(), false);

        attachListeners(paneFolder.getViewForm(), false);
        
        ((CTabFolder) getControl()).setBackground(ColorPalette.MAIN_COLOR);
        ((CTabFolder) getControl()).setSelectionBackground(ColorPalette.BACKGROUND_COLOR);
        ((CTabFolder) getControl()).setSelectionForeground(ColorPalette.SELECTED_TEXT_COLOR);
        ((CTabFolder) getControl()).setForeground(ColorPalette.PANEL_COLOR);
    }

    public void setMinimumCharacters(int minNumChars) {
        paneFolder.setMinimumCharacters(minNumChars);
    }

    public void setSimpleTab(boolean simpleTabs) {
        paneFolder.setSimpleTab(simpleTabs);
    }

    public void setSelectionBackground2(Color color) {
        ((CTabFolder) getControl()).setSelectionBackground(color);
    }
    
    public void setSelectionForeground2(Color color) {
        ((CTabFolder) getControl()).setSelectionForeground(color);
    }
    
    /**
     * Relies on add having stored the DefaultTabItem as the widget's data; for a CTabItem created
     * any other way, the result is whatever its data holds.
     */
    protected DefaultTabItem toDefaultTabItem(CTabItem item) {
        return (DefaultTabItem) item.getData();
    }

    /**
     * Both size hints are ignored; the result is always the PaneFolder's minimum size.
     */
    public Point computeSize(int widthHint, int heightHint) {
        return paneFolder.computeMinimumSize();
    }

    PaneFolder getPaneFolder() {
        return paneFolder;
    }

    public AbstractTabItem getSelection() {
        return toDefaultTabItem(paneFolder.getSelection());
    }

    public AbstractTabItem add(int index, int flags) {
        // The flags are XORed with 0x40 before the item is made, and the new item is stored as its
        // widget's data so toDefaultTabItem can find it again.
        DefaultTabItem item = new DefaultTabItem((CTabFolder) getPaneFolder().getControl(),
                index, flags ^ 0x40);
        item.getWidget().setData(item);
        return item;
    }

    public Composite getContentParent() {
        return paneFolder.getContentParent();
    }

    public void setContent(Control newContent) {
        paneFolder.setContent(newContent);
    }

    public AbstractTabItem[] getItems() {
        // Keeps the PaneFolder's order, so index i of the result wraps the i-th CTabItem; an empty
        // folder gives an empty array.
        CTabItem[] oldItems = paneFolder.getItems();
        AbstractTabItem[] newItems = new AbstractTabItem[oldItems.length];

        for (int i = 0; i < newItems.length; i++) {
            newItems[i] = toDefaultTabItem(oldItems[i]);
        }

        return newItems;
    }

    public int getItemCount() {
        return paneFolder.getItemCount();
    }

    public void setSelection(AbstractTabItem newSelection) {
        paneFolder.setSelection(indexOf(newSelection));
    }

    public Composite getToolbarParent() {
        return paneFolder.getControl();
    }

    public Control getControl() {
        return paneFolder.getControl();
    }

    public void setUnselectedCloseVisible(boolean visible) {
        paneFolder.setUnselectedCloseVisible(visible);
    }

    public void setUnselectedImageVisible(boolean visible) {
        paneFolder.setUnselectedImageVisible(visible);
    }

    public Rectangle getTabArea() {
        // The title area is in the control's own coordinates; Geometry.toDisplay shifts it to
        // display coordinates.
        return Geometry.toDisplay(paneFolder.getControl(), paneFolder.getTitleArea());
    }

    public void enablePaneMenu(boolean enable) {
        // Both branches leave the top-right area empty, whatever value enable has.
        if (getItems().length == 0) {
            paneFolder.setTopRight(null);
        } else {
            DefaultTabItem tab = (DefaultTabItem) getSelection();
            String tabName = tab.getItem().getText().trim();
            paneFolder.setTopRight(null);
        }
    }

    public void setReserved(boolean reserved) {
        //do nothing
    }

    public void setSelectedInfo(PartInfo info) {
        //do nothing
    }

    public Point getPaneMenuLocation() {
        // The point returned is the bottom-left corner of the control, in display coordinates.
        return paneFolder.getControl().toDisplay(0, paneFolder.getControl().getSize().y);
    }

    public Point getPartListLocation() {
        return paneFolder.getControl().toDisplay(paneFolder.getChevronLocation());
    }

    public Point getSystemMenuLocation() {
        // Starts from the folder's display bounds and, when a tab is selected, moves right and
        // down by that tab's bounds. For example, a folder at display (10,20), a selected tab at
        // (30,2) and a tab height of 24 give (40,46). With no selection the index is -1 and the
        // folder's own corner is used.
        Rectangle displayBounds = DragUtil.getDisplayBounds(paneFolder.getControl());
        int index = paneFolder.getSelectionIndex();

        if (index > -1) {
            CTabItem item = paneFolder.getItem(index);
            Rectangle bounds = item.getBounds();

            displayBounds.x += bounds.x;
            displayBounds.y += bounds.y;
        }

        return new Point(displayBounds.x, displayBounds.y + paneFolder.getTabHeight());
    }

    public boolean isOnBorder(Point toTest) {
        // Without content, the superclass decides. With tabs on top, any point at or below the
        // content's top edge is on the border and anything above it is not. For other positions,
        // only points inside the content's vertical span count, and the rest go to the superclass.
        // With content at y 100 and height 200, a point at y 250 is on the border in both cases,
        // while y 350 is on it with top tabs but falls through to the superclass otherwise.
        Control content = paneFolder.getContent();

        if (content != null) {
            Rectangle terminalBounds = DragUtil.getDisplayBounds(content);

            if (paneFolder.getTabPosition() == SWT.TOP) {
                if (toTest.y >= terminalBounds.y) { return true; }
                return false;
            }

            if (toTest.y >= terminalBounds.y && toTest.y < terminalBounds.y + terminalBounds.height) { return true; }

        }

        return super.isOnBorder(toTest);
    }

    public void layout(boolean flushCache) {
        paneFolder.layout(flushCache);
        super.layout(flushCache);
    }

    public void setState(int newState) {
        paneFolder.setState(newState);
        super.setState(newState);
    }

    public void setTabPosition(int position) {
        paneFolder.setTabPosition(position);
        super.setTabPosition(position);
        // Laying out with flushed caches makes the new tab position take effect at once.
        layout(true);
    }

    public void flushToolbarSize() {
        paneFolder.flushTopCenterSize();
    }

    public void setToolbar(Control toolBar) {
        paneFolder.setTopCenter(toolBar);

        super.setToolbar(toolBar);
    }

    public void setTabColors(DefaultTabFolderColors colors, int colorIndex,
            boolean active) {
        // Assert.isTrue fails for an index of 3 or more, the length of both arrays; active chooses
        // which array receives the colors.
        Assert.isTrue(colorIndex < activeColors.length);

        if (active) {
            activeColors[colorIndex] = colors;
        } else {
            inactiveColors[colorIndex] = colors;
        }

        if (colorIndex == getActive()) {
        }
    }

    public void setTabColorsForBoth(DefaultTabFolderColors colors, int colorIndex) {
        setTabColors(colors, colorIndex, true);
        setTabColors(colors, colorIndex, false);
    }

    public void shellActive(boolean active) {
        shellActive = active;

        super.shellActive(active);
    }

    public void setTabFont(Font font) {
        // Compares by reference, so only a different Font object triggers the font change, a full
        // relayout and reapplying a tab height of 0.
        if (font != paneFolder.getControl().getFont()) {
            paneFolder.getControl().setFont(font);
            layout(true);
            paneFolder.setTabHeight(0);
        }
    }

    public void setSingleTabMode(boolean singleTabMode) {
        // Each tab's text is refreshed after the mode change, and then the whole folder is laid
        // out again with cached sizes flushed.
        paneFolder.setSingleTab(singleTabMode);
        AbstractTabItem[] tabs = getItems();

        for (int i = 0; i < tabs.length; i++) {
            DefaultTabItem item = (DefaultTabItem) tabs[i];
            item.updateTabText();
        }

        layout(true);
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        getPaneFolder().setVisible(visible);
    }

    public void showMinMax(boolean show) {
        paneFolder.showMinMax(show);
    }

    /**
     * These static helpers let the listener classes in this package raise events through fireEvent
     * on a given folder; fireTabEventWithItem also passes the affected tab.
     */
    static void fireTabEvent(PresentationTabFolder folder, int eventId) {
        folder.fireEvent(eventId);
    }

    static void fireTabEventWithItem(PresentationTabFolder folder, int eventId, AbstractTabItem item) {
        folder.fireEvent(eventId, item);
    }

}
