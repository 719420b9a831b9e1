/*
 * Each selection installs a new ItemSorter on the search results viewer with the current direction
 * and then flips it, so the first click sorts descending and the next ascending.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ItemSortToggleListener implements SelectionListener {

  final SearchResultsDialog owner;

  ItemSortToggleListener(SearchResultsDialog owner) {
    this.owner = owner;
    ascending = false;
  }

  boolean ascending;

  public void widgetDefaultSelected(SelectionEvent event) {

  }

  public void widgetSelected(SelectionEvent event) {
    ItemSorter sorter = new ItemSorter(owner, ascending);
    SearchResultsDialog.getResultsViewer(owner).setSorter(sorter);
    ascending = !ascending;
  }
}
