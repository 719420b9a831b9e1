/*
 * Decides how a host edit part answers navigation move requests by turning the objects such a
 * request carries into one chained command. That command is built from each model's layout
 * operations and aimed at the host's model. Request types are matched by identity against
 * requestTypes, and only the move type yields a command. A single feedback figure is cached in a
 * field: showTargetFeedback adds it to the feedback layer and eraseTargetFeedback drops it, so the
 * next show builds a fresh one. getTargetEditPart reports the host only when a command can be
 * built and the host's target figure is the request figure or one of its ancestors.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.main.editor.actions.EditorActions;
import com.synezo.evc.model.widgets.UserWidgetTool;
import com.synezo.evc.model.widgets.UserWidgetToolGroup;
import com.synezo.evc.model.widgets.WidgetLibrary;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.ChangeBoundsRequest;

public class NavigationMoveTool extends AbstractNavigationTool {
	
	/**
	 * Loaded when the tool is constructed, for the current locale; if the bundle cannot be found,
	 * construction fails with MissingResourceException.
	 */
	private ResourceBundle bundle = ResourceBundle.getBundle("locale.Exceptions", SXDLocale.getCurrent());

	private IFigure feedbackFigure;	
	public static final Object[] requestTypes = {"NAV-REQ-MOVE", "add children"};

	/**
	 * Returns <code>true</code> if the given request type is one this tool is able
	 * to handle.
	 * 
	 * @param requestType
	 *            the request type
	 * @return <code>true</code> if this tool can handle the request type
	 */
	protected static boolean isRequestType(Object requestType) {
		// Uses == rather than equals, so a type matches only when it is the same object as an
		// entry; string literals are interned, so the same literal written elsewhere still
		// matches.
		for (int i = 0; i < requestTypes.length; i++) {
			if (requestTypes[i] == requestType)
				return true;
		}
		return false;
	}

	
	/**
	 * Returns a Command that moves the objects of a navigation move request
	 * to the host. Returns <code>null</code> for any other request type.
	 * 
	 * @param request
	 *            a request to add or to move
	 * @return the complete command
	 */
	@Override
	public Command getCommand(Request request) {

		if (isRequestType(request.getType())) {
			// The request must implement NavigationRequest or the cast throws; the literal 23 is
			// passed unchanged as the operation type that buildCommand matches against.
			if (request.getType().equals("NAV-REQ-MOVE")) {
				return buildCommand(((NavigationRequest) request).getObjects(),
						getHost(), request, 23);
			}
			
		}

		return null;
	}

	private boolean isLibraryMismatch(AbstractModel model) {
		// Reports a mismatch only when the moved model is a UserWidgetTool and the host provides a
		// UserWidgetToolGroup model whose library has a different runtime class from the tool's
		// own group library; every other case counts as compatible.
		if (UserWidgetTool.class.isInstance(model) && AbstractModelProvider.class.isInstance(getHost())) {			
			UserWidgetTool host = (UserWidgetTool) model;

			if(((AbstractModelProvider)getHost()).getAbstractModel() instanceof UserWidgetToolGroup){
				UserWidgetToolGroup userWidgetToolGroup = (UserWidgetToolGroup) ((AbstractModelProvider) getHost()).getAbstractModel();
				WidgetLibrary hostLib = host.getToolGroup().getLibrary();
				WidgetLibrary editPartLib = userWidgetToolGroup.getLibrary();
				
				return !hostLib.getClass().equals(editPartLib.getClass()); // different library			

			}else{
				return false;
			}
		}

		return false;
	}
	
	@Override
	protected Command buildCommand(Object obj, EditPart destination,
			Request request, int reqType) {

		Command cmd = null;
		List objects = null;

		// An EditorActions source gives its items as they are. A list is read as
		// AbstractModelProvider entries whose models are collected once each, in first-seen order,
		// and an entry that is not a provider makes the cast throw before any command is built.
		// Any other input, including null, leaves objects null and the method returns null.
		if (obj instanceof EditorActions) {
			objects = ((EditorActions) obj).getItems();
		} else if (obj instanceof List) {
			List transfers = (List) obj;
			objects = new LinkedList();

			for (AbstractModelProvider transfer : (List<AbstractModelProvider>) transfers) {
				if (!objects.contains(transfer.getAbstractModel())) {
					objects.add(transfer.getAbstractModel());
				}
			}
		}

		if (objects != null) {
			for (Object obj1 : objects) {
				if (obj1 instanceof AbstractModel) {
					AbstractModel model = (AbstractModel) obj1;
					if (isLibraryMismatch(model)) {
						continue; // CAN NOT COPY NOR MOVE ACROSS DIFFERENT
									// LIBRARIES
					}
					try {
						List ops = OperationFactory.getOperations(model,
								"_layouttools");
						// Once -9 is rewritten to 8, the parameter keeps that value for every
						// later model in the loop.
						if (reqType == -9) {
							reqType = 8;
						}

						for (Operation op : (List<Operation>) ops) {
							if (op.getOperationType() == reqType) {
								List parameters = op.getParameters();

								// An operation is filled in only when its first parameter's class
								// accepts the destination's model; a destination that is not an
								// AbstractModelProvider skips every operation.
								if (parameters.size() >= 1) {
									OperationParameter param = (OperationParameter) parameters.get(0);
									if (AbstractModelProvider.class.isInstance(destination)
											&& param.getParameterClass().isInstance((((AbstractModelProvider) destination).getAbstractModel()))) {
										param.setValue(((AbstractModelProvider) destination).getAbstractModel());
										if (parameters.size() > 1) {
											// A second parameter gets the model of the part found
											// by findReplacingEditPart, or null when none is
											// found; if the destination's model is not an
											// AbstractModel, the cast throws and the catch below
											// handles it.
											EditPart replacingPart = findReplacingEditPart(request, model,
													(AbstractModel) destination.getModel());
											if (replacingPart == null) {
												((OperationParameter) parameters.get(1)).setValue(null);
											} else {
												((OperationParameter) parameters.get(1))
														.setValue(((AbstractModelProvider) replacingPart).getAbstractModel());
											}
										}
										// Only filled operations become commands, each chained
										// after the previous; for models M1 and M2 with one
										// matching operation each, the result is M1's command
										// chained with M2's.
										if (op.isFilled()) { // if it is filled, we
														// create a command
											Command newCmd = new FilledOperationCommand(op, parameters);
											if (cmd == null) {
												cmd = newCmd;
											} else {
												cmd = cmd.chain(newCmd); // create
																			// a
																			// chain
											}
										}
									}
								}

							}
						}

					} catch (Exception ex) {

						// A failure for one model is reported and logged, and the loop goes on
						// with the next model, keeping the commands already chained.
						ErrorReporter.sendFatalError(ex);
						ColorPalette.LOG.error(this, ex);
					}
				}
			}
		}

		return cmd;
	}	
	
	@Override
	public void showTargetFeedback(Request request) {
		if (isRequestType(request.getType()))
			getFeedbackLayer().add(createFeedbackFigure());
	}
	
	// ******************************************************************************
	// ************************************************** createFeedbackFigure

	/**
	 * Returns the feedback figure, creating it on first use.
	 * 
	 * @return the feedback figure
	 */
	@Override
	protected IFigure createFeedbackFigure() {
		// Reused between calls until eraseTargetFeedback clears it.
		if (feedbackFigure == null)
			feedbackFigure = newFeedbackFigure();
		return feedbackFigure;
	}
	
	@Override
	public void eraseTargetFeedback(Request request) {
		// Also accepts the plain "move" type, compared by identity. Removal happens only when the
		// cached figure is currently a child of the feedback layer, and clearing the field
		// afterwards makes the next showTargetFeedback create a new figure.
		if ((isRequestType(request.getType()) || request.getType() == "move"))
			if (getFeedbackLayer() != null && feedbackFigure != null
					&& feedbackFigure.getParent() == getFeedbackLayer()) {
				getFeedbackLayer().remove(feedbackFigure);
				feedbackFigure = null;
			}
	}

	/**
	 * Returns the figure carried by a navigation request, or <code>null</code>
	 * for any other request.
	 * 
	 * @return The figure of the request
	 */
	@Override
	public IFigure getSourceFigure(Request request) {

		// NavigationMoveRequest is both a NavigationRequest and a ChangeBoundsRequest, and this
		// test comes first, so it yields its figure.
		if (request instanceof NavigationRequest) {
			return ((NavigationRequest) request).getFigure();
		} else if (request instanceof ChangeBoundsRequest) {
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Returns the <code>EditPart</code> carried by a navigation request, or
	 * <code>null</code> for any other request.
	 * 
	 * @return the <code>EditPart</code> of the request
	 */
	@Override
	public EditPart getSourceEditPart(Request request) {

		if (request instanceof NavigationRequest) {
			// The request's target edit part is what is returned as the source part.
			return ((NavigationRequest) request).getTargetEditPart();
		} else if (request instanceof ChangeBoundsRequest) {
			return null;
		} else {
			return null;
		}
	}
	
	@Override
	public NavigationTarget createNavigationTarget(Request request) {
		// For a non-navigation request both lookups give null, so only the host part is set.
		NavigationTarget navTarget = new NavigationTarget();

		navTarget.setHostPart(this.getHost());
		navTarget.setSourcePart(this.getSourceEditPart(request));
		navTarget.setSourceFigure(this.getSourceFigure(request));
		return navTarget;
	}

	@Override
	public EditPart getTargetEditPart(Request request) {

		if (isRequestType(request.getType())) { // if it is a navigation request
			// Builds the full command just to test feasibility, so every call fills operation
			// parameters again.
			if (getCommand(request) != null) { // if add is possible
				boolean alreadyFound = (((GraphicalEditPart) getHost()).getFigure() == getTargetFigure());

				IFigure figure = ((NavigationRequest) request).getFigure(); // feedback

				IFigure host = getTargetFigure();

				// Walks up from the request figure, comparing each figure to the target figure,
				// and stops at a figure with no parent, so the topmost figure is never compared.
				// For a chain A, B, C with C as root and B as target figure, A fails, B matches
				// and the host is returned.
				while (figure != null && figure.getParent() != null && !alreadyFound) {
					if (figure == host)
						alreadyFound = true;
					figure = figure.getParent();
				}
				if (alreadyFound)
					return getHost();
			}
		}

		return null;
	}
}
