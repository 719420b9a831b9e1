/*
 * Keeps a browser-like history of canvases. current is the canvas shown, back holds the earlier
 * ones with the newest at its end, and forward holds the later ones with the nearest at its head.
 * back and forward move one canvas between these ends. setCurrent drops the forward history, and
 * remove takes a canvas out of all three places.
 */
package com.synezo.evc.runtimeinfo;

import com.synezo.evc.model.actions.AbstractCanvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Browser-like history of the canvases shown: the current one, the ones before it (oldest
 * first) and the ones after it (nearest first).
 */
public class CanvasNavigator {

	/**
	 * addLast and removeLast are used here, so the last element is always the canvas just before
	 * current.
	 */
	private final LinkedList<AbstractCanvas> back = new LinkedList<AbstractCanvas>();
	/**
	 * addFirst and removeFirst are used here, so the first element is always the canvas just after
	 * current.
	 */
	private final LinkedList<AbstractCanvas> forward = new LinkedList<AbstractCanvas>();
	private AbstractCanvas current;

	public AbstractCanvas getCurrent() {
		return current;
	}

	public AbstractCanvas peek() {
		return current;
	}

	/** Shows a new canvas: the current one goes back and the forward history is dropped. */
	public void setCurrent(AbstractCanvas canvas) {
		// A null current is not pushed, so showing the first canvas leaves back empty.
		if (current != null) {
			back.addLast(current);
		}
		forward.clear();
		current = canvas;
	}

	public boolean canGoBack() {
		return !back.isEmpty();
	}

	public boolean canGoForward() {
		return !forward.isEmpty();
	}

	public AbstractCanvas back() {
		// With no earlier canvas nothing moves, and the current canvas is returned unchanged.
		if (canGoBack()) {
			forward.addFirst(current);
			current = back.removeLast();
		}
		return current;
	}

	public AbstractCanvas forward() {
		if (canGoForward()) {
			back.addLast(current);
			current = forward.removeFirst();
		}
		return current;
	}

	/** Moves by index steps: negative back, positive forward. */
	public AbstractCanvas goTo(int index) {
		// Each step moves one canvas, and the loop stops early when the history runs out. With
		// back [A, B] and current C, goTo(-2) ends at A with forward [B, C]. Zero moves nothing.
		for (int i = index; i < 0 && canGoBack(); i++) {
			back();
		}
		for (int i = index; i > 0 && canGoForward(); i--) {
			forward();
		}
		return current;
	}

	/** Removes a canvas from the whole history; if it was current, the previous one takes over. */
	public void remove(AbstractCanvas canvas) {
		// removeAll uses equals and drops every occurrence of the canvas, not just the first.
		back.removeAll(Collections.singleton(canvas));
		forward.removeAll(Collections.singleton(canvas));
		if (current != null && current.equals(canvas)) {
			// The newest earlier canvas becomes current, and the forward history is left as it
			// was.
			current = back.isEmpty() ? null : back.removeLast();
		}
	}

	public List<AbstractCanvas> getBackList() {
		// A copy is returned, so callers cannot change the history through it.
		return new ArrayList<AbstractCanvas>(back);
	}

	public List<AbstractCanvas> getForwardList() {
		return new ArrayList<AbstractCanvas>(forward);
	}
}
