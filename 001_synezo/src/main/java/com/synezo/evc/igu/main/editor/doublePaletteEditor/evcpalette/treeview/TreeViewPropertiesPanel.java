/*
 * Builds the side panel for a ProjectTreeView: a vertically scrolling two-column area with an
 * options group (check boxes, push buttons and two spacing scales) and an events group holding a
 * PageViewerComposite. The panel registers itself as a property-change listener on the tree view,
 * so each node selection fired under SELECTED_PROPERTY reloads the events editor with the selected
 * node's model. Every control listener is handed this panel. The scroller's minimum size is
 * recomputed whenever the panel's bounds change.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.dialogs.events.PageViewerComposite;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.viewer.ViewerMode;

/**
 * Binds the treeView and its tooling and options.
 */
public class TreeViewPropertiesPanel extends Composite implements PropertyChangeListener
{
    /**The currently managed treeview. */
    ProjectTreeView treeView;
    /**A composite containing the events of the currently selected model. */
    private PageViewerComposite eventsEditor;
    /**Scrolls the content of this panel. */
    private ScrolledComposite scroller;
    /**The content of the scroller.*/
    private Composite scrollContent;

    /**Class name */
    private static final String CLASS_NAME = "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview.db";
    /**
     * Constructs a panel with the properties of a treeview.
     * @param p the parent composite
     * @param style the style for the treeview
     * @param pTree the treeView with which this properties panel is associated.
     */
    public TreeViewPropertiesPanel(Composite p, int style, ProjectTreeView pTree)
    {
        super(p, style);
        treeView = pTree;
        // propertyChange uses eventsEditor, which buildUi creates, so no selection may be fired on
        // the tree between this registration and the end of buildUi.
        treeView.addPropertyChangeListener(this);
        buildUi();
    }

