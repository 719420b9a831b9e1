/*
 * Chooses whether TipsDialog shows a tip with its opt-out checkbox, or help.
 */
package com.synezo.evc.igu.main.tips;

public enum TipType
{
    TIP, HELP;
}
