package com.synezo.evc.model.items;

public class BrowserItem extends com.synezo.evc.model.items.abstracts.AbstractWidgetItem {
}
