/*
 * Orders search results by a type key: screens get one localized label, items another, and
 * everything else the empty string.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.Messages;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.interfaces.IItem;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class ItemSorter extends ViewerSorter {

  boolean ascending;
  final SearchResultsDialog owner;

  public ItemSorter(SearchResultsDialog owner, boolean aascending) {
    this.owner = owner;
    this.ascending = aascending;
  }

  /**
   * Descending order swaps the operands; two elements of the same type have equal keys and compare
   * as 0.
   */
  public int compare(Viewer viewer, Object ob1, Object ob2) {
    String str1 = sortKey(ob1);
    String str2 = sortKey(ob2);
    if (ascending) {
      return str1.compareTo(str2);
    } else {
      return str2.compareTo(str1);
    }
  }

  private String sortKey(Object ob) {
    if (ob instanceof Screen) {
      return Messages.getString("SearchDialog.27");
    } else if (ob instanceof IItem) {
      return Messages.getString("SearchDialog.30");
    } else {
      return "";
    }
  }
}
