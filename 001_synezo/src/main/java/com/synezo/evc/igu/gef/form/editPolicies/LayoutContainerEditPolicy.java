/*
 * Acts as the XY layout policy of a container edit part, turning GEF requests into commands and
 * drawing drop feedback. getCommand dispatches on the request type string. Additions become
 * reparent commands. Navigation moves and creations become operations, either built by reflection
 * from the request's part class or looked up by status among the "_layouttools" operations; pastes
 * are chained from the clipboard contents, and simulation moves become MoveCommands. Resizes,
 * moves and clones compute a constraint rectangle by taking figure bounds to absolute coordinates,
 * applying the request's transform and bringing the result back relative to the layout origin.
 * Feedback uses figures held in fields: a dashed size-on-drop rectangle with a centred position
 * label, and a dashed layout-target outline; both are created on demand and are removed only
 * through the matching erase methods or deactivate.
 */
package com.synezo.evc.igu.gef.form.editPolicies;

import com.synezo.evc.igu.Commands.CropImageCommand;
import com.synezo.evc.igu.Commands.ItemCommand;
import com.synezo.evc.igu.Commands.MoveCommand;
import com.synezo.evc.igu.Commands.RecalculateGroupBoundsCommand;
import com.synezo.evc.igu.Commands.ReparentCommand;
import com.synezo.evc.igu.gef.form.BackgroundGroupEditPart;
import com.synezo.evc.igu.gef.form.TabbedBoxEditPart;
import com.synezo.evc.igu.gef.form.LockedEditPart;
import com.synezo.evc.igu.gef.form.ReadOnlyEditPart;
import com.synezo.evc.igu.gef.form.TableEditPart;
import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.SelectionCompoundCommand;
import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.DashedRectangleFigure;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.DefaultNavigationEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.ListadoNavigationEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.TabbedNavigationEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.LockedNavigationEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.TableNavigationEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.SimulationNavigationEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigationRequest;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigationRequestImpl;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigationMoveRequest;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.WidgetToolEditPart;
import com.synezo.evc.igu.main.editor.actions.EditorActions;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelPart;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractLookEditPart;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.ImageLoader2;
import com.synezo.evc.igu.gef.listado.editParts.ListadoEditPart;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.ImageContent;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.businessLogic.Variable;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.evc.model.widgets.UserWidgetTool;
import com.synezo.evc.model.widgets.WidgetTool;
import com.synezo.evc.operations.NewUserWidgetOperation;
import com.synezo.evc.operations.actions.abstracts.OperationWithDialog;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;
import com.synezo.util.BrowserUtils;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.common.CopyOperation;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.geometry.Transposer;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.ui.actions.Clipboard;

/**
 * XY layout edit policy for containers: creates, moves, pastes and clones the children through
 * the layout operations of the models, and shows the drop feedback.
 */

public class LayoutContainerEditPolicy extends XYLayoutEditPolicy {
	/**
	 * When false, findInsertionPart swaps x and y through a Transposer before comparing the drop
	 * point with a neighbour's bounds; findDropIndex does not read this flag.
	 */
	private boolean verticalLayout;
	/** Label to show element position while creating an object */
	private Label sizeLabel = null;

	/**
	 * getAddCommand calls this once per dropped child, with the constraint already passed through
	 * translateToModelConstraint, so an override receives model constraints rather than figure
	 * rectangles.
	 */
	protected Command createReparentCommand(ChangeBoundsRequest request, EditPart child, EditPart targetContainer, Object object) {
		return new ReparentCommand(request, child, targetContainer, object);
	}

