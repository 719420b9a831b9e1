package com.synezo.evc.model.items;

public class WebsiteItem extends BrowserItem {
}
