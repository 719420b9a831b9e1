/*
 * Abstract box that keeps a list of child boxes and the width its layout should fill. Subclasses
 * decide in add how each box is placed.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.textFlow;

import java.util.ArrayList;
import java.util.List;

/**
 * A box made of other boxes, laid out within a recommended width (below 0: unbounded).
 */
public abstract class ContainerBox extends FlowBox {

	/**
	 * Package-visible so lines and layouts can read it directly. LineBox treats a value below 0 as
	 * unbounded.
	 */
	int recommendedWidth;
	/**
	 * Filled by subclasses in add. BlockBox never adds to it, so a block box is never occupied.
	 */
	final List<FlowBox> boxes = new ArrayList<FlowBox>();

	public abstract void add(FlowBox box);

	public List<FlowBox> getBoxes() {
		return boxes;
	}

	public boolean isOccupied() {
		return !boxes.isEmpty();
	}

	public int getRecommendedWidth() {
		return recommendedWidth;
	}

	public void setRecommendedWidth(int width) {
		recommendedWidth = width;
	}
}
