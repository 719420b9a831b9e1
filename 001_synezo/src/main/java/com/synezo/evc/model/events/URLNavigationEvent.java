/*
 * Event action that navigates to a URL; it stores the address and the target string as given and
 * reports NAVIGATE_URL, leaving the target's meaning to its users.
 */
package com.synezo.evc.model.events;

/**
 * Opens a URL, in the same page or (target "popUp") in a pop-up.
 */
public class URLNavigationEvent extends NavigationEvent {
	private String url;
	private String target;

	public URLNavigationEvent(String url, String target) {
		this.url = url;
		this.target = target;
	}

	@Override
	public EventActionType getType() {
		return EventActionType.NAVIGATE_URL;
	}

	public String getUrl() {
		return url;
	}

	public String getTarget() {
		return target;
	}
}
