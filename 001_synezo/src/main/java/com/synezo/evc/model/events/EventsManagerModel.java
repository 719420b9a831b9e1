/*
 * Serializes events into JDOM elements and back. saveEvent writes one event element with nested
 * case, block and action elements, and refers to models by uuid. readEvent resolves those uuids
 * through TranslatorsUtilities, rebuilds cases and blocks, and attaches them to the event taken
 * from the owner's event firer. Any runtime failure while reading, such as a missing attribute, an
 * unknown enum name or an unresolved uuid, becomes MalformedSiteXml.
 */
package com.synezo.evc.model.events;

import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.model.businessLogic.AbstractExpressionItem;
import com.synezo.evc.model.businessLogic.values.ExpressionConstant;
import com.synezo.evc.model.businessLogic.values.ExpressionConstantText;
import com.synezo.evc.model.events.popup.PopupParameter;
import com.synezo.evc.model.projects.TranslatorsUtilities;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.exceptions.MalformedSiteXml;

import org.jdom.Element;

/**
 * Writes events to and reads them from XML. Elements are referred to by uuid and resolved through
 * the translator utilities. Values are kept when they are constants; actions whose value is a
 * computed expression or a function, and style actions, are not stored.
 */
public class EventsManagerModel {

	private EventsManagerModel() {
	}

	/** Adds an "event" element for the event (with its cases) to the parent. */
	public static void saveEvent(Element parent, Event event, TranslatorsUtilities utilities) {
		Element e = new Element("event");
		// Written by enum name, so readEvent can use EventType.valueOf.
		e.setAttribute("type", event.getType().name());
		e.setAttribute("item", event.getModel().getItem().getUuid());
		for (EventCase eventCase : event.getCases()) {
			Element c = new Element("case");
			c.setAttribute("description", eventCase.getDescription());
			// Key cases store a character code and modifiers as decimal strings, and drop cases
			// store their target's uuid. A plain case stores neither, which is how readEvent tells
			// the three apart.
			if (eventCase instanceof KeyPressedEventCase) {
				c.setAttribute("key", "" + ((KeyPressedEventCase) eventCase).getCharacterCode());
				c.setAttribute("modifiers", "" + ((KeyPressedEventCase) eventCase).getModifiers());
			} else if (eventCase instanceof DropEventCase) {
				c.setAttribute("dropTarget", ((DropEventCase) eventCase).getDropTarget().getUuid());
			}
			for (EventCaseBlock block : eventCase.getBlocks()) {
				Element b = new Element("block");
				// Only a constant-text condition is written, as its text. A block with any other
				// condition reads back unconditioned.
				if (block.getCondition() instanceof ExpressionConstantText) {
					b.setAttribute("condition", ((ExpressionConstantText) block.getCondition()).getValue());
				}
				for (EventAction action : block.getEventActions()) {
					Element a = saveAction(action);
					// saveAction returns null for actions it does not store, and those are left
					// out of the block.
					if (a != null) {
						b.addContent(a);
					}
				}
				c.addContent(b);
			}
			e.addContent(c);
		}
		parent.addContent(e);
	}

	private static Element saveAction(EventAction action) {
		Element a = new Element("action");
		a.setAttribute("type", action.getType().name());
		// Actions without a target element, such as delays or navigations, get no item attribute.
		if (action.getItem() != null) {
			a.setAttribute("item", action.getItem().getUuid());
		}
		if (action instanceof ScreenNavigationEvent) {
			ScreenNavigationEvent n = (ScreenNavigationEvent) action;
			a.setAttribute("screen", n.getScreen().getUuid());
			if (n.getTransition() != null) {
				a.setAttribute("transition", n.getTransition());
			}
			if (n.getPopupParameter() != null && n.getPopupParameter().isPopup()) {
				// A pop-up is written as "width,height", for example "400,300", and readAction
				// splits it on the comma.
				a.setAttribute("popup", n.getPopupParameter().getWidth() + "," + n.getPopupParameter().getHeight());
			}
		} else if (action instanceof URLNavigationEvent) {
			a.setAttribute("url", ((URLNavigationEvent) action).getUrl());
			a.setAttribute("target", ((URLNavigationEvent) action).getTarget());
		} else if (action instanceof DelayActionEvent) {
			a.setAttribute("delay", "" + ((DelayActionEvent) action).getDelay());
		} else if (action instanceof HideElementActionEvent) {
			a.setAttribute("value", "" + ((HideElementActionEvent) action).isHide());
		} else if (action instanceof EnableElementActionEvent) {
			a.setAttribute("value", "" + ((EnableElementActionEvent) action).isEnable());
		} else if (action instanceof MoveElementActionEvent) {
			MoveElementActionEvent m = (MoveElementActionEvent) action;
			a.setAttribute("move", m.getMoveType().name());
			// Without a position, neither left nor top is written, and readAction passes a null
			// position.
			if (m.getPosition() != null) {
				a.setAttribute("left", m.getPosition().getLeftString());
				a.setAttribute("top", m.getPosition().getTopString());
			}
		} else if (action instanceof InsertIntoElementActionEvent) {
			// The container is cast to AbstractModel to get its uuid.
			a.setAttribute("container", ((AbstractModel) ((InsertIntoElementActionEvent) action).getTargetContainer()).getUuid());
		} else if (action instanceof SetValueElementActionEvent || action instanceof SelectValueElementActionEvent) {
			AbstractExpressionItem value = action instanceof SetValueElementActionEvent
					? ((SetValueElementActionEvent) action).getValue() : ((SelectValueElementActionEvent) action).getValue();
			// Returning null here drops the action from the saved block. A constant value is
			// written with String.valueOf.
			if (!(value instanceof ExpressionConstant)) {
				return null;
			}
			a.setAttribute("value", String.valueOf(((ExpressionConstant) value).getValue()));
		} else if (action instanceof ExecEvent || action instanceof StyleElementActionEvent) {
			return null;
		}
		return a;
	}

