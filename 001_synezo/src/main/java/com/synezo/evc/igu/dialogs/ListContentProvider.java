/*
 * Feeds the search results viewer: its input is a search string, which getElements turns into the
 * dialog's matches as an array. No state is kept.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

class ListContentProvider implements IStructuredContentProvider {

  final SearchResultsDialog owner;

  ListContentProvider(SearchResultsDialog owner) {
    this.owner = owner;
  }

  public Object[] getElements(Object inputElement) {
    Object[] results = SearchResultsDialog.getMatches(owner, (String) inputElement).toArray();
    return results;
  }

  public void dispose() {}

  public void inputChanged(final Viewer viewer, Object oldInput, Object newInput) {}

}
