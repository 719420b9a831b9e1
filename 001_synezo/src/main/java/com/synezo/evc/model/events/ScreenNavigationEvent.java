/*
 * Holds the destination screen, the pop-up parameters and an optional transition name. No element
 * is passed as item; the screen serves as target model instead.
 */
package com.synezo.evc.model.events;

import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.events.popup.PopupParameter;

/**
 * Goes to a screen of the prototype, in place or in a pop-up.
 */
public class ScreenNavigationEvent extends NavigationEvent {
	private Screen screen;
	private PopupParameter popupParameter;
	/** Name of the transition effect, null for none. */
	private String transition;

	public ScreenNavigationEvent(Screen screen, PopupParameter popupParameter, String transition) {
		this.screen = screen;
		this.popupParameter = popupParameter;
		this.transition = transition;
	}

	@Override
	public EventActionType getType() {
		return EventActionType.NAVIGATE_LINK;
	}

	@Override
	protected Object getTargetModel() {
		return screen;
	}

	public Screen getScreen() {
		return screen;
	}

	public PopupParameter getPopupParameter() {
		return popupParameter;
	}

	public String getTransition() {
		return transition;
	}
}
