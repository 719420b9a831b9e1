/*
 * Runs a search when Enter or keypad Enter is released in the search field. It switches the panel
 * bar to the search-results panel, collapsing the panel that was selected, then empties the
 * results list and filters every other list with a pattern built from the typed text. Panels are
 * found by key in SearchPanel's map, and the results panel is the one stored under the fixed
 * results key.
 */
package com.synezo.util.widgets;

import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

class SearchKeyListener extends KeyAdapter {

    SearchKeyListener(SearchPanel linkedObject, Composite panelBar, Text buscador) {
        owner = linkedObject;
        parent = panelBar;
        searchText = buscador;
    }

    public void keyReleased(KeyEvent e) {
        if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {

            // Null when nothing is stored under the selected key.
            Composite item = (Composite) SearchPanel.getPanels(owner).get(SearchPanel.getSelectedKey(owner));

            // Collapse the selected panel and switch to the search results panel
            if (!SearchPanel.getSelectedKey(owner).equalsIgnoreCase("Resultados de la B\u00ef\u00bf\u00bdsqueda")
                && item != null) {

                RowData itemData = (RowData) item.getLayoutData();
                ((Button) item.getChildren()[0]).setSelection(false);
                // The toggle button is the panel's first child; unchecking it and taking one step
                // off the height collapses the panel.
                RowData pb = (RowData) item.getLayoutData();
                pb.height = pb.height - SearchPanel.getStep(owner);
                item.setSize(pb.width, pb.height);

                Composite otro = (Composite) SearchPanel.getPanels(owner).get("Resultados de la B\u00ef\u00bf\u00bdsqueda");
                Button butonito = (Button) otro.getChildren()[0];
                butonito.setSelection(true);
                RowData result = (RowData) otro.getLayoutData();
                // The results panel shrinks by one step when taller than 100 and grows by one step
                // otherwise; for example, with a step of 80, height 30 becomes 110 and 110 becomes
                // 30.
                if (result.height > 100) result.height = result.height - SearchPanel.getStep(owner);
                else result.height = result.height + SearchPanel.getStep(owner);
                otro.setSize(result.width, result.height);

                SearchPanel.setSelectedKey(owner, "Resultados de la B\u00ef\u00bf\u00bdsqueda");
            }
            else if (item == null) {
                // Reached when no panel is stored under the selected key: the results panel opens
                // and grows by one step, with nothing to collapse. When the results panel is
                // already selected, neither branch runs and only the list is refreshed.
                Composite otro = (Composite) SearchPanel.getPanels(owner).get("Resultados de la B\u00ef\u00bf\u00bdsqueda");
                Button butonito = (Button) otro.getChildren()[0];
                butonito.setSelection(true);
                RowData result = (RowData) otro.getLayoutData();
                result.height = result.height + SearchPanel.getStep(owner);
                otro.setSize(result.width, result.height);
                SearchPanel.setSelectedKey(owner, "Resultados de la B\u00ef\u00bf\u00bdsqueda");
            }

            // Resize by one pixel back and forth to force a relayout
            if (SearchPanel.isExpanded(owner)) {
                parent.setSize(parent.getSize().x - 1, parent.getSize().y);
            }
            else {
                parent.setSize(parent.getSize().x + 1, parent.getSize().y);
            }

            // The flag flips on every search, so the one-pixel nudge alternates: a width of 300
            // becomes 299, then 300 again on the next search.
            SearchPanel.setExpanded(owner, !SearchPanel.isExpanded(owner));

            SearchPanel.getLists(owner)[SearchPanel.getLists(owner).length - 1].removeAll();
            // toRegex quotes the text, so only * and ? act as wildcards and the pattern is always
            // valid.
            String inputValue = owner.toRegex(searchText.getText());
            Pattern p = Pattern.compile(inputValue);

            // The loop stops before the last list, which is the results list emptied above.
            for (int i = 0; i < SearchPanel.getLists(owner).length - 1; i++) {
                SearchPanel.filterItems(owner, inputValue, SearchPanel.getLists(owner)[i].getItems(), p);
            }
        }
    }

    final SearchPanel owner;

    private final Composite parent;

    private final Text      searchText;

}
