/*
 * A record of three final fields: the owning AbstractGroupOperation, one container, and its list
 * of (child, previous sibling) pairs. All are set once in the constructor and read through
 * package-private getters.
 */
package com.synezo.evc.operations.actions.general;

import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.util.Pair;

import java.util.List;

/**
 * A container whose children were moved into the group, with the (child, previous sibling) pairs
 * needed to put them back in their order.
 */
class AbstractGroupOperation$HashEntry {
  final AbstractGroupOperation owner;
  private final IItemContainer container;
  private final List<Pair> translationMatrix;

  AbstractGroupOperation$HashEntry(AbstractGroupOperation owner, IItemContainer container,
      List<Pair> translationMatrix) {
    this.owner = owner;
    this.container = container;
    this.translationMatrix = translationMatrix;
  }

  IItemContainer getContainer() {
    return container;
  }

  List<Pair> getTranslationMatrix() {
    return translationMatrix;
  }
}
