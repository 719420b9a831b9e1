/*
 * Holds a mutable list of strings with indexed get, add, remove and set that pass straight to the
 * list, so out-of-range indexes throw as the list does.
 */
package com.synezo.evc.igu.dialogs;

import java.util.ArrayList;
import java.util.List;

public class StringListHolder {

  private List<String> items;

  public StringListHolder() {
    items = new ArrayList<String>();
  }

  /**
   * The given list is kept, not copied, so changes show through both ways.
   */
  public StringListHolder(List items) {
    this.items = items;
  }

  public List<String> getItems() {
    return items;
  }

  public String getItem(int index) {
    return items.get(index);
  }

  public void addItem(String item) {
    items.add(item);
  }

  public void removeItem(int index) {
    items.remove(index);
  }

  public void setItem(String item, int index) {
    items.set(index, item);
  }

}
