/*
 * Each selection installs a new NameSorter on the search results viewer with the current direction
 * and then flips it, so clicks alternate descending, ascending.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class NameSortListener implements SelectionListener {

  final SearchResultsDialog owner;

  NameSortListener(SearchResultsDialog owner) {
    this.owner = owner;
    ascending = false;
  }

  boolean ascending;

  public void widgetDefaultSelected(SelectionEvent event) {}

  public void widgetSelected(SelectionEvent event) {
    NameSorter sorter = new NameSorter(owner, ascending);
    SearchResultsDialog.getResultsViewer(owner).setSorter(sorter);
    ascending = !ascending;
  };

}