	/** Reads an "event" element written by saveEvent into the event of its element. */
	public static Event readEvent(Element e, TranslatorsUtilities utilities) throws MalformedSiteXml {
		try {
			// The owner must resolve to a GraphicalLook. Cases read below are appended after any
			// cases the event from its firer already holds.
			GraphicalLook owner = (GraphicalLook) model(e, "item", utilities);
			Event event = owner.getEventFirer().getEvent(EventType.valueOf(e.getAttributeValue("type")));
			for (Object co : e.getChildren("case")) {
				Element c = (Element) co;
				EventCase eventCase;
				// The case kind follows the attributes saveEvent wrote: key first, then
				// dropTarget, otherwise a plain case.
				if (c.getAttribute("key") != null) {
					eventCase = new KeyPressedEventCase(Integer.parseInt(c.getAttributeValue("key")),
							Integer.parseInt(c.getAttributeValue("modifiers")));
				} else if (c.getAttribute("dropTarget") != null) {
					eventCase = new DropEventCase((GraphicalLook) model(c, "dropTarget", utilities));
				} else {
					eventCase = new EventCase();
				}
				eventCase.setDescription(c.getAttributeValue("description", ""));
				// Drops the default block added by the EventCase constructor, so only the saved
				// blocks remain.
				eventCase.getBlocks().clear();
				for (Object bo : c.getChildren("block")) {
					Element b = (Element) bo;
					EventCaseBlock block = new EventCaseBlock();
					if (b.getAttribute("condition") != null) {
						// A condition comes back as ExpressionConstantText, the only kind
						// saveEvent writes.
						block.setCondition(new ExpressionConstantText(b.getAttributeValue("condition")));
					}
					// The block joins the case first, and each action added after it registers
					// with its target model.
					eventCase.addBlock(block);
					for (Object ao : b.getChildren("action")) {
						block.addEventElement(readAction((Element) ao, utilities));
					}
				}
				event.addCase(eventCase);
			}
			return event;
		} catch (RuntimeException ex) {
			throw new MalformedSiteXml("Malformed event: " + ex.getMessage(), ex);
		}
	}

	private static EventAction readAction(Element a, TranslatorsUtilities utilities) {
		// The item is resolved only when present. A present but unknown uuid throws.
		AbstractModel item = a.getAttribute("item") == null ? null : model(a, "item", utilities);
		String value = a.getAttributeValue("value");
		switch (EventActionType.valueOf(a.getAttributeValue("type"))) {
		case NAVIGATE_LINK:
			// With no popup attribute a default PopupParameter is used. Otherwise the two
			// comma-separated integers are passed in the order saveEvent wrote width and height.
			String popup = a.getAttributeValue("popup");
			PopupParameter parameter = popup == null ? new PopupParameter()
					: new PopupParameter(Integer.parseInt(popup.split(",")[0]), Integer.parseInt(popup.split(",")[1]));
			return new ScreenNavigationEvent((Screen) model(a, "screen", utilities), parameter,
					a.getAttributeValue("transition"));
		case NAVIGATE_URL:
			return new URLNavigationEvent(a.getAttributeValue("url"), a.getAttributeValue("target"));
		case NAVIGATE_PREVIOUS:
			return new PreviousScreenNavigationEvent();
		case DELAY:
			return new DelayActionEvent(Integer.valueOf(a.getAttributeValue("delay")));
		case HIDE_ELEMENT:
			return new HideElementActionEvent(item, Boolean.parseBoolean(value));
		case ENABLE_ELEMENT:
			return new EnableElementActionEvent(item, Boolean.parseBoolean(value));
		case SET_ACTIVE_PANEL:
			return new SetActivePanelActionEvent(item);
		case SET_FOCUS:
			return new SetFocusElementActionEvent(item);
		case SET_VALUE:
			// The value comes back as an ExpressionConstant of the saved string, with "simple" as
			// the third argument.
			return new SetValueElementActionEvent(item, new ExpressionConstant(value), "simple");
		case SELECT_VALUE:
			return new SelectValueElementActionEvent(item, new ExpressionConstant(value), "simple");
		case MOVE_ELEMENT:
			// Without a left attribute the position is null, as saveEvent writes it. Top is read
			// only together with left.
			MoveElementActionEvent.Position position = a.getAttribute("left") == null ? null
					: new MoveElementActionEvent.Position(a.getAttributeValue("left"), a.getAttributeValue("top"));
			return new MoveElementActionEvent(item, MoveType.valueOf(a.getAttributeValue("move")), position);
		case INSERT_INTO_ELEMENT:
			return new InsertIntoElementActionEvent(item, (IItemContainer) model(a, "container", utilities));
		// Types that no case here handles, such as EXEC_ACTION, end here, and readEvent turns the
		// exception into MalformedSiteXml.
		default:
			throw new IllegalArgumentException("action " + a.getAttributeValue("type"));
		}
	}

	private static AbstractModel model(Element e, String attribute, TranslatorsUtilities utilities) {
		// An unresolved uuid throws instead of returning null, so every model a rebuilt event
		// refers to exists.
		AbstractModel model = utilities.getModel(e.getAttributeValue(attribute));
		if (model == null) {
			throw new IllegalArgumentException("no element " + e.getAttributeValue(attribute));
		}
		return model;
	}
}
