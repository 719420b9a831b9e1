/*
 * Three upgrade choices, with ordinals fixed by declaration order.
 */
package com.synezo.evc.igu.actions;

public enum UpgradeOption {

  SUPPORT_EXTRAS,
  SPREAD_THE_WORD,
  UPGRADE_FULL_EDITION;

}
