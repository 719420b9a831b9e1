/*
 * Base of everything drawn on a canvas. It owns a LookNFeel that holds its styles, position and
 * size, points to the item group that holds it, and always has its own EventFirer. Layout and look
 * setters fire property changes ("_layout", "_property" or a style's own name) for listeners.
 * Canvas, project and container are found by walking up through the parent item group, so a look
 * not yet in a group answers null. The Api methods expose the look to the prototype API, with
 * defaults that subclasses may override.
 */
package com.synezo.siteXmlDef.Igu.model;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.ILnFComponent;
import com.synezo.evc.model.IModelComponent;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.model.events.Event;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.DimensionStyle;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.evc.model.lookAndFeel.LookStyle;
import com.synezo.evc.model.lookAndFeel.PositioningStyle;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.prototyper.api.ui.IStyle;
import com.synezo.prototyper.api.ui.component.ComponentType;
import com.synezo.prototyper.api.ui.component.IComponent;
import com.synezo.prototyper.api.ui.component.ILayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Model shown on a canvas: it has a look and feel (which holds its position and size), lives in
 * an item group and may fire events.
 */
public abstract class GraphicalLook extends AbstractCommentableModel implements ILnFComponent, IModelComponent,
		IComponent {

	/**
	 * Starts with only positioning and dimension styles; setPosition and setSize recreate either
	 * one if it is missing later.
	 */
	protected LookNFeel lookNFeel = new LookNFeel(new PositioningStyle(), new DimensionStyle());

	/**
	 * Null until the look is added to a group; getCanvasObject, getProject and getContainerParent
	 * then return null.
	 */
	protected AbstractItemGroup parentItemGroup;

	private String toolTip = "";

	private boolean contentEditable = true;

	/** Number of the marker shown for this look in documentation, 0 without one. */
	private int markerValue;

	/** Event actions of any element that act on this look. */
	private List<EventAction> targetEventActions = new ArrayList<EventAction>();

	public GraphicalLook() {
		// Set in the constructor, so every look has an event firer, replacing the null default of
		// AbstractCommentableModel.
		eventFirer = new EventFirer(this);
	}

	@Override
	protected AbstractModel copyModel() {
		GraphicalLook copy = (GraphicalLook) super.copyModel();
		// The look and feel is cloned so moving or restyling the copy leaves the original alone.
		// The event firer is recreated to point at the copy, and target actions and marker start
		// empty.
		copy.lookNFeel = lookNFeel.getClone();
		copy.eventFirer = new EventFirer(copy);
		copy.targetEventActions = new ArrayList<EventAction>();
		copy.markerValue = 0;
		return copy;
	}

	public LookNFeel getLookNFeel() {
		return lookNFeel;
	}

	public void setLookNFeel(LookNFeel lookNFeel) {
		this.lookNFeel = lookNFeel;
		// The old value is null, so the change is always fired, even when the same object is set
		// again.
		firePropertyChange("_property", null, lookNFeel);
	}

	public List<CssStyle> getStyles() {
		return lookNFeel.getStyles();
	}

	public void setCssStyle(CssStyle style) {
		lookNFeel.setCssStyle(style);
		// The property name comes from the style, so listeners learn which kind of style changed.
		firePropertyChange(style.getFireProperty(), null, style);
	}

	public EVCPoint getPosition() {
		return lookNFeel.getPosition();
	}

	public void setPosition(EVCPoint position) {
		// The old point is copied before the change, and the new point is copied again for the
		// style and for the event, so neither shares the caller's object.
		EVCPoint old = getPosition().getCopy();
		PositioningStyle style = lookNFeel.getPositioningStyle();
		// A look and feel may lack a positioning style; one is created here rather than failing.
		if (style == null) {
			style = new PositioningStyle();
			lookNFeel.setPositioningStyle(style);
		}
		style.setPosition(position.getCopy());
		// Fired as "_layout" with both points. Moving from (10,20) to (30,20) sends old (10,20)
		// and new (30,20).
		firePropertyChange("_layout", old, position.getCopy());
	}

	public void setPosition(int x, int y) {
		setPosition(new EVCPoint(x, y));
	}

	public EVCDimension getSize() {
		return lookNFeel.getSize();
	}

	public void setSize(EVCDimension size) {
		// Same steps as setPosition: copy the old size, create a dimension style if missing, store
		// a copy and fire "_layout".
		EVCDimension old = getSize().getCopy();
		DimensionStyle style = lookNFeel.getDimensionStyle();
		if (style == null) {
			style = new DimensionStyle();
			lookNFeel.setDimensionStyle(style);
		}
		style.setSize(size.getCopy());
		firePropertyChange("_layout", old, size.getCopy());
	}

	public void setSize(int width, int height) {
		setSize(new EVCDimension(width, height));
	}

	/**
	 * Tells the listeners the size changed without a new value being set (e.g. a border width).
	 */
	public void notifyResize() {
		// The old value is null, so this fires even though the stored size is unchanged.
		firePropertyChange("sizeChanged", null, getSize());
	}

	public AbstractItemGroup getParentItemGroup() {
		return parentItemGroup;
	}

	public void setParentItemGroup(AbstractItemGroup parentItemGroup) {
		this.parentItemGroup = parentItemGroup;
	}

	public IItemContainer getContainerParent() {
		// Delegates to the parent group; null when the look has no group.
		return getParentItemGroup() == null ? null : getParentItemGroup().getContainerParent();
	}

	/**
	 * The canvas (screen, template...) this look is drawn on.
	 */
	public AbstractCanvas getCanvasObject() {
		// A look without a group has no canvas, and the template methods below need one.
		return getParentItemGroup() == null ? null : getParentItemGroup().getCanvasObject();
	}

	public EVCProjectModel getProject() {
		AbstractCanvas canvas = getCanvasObject();
		return canvas == null ? null : canvas.getProject();
	}

	/**
	 * The item groups this look is nested in, the nearest first.
	 */
	public List<AbstractItemGroup> getLineage() {
		List<AbstractItemGroup> lineage = new ArrayList<AbstractItemGroup>();
		// Follows parent links until a group has none. A look in group B inside group A yields [B,
		// A] followed by any groups above A.
		for (AbstractItemGroup group = getParentItemGroup(); group != null; group = group.getParentItemGroup()) {
			lineage.add(group);
		}
		return lineage;
	}

	/**
	 * The kind of this look; by default the constant named as the class (or the nearest
	 * superclass that has one).
	 */
	@Override
	public LnFComponentType getLnFComponentType() {
		// Tries the class's simple name upper-cased, then each superclass in turn. A class Button
		// gives BUTTON if that constant exists; otherwise its superclass name is tried.
		// Locale.ROOT keeps upper-casing the same in every default locale.
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
			try {
				return LnFComponentType.valueOf(c.getSimpleName().toUpperCase(Locale.ROOT));
			} catch (IllegalArgumentException e) {
				// try the superclass
			}
		}
		// Reached when no class up to Object names a constant; getLnFTemplateFor then asks the
		// template for null.
		return null;
	}

	@Override
	public ModelComponentType getModelComponentType() {
		return null;
	}

	/**
	 * The default look and feel of this look's kind on its canvas.
	 */
	public LookNFeel getLnFTemplateFor() {
		return getLnFTemplateFor(getLnFComponentType());
	}

	public LookNFeel getLnFTemplateFor(LnFComponentType type) {
		// Needs a canvas: for a look with no parent group, getCanvasObject is null and this throws
		// NullPointerException.
		return getCanvasObject().getLnFTemplate().getLookFor(type);
	}

	public void setLnFTemplateFor(LookNFeel lookNFeel) {
		getCanvasObject().getLnFTemplate().setDefault(getLnFComponentType(), lookNFeel);
	}

	/**
	 * Takes the default look and feel again, keeping position and size.
	 */
	public void restoreLnFToTemplateMaintainingBounds() {
		// Position and size are copied first because setLookNFeel replaces the object that holds
		// them. They are then set back, each firing "_layout".
		EVCPoint position = getPosition().getCopy();
		EVCDimension size = getSize().getCopy();
		// The template is cloned, so this look never shares the canvas default object.
		setLookNFeel(getLnFTemplateFor().getClone());
		setPosition(position);
		setSize(size);
	}

	public String getClassName() {
		return getClass().getSimpleName();
	}

	public String getToolTip() {
		return toolTip;
	}

	public void setToolTip(String toolTip) {
		this.toolTip = toolTip;
	}

	public boolean isContentEditable() {
		return contentEditable;
	}

	public void setContentEditable(boolean contentEditable) {
		this.contentEditable = contentEditable;
		firePropertyChange("setContentEditable", null, contentEditable);
	}

	public int getMarkerValue() {
		return markerValue;
	}

	public void setMarkerValue(int markerValue) {
		this.markerValue = markerValue;
	}

	public List<EventAction> getTargetEventActions() {
		return targetEventActions;
	}

	public boolean hasEventActions() {
		// Guarded because the field is protected and may be set to null; the check yields false
		// instead of failing.
		return eventFirer != null && eventFirer.hasEventActions();
	}

	@Override
	public String getApiIdentifier() {
		// The uuid is the API identifier, so copies, which get new uuids, appear as distinct
		// components.
		return getUuid();
	}

	/** Containers by default, shapes otherwise; widgets tell their own kind. */
	@Override
	public ComponentType getApiComponentType() {
		// Decided by type: any look that also implements ILayout counts as a container.
		return this instanceof ILayout ? ComponentType.CONTAINER : ComponentType.SHAPE;
	}

	/** The look with the size, and the position unless the group holding the look places it. */
	@Override
	public IStyle getApiStyle() {
		AbstractItemGroup group = getParentItemGroup();
		// Position is sent only when the look places itself: it has no group, its group's layout
		// is FREE, or the group's item list does not contain it. Otherwise the layout decides and
		// the position is null.
		boolean free = group == null || group.getLayoutType() == LayoutType.FREE || !group.getIItems().contains(this);
		return new LookStyle(lookNFeel, free ? getPosition() : null, getSize());
	}

	@Override
	public String getApiText() {
		return null;
	}

	@Override
	public String getApiImage() {
		return null;
	}

	@Override
	public List<String> getApiItems() {
		return Collections.emptyList();
	}

	/** The events that have actions. */
	@Override
	public List<Event> getApiEvents() {
		List<Event> result = new ArrayList<Event>();
		// Only events with actions are returned, so empty events created by getEvent are left out.
		if (eventFirer != null) {
			for (Event event : eventFirer.getEvents()) {
				if (event.hasActions()) {
					result.add(event);
				}
			}
		}
		return result;
	}
}
