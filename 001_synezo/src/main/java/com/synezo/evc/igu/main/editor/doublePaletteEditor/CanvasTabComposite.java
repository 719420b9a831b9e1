/*
 * Keeps a closable tab strip with one tab per opened canvas, in step with page changes from
 * RuntimeInfo and with the delete and rename events of the project and of each tabbed canvas. The
 * two maps mirror each other: addCanvasTab fills both and removeCanvasTab empties both. The tab
 * close and selection listeners in this package reach the maps and the folder through the static
 * accessors. showInfoPanel and showTabFolder swap which of the two children takes the space, by
 * toggling GridData.exclude and visibility together.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.swtdesigner.ResourceManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Composite that contains the canvas tabs.
 */
public class CanvasTabComposite extends Composite implements PropertyChangeListener {
    /**
     * Gets an entry only in addCanvasTab, which runs only when the canvas has no tab yet, so a
     * canvas never has two tabs.
     */
    private Map<AbstractCanvas, CTabItem> canvasToTab = new HashMap<AbstractCanvas, CTabItem>();
    /**
     * Reverse of canvasToTab, exposed to package classes through getTabToCanvas.
     */
    private Map<CTabItem, AbstractCanvas> tabToCanvas = new HashMap<CTabItem, AbstractCanvas>();
    private Composite infoPanel;
    private Label titleLabel;
    private CTabFolder tabFolder;

    /**
     * Listens to the runtime singleton for page changes and to the current project for delete and
     * rename events. Disposal removes both listeners, also when it comes from a parent, which does
     * not call dispose(), and from the project listened to, even if another one is current by then.
     */
    public CanvasTabComposite(Composite parent, int style) {
        super(parent, style);
        buildTabFolder();
        RuntimeInfo.getInstance().addPropertyChangeListener(this);
        AbstractModel project = EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject();
        project.addPropertyChangeListener(this);
        addDisposeListener(e -> {
            RuntimeInfo.getInstance().removePropertyChangeListener(this);
            project.removePropertyChangeListener(this);
        });
    }

    /**
     * Zero margins let the tab folder reach the composite's edges.
     */
    private void buildTabFolder() {
        GridLayout layout = new GridLayout();
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        setLayout(layout);

        // SWT.CLOSE puts a close button on every tab; closing is handled by
        // CanvasTabCloseListener.
        tabFolder = new CTabFolder(this, SWT.CLOSE);

        if (ColorPalette.IS_MAC) {
            // Style 0 is SWT.NORMAL, a plain 9-point face used only on Mac.
            tabFolder.setFont(ResourceManager.getFont("Arial", 9, 0));
        }

        tabFolder.setBorderVisible(false);
        tabFolder.setBackground(ColorPalette.TOOLBAR_BACKGROUND);
        tabFolder.setSelectionBackground(ColorPalette.BACKGROUND_COLOR);
        tabFolder.setForeground(ColorConstants.white);
        tabFolder.setSelectionForeground(ColorPalette.SELECTED_TAB_FOREGROUND);
        tabFolder.setUnselectedImageVisible(false);
        tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        tabFolder.addCTabFolder2Listener(new CanvasTabCloseListener(this));
        tabFolder.addSelectionListener(new CanvasTabSelectionListener(this));

        // Built after the tab folder, so the info panel is the second child; it starts hidden and
        // excluded.
        buildInfoPanel();
    }

    public void dispose() {
        super.dispose();

        // super.dispose() has already fired the dispose listener, so these removals repeat those
        // made there.
        RuntimeInfo.getInstance().removePropertyChangeListener(this);
        EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject().removePropertyChangeListener(this);
    }

    /**
     * Builds the panel shown instead of the tabs, titled with the current canvas name.
     */
    private void buildInfoPanel() {
        infoPanel = new Composite(this, SWT.NONE);
        infoPanel.setBackground(ColorPalette.TOOLBAR_BACKGROUND);

        GridLayout layout = new GridLayout();
        layout.verticalSpacing = 0;
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        infoPanel.setLayout(layout);

        this.titleLabel = new Label(infoPanel, SWT.NONE);
        titleLabel.setFont(ColorPalette.TITLE_FONT);
        titleLabel.setBackground(ColorPalette.TOOLBAR_BACKGROUND);
        titleLabel.setForeground(ColorConstants.white);
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        data.horizontalIndent = 10;
        titleLabel.setLayoutData(data);

        Composite borderLine = new Composite(infoPanel, SWT.NONE);
        borderLine.setBackground(ColorPalette.BACKGROUND_COLOR);
        // A line pinned to the panel's bottom, 2 px tall, or 1 px on Mac and Linux.
        GridData data1 = new GridData(SWT.FILL, GridData.END, true, false);
        data1.heightHint = 2;
        if (ColorPalette.IS_MAC || ColorPalette.IS_LINUX) {
            data1.heightHint = 1;
        }
        borderLine.setLayoutData(data1);

        GridData data2 = new GridData(SWT.FILL, SWT.FILL, true, true);
        // With exclude set, GridLayout gives the hidden panel no space, so the tab folder alone
        // fills the composite.
        data2.exclude = true;
        infoPanel.setLayoutData(data2);
        infoPanel.setVisible(false);
    }