    /**
     * Builds the composite that will hold the UI of this properties panel.
     */
    private void buildUi()
    {
        setBackground(ColorPalette.BACKGROUND_COLOR);
        setLayout(new GridLayout());
        // Only a vertical bar is requested; the width always follows the client area because
        // setBounds measures the content at the client width.
        scroller = new ScrolledComposite(this, SWT.V_SCROLL);
        scroller.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        scrollContent = new Composite(scroller, SWT.NONE);
        scrollContent.setBackground(ColorPalette.BACKGROUND_COLOR);
        scroller.setContent(scrollContent);
        // With both expand flags set, the content is stretched to fill the visible area, and the
        // bar appears only once the minimum size set in setBounds is taller than that area.
        scroller.setExpandHorizontal(true);
        scroller.setExpandVertical(true);
        // Two columns: the options group stays at its preferred width on the left, and the events
        // group grabs the remaining space on the right.
        scrollContent.setLayout(new GridLayout(2, false));
        Group groupOptions = new Group(scrollContent, SWT.NONE);
        groupOptions.setBackground(ColorPalette.BACKGROUND_COLOR);
        groupOptions.setText(Messages.getString("TreeViewProperties.1"));
        groupOptions.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        groupOptions.getFont().getFontData()[0].setStyle(SWT.BOLD);
        // The upper side composite (buttons) and the lower side composite (scales) sit next to
        // each other in this two-column grid.
        groupOptions.setLayout(new GridLayout(2, false));

        Composite upperSideComposite = new Composite(groupOptions, SWT.NONE);
        upperSideComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
        upperSideComposite.setLayout(new GridLayout());
        upperSideComposite.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, true));

        // The three check boxes start unchecked, unchecked and checked, and each listener receives
        // the panel together with its own button.
        Button collapseButton = new Button(upperSideComposite, SWT.CHECK);
        collapseButton.setText(Messages.getString("TreeViewProperties.2"));
        collapseButton.setSelection(false);
        collapseButton.addSelectionListener(new ModeOneListener(this, collapseButton));

        Button childrenCollapseButton = new Button(upperSideComposite, SWT.CHECK);
        childrenCollapseButton.setText(Messages.getString("TreeViewProperties.3"));
        childrenCollapseButton.setSelection(false);
        childrenCollapseButton.addSelectionListener(new ModeTwoListener(this, childrenCollapseButton));

        Button expandedButton = new Button(upperSideComposite, SWT.CHECK);
        expandedButton.setText(Messages.getString("TreeViewProperties.4"));
        expandedButton.setSelection(true);
        expandedButton.addSelectionListener(new ModeThreeListener(this, expandedButton));

        // The push buttons fill the column width, and their listeners receive only the panel.
        Button expandAllButton = new Button(upperSideComposite, SWT.NONE);
        expandAllButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        expandAllButton.setBackground(ColorPalette.BACKGROUND_COLOR);
        expandAllButton.setText(Messages.getString("TreeViewProperties.5"));
        expandAllButton.addSelectionListener(new ExpandAllListener(this));

        Button textHideButton = new Button(upperSideComposite, SWT.NONE);
        textHideButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        textHideButton.setBackground(ColorPalette.BACKGROUND_COLOR);
        textHideButton.setText(Messages.getString("TreeViewProperties.6"));
        textHideButton.addSelectionListener(new SearchTextModifyListener(this));

        Button textPaintButton = new Button(upperSideComposite, SWT.NONE);
        textPaintButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        textPaintButton.setBackground(ColorPalette.BACKGROUND_COLOR);
        textPaintButton.setText(Messages.getString("TreeViewProperties.7"));
        textPaintButton.addSelectionListener(new SearchTextPaintListener(this));

        Button addButton = new Button(upperSideComposite, SWT.NONE);
        addButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        addButton.setBackground(ColorPalette.BACKGROUND_COLOR);
        addButton.setText(Messages.getString("TreeViewProperties.8"));
        addButton.addSelectionListener(new AddWidgetsMouseListener(this));

        Button searchButton = new Button(upperSideComposite, SWT.NONE);
        searchButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        searchButton.setBackground(ColorPalette.BACKGROUND_COLOR);
        searchButton.setText(Messages.getString("TreeViewProperties.9"));
        searchButton.addSelectionListener(new SearchToggleListener(this));

        Composite lowerSideComposite = new Composite(groupOptions, SWT.NONE);
        lowerSideComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
        lowerSideComposite.setLayout(new RowLayout(SWT.VERTICAL));
        lowerSideComposite.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, true));

        Label bigMesuareLabel = new Label(lowerSideComposite, SWT.NONE);
        bigMesuareLabel.setBackground(ColorPalette.BACKGROUND_COLOR);
        bigMesuareLabel.setText(Messages.getString("TreeViewProperties.10"));

        // The range is 5 to 50 in steps of 5, starting at 10, so a freshly built panel shows 10.
        // The listener also receives the label above the scale.
        Scale bigMeasureScale = new Scale(lowerSideComposite, SWT.NONE);
        bigMeasureScale.setBackground(ColorPalette.BACKGROUND_COLOR);
        bigMeasureScale.setMinimum(5);
        bigMeasureScale.setIncrement(5);
        bigMeasureScale.setMaximum(50);
        bigMeasureScale.setSelection(10);
        bigMeasureScale.addSelectionListener(new TreeZoomListener(this, bigMeasureScale, bigMesuareLabel));
        // Stores an identifying string under the key "name", readable later through
        // getData("name").
        bigMeasureScale.setData("name",
                "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview.TreeViewProperties.majorSpacingScale");

        Label littleMesuareLabel = new Label(lowerSideComposite, SWT.NONE);
        littleMesuareLabel.setBackground(ColorPalette.BACKGROUND_COLOR);
        littleMesuareLabel.setText(Messages.getString("TreeViewProperties.14"));

        // Same range, step and start value as the first scale, but handled by MinorZoomListener
        // with its own label.
        Scale littleMeasureScale = new Scale(lowerSideComposite, SWT.NONE);
        littleMeasureScale.setBackground(ColorPalette.BACKGROUND_COLOR);
        littleMeasureScale.setMinimum(5);
        littleMeasureScale.setIncrement(5);
        littleMeasureScale.setMaximum(50);
        littleMeasureScale.setSelection(10);
        littleMeasureScale.addSelectionListener(new MinorZoomListener(this, littleMeasureScale, littleMesuareLabel));
        littleMeasureScale.setData("name",
                "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview.TreeViewProperties.minorSpacingScale");

        Group eventsGroup = new Group(scrollContent, SWT.NONE);
        eventsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        eventsGroup.setText(Messages.getString("TreeViewProperties.18"));
        eventsGroup.setLayout(new GridLayout());

        // The editor starts without a model; it only gets one when propertyChange reacts to the
        // first node selection.
        eventsEditor = new PageViewerComposite(eventsGroup, SWT.NONE);
        eventsEditor.init(ViewerMode.MAP);
        eventsEditor.setBackground(ColorPalette.BACKGROUND_COLOR);
        eventsGroup.setBackground(ColorPalette.BACKGROUND_COLOR);
    }

    /**
     * Sets the string to be searched as a filter on top of the properties-panel.
     * @param event the string to be searched
     */
    public void setEventFilter(String event)
    {
        // The string is handed on unchanged to the events editor.
        eventsEditor.setZoomText(event);
    }

    /**
     * Every time a new model in the treeview is selected, this event
     * is fired and captured by the model event listener. It refreshes the
     * the UI of the <code>PageViewerComposite</code>
     */
    @Override
    public void propertyChange(PropertyChangeEvent event)
    {
        // Other property names are ignored. The old value the tree fires is always null, so
        // PropertyChangeSupport delivers the event even when the same node is selected again.
        if (event.getPropertyName().equals(ProjectTreeView.SELECTED_PROPERTY))
        {
            // The event's new value is not read. The model is fetched from the tree, which sets
            // its selected node before firing, so this is the newly selected node's model, or null
            // if that node has no entry in the tree's map.
            eventsEditor.setModel(treeView.getCurrentModel());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.swt.widgets.Control#setBounds(int, int, int, int)
     */
    @Override
    public void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x, y, width, height);
        // The content is measured at the scroller's client width with a free height, so only the
        // height can overflow. For example, with a 300-pixel-wide client area, the content's
        // preferred height at width 300 becomes the minimum, and the vertical bar shows when that
        // height exceeds the visible height.
        Rectangle r = scroller.getClientArea();
        scroller.setMinSize(scrollContent.computeSize(r.width, SWT.DEFAULT));
    }

}
