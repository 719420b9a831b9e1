/*
 * Runs a search over the owner's trees and puts the hits in the last tree, which holds the
 * results. It then opens the results group through GroupToggleListener.open. Both the search
 * button and SearchKeyListener call search.
 */
package com.synezo.evc.igu.dialogs;

import java.util.regex.Pattern;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

/**
 * Search button: lists in the results tree every item of the other trees whose text matches the
 * search field, anywhere in the text ('*' stands for any text, case ignored) and opens the results group.
 */
class SearchButtonListener extends SelectionAdapter {
	final SearchTreeComposite owner;
	private final Composite groupPanel;

	SearchButtonListener(SearchTreeComposite owner, Composite groupPanel) {
		this.owner = owner;
		this.groupPanel = groupPanel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		search(owner, groupPanel);
	}

	static void search(SearchTreeComposite owner, Composite groupPanel) {
		Tree[] trees = SearchTreeComposite.getTrees(owner);
		// Results of the previous search are cleared first.
		trees[trees.length - 1].removeAll();
		String text = owner.getSearchField().getText();
		// With text "ab" the quoted string is \Q*ab*\E. Each star is then moved outside the
		// quoting, giving \Q\E*\Qab\E*\Q\E, which goes to toWildcardRegex.
		Pattern pattern = Pattern.compile(owner.toWildcardRegex(Pattern.quote("*" + text + "*").replace("*", "\\E*\\Q")),
				Pattern.CASE_INSENSITIVE);
		// Every tree but the last, the results tree, is searched.
		for (int i = 0; i < trees.length - 1; i++) {
			owner.filterItems(text, trees[i].getItems(), pattern);
		}
		Composite results = (Composite) SearchTreeComposite.getGroupPanels(owner).get(
				SearchTreeComposite.getSearchResultLabel(owner));
		GroupToggleListener.open(owner, (Button) results.getChildren()[0], groupPanel);
	}
}
