/*
 * Enumerates the part categories, each pairing a label looked up in the message bundle with an
 * icon taken from ScreenTree's static getters.
 */
package com.synezo.evc.igu.swtwidgets;

import com.synezo.evc.Messages;

import org.eclipse.swt.graphics.Image;

public enum PartCategory {
    /**
     * Both lookups run once, when the enum class initializes, so each constant keeps the text and
     * icon it got then; the first four constants use the documents-stack getter.
     */
    SCREENS(Messages.getString("PrototypePartsTreeSelector.0"), ScreenTree.getDocumentsStackIcon()),
    TEMPLATES(Messages.getString("PrototypePartsTreeSelector.1"), ScreenTree.getDocumentsStackIcon()),
    MASTERS(Messages.getString("PrototypePartsTreeSelector.2"), ScreenTree.getDocumentsStackIcon()),
    SCENARIOS(Messages.getString("PrototypePartsTreeSelector.3"), ScreenTree.getDocumentsStackIcon()),
    DATA_MASTERS(Messages.getString("PrototypePartsTreeSelector.4"), ScreenTree.getDatabasesIcon()),
    NAVIGATION_MAP(Messages.getString("PrototypePartsTreeSelector.5"), ScreenTree.getDocumentNodeIcon());

    private String text;
    private Image icon;

    private PartCategory(String text, Image icon) {
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public Image getIcon() {
        return icon;
    }

    private static final PartCategory[] ALL_PARTS = new PartCategory[] {
            SCREENS, TEMPLATES, MASTERS, SCENARIOS, DATA_MASTERS, NAVIGATION_MAP };

}
