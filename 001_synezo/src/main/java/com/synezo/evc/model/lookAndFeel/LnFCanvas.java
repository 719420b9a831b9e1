package com.synezo.evc.model.lookAndFeel;

/**
 * Look of the top group of a screen or template: its background shows behind the whole canvas.
 */
public class LnFCanvas extends LnFCell {
}
