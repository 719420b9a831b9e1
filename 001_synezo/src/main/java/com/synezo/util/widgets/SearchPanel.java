/*
 * A search field sits above a vertical bar of fixed-width panels, each a toggle header over a
 * list. The results panel comes after the group panels, and it is the one open at the start
 * because selectedKey begins at RESULTS. Pressing a header closes the previously open panel by
 * shrinking its RowData to the header height, and grows the pressed panel by step. The search key
 * listener is a separate class that shares selectedKey, expanded, the panel map and the lists
 * through the package-level static accessors. filterItems appends matches to the last list.
 */
package com.synezo.util.widgets;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

/**
 * A search field above a bar of folding panels, one per group of values plus a results panel.
 * Only the selected panel is open. Return in the field lists the matching values in the results
 * panel ('*' stands for any text, '?' for one character, case ignored).
 */
public class SearchPanel extends Composite {

	/** Key (and title) of the results panel. */
	static final String RESULTS = "Resultados de la B\u00ef\u00bf\u00bdsqueda";

	/**
	 * A closed panel is HEADER tall and an open one adds step, so with these numbers a panel is 24
	 * closed and 174 open.
	 */
	private static final int WIDTH = 200, HEADER = 24;

	/**
	 * LinkedHashMap keeps the panels in insertion order, the groups first and results last,
	 * matching the order of lists.
	 */
	private final Map<String, Composite> panels = new LinkedHashMap<String, Composite>();

	private final List[] lists;

	private final int step = 150;

	private String selectedKey = RESULTS;

	private boolean expanded;

	public SearchPanel(Composite parent, int style, Map<String, String[]> groups) {
		super(parent, style);
		setLayout(new GridLayout(1, false));
		Text search = new Text(this, SWT.BORDER);
		search.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Composite bar = new Composite(this, SWT.NONE);
		bar.setLayout(new RowLayout(SWT.VERTICAL));
		bar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		search.addKeyListener(new SearchKeyListener(this, bar, search));
		// One slot per group plus one for the results, which is filled last so filterItems finds
		// it at length - 1.
		lists = new List[groups.size() + 1];
		int i = 0;
		for (Map.Entry<String, String[]> group : groups.entrySet()) {
			lists[i++] = addPanel(bar, group.getKey(), group.getValue());
		}
		lists[i] = addPanel(bar, RESULTS, new String[0]);
	}

	private List addPanel(Composite bar, final String key, String[] items) {
		final Composite panel = new Composite(bar, SWT.NONE);
		panel.setLayout(new GridLayout(1, false));
		// selectedKey is still RESULTS during construction, so only the results panel starts open.
		boolean open = key.equals(selectedKey);
		panel.setLayoutData(new RowData(WIDTH, HEADER + (open ? step : 0)));
		final Button toggle = new Button(panel, SWT.TOGGLE);
		toggle.setText(key);
		toggle.setSelection(open);
		toggle.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		List list = new List(panel, SWT.BORDER | SWT.V_SCROLL);
		list.setItems(items);
		list.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		panels.put(key, panel);
		toggle.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Composite previous = panels.get(selectedKey);
				// The previous panel's header is child 0 because the toggle is the first control
				// created in each panel; the pressed panel itself is skipped so that pressing it
				// again keeps it open.
				if (previous != null && previous != panel) {
					((Button) previous.getChildren()[0]).setSelection(false);
					((RowData) previous.getLayoutData()).height = HEADER;
				}
				// An SWT toggle flips its state on every press; forcing it back to selected means
				// pressing the open header leaves it open.
				toggle.setSelection(true);
				((RowData) panel.getLayoutData()).height = HEADER + step;
				selectedKey = key;
				// Changed RowData heights only take effect after the bar is laid out again; true
				// also flushes cached sizes.
				panel.getParent().layout(true);
			}
		});
		return list;
	}

	/** The search text as a pattern matching the values that contain it. */
	public String toRegex(String text) {
		// Pattern.quote wraps the text in \Q...\E; each '*' closes the quote, inserts .* and
		// reopens it, and each '?' does the same with a single dot. For "a*b" the result is
		// (?i).*\Qa\E.*\Qb\E.*, which matches "xAyB". The .* at both ends let a whole-string match
		// act as a contains test, and (?i) ignores case for ASCII letters.
		return "(?i).*" + Pattern.quote(text).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q") + ".*";
	}

	static Map<String, Composite> getPanels(SearchPanel panel) {
		return panel.panels;
	}

	static String getSelectedKey(SearchPanel panel) {
		return panel.selectedKey;
	}

	static void setSelectedKey(SearchPanel panel, String key) {
		panel.selectedKey = key;
	}

	static int getStep(SearchPanel panel) {
		return panel.step;
	}

	static boolean isExpanded(SearchPanel panel) {
		return panel.expanded;
	}

	static void setExpanded(SearchPanel panel, boolean expanded) {
		panel.expanded = expanded;
	}

	/** The value lists, the results list last. */
	static List[] getLists(SearchPanel panel) {
		return panel.lists;
	}

	/** Adds the given values that match the pattern to the results list. */
	static void filterItems(SearchPanel panel, String regex, String[] items, Pattern pattern) {
		// Matches are appended, so earlier results remain unless the list is cleared first.
		// matches() requires the whole value to match, which the leading and trailing .* from
		// toRegex allow.
		List results = panel.lists[panel.lists.length - 1];
		for (String item : items) {
			if (pattern.matcher(item).matches()) {
				results.add(item);
			}
		}
	}
}
