package com.synezo.evc.model.items;

public class FlashItem extends BrowserItem {
}