	/**
	 * Returns no command; the overload taking the request builds it.
	 */
	protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
		// Returning null means any caller that supplies only the child and constraint gets no
		// command; getResizeChildrenCommand here uses the request-aware overload below instead.
		return null;
	}

	/**
	 * Creates a Command to move or resize a single child
	 */
	protected Command createChangeConstraintCommand(ChangeBoundsRequest request, EditPart child, Object constraint) {
		// A read-only part in cropping mode turns the new bounds into an image crop instead of a
		// move or resize; the model is cast to ImageContent, so a cropping part must hold an image
		// model.
		if (child instanceof ReadOnlyEditPart && ((ReadOnlyEditPart) child).isCropping()) {
			return new CropImageCommand((ImageContent) child.getModel(), (Rectangle) constraint, request);
		}
		// The class test is exact, so subclasses of ItemGroup take the else branch. For a plain
		// ItemGroup, the command is built on the parent part's model rather than on the group
		// itself.
		if (((AbstractModel) ((AbstractModelPart) child).getModel()).getClass().equals(
				ItemGroup.class)) {
			return new ItemCommand(((AbstractModelPart) child.getParent()).getModel(), constraint, request);
		} else {
			return new ItemCommand(((AbstractModelPart) child).getModel(), constraint, request);
		}
	}

	/**
	 * Most requests to create a new component are sent to the layout pane. The container
	 * delegates these requests to this policy.
	 * 
	 * @param request the create request.
	 * @return the command or null.
	 */
	protected Command getCreateCommand(CreateRequest request) {
		// Only navigation requests produce a command here. A non-null part class wins over the
		// index, and an index of -1 with no part class gives null.
		if (request instanceof NavigationRequest) {
			NavigationRequest _request = (NavigationRequest)request;
			Class partClass = _request.getPartClass();
			int actionKey = _request.getIndex();
			if (partClass != null) {
				return createOperationCommand(request);
			}
			if (actionKey != -1) {
				return createTypedOperationCommand(actionKey, getHost());
			}
		}
		return null;
	}

	/**
	 * Dispatches additions, navigation moves, creations, pastes and simulation moves to their
	 * commands.
	 * 
	 * @param request the request.
	 * @return the command or null.
	 */
	public Command getCommand(Request request) {
		// Each branch compares the raw type string. A type matching none of them, and
		// REQ-NAVIGATE, falls through to the inherited XYLayoutEditPolicy handling at the end.
		if ("add children".equals(request.getType())) { //$NON-NLS-1$
			return getAddCommand(request);
		}
		// Requests of these two types must be NavigationRequest instances, since the cast is
		// unchecked.
		if ("NAV-REQ-MOVE".equals(request.getType()) || "create child".equals(request.getType())) { //$NON-NLS-1$ //$NON-NLS-2$
			NavigationRequest _request = (NavigationRequest)request;
			if (_request.getPartClass() != null) {
				IItem field = null;
				// Only when the first carried object is a palette tool part whose model is a
				// UserWidgetTool is its item passed on; in every other case field stays null.
				if (_request.getObjects() != null && !_request.getObjects().isEmpty()
						&& (_request.getObjects().get(0) instanceof WidgetToolEditPart)) {
					Object wToolO = ((WidgetToolEditPart)_request.getObjects()
							.get(0)).getModel();
					WidgetTool wTool = (WidgetTool)wToolO;
					if (wTool instanceof UserWidgetTool) {
						field = ((UserWidgetTool)wTool).getItem();
					}
				}
				// With a part class, the operation is constructed by reflection on the host model.
				// Without one, createChainedCommand picks, for each carried model, the layout
				// operations whose status equals 7.
				return createInstantiatedCommand(_request.getObjects(), getHost(), request,
						7, _request.getPartClass(), field);
			} else {
				return createChainedCommand(_request.getObjects(), getHost(), request,
						7);
			}
		} else if (request.getType().equals("REQ-PASTE")) { //$NON-NLS-1$
			// The models come from the global clipboard. The value -9 is turned into status 8
			// inside createChainedCommand before any operation is matched.
			return createChainedCommand(Clipboard.getDefault().getContents(), getHost(), request,
					-9);
		} else if ("REQ-NAVIGATE".equals(request.getType())) { //$NON-NLS-1$
			// do nothing
		} else if ("simulation_move_children".equals(request.getType())) { //$NON-NLS-1$
			return createSimulationMoveCommand((NavigationMoveRequest)request);
		}

		return super.getCommand(request);
	}

	/**
	 * Returns a command which performs a Reparent for all children being dropped on this
	 * LayoutEditPolicy.
	 * 
	 * @param generic the Change Bounds Request
	 * @return a command to add the children
	 */

	protected Command getAddCommand(Request generic) {
		// The generic request must be a ChangeBoundsRequest. An empty part list returns null, so
		// no command runs for the drop.
		ChangeBoundsRequest request = (ChangeBoundsRequest)generic;
		List editParts = request.getEditParts();
		if (request.getEditParts().size() == 0) {
			return null;

		}
		// The compound command takes the viewer of the first dropped part, and every child's
		// reparent command is added to it, so the whole drop executes as one command.
		SelectionCompoundCommand compoundCmd = new SelectionCompoundCommand(((EditPart)request.getEditParts().get(0))
				.getViewer());
		compoundCmd.setDebugLabel("Add in ConstrainedLayoutEditPolicy");//$NON-NLS-1$
		for (int i = 0; i < editParts.size(); i++) {
			GraphicalEditPart child = (GraphicalEditPart)editParts.get(i);

			// Adjust bounds as necessary
			Rectangle bounds = child.getFigure().getBounds().getCopy();

			// The bounds go from the child's own coordinates to absolute, then take the request's
			// move and resize, then return into the layout container's coordinates, and finally
			// lose the layout origin. Example with no zoom or scroll: a child at absolute (120,80)
			// moved by (10,5) into a container whose client area starts at absolute (100,50) with
			// origin (0,0) gets the constraint (30,35).
			child.getFigure().translateToAbsolute(bounds);
			bounds = request.getTransformedRectangle(bounds);

			getLayoutContainer().translateToRelative(bounds);
			getLayoutContainer().translateFromParent(bounds);
			bounds.translate(getLayoutOrigin().getNegated());
			Object constraint = getConstraintFor(bounds);
			// The target is resolved from the same request for each child, so every child goes to
			// the same parent. getTargetEditPart can return null for a look host whose content is
			// not editable.
			EditPart targetParent = getTargetEditPart(request);
			compoundCmd.add(createReparentCommand(request, child, targetParent,
					translateToModelConstraint(constraint)));
		}
		return compoundCmd;
	}

	/**
	 * Creates a new item from the request's part class. Listado hosts never accept it, the factory
	 * must allow the class for "_layouttools" on the host model, and the class is then
	 * instantiated on that model.
	 */
	protected Command createOperationCommand(Request request) {
		Class operationItem = ((NavigationRequest)request).getPartClass();
		EditPart hostEP = getTargetEditPart(request);
		AbstractModel hostModel = (AbstractModel)hostEP.getModel();
		if (BrowserUtils.isListadoElement(hostModel)) {
			return null;
		}
		boolean valid = true;
		try {
			// A failing permission check is logged, reported as fatal, and treated the same as a
			// refusal, giving null.
			valid = OperationFactory.isOperationAllowed(hostModel, "_layouttools", operationItem); //$NON-NLS-1$
		} catch (Exception e) {
			ColorPalette.LOG.error(this, e);
			ErrorReporter.sendFatalError(e);
			return null;
		}
		if (!valid) {
			return null;
		}

		try {
			Class[] parameterTypes = new Class[1];
			parameterTypes[0] = AbstractModel.class;
			Object[] initArgs = new Object[1];
			initArgs[0] = hostModel;
			// getConstructor finds only a public constructor whose single parameter is declared as
			// AbstractModel. Any reflection failure, including an exception thrown by that
			// constructor, is logged and reported and yields null.
			Constructor constructor = operationItem.getConstructor(parameterTypes);
			Operation op = (Operation)constructor.newInstance(initArgs);
			return new OperationCommand(op);
		} catch (Exception e) {
			ColorPalette.LOG.error(this, e);
			ErrorReporter.sendFatalError(e);
			return null;
		}
	}

	/**
	 * Scans the host's layout operations in list order and wraps the first whose status equals
	 * index. With no match, or when the factory throws, the result is null.
	 */
	protected Command createTypedOperationCommand(int index, EditPart hostEP) {
		try {
			Operation op = null;
			AbstractModel hostModel = (AbstractModel)hostEP.getModel();
			List operations = OperationFactory.getOperations(hostModel, "_layouttools"); //$NON-NLS-1$
			Iterator iter = operations.iterator();
			while (iter.hasNext()) {
				op = (Operation)iter.next();
				if (op.getStatus() == index) {
					return new OperationCommand(op);
				}
			}
		} catch (Exception e) {
			ColorPalette.LOG.error(this, e);
			ErrorReporter.sendFatalError(e);
		}
		return null;
	}

	/**
	 * Returns true as soon as one carried object is an AbstractLookEditPart. A null object list
	 * counts as having none.
	 */
	private boolean containsModelChild(NavigationRequestImpl req) {
		if (req.getObjects() == null) {
			return false;
		}
		Iterator iter = req.getObjects().iterator();
		while (iter.hasNext()) {
			Object obj = iter.next();
			if (obj instanceof AbstractLookEditPart) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @see EditPolicy#getTargetEditPart(Request)
	 */
	public EditPart getTargetEditPart(Request request) {
		// This host is a target only if one of three holds: the request is a NavigationRequestImpl
		// with no part class and no look parts among its objects; the host is not an
		// AbstractLookEditPart; or the host look's content is editable. Otherwise null is
		// returned, so this host is not taken as the drop target.
		if ((request instanceof NavigationRequestImpl
				&& ((NavigationRequestImpl)request).getPartClass() == null && !containsModelChild((NavigationRequestImpl)request))
				|| !(getHost() instanceof AbstractLookEditPart)
				|| ((AbstractLookEditPart)getHost()).isContentEditable2()) {
			// Navigation moves and pastes always target the host itself here, rather than going
			// through the inherited target lookup.
			if ("NAV-REQ-MOVE".equals(request.getType()) && request instanceof NavigationRequest) { //$NON-NLS-1$
				return getHost();
			}
			if (request.getType().equals("REQ-PASTE")) { //$NON-NLS-1$
				return getHost();
			}
			return super.getTargetEditPart(request);
		} else {
			return null;
		}
	}

	/**
	 * Builds a creation command from a tool's operation class. The host must hold an AbstractModel
	 * and not be a palette tool part, and an ItemContainer host must use the FREE layout. Any
	 * failure gives null.
	 */
	protected Command createInstantiatedCommand(Object objects, EditPart hostEP, Request request,
			int action, Class operationItem, IItem item) {
		List models = null;
		if ((hostEP.getModel() instanceof AbstractModel) && !(hostEP instanceof WidgetToolEditPart)) {
			// A container whose item group uses any layout other than FREE refuses creation;
			// showTargetFeedback also withholds the size rectangle for such hosts.
			if (hostEP.getModel() instanceof ItemContainer
					&& !((ItemContainer)hostEP.getModel()).getItemGroup().getLayoutType().equals(
							LayoutType.FREE)) {

				return null;
			}
			try {
				Class[] parameterTypes = new Class[1];
				parameterTypes[0] = AbstractModel.class;
				Object[] initArgs = new Object[1];
				initArgs[0] = (AbstractModel)hostEP.getModel();
				// As in createOperationCommand, the class needs a public constructor taking
				// AbstractModel; here the host model is the argument.
				Constructor constructor = operationItem.getConstructor(parameterTypes);
				Operation op = (Operation)constructor.newInstance(initArgs);
				// The extra models are read before a user-widget operation is initialised, and
				// this list goes into the FilledOperationCommand.
				models = op.getExtraModels();

				if (op instanceof NewUserWidgetOperation) {
					// A NewUserWidgetOperation requires the first request object to be a
					// WidgetToolEditPart whose model is a UserWidgetTool. Its widget name and the
					// item collected in getCommand initialise the operation, and an operation that
					// reports itself invalid yields no command.
					String dropped = ((UserWidgetTool)((WidgetToolEditPart)((NavigationRequest)request)
							.getObjects().get(0)).getModel()).getWidgetName();
					((NewUserWidgetOperation)op).initialize(item, dropped);
					if (!((NewUserWidgetOperation)op).isValid()) {
						return null;
					}
				}
				// a tool with a dialog (EPanelWidgets.hasDialog) asks for its parameters first
				return op instanceof OperationWithDialog ? new OperationCommand(op) : new FilledOperationCommand(op, models);
			} catch (Exception e) {
				// Any exception, including a failed cast on an unexpected tool, yields null here
				// without the logging and reporting used elsewhere.
				return null;
			}
		}
		return null;
	}

	/**
	 * Gathers base models from either an EditorActions or a list of AbstractModelProvider parts.
	 * For each model, it chains one FilledOperationCommand per layout operation whose status
	 * equals index and whose first parameter can hold the host's model. Returns null when nothing
	 * matched.
	 */
	protected Command createChainedCommand(Object objects, EditPart hostEP, Request request,
			int index) {
		Command command = null;
		List baseModels = null;
		if (objects instanceof EditorActions) {
			baseModels = ((EditorActions)objects).getModels();
		} else if (objects instanceof List) {
			List source = (List)objects;
			baseModels = new LinkedList();
			Iterator iter = source.iterator();
			while (iter.hasNext()) {
				AbstractModelProvider el = (AbstractModelProvider)iter.next();
				// A model provided by several dragged parts is added only once, so it is handled
				// by only one set of operations.
				if (!baseModels.contains(el.getProvidedModel())) {
					baseModels.add(el.getProvidedModel());
				}
			}
		}
		// available objects
		if (baseModels != null) {
			Iterator iter1 = baseModels.iterator();
			while (iter1.hasNext()) {
				Object _baseModel = iter1.next();
				if (_baseModel instanceof AbstractModel) {
					AbstractModel baseModel = (AbstractModel)_baseModel;
					try {
						Operation op = null;
						List operations = OperationFactory.getOperations(baseModel,
								"_layouttools"); //$NON-NLS-1$
						// The change to index lasts for the rest of the loop, so after the first
						// model every later model is also matched against status 8.
						if (index == -9) {
							index = 8;
						}
						Iterator iter = operations.iterator();
						while (iter.hasNext()) {
							op = (Operation)iter.next();
							// Every operation with a matching status adds a command, not just the
							// first one, so two matching operations on one model both run.
							if (op.getStatus() == index) {
								List extraModels = op.getExtraModels();
								if (extraModels.size() >= 1) {
									// select the parent model
									OperationParameter opParam = (OperationParameter)extraModels.get(0);
									// a browser, or a model related to the listado, is not dropped
									// into a listado element
									if (BrowserUtils.isListadoElement(hostEP.getModel())) {
										// Returning here gives back whatever was chained for
										// earlier models, so a refused model also stops every
										// model after it.
										if (BrowserUtils.isBrowser(baseModel)
												|| EditPartUtils.containsModel(baseModel,
														(AbstractModel)hostEP.getModel())) {
											return command;
										}
									}
									if (AbstractModelProvider.class.isInstance(hostEP)) {
										AbstractModel parent = ((AbstractModelProvider)hostEP).getProvidedModel();
										// variables only go into targets that allow them
										if (baseModel instanceof Variable
												&& !Utils.allowMoveVariableIntoTarget(parent)) {
											// As with the listado check, a variable refused by the
											// target ends the whole chain, keeping only commands
											// built for earlier models.
											return command;
										}
										// An ItemContainer host contributes its item group, since
										// the first parameter is tested against the group rather
										// than the container.
										if (parent instanceof ItemContainer) {
											parent = ((ItemContainer)parent).getItemGroup();
										}
										// If the parameter type does not fit, this operation adds
										// no command and nothing else signals it.
										if (opParam.getValueType().isInstance(parent)) {
											opParam.setValue(parent);
											// A second parameter receives the model of the child
											// after which the item goes. It is null when the host
											// has no children or the drop falls before the first
											// child.
											if (extraModels.size() > 1) {
												EditPart before = findInsertionPart(request,
														baseModel);
												if (before == null) {
													((OperationParameter)extraModels.get(1)).setValue(null);
												} else {
													((OperationParameter)extraModels.get(1)).setValue(((AbstractModelProvider)before).getProvidedModel());
												}
											}
											FilledOperationCommand fCommand = new FilledOperationCommand(op,
													extraModels);
											// Later commands are joined with chain, so the
											// combined command executes them in the order the
											// models were listed.
											if (command == null) {
												command = fCommand;
											} else {
												command = command.chain(fCommand);
											}
										}
									}
								}
							}
						}
					} catch (Exception e) {
						// An exception for one model is logged and reported. The outer loop then
						// goes on with the next model and keeps the commands already chained.
						ColorPalette.LOG.error(this, e);
						ErrorReporter.sendFatalError(e);
					}
				}
			}
		}
		return command;
	}

	/**
	 * Find the initial element of the layout located before the layout insertion point
	 * 
	 * @param request
	 * @param mover
	 */
	protected EditPart findInsertionPart(Request request, AbstractModel mover) {
		// Returns the child part after which the mover is inserted. This is the part at the drop
		// index, or the one before it when the drop point lies in the first half of that part or
		// above its top. An index of -1 from findDropIndex means the last child.
		if (getHost().getChildren().size() == 0) {
			return null;
		}
		Transposer t = new Transposer();
		// The transposer is enabled only for non-vertical layouts. It swaps x and y in both the
		// bounds and the drop point, so the checks below compare along the other axis.
		t.setEnabled(!isVerticalLayout());
		int index = findDropIndex(request);
		EditPart before;
		if (index == -1) {
			// With no drop index, the last child is the neighbour, so the item is placed after
			// every child.
			index = getHost().getChildren().size() - 1;
			before = (EditPart)getHost().getChildren().get(index);
		} else {
			before = (EditPart)getHost().getChildren().get(index);
			Rectangle bounds = t.t(getAbsoluteBounds((GraphicalEditPart)before));
			Point drop = ((NavigationRequest)request).getLocation();
			drop = t.t(drop);
			// Example in the compared axes: with the part at index 1 spanning x 100 to 140, a drop
			// at x 110 is at or before its midpoint 120, so the neighbour becomes the part at
			// index 0. A drop at x 130 keeps index 1 unless it lies above the part's top.
			if (drop.x <= bounds.x + bounds.width / 2) {
				index--;
				if (index < 0) {
					before = null;
				} else {
					before = (EditPart)getHost().getChildren().get(index);
				}
			} else if (drop.y < bounds.y) {
				index--;
				if (index < 0) {
					before = null;
				} else {
					before = (EditPart)getHost().getChildren().get(index);
				}
			}
			// If the chosen neighbour is the model being moved, the part before it is taken
			// instead, with the index not going below the first child.
			if (before != null && before.getModel() == mover) {
				index--;
				if (index < 0) {
					index = 0;
				}
				before = (EditPart)getHost().getChildren().get(index);
			}
		}
		return before;
	}

	/**
	 * Returns the index of the last child above the location of the provided request on the host
	 * container. Returns <code>-1</code> if there are no children of the container above or if the
	 * request is below all the children, or if there are no children.
	 * 
	 * @param request the request
	 * @return the index of the dropped location
	 */
	protected int findDropIndex(Request request) {
		// Runs over the children in order and groups them into rows. A child whose top lies below
		// the lowest bottom seen so far starts a new row.
		List children = getHost().getChildren();
		if (children.isEmpty()) {
			return -1;
		}
		// A new Transposer is disabled, and this method never enables it, so t.t returns its input
		// unchanged here.
		Transposer t = new Transposer();
		Point drop = ((NavigationRequest)request).getLocation();
		drop = t.t(drop);
		Rectangle bounds;
		// bottom is the lowest pixel row covered by the children seen so far. It starts at
		// Integer.MIN_VALUE, so the first child always opens a row.
		int bottom = Integer.MIN_VALUE;
		int result = -1;
		// Within a row, the pick is the first child whose horizontal midpoint is at or right of
		// the drop x. At a new row, a drop above that row returns the earlier pick, or the new
		// row's first child if there was none; otherwise the pick is reset. Example: A(0,0,40,20),
		// B(50,0,40,20), C(0,30,40,20). A drop at (60,10) gives 1, a drop at (95,10) gives 2, and
		// a drop at (95,40) gives -1.
		for (int i = 0; i < children.size(); i++) {
			GraphicalEditPart child = (GraphicalEditPart)children.get(i);
			bounds = t.t(getAbsoluteBounds(child));
			if (bounds.y > bottom) {
				if (drop.y <= bottom) {
					if (result == -1) {
						result = i;
					}
					break;
				}
				result = -1;
			}
			bottom = Math.max(bottom, bounds.bottom() - 1);
			if (result == -1) {
				if (drop.x <= bounds.x + bounds.width / 2) {
					result = i;
				}
			}
			if (result != -1) {
				if (drop.y <= bottom) {
					break;
				}
			}
		}
		return result;
	}

	/**
	 * The bounds are copied before translation so that translateToAbsolute does not change the
	 * figure's own bounds rectangle.
	 */
	private Rectangle getAbsoluteBounds(GraphicalEditPart child) {
		Rectangle bounds = child.getFigure().getBounds().getCopy();
		child.getFigure().translateToAbsolute(bounds);
		return bounds;
	}

	private boolean isVerticalLayout() {
		return verticalLayout;
	}

	/**
	 * @param new_verticalLayout the verticalLayout to set
	 */
	public void setVerticalLayout(boolean new_verticalLayout) {
		// Only later findInsertionPart calls read this; no feedback or command is rebuilt when it
		// changes.
		this.verticalLayout = new_verticalLayout;
	}

	protected IFigure getFeedbackLayer() {
		// Feedback figures go on the scaled feedback layer, so they follow the viewer's zoom.
		// removeFeedback below checks membership against this same layer.
		return getLayer("Scaled Feedback Layer");
	}

	/**
	 * @see XYLayoutEditPolicy#showTargetFeedback(Request)
	 */
	public void showTargetFeedback(Request generic) {
		// For navigation moves and pastes, the size and location are copied into a temporary
		// CreateRequest so the inherited size-on-drop feedback methods can be reused.
		if (("NAV-REQ-MOVE".equals(generic.getType()) || "REQ-PASTE"
				.equals(generic.getType())) && generic instanceof NavigationRequest) {
			CreateRequest request = new CreateRequest();
			request.setSize(((NavigationRequest)generic).getSize());
			request.setLocation(((NavigationRequest)generic).getLocation());
			// getSizeOnDropFeedback creates the rectangle on first use through
			// createSizeOnDropFeedback; its translateToAbsolute then works on the size object
			// carried by the request.
			IFigure insideHostBounds = getSizeOnDropFeedback(request);
			insideHostBounds.translateToAbsolute(request.getSize());
			AbstractModel host = (AbstractModel)((NavigationRequestImpl)generic).getTargetEditPart()
					.getModel();
			// A host whose item group is not FREE shows no size rectangle; only the layout target
			// outline below is drawn.
			if (host instanceof ItemContainer
					&& !((ItemContainer)host).getItemGroup().getLayoutType().equals(LayoutType.FREE)) {
				eraseSourceFeedback(generic);
			} else {
				showSizeOnDropFeedback(request);
			}

			showLayoutTargetFeedback(generic);
		}
		// The base policy still receives the original request, so its own feedback for standard
		// request types also runs.
		super.showTargetFeedback(generic);
	}

	public void eraseTargetFeedback(Request generic) {
		if (("NAV-REQ-MOVE".equals(generic.getType()) || "REQ-PASTE"
				.equals(generic.getType())) && generic instanceof NavigationRequest) {
			// A fresh CreateRequest carries the same size and location, so eraseSizeOnDropFeedback
			// gets the same kind of request as the show path.
			CreateRequest request = new CreateRequest();
			request.setSize(((NavigationRequest)generic).getSize());
			request.setLocation(((NavigationRequest)generic).getLocation());
			eraseSizeOnDropFeedback(request);
			eraseLayoutTargetFeedback(generic);
		}
		super.eraseTargetFeedback(generic);
	}

	/**
	 * Creates an EditPolicy for a child of the host of this EditPolicy, chosen by the simulation
	 * mode and the type of the child.
	 *
	 * @param child the child on which the EditPolicy will operate
	 * @return the EditPolicy
	 */
	protected EditPolicy createChildEditPolicy(EditPart child) {
		// Simulation mode is checked first, so in that mode every child gets the simulation policy
		// whatever its type. Otherwise the first matching type wins; for example, a part that is
		// both locked and tabbed gets the locked policy.
		if (EditPartUtils.isSimulationMode()) {
			return new SimulationNavigationEditPolicy();
		}
		if (child instanceof LockedEditPart) {
			return new LockedNavigationEditPolicy();
		}
		if (child instanceof TabbedBoxEditPart) {
			return new TabbedNavigationEditPolicy();
		}
		if (child instanceof ListadoEditPart) {
			return new ListadoNavigationEditPolicy();
		}
		if (child instanceof TableEditPart) {
			return new TableNavigationEditPolicy();
		}
		return new DefaultNavigationEditPolicy();
	}

	/**
	 * Returns the minimum size allowed for the given child. By default (0,0) is returned, which has
	 * no constraining effect.
	 * <P>
	 * The minimum size constrains what the old and new constraints might be during resize requests.
	 * The width and height values of the constraints will not be smaller than the minimum values.
	 * The position may also be affected by the minimum size, i.e. when resizing WEST/NORTH.
	 * <P>
	 * This method is not called if the request {@link ChangeBoundsRequest#getSizeDelta() size
	 * delta} has zeroed width and height.
	 * <P>
	 * Default implementation returns 0,0.
	 *
	 * @param child the child on which the resize request originated
	 * @return the minimum allowed size of the result of a resize operation
	 */
	protected Dimension getMinimumSizeFor(GraphicalEditPart child) {
		return new Dimension(0, 0);
	}

	/**
	 * Returns a new constraint for the child based on a translated and resized Rectangle from the
	 * <code>ChangeBoundsRequest</code>. Subclasses may override this method to get their own
	 * constraint type. This method is called once for each child.
	 *
	 * @see #getAddCommand(org.eclipse.gef.Request)
	 * @param request the request
	 * @param child the child to move or resize
	 * @return the new constraint for the child, or null
	 */
	protected Object getConstraintFor(ChangeBoundsRequest request, GraphicalEditPart child) {
		// For graphical looks, the figure's location is paired with the size stored in the model,
		// so a resize starts from the model size even if the drawn figure differs.
		Rectangle r;
		IFigure figure = child.getFigure();
		if (child.getModel() instanceof GraphicalLook) {
			int _x = figure.getBounds().x;
			int _y = figure.getBounds().y;
			int _w = ((GraphicalLook)child.getModel()).getSize().width;
			int _h = ((GraphicalLook)child.getModel()).getSize().height;
			r = new PrecisionRectangle(new Rectangle(_x, _y, _w, _h));
		} else {
			r = new PrecisionRectangle(child.getFigure().getBounds());
		}
		// original keeps the rectangle before the transform, so the minimum-size clamp below can
		// hold the right or bottom edge in place.
		Rectangle original = r.getCopy();
		child.getFigure().translateToAbsolute(r);
		r = request.getTransformedRectangle(r);
		// Unlike getAddCommand, the result is converted back through the child's own figure rather
		// than the layout container.
		child.getFigure().translateToRelative(r);
		r.translate(getLayoutOrigin().getNegated());
		// A pure move keeps the current constraint size, so the transform cannot alter width or
		// height. With no current constraint, the transformed size stays.
		if (request.getSizeDelta().width == 0 && request.getSizeDelta().height == 0) {
			Rectangle old = getCurrentConstraintFor(child);
			if (old != null) {
				r.setSize(old.width, old.height);
			}
		} else {
			// getMinimumSizeFor returns 0 by 0 here, so these clamps act only in an override.
			// Example with a minimum width of 10: a child at x 50 with width 30, dragged on its
			// west edge to x 76 with width 4, gets width 10 and x 70, keeping the right edge at
			// 80.
			Dimension delta = getMinimumSizeFor(child);
			if (r.width < delta.width) {
				r.width = delta.width;
				if (r.x > original.right() - delta.width) {
					r.x = original.right() - delta.width;
				}
			}
			if (r.height < delta.height) {
				r.height = delta.height;
				if (r.y > original.bottom() - delta.height) {
					r.y = original.bottom() - delta.height;
				}
			}
		}
		return getConstraintFor(r);
	}

	/**
	 * Returns the constraint of a moved child; for graphical looks the position is computed from
	 * the model position and the group of the look.
	 * 
	 * @param request
	 * @param child the child editpart
	 * @return a {@link Rectangle rectangle}
	 */
	protected Object getLookConstraint(ChangeBoundsRequest request, GraphicalEditPart child) {
		// For looks, the start point is the viewer look's position after
		// EditPartUtils.adjustPosition. It is moved by the request and then converted into
		// coordinates of the item's parent group; the rectangle starts with zero size.
		IFigure figure = child.getFigure();
		Rectangle r;
		if (child.getModel() instanceof GraphicalLook) {
			GraphicalLook graphicalLook = (GraphicalLook)child.getModel();
			EVCPoint topLeft = EditPartUtils.getViewerLook(graphicalLook, child.getViewer())
					.getPosition().getCopy();
			EditPartUtils.adjustPosition(topLeft, graphicalLook);
			int _x = topLeft.x;
			int _y = topLeft.y;
			r = request.getTransformedRectangle(new PrecisionRectangle(new Rectangle(_x, _y, 0,
					0)));
			EVCPoint contained = new EVCPoint(r.x, r.y);
			EVCPoint result = new EVCPoint();
			AbstractItemGroup parent = EditPartUtils.getParentGroup((IItem)child.getModel());
			EditPartUtils.translateToGroup(contained, result, (AbstractModel)child.getModel(),
					parent);
			r.x = result.x;
			r.y = result.y;
		} else {
			// Other parts follow the same absolute, transform and relative path as
			// getConstraintFor, with no size handling.
			PrecisionRectangle rect = new PrecisionRectangle(child.getFigure().getBounds());
			child.getFigure().translateToAbsolute(rect);
			r = request.getTransformedRectangle(rect);
			child.getFigure().translateToRelative(r);
			r.translate(getLayoutOrigin().getNegated());
		}
		return getConstraintFor(r);
	}

	/**
	 * Creates a dashed rectangle feedback figure and the label that shows its position.
	 *
	 * @see #showSizeOnDropFeedback(CreateRequest)
	 */
	protected IFigure createSizeOnDropFeedback(CreateRequest request) {
		// Also creates the position label and adds both figures to the feedback layer. The label
		// is kept in sizeLabel so showSizeOnDropFeedback can place it and eraseSizeOnDropFeedback
		// can remove it.
		DashedRectangleFigure r = new DashedRectangleFigure();
		ImageLoader2.configureFeedbackFigure(r);
		r.setLineStyle(4);
		r.setForegroundColor(ColorConstants.black);
		this.sizeLabel = new Label();
		sizeLabel.setFont(ColorPalette.FEEDBACK_FONT);
		addFeedback(r);
		addFeedback(sizeLabel);
		return r;
	}

	/**
	 * Shows the feedback rectangle and centers the position label on it.
	 *
	 * @see #createSizeOnDropFeedback(CreateRequest)
	 */
	protected void showSizeOnDropFeedback(CreateRequest request) {
		// The base call positions the rectangle first, so the label is centred on its updated
		// bounds. The text is set only for REQ_CREATE requests; for other types it keeps its
		// previous text.
		super.showSizeOnDropFeedback(request);
		if (this.sizeLabel != null) {
			Rectangle bounds = getSizeOnDropFeedback(request).getBounds().getCopy();
			if (request.getType().equals(RequestConstants.REQ_CREATE)) {
				sizeLabel.setText(Integer.toString(bounds.getTopLeft().x) + ","
						+ Integer.toString(bounds.getTopLeft().y));

			}
			Dimension preferredSize = sizeLabel.getPreferredSize();
			sizeLabel.setSize(preferredSize);
			Point location = bounds.getLocation();
			// Example: rectangle bounds at (100,40) sized 80 by 30, with a label of 40 by 12, put
			// the label at (120,49).
			location.x = location.x + (bounds.width - preferredSize.width) / 2;
			location.y = location.y + (bounds.height - preferredSize.height) / 2;
			sizeLabel.setLocation(location);
		}
	}

	protected void eraseSizeOnDropFeedback(Request request) {
		// Clearing the field makes the next createSizeOnDropFeedback build a new label. If the
		// label had already left the layer, only the field is cleared before the base class erases
		// the rectangle.
		if (this.sizeLabel != null) {
			if (getFeedbackLayer().getChildren().contains(this.sizeLabel)) {
				removeFeedback(this.sizeLabel);
			}
			this.sizeLabel = null;
		}
		super.eraseSizeOnDropFeedback(request);
	}

	/**
	 * Returns a Command to perform a "clone" of a group
	 * 
	 * @param request the request to clone the edit part
	 * @return the command to clone the part
	 */
	protected Command getCloneCommand(ChangeBoundsRequest request) {
		// Only a graphical-look host accepts clones. Parts whose model is not a GraphicalLook are
		// skipped. A missing operation, one that is not a CopyOperation, a refused copy, or a
		// command that cannot be filled aborts the whole clone with null, dropping commands built
		// for earlier parts.
		if (!(getHost().getModel() instanceof GraphicalLook)) {
			return null;
		}
		SelectionCompoundCommand selectGroupCommand = null;
		for (AbstractModelPart part : (List<AbstractModelPart>)request.getEditParts()) {
			if (part.getModel() instanceof GraphicalLook) {
				GraphicalLook sourceModel = (GraphicalLook)part.getModel();
				GraphicalLook hostModel = (GraphicalLook)getHost().getModel();
				// Action key 8 is requested from the factory, the same status createChainedCommand
				// matches for pastes.
				Operation operation = getLayoutOperation(part,
						8);
				if (operation == null) {
					return null;
				}
				if (!(operation instanceof CopyOperation)) {
					return null;
				} else {
					if (!isCopyAllowed(sourceModel)) {
						return null;
					}
				}
				// The copy's source model is set to the host model, not to the dragged part's
				// model.
				if (operation instanceof CopyOperation) {
					((CopyOperation)operation).setSourceModel(hostModel);
				}
				// true reaches the operation through its isDuplicateOperation parameter.
				FilledOperationCommand filledOperationCommand = createFilledCommand(part,
						operation, request, hostModel, true);
				if (filledOperationCommand == null) {
					return null;
				}
				if (selectGroupCommand == null) {
					selectGroupCommand = new SelectionCompoundCommand(((EditPart)request.getEditParts()
							.get(0)).getViewer());
				}
				selectGroupCommand.add(filledOperationCommand);
			}
		}
		return selectGroupCommand;
	}

	/**
	 * A host that is not an AbstractModel refuses. A listado host refuses browsers and models for
	 * which EditPartUtils.containsModel holds against it. Everything else is allowed.
	 */
	private boolean isCopyAllowed(AbstractModel sourceModel) {
		// testing the source
		if (!(getHost().getModel() instanceof AbstractModel)) {
			return false;
		}
		AbstractModel targetModel = (AbstractModel)getHost().getModel();
		// a browser, or a model related to the listado, is not copied into a listado element
		if (BrowserUtils.isListadoElement(targetModel)
				&& (BrowserUtils.isBrowser(sourceModel) || EditPartUtils.containsModel(
						sourceModel, targetModel))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Any factory exception is swallowed and returned as null, which getCloneCommand treats as a
	 * refusal.
	 */
	protected Operation getLayoutOperation(AbstractModelPart part, int actionKey) {
		try {
			return OperationFactory.getOperation(part.getAbstractModel(), "_layouttools", //$NON-NLS-1$
					actionKey);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Fills the operation's parameters by name: position from the request, destinationItemGroup
	 * from the host, fireEvent as false, and isDuplicateOperation as clon. Parameters with any
	 * other name keep their values.
	 */
	protected FilledOperationCommand createFilledCommand(GraphicalEditPart part, Operation op,
			Request request, GraphicalLook hostModel, boolean clon) {
		List extraModels = op.getExtraModels();
		for (Iterator iterator = extraModels.iterator(); iterator.hasNext();) {
			OperationParameter paramOp = (OperationParameter)iterator.next();
			if (paramOp.getName().equals("position")) {
				Rectangle bounds = null;
				// For a ChangeBoundsRequest, the position comes from the part's full constraint.
				// For navigation and create requests, only the location point is brought into
				// layout coordinates, as in getAddCommand.
				if (request instanceof ChangeBoundsRequest) {
					bounds = (Rectangle)translateToModelConstraint(getConstraintFor(
							(ChangeBoundsRequest)request, part));
				} else if (request instanceof NavigationRequestImpl) {
					Point location = ((NavigationRequestImpl)request).getLocation();
					IFigure figure = getLayoutContainer();
					Point p = location.getCopy();
					figure.translateToRelative(p);
					figure.translateFromParent(p);
					p.translate(getLayoutOrigin().getNegated());
					// getConstraintFor with a point gives a rectangle at that point, and only its
					// x and y are used below.
					bounds = (Rectangle)getConstraintFor(p);
				} else if (request instanceof CreateRequest) {
					Point location = ((CreateRequest)request).getLocation();
					IFigure figure = getLayoutContainer();
					Point p = location.getCopy();
					figure.translateToRelative(p);
					figure.translateFromParent(p);
					p.translate(getLayoutOrigin().getNegated());
					bounds = (Rectangle)getConstraintFor(p);
				}
				// When no branch applies, bounds stays null and the position parameter keeps its
				// earlier value.
				if (bounds != null) {
					paramOp.setValue(new EVCPoint(bounds.x, bounds.y));
				}
			} else if (paramOp.getName().equals(
					"destinationItemGroup")) {
				Object itemG = hostModel;
				if (hostModel instanceof ItemContainer) {
					itemG = ((ItemContainer)hostModel).getItemGroup();
				}
				// A destination the parameter type cannot hold makes the whole command null.
				if (!paramOp.getValueType().isInstance(itemG)) {
					return null;
				}
				paramOp.setValue(itemG);
			} else if (paramOp.getName().equals("fireEvent")) {
				paramOp.setValue(false);
			} else if (paramOp.getName().equals(
					"isDuplicateOperation")) {
				paramOp.setValue(clon);
			}
		}
		return new FilledOperationCommand(op, extraModels);
	}

	/**
	 * An empty request gives null. Otherwise, each child's resized constraint becomes a model
	 * constraint and a change command, collected in a RecalculateGroupBoundsCommand bound to the
	 * first part's viewer.
	 */
	protected Command getResizeChildrenCommand(ChangeBoundsRequest request) {
		if (request.getEditParts().size() == 0) {
			return null;
		}
		SelectionCompoundCommand compoundCommand = new RecalculateGroupBoundsCommand(((EditPart)request.getEditParts()
				.get(0)).getViewer());
		List children = request.getEditParts();
		for (int i = 0; i < children.size(); i++) {
			GraphicalEditPart child = (GraphicalEditPart)children.get(i);
			Object constraint = getConstraintFor(request, child);
			Object newModelConstraint = translateToModelConstraint(constraint);
			Command moveCommand = createChangeConstraintCommand(request, child, newModelConstraint);
			compoundCommand.add(moveCommand);
		}
		return compoundCommand;
	}

	/**
	 * Builds one MoveCommand per moved part from getLookConstraint, so look positions are
	 * expressed in their parent group's coordinates. An empty request gives null.
	 */
	protected Command createSimulationMoveCommand(NavigationMoveRequest request) {
		if (request.getEditParts().size() == 0) {
			return null;
		}
		SelectionCompoundCommand compoundCommand = new SelectionCompoundCommand(((EditPart)request.getEditParts()
				.get(0)).getViewer());
		List children = request.getEditParts();
		for (int i = 0; i < children.size(); i++) {
			GraphicalEditPart child = (GraphicalEditPart)children.get(i);
			Object newModelConstraint = getLookConstraint(request, child);
			newModelConstraint = translateToModelConstraint(newModelConstraint);
			Command moveCommand = createMoveCommand(request, child, newModelConstraint);
			compoundCommand.add(moveCommand);
		}
		return compoundCommand;
	}

	private Object getMovedBounds(NavigationMoveRequest request, GraphicalEditPart child) {
		EVCPoint p1 = EditPartUtils.getViewerLook((GraphicalLook)child.getModel(), child.getViewer())
				.getPosition().getCopy();
		p1.x = p1.x + request.getMoveDelta().x;
		p1.y = p1.y + request.getMoveDelta().y;
		EVCDimension d = EditPartUtils.getViewerLook((GraphicalLook)child.getModel(), child.getViewer())
				.getSize().getCopy();
		return new Rectangle(p1.x, p1.y, d.width, d.height);
	}

	/**
	 * The membership check lets erase paths call this twice, or after the layer has lost the
	 * figure, without the layer's removal throwing.
	 */
	protected void removeFeedback(IFigure figure) {
		if (getFeedbackLayer().getChildren().contains(figure)) {
			super.removeFeedback(figure);
		}
	}

	/**
	 * As in createChangeConstraintCommand, a model whose class is exactly ItemGroup moves through
	 * its parent part's model.
	 */
	protected Command createMoveCommand(NavigationMoveRequest request, EditPart child,
			Object newModelConstraint) {
		if (((AbstractModel)((AbstractModelPart)child).getModel()).getClass().equals(
				ItemGroup.class)) {
			return new MoveCommand(((AbstractModelPart)child.getParent()).getModel(),
					newModelConstraint, request);
		} else {
			return new MoveCommand(((AbstractModelPart)child).getModel(), newModelConstraint,
					request);
		}
	}

	@Override
	public void deactivate() {
		// Removes the layout target outline so it is not left on the feedback layer after the
		// policy leaves its host.
		if (layoutTargetFeedback != null) {
			removeFeedback(layoutTargetFeedback);
			layoutTargetFeedback = null;
		}
		super.deactivate();
	}

	/**
	 * Created on demand by getLayoutTargetFeedback, and cleared by eraseLayoutTargetFeedback and
	 * deactivate.
	 */
	protected Figure layoutTargetFeedback;
	protected int feedbackLineWidth = 2;

	/**
	 * Erases the target feedback.
	 * 
	 * @param request The request being sent to the target that needs to be erased
	 */
	public void eraseLayoutTargetFeedback(Request request) {
		// BackgroundGroupEditPart hosts neither show nor erase the outline here, matching
		// showLayoutTargetFeedback.
		if (!(getHost() instanceof BackgroundGroupEditPart)) {
			if (layoutTargetFeedback != null) {
				removeFeedback(layoutTargetFeedback);
			}
			layoutTargetFeedback = null;
		}
	}

	/**
	 * Feedback for Layout Target style (dashed rectangle with the preferred size of the host
	 * figure).
	 * 
	 * @param request The request being sent to the target
	 */
	public void showLayoutTargetFeedback(Request request) {
		if (!(getHost() instanceof BackgroundGroupEditPart)) {
			// The local variable hides the field, but getLayoutTargetFeedback has already stored
			// the same figure in the field.
			Figure layoutTargetFeedback = getLayoutTargetFeedback();
			// the feedback takes the location of the host figure and its preferred size
			Rectangle bounds = null;
			// If the preferred size is null, the outline keeps whatever bounds it already had.
			if (getHostFigure().getPreferredSize() != null) {
				bounds = getHostFigure().getBounds().getCopy();
				Dimension dimension = getHostFigure().getPreferredSize();
				bounds.width = dimension.width;
				bounds.height = dimension.height;
				layoutTargetFeedback.setBounds(bounds);
			}
		}
	}

	/**
	 * The shape is added to the feedback layer as soon as it is made, so callers should go through
	 * getLayoutTargetFeedback to avoid a second outline.
	 */
	private Shape createTargetFeedbackShape() {
		Shape feedback = new DashedRectangleFigure();
		ImageLoader2.configureFeedbackFigure((DashedRectangleFigure)feedback);
		feedback.setForegroundColor(ColorConstants.black);
		addFeedback(feedback);
		return feedback;
	}

	/**
	 * The first call creates and adds the outline. Later calls return the same figure until an
	 * erase or deactivate clears the field.
	 */
	public Figure getLayoutTargetFeedback() {
		if (layoutTargetFeedback == null) {
			layoutTargetFeedback = createTargetFeedbackShape();
		}
		return layoutTargetFeedback;
	}
}