    public void propertyChange(PropertyChangeEvent evt) {

        String evtName = evt.getPropertyName();

        if (evtName.equals("p_screen_delete") ||
                evtName.equals("p_template_delete") ||
                evtName.equals("p_master_delete")) {

            // The old value holds the deleted model; a model with no tab is ignored by
            // removeCanvasTab.
            removeCanvasTab((AbstractModel) evt.getOldValue());

        } else if (evtName.equals("p_screen_rename") ||
                evtName.equals("p_template_rename") ||
                evtName.equals("p_master_rename")) {

            // Rename events come from the canvases this composite listens to (see addCanvasTab);
            // with no source, the current canvas is used.
            AbstractCanvas canvas = (AbstractCanvas) evt.getSource();
            if (canvas == null) {
                canvas = RuntimeInfo.getCurrentCanvas();
            }

            // Only canvases that have a tab are relabelled.
            CTabItem tab = canvasToTab.get(canvas);
            if (tab != null) {
                tab.setText(canvas.getName());
            }
        }

        if (evt.getPropertyName().equals("_pageAction")) {

            // Events can arrive after the tab folder has been disposed
            if(tabFolder.isDisposed()){
                return;
            }

            // An open canvas is just selected. A new canvas gets a new tab appended and selected,
            // unless EditPartUtils.isLocked() is true. A null current canvas changes nothing.
            AbstractCanvas selectedCanvas = RuntimeInfo.getCurrentCanvas();
            CTabItem tab = canvasToTab.get(selectedCanvas);
            if (tab != null) {
                tabFolder.setSelection(tab);
            } else if (selectedCanvas != null && !EditPartUtils.isLocked()) {
                addCanvasTab(selectedCanvas);
            }
        }
    }

    private void addCanvasTab(AbstractCanvas canvas) {
        // Each new tab is appended at the end of the folder.
        CTabItem canvasTab = new CTabItem(tabFolder, SWT.NONE);
        canvasToTab.put(canvas, canvasTab);
        // Listening on the canvas itself is how its rename events reach propertyChange.
        canvas.addPropertyChangeListener(this);
        tabToCanvas.put(canvasTab, canvas);
        canvasTab.setText(canvas.getName());
        // Tabs carry no control, so picking one switches nothing inside the folder; the selection
        // listener acts on it.
        canvasTab.setControl(null);
        canvasTab.addDisposeListener(new CanvasDisposeListener(this, canvas));
        tabFolder.setSelection(canvasTab);
    }

    private void removeCanvasTab(AbstractModel canvas) {
        // Both entries are dropped before the tab is disposed, so the maps never hold a disposed
        // tab.
        CTabItem canvasTab = canvasToTab.get(canvas);
        if (canvasTab != null) {
            canvasToTab.remove(canvas);
            tabToCanvas.remove(canvasTab);
            canvasTab.dispose();
        }
    }

    /**
     * Needs a current canvas, since its name becomes the title; layout() is needed because the
     * exclude flags changed.
     */
    public void showInfoPanel() {
        ((GridData) infoPanel.getLayoutData()).exclude = false;
        infoPanel.setVisible(true);

        ((GridData) tabFolder.getLayoutData()).exclude = true;
        tabFolder.setVisible(false);
        titleLabel.setText(RuntimeInfo.getCurrentCanvas().getName());
        layout();
    }

    /**
     * Reverse of showInfoPanel; the title label keeps its last text.
     */
    public void showTabFolder() {
        ((GridData) infoPanel.getLayoutData()).exclude = true;
        infoPanel.setVisible(false);
        ((GridData) tabFolder.getLayoutData()).exclude = false;
        tabFolder.setVisible(true);
        layout();
    }

    static Map<CTabItem, AbstractCanvas> getTabToCanvas(CanvasTabComposite composite) {
        return composite.tabToCanvas;
    }

    /**
     * Returns the same map as a raw type; callers must cast the entries.
     */
    static Map getCanvasToTab(CanvasTabComposite composite) {
        return composite.canvasToTab;
    }

    static CTabFolder getTabFolder(CanvasTabComposite composite) {
        return composite.tabFolder;
    }

}
