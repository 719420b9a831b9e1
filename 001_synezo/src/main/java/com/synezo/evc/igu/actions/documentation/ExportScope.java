package com.synezo.evc.igu.actions.documentation;

/**
 * Determines the scope of the elements being exported in a documentation export operation.
 */
public enum ExportScope {
  /** Omits the scope from printing. */
  NONE,
  /** Prints every element in the scope. */
  ALL,
  /** Prints only the elements the user selects. */
  SELECTED;

  /**
   * Holds the three constants in declaration order: NONE, ALL, SELECTED.
   */
  private static final ExportScope[] VALUES = {
    ExportScope.NONE,
    ExportScope.ALL,
    ExportScope.SELECTED
  };
}
