/*
 * Orders search results case-insensitively by their displayed name: a text box by its text and
 * anything else by its model name, with null treated as empty.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.model.actions.TextBox;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class NameSorter extends ViewerSorter {

  boolean ascending;
  final SearchResultsDialog owner;

  public NameSorter(SearchResultsDialog owner, boolean aascending) {
    this.owner = owner;
    ascending = aascending;
  }

  public int compare(Viewer viewer, Object ob1, Object ob2) {
    String str1 = sortKey(ob1);
    String str2 = sortKey(ob2);
    if (ascending) {
      // Lowercasing both keys makes "abc" and "ABC" compare equal.
      return str1.toLowerCase().compareTo(str2.toLowerCase());
    } else {
      return str2.toLowerCase().compareTo(str1.toLowerCase());
    }
  }

  private String sortKey(Object ob) {
    String retorno = "";
    if (ob instanceof TextBox) {
      retorno = ((TextBox) ob).getText();
    } else {
      // Elements other than text boxes must be AbstractModel instances, or the cast throws.
      retorno = ((AbstractModel) ob).getName();
    }
    if (retorno == null) {
      retorno = "";
    }
    return retorno;
  }
}
