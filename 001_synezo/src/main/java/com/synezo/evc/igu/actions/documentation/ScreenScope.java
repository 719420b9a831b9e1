package com.synezo.evc.igu.actions.documentation;

/**
 * Determines which screens are to be included in documentation export operations.
 */
public enum ScreenScope {
  /** Omits the screen types from printing. */
  NONE,
  /** Prints every screen of the specific screen type. */
  ALL,
  /** Prints only the selected screens. */
  SELECTED;

  /**
   * Holds the three constants in declaration order: NONE, ALL, SELECTED.
   */
  private static final ScreenScope [] VALUES = {
    ScreenScope.NONE,
    ScreenScope.ALL,
    ScreenScope.SELECTED };
}
