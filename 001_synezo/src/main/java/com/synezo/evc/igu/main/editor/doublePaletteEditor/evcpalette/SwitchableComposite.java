package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * This composite contains several panels are allow switch between them
 * panels must be added using its unique identifier
 */
public class SwitchableComposite extends Composite {

    /**
     * HashMap between panel names and their respective containers
     **/
    protected HashMap<String, Composite> panels = new HashMap<String, Composite>();

    /**
     * Name of the current panel
     **/
    private String currentPanel = "";

    /**
     * Constructor.
     * @param parent Parent composite
     * @param style Style
     */
    public SwitchableComposite(Composite parent, int style) {
        // Only one panel is visible at a time. Hidden panels are excluded from the GridLayout, so
        // they take no space.
        super(parent, style);

        configureLayout();
    }

    /**
     * Sets default SwitchableComposite settings
     */
    private void configureLayout() {
        GridLayout windowLayout = new GridLayout();
        windowLayout.marginHeight = 0;
        windowLayout.marginWidth = 0;
        windowLayout.verticalSpacing = 0;
        windowLayout.horizontalSpacing = 0;
        this.setLayout(windowLayout);
        this.setBackground(ColorPalette.BACKGROUND_COLOR);
    }

    /**
     * Add a new panel identified by a unique name
     * @param name Unique panel's identifier
     * @param panel The panel itself
     * @return True if the panel could be added smoothly or false otherwise (already exists)
     */
    public boolean addPanel(String name, Composite panel) {
        // A duplicate name returns false and leaves the existing panel in place.
        if (panels.containsKey(name)) return false;
        else {
            panels.put(name, panel);
            setPanelLayout(panel);
            // Only the first panel added is shown automatically. Later panels keep their
            // visibility until showPanel is next called.
            if (panels.size() == 1) this.showPanel(name);
            return true;
        }
    }

    /**
     * Remove an existing panel.
     * @param name Unique panel's identifier
     * @return True if the panel could be removed or false otherwise (includes a non existing panel removal)
     */
    public boolean removePanel(String name) {
        if (!panels.containsKey(name)) return false;
        else {
            panels.remove(name);
            // Removing the last panel clears the current name by passing "" to showPanel.
            if (panels.size() == 0) this.showPanel("");
            else {
                // The replacement is the first key of a HashMap, so which panel is shown is not
                // defined by insertion order.
                if (name.equals(currentPanel)) this.showPanel((String)this.panels.keySet().toArray()[0]);
            }
            return true;
        }
    }

    /**
     * Shows a concrete Panel by its name. The panel must exists.
     * @param name Panel's unique identifier
     */
    public void showPanel(String name) {
        // Unknown names are ignored and currentPanel is kept. An empty name hides every panel.
        if (name.equals("") || this.panels.containsKey(name)) {
            if (name.equals("")) for (Composite panel : this.panels.values()) hidePanel(panel);
            else {
                Composite panelToShow = this.panels.get(name);
                for (Composite panel : this.panels.values()) {
                    if (panel.equals(panelToShow)) revealPanel(panel);
                    else hidePanel(panel);
                }
            }

            currentPanel = name;

            // Re-layout is needed for the changed exclude flags to take effect.
            this.layout();
        }
    }

    /**
     * Hides an existing panel
     * @param panel Panel to hide
     */
    private void hidePanel(Composite panel) {
        // Requires GridData layout data, which addPanel sets through setPanelLayout. Any other
        // layout data makes the cast throw.
        panel.setVisible(false);
        ((GridData)panel.getLayoutData()).exclude = true;
    }

    /**
     * Reveals an existing panel
     * @param panel Panel to reveal
     */
    private void revealPanel(Composite panel) {
        panel.setVisible(true);
        ((GridData)panel.getLayoutData()).exclude = false;
    }

    /**
     * Sets default switchableComposite's internal panels layout
     * @param composite Composite to format
     */
    private void setPanelLayout(Composite composite) {
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    }
}
