/*
 * Provides the text of the three columns of the search results table: a localized type label, the
 * element's user id and its displayed value. No images are shown, no listeners are kept and no
 * property triggers relabeling.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.Messages;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.actions.CategoryItem;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.TextBox;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.siteXmlDef.Igu.model.AbstractIdentifiedModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

class SearchLabelProvider implements ITableLabelProvider {

  final SearchResultsDialog owner;

  SearchLabelProvider(SearchResultsDialog owner) {
    this.owner = owner;
  }

  public String getColumnText(Object element, int columnIndex) {
    switch (columnIndex) {
      // Screens get one label, items and item containers share another, and anything else shows
      // blank.
      case 0:
        if (element instanceof Screen) {
          return Messages.getString("SearchDialog.17");
        } else if ((element instanceof IItem) || (element instanceof ItemContainer)) {
          return Messages.getString("SearchDialog.20");
        } else {
          return "";
        }
      case 1:
        // An element that is not an AbstractIdentifiedModel reaches neither a return nor a break
        // here, so it continues into the column 2 branch and shows that value.
        if (element instanceof AbstractIdentifiedModel) {
          return ((AbstractIdentifiedModel) element).getUserId();
        }
      case 2:
        // Text boxes show their text, category items the string form of their default value and
        // attribute forms their default value cast to a string; any other element must be an
        // AbstractModel, or the cast throws.
        if (element instanceof TextBox) {
          return ((TextBox) element).getText();
        } else if (element instanceof CategoryItem) {
          return ((CategoryItem) element).getDefaultValue().toString();
        } else if (element instanceof AttributeForm) {
          return (String) ((AttributeForm) element).getDefaultValue();
        } else {
          return ((AbstractModel) element).getName();
        }
      default:
        return "";
    }
  }

  public Image getColumnImage(Object element, int columnIndex) {
    return null;
  }

  public void addListener(ILabelProviderListener listener) {}

  public void dispose() {}

  public boolean isLabelProperty(Object element, String property) {
    return false;
  }

  public void removeListener(ILabelProviderListener listener) {}

}
