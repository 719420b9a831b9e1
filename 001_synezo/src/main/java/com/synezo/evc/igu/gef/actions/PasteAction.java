/*
 * Builds and runs a GEF paste of the items held in Clipboard2's EditorActions into a container of
 * the current canvas. The two-argument constructor builds the whole paste at once: each clipboard
 * item becomes a FilledOperationCommand, and all of them are collected in one
 * SelectionCompoundCommand. The action is enabled only if at least one item produced a command.
 * For each item, findPasteContainer picks the target from the current viewer selection,
 * prepareParameter rejects items that may not go there, and computePastePosition chooses
 * coordinates through determinePasteMode and the clipboard's paste count. run executes the
 * command, selects the pasted copies and resets the shared state, while runWithEvent first lets a
 * focused text widget paste by itself.
 */
package com.synezo.evc.igu.gef.actions;

import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.igu.gef.clipboard.Clipboard2;
import com.synezo.evc.igu.gef.form.ScrollableGroupEditPart;
import com.synezo.evc.igu.gef.form.TabbedBoxEditPart;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelPart;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.SelectionCompoundCommand;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.control.ControlEditPart;
import com.synezo.evc.igu.gef.navigationComponents.MenuEditPart;
import com.synezo.evc.igu.gef.navigationComponents.MenuItemEditPart;
import com.synezo.evc.igu.gef.navigationComponents.NavigationEditPart;
import com.synezo.evc.igu.gef.navigationComponents.NavigationItemEditPart;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.editor.actions.EditorActions;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.AbstractTable;
import com.synezo.evc.model.actions.Cell;
import com.synezo.evc.model.actions.ITableCell;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.Table;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.model.actions.interfaces.IItemGroupAdapter;
import com.synezo.evc.model.actions.navigationComponents.AbstractNavigationComponent;
import com.synezo.evc.model.actions.navigationComponents.Menu;
import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.evc.model.customComponents.CustomComponent;
import com.synezo.evc.model.customComponents.CustomComponentItem;
import com.synezo.evc.operations.customComponents.CopyCustomComponentItemOperation;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.senderror.client.ReportMode;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;
import com.synezo.util.BrowserUtils;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.common.CopyOperation;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * Action de pegar que crea, para cada elemento del clipboard,
 * el comando de copia que lo pega en el contenedor destino.
 *
 */
public class PasteAction extends Action {

    /**
     * Viewer whose selection run clears and then sets to the pasted copies; its edit part registry
     * maps each copied item to its edit part.
     */
    protected EditPartViewer viewer;

    /**
     * Target edit part, cast from the constructor argument; only the two-argument constructor sets
     * it, and getEditPartList wraps it for the navigation check in prepareParameter.
     */
    AbstractModelProvider editPart;

    /**
     * Holds one FilledOperationCommand per item that could be pasted; it stays null when none
     * could, which disables the action, and run resets it to null.
     */
    protected SelectionCompoundCommand pasteCommand;

    protected ResourceBundle operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
    /**
     * Supplies the customComponentLoop message that prepareParameter may show.
     */
    protected ResourceBundle exceptionsBundle = ResourceBundle.getBundle("locale.Exceptions", SXDLocale.getCurrent());

    /**
     * True while the constructor builds the command; prepareParameter then rejects a custom
     * component loop without opening its dialog.
     */
    protected boolean pasting;

    /**
     * Sets only the viewer and the label; no command is built, so pasteCommand stays null until
     * pasteClipboardItems runs.
     */
    public PasteAction(EditPartViewer viewer) {
        this.viewer = viewer;
        pasting = false;
        setText(operationsBundle.getString("paste"));
    }


    /**
     * Builds the paste command right away with pasting set to true, so a rejected custom component
     * loop only leaves the action disabled instead of showing a dialog.
     */
    public PasteAction(EditPartViewer viewer, EditPart part) {
        this(viewer);
        setImageDescriptor(ColorPalette.PASTE_IMAGE);
        this.editPart = (AbstractModelProvider) part;
        exceptionsBundle = ResourceBundle.getBundle("locale.Exceptions", SXDLocale.getCurrent());

        pasting = true;
        pasteClipboardItems();

        // The action is enabled exactly when at least one clipboard item produced a command.
        if (pasteCommand == null) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
        pasting = false;
    }


    protected void pasteClipboardItems() {

        // Nothing is built when the clipboard holds no EditorActions, which leaves pasteCommand
        // null.
        EditorActions editorActions = Clipboard2.getEditorActions();
        if (editorActions == null) {
            return;
        }

        // Both containers are the same for every item, so they are computed once before the loop;
        // findPasteContainer also records its result as the clipboard's target container.
        IItemContainer commonContainer = commonParent(editorActions);

        IItemContainer pasteContainer = findPasteContainer(editorActions);

        // items and names are parallel lists read with the same index i; names may be null, in
        // which case each name is the empty string.
        List items = editorActions.getItems();
        List names = editorActions.getItemUuids();

        int i = 0;
        for (Iterator iter = items.iterator(); iter.hasNext();) {
            IItem item = (IItem) iter.next();
            AbstractModel model = (AbstractModel) item;

            String name = "";
            if (names != null) {
                name = (String) names.get(i);
            }
            // The index is advanced before the try block, so a failure on one item does not shift
            // the names of the items after it.
            i++;

            try {
                Operation operation = OperationFactory.createOperation(model, "_editPart", 8);

                if (operation != null) {
                    List<OperationParameter> extraModels = operation.getExtraModels();

                    // The first extra model is the target parameter that prepareParameter fills;
                    // the later ones are set only when the operation declares them.
                    if (extraModels.size() >= 1) {
                        OperationParameter op = (OperationParameter) extraModels.get(0);

                        if (prepareParameter(model, name, getEditPartList(), op, pasteContainer)) {
                            // For copy operations, the first parameter's value, just set by
                            // prepareParameter, becomes the source model, and the second parameter
                            // receives the computed position; other operations get null there.
                            if (operation instanceof CopyOperation || operation instanceof CopyCustomComponentItemOperation) {
                                ((CopyOperation) operation).setSourceModel((AbstractModel) op.getValue());
                                ((OperationParameter) extraModels.get(1)).setValue(
                                        computePastePosition(item, name, commonContainer, pasteContainer));
                            } else if (extraModels.size() > 1) {
                                ((OperationParameter) extraModels.get(1)).setValue(null);
                            }

                            // The optional third and fourth parameters receive false and the look
                            // chosen by getSelectedLook.
                            if (extraModels.size() > 2) {
                                ((OperationParameter) extraModels.get(2)).setValue(Boolean.valueOf(false));
                            }

                            if (extraModels.size() > 3) {
                                ((OperationParameter) extraModels.get(3)).setValue(getSelectedLook());
                            }

                            FilledOperationCommand aoc = new FilledOperationCommand(
                                    operation, extraModels);


                            // The compound is created lazily, so a clipboard with no pasteable
                            // item leaves pasteCommand null.
                            if (pasteCommand == null) {
                                pasteCommand = new SelectionCompoundCommand(viewer);
                            }
                            pasteCommand.add(aoc);
                        }
                    }
                }

            } catch (Exception e) {
                // An exception drops only the current item: it is logged and reported, and the
                // loop goes on with the next one.
                ColorPalette.LOG.error(this, e);
                ErrorReporter.send(e, ReportMode.ONLY_SEND_REPORT);
            }
        }
    }


    /**
     * Returns a one-element list holding the editPart field, which is null after the one-argument
     * constructor; prepareParameter's instanceof checks then match nothing.
     */
    protected List<EditPart> getEditPartList() {
        List<EditPart> l = new ArrayList<EditPart>();
        l.add((EditPart) editPart);
        return l;
    }


    /**
     * Asigna al parámetro el contenedor destino de la copia.
     *
     * @return false si el modelo no se puede pegar en el contenedor
     */
    private boolean prepareParameter(AbstractModel model, final String name, List<EditPart> editParts,
                                     OperationParameter op, IItemContainer canvas) {
        // se tiene que comprobar si se esta agregado un item al menu o a la navegacion

        if (model instanceof NavigationItem) {
            // Navigation items skip the container checks. A menu item needs a menu or menu item
            // edit part, and any other navigation item needs a navigation edit part; that part's
            // model then becomes the target.
            NavigationItem item = (NavigationItem) model;
            boolean itemInMenu = false;

            if (item.getNavigationComponent() instanceof Menu) {
                itemInMenu = true;
            }

            // The first edit part of the matching kind decides: unless op's value type is
            // AbstractNavigationComponent, the item is rejected, and with no matching part it is
            // rejected too.
            for (EditPart editPart : editParts) {
                if ((itemInMenu && (editPart instanceof MenuEditPart || editPart instanceof MenuItemEditPart)) ||
                    (!itemInMenu && (editPart instanceof NavigationEditPart || editPart instanceof NavigationItemEditPart))) {

                    if (op != null && op.getValueType() != null) {
                        if (op.getValueType().equals(AbstractNavigationComponent.class)) {
                            op.setValue(((AbstractModelPart) editPart).getAbstractModel());
                            return true;
                        }
                    }
                    return false;
                }
            }

            return false;
        }


        // Every other model needs a paste container, and a null one rejects the item.
        if (canvas == null) {
            return false;
        }

        // The container is cast to GraphicalLook here and in isPasteAllowed, so any container
        // reaching this point must be a look.
        if (((GraphicalLook) canvas).getCanvasObject() instanceof CustomComponent) { // tratar como caso especial si el parent es un custom component
            if (model instanceof GraphicalLook) {
                // The model and, for an item group, all its members are checked; any
                // CustomComponentItem among them rejects the paste into a custom component canvas.
                List<GraphicalLook> modelItems = new ArrayList<GraphicalLook>();
                modelItems.add((GraphicalLook) model);

                if (model instanceof IItemGroupAdapter) { // añadir todos los items si acaso son un item group
                    modelItems.addAll(((IItemGroupAdapter) model).getGraphicalLookList(false));
                }

                // el loop se detecta cuando algun componente esta siendo copiado de/a un custom component
                for (GraphicalLook item : modelItems) {
                    if (item instanceof CustomComponentItem) {
                        if (!pasting) {
                            OperationMessageDialog.showInfo(Application.getActiveShell(), "", exceptionsBundle.getString("customComponentLoop"));
                        }
                        return false;
                    }
                }
            }
        }

        // Inside a listado container, a model that is itself a browser or that contains a listado
        // is rejected.
        if (BrowserUtils.isListadoElement(canvas)) {
            boolean isBrowser = BrowserUtils.isBrowser(model);

            // los datagroup pueden tener browsers dentro pero no otros datagroup (emulador)
            boolean containsBrowser = EditPartUtils.containsListado(model, (AbstractModel) canvas);

            if (isBrowser || containsBrowser) {
                return false;
            }
        }

        // On success the target value is the container's item group, not the container itself.
        op.setValue(canvas.itemGroup());
        return true;
    }


    /**
     * Devuelve true si el objeto es padre de otros objetos
     *
     */
    protected boolean isContainer(AbstractModel model) {
        boolean container;
        container = false;

        // True exactly when the model implements IItemContainer.
        if (model instanceof IItemContainer) {
            container = true;
        }

        return container;
    }

    /**
     * Busca el item group común a todos los items
     *
     */
    protected IItemContainer commonParent(EditorActions editorActions) {
        // Each item's parent group is lifted one level when it is an ItemGroup, so items inside a
        // group compare equal to items placed beside that group. The first mismatch returns null,
        // and an empty clipboard also yields null.
        GraphicalLook parentGrpAux = null;
        for (Iterator iter = editorActions.getItems().iterator(); iter.hasNext();) {
            IItem item = (IItem) iter.next();
            GraphicalLook parentGrp = item.getParentItemGroup();
            if (parentGrp instanceof ItemGroup) {
                parentGrp = ((ItemGroup) parentGrp).getParent();
            }

            if (parentGrpAux == null) {
                parentGrpAux = parentGrp;
            } else {
                if (!parentGrpAux.equals(parentGrp)) {
                    return null;
                }
            }
        }
        return (IItemContainer) parentGrpAux;
    }


    protected IItemContainer findPasteContainer(EditorActions editorActions) {

        // The current canvas is the default result and also the fallback whenever the selection
        // gives an unusable container.
        AbstractCanvas parentGrp = RuntimeInfo.getCurrentCanvas();

        if (parentGrp == null || editorActions == null) {
            return null;
        }

        IItemContainer res = (IItemContainer) parentGrp;

        //		Obtener los objetos seleccionados en RIA Builder
        ScrollingGraphicalViewer sgv = RuntimeInfo.getCurrentViewer();
        if (sgv != null) {

            List selecteds = sgv.getSelectedEditParts();
            // With a single selection: a tabbed box gives its tab group, a container gives itself,
            // and a plain item gives its parent group; anything else keeps the canvas.
            if (selecteds.size() == 1) {
                EditPart selected = (EditPart) selecteds.get(0);
                if (selected != null) {
                    if (selected instanceof TabbedBoxEditPart) { // Tabs
                        res = (IItemContainer) ((TabbedBoxEditPart) selected).getTabbedBox().getItemTabGroup();
                    } else if (selected.getModel() instanceof IItemContainer) {
                        res = (IItemContainer) selected.getModel();
                    } else if (selected.getModel() instanceof IItem) {
                        res = (IItemContainer) ((IItem) selected.getModel()).getParentItemGroup();
                    }

                    // As in commonParent, an ItemGroup is replaced by its parent, so the paste
                    // goes beside the group and not inside it.
                    if (res instanceof ItemGroup) {
                        res = (IItemContainer) ((ItemGroup) res).getParent();
                    }
                }
            } else if (selecteds.size() > 1) { // seleccion de varios components estaticos, verificar si la seleccion permite pegar en contenedor

            	// isShoolingGroup stays true while every selected part resolves to the same
            	// container. isTable stays true only while every part is a ScrollableGroupEditPart
            	// whose group has a cell, and all those cells belong to one table.
            	boolean isTable = true;
            	boolean isShoolingGroup = true;
            	IItemContainer shoolingGroup = null;
            	AbstractTable tbl = null;
            	for (Iterator iter2 = selecteds.iterator(); iter2.hasNext();) {
                    EditPart element = (EditPart) iter2.next();
                    IItemContainer temp = null;
                    if (element.getModel() instanceof IItemContainer) {
                        temp = (IItemContainer) element.getModel();
                    } else if (element.getModel() instanceof IItem) {
                        temp = (IItemContainer) ((IItem) element.getModel()).getParentItemGroup();
                    }

                    if (shoolingGroup == null) {
                        shoolingGroup = (IItemContainer) temp;
                    } else if (!shoolingGroup.equals(temp)) {
                        isShoolingGroup = false;
                    }
                    if(element instanceof ScrollableGroupEditPart&&((ScrollableGroupEditPart) element).getGroupModel().getCell()!=null)
                    {
                    	if(tbl!=null&&!tbl.equals(((ScrollableGroupEditPart) element).getGroupModel().getCell().getParent()))
                    	{
                    		isTable = false;
                    	}
                    	tbl = ((ScrollableGroupEditPart) element).getGroupModel().getCell().getParent();
                    }
                    else
                    {
                    	isTable = false;
                    }
                }
            	// Row and column minima are tracked separately, and the chosen part is the last
            	// one that lowered either. For cells at (row 0, column 2), (1, 0) and (2, 1), the
            	// second wins because only its column is lower.
            	if(isTable)
            	{
            		ScrollableGroupEditPart tempEdit = (ScrollableGroupEditPart)selecteds.get(0);
            		Cell tempCell = (Cell)tempEdit.getGroupModel().getCell();
            		int min = tempCell.getRow();
            		int min1 = tempCell.getColumn();
            		EditPart tempEditPart = tempEdit;
            		for(int i = 1; i < sgv.getSelectedEditParts().size(); i++)
            		{
            			ScrollableGroupEditPart tt = (ScrollableGroupEditPart)selecteds.get(i);
            			Cell tc = (Cell)tt.getGroupModel().getCell();

            			if(tc.getColumn()<min1)
            			{
            				min1 = tc.getColumn();
            				tempEditPart = tt;
            			}
            			if(tc.getRow()<min)
            			{
            				min = tc.getRow();
            				tempEditPart = tt;
            			}

            		}
            		// In the table case, the chosen scrollable group's model is itself the paste
            		// container.
            		res = (IItemContainer) tempEditPart.getModel();
            	}
            	else if (isShoolingGroup) {
                    res = shoolingGroup;
                }

                if (res instanceof ItemGroup) {
                    res = (IItemContainer) ((ItemGroup) res).getParent();
                }
            }
        }

        // A look whose content is not editable cannot receive the paste, so the canvas is used
        // instead.
        if (res instanceof GraphicalLook && !((GraphicalLook) res).isContentEditable()) {
            res = (IItemContainer) parentGrp;
        }

        //		Si no se puede copiar en el RIA seleccionado
        if ((res != null) && (!isPasteAllowed(res, editorActions))) {
            // Pasting into one of the copied items, or into an item related to them, falls back to
            // the canvas.
            res = (IItemContainer) parentGrp;
        }

        // The chosen container is stored on EditorActions as its target container.
        if (res != null) {
            editorActions.setTargetContainer(res);
        }
        return res;
    }

    protected GraphicalLook getSelectedLook() {
        // Returns the look passed as the fourth operation parameter. With a single selection it is
        // the selected model if that is a GraphicalLook; with several cells of one table it is the
        // cell picked by the same row and column minimum rule as findPasteContainer; otherwise it
        // is null.
        GraphicalLook result = null;
        //		Obtener los objetos seleccionados en RIA Builder
        ScrollingGraphicalViewer sgv = RuntimeInfo.getCurrentViewer();

        if (sgv != null) {

            if (sgv.getSelectedEditParts().size() == 1) {
                EditPart selected = (EditPart) sgv.getSelectedEditParts().get(0);
                if (selected != null) {

                    if (selected.getModel() instanceof GraphicalLook) {
                        result = (GraphicalLook) selected.getModel();
                    }
                }
            } else if (sgv.getSelectedEditParts().size() > 1) { // seleccion de varios components estaticos, verificar si la seleccion permite pegar en contenedor
                boolean isTable = false;
                AbstractTable tbl = null;
                for (Iterator iter2 = sgv.getSelectedEditParts().iterator(); iter2.hasNext();) {
                    EditPart element = (EditPart) iter2.next();

                    // The scan stops at the first part that is not a table cell or whose cell
                    // belongs to another table, and the result then stays null.
                    if (element.getModel() instanceof ITableCell) {
                        ITableCell tc = (ITableCell) element.getModel();
                        isTable = true;
                        if (tbl != null && !tbl.equals(tc.getParent())) {
                            isTable = false;
                            break;
                        }
                        tbl = tc.getParent();
                    } else {
                        isTable = false;
                        break;
                    }
                }
                if (isTable) {
                    EditPart tempEdit = (EditPart) sgv.getSelectedEditParts().get(0);
                    ITableCell tempCell = (ITableCell) tempEdit.getModel();
                    int min = tempCell.getRow();
                    int min1 = tempCell.getColumn();
                    EditPart tempEditPart = tempEdit;
                    for (int i = 1; i < sgv.getSelectedEditParts().size(); i++) {
                        EditPart tt = (EditPart) sgv.getSelectedEditParts().get(i);
                        ITableCell tc = (ITableCell) tt.getModel();

                        if (tc.getColumn() < min1) {
                            min1 = tc.getColumn();
                            tempEditPart = tt;
                        }
                        if (tc.getRow() < min) {
                            min = tc.getRow();
                            tempEditPart = tt;
                        }

                    }
                    result = (GraphicalLook) tempEditPart.getModel();
                }

            }
        }
        return result;
    }

    /**
     * Verifica que el item a pegar no se pueda copiar sobre un objeto de su propio model
     *
     */
    private boolean isPasteAllowed(IItemContainer ric, EditorActions editorActions) {
        // The container's uuid is looked up in the copied item uuids and in the related uuids; a
        // hit in either list forbids the paste, and a null list is skipped.
        if (editorActions.getItemUuids() != null) {
            if (editorActions.getItemUuids().contains(((GraphicalLook) ric).getUuid())) {
                return false;
            }
        }
        if (editorActions.getRelatedUuids() != null) {
            if (editorActions.getRelatedUuids().contains(((GraphicalLook) ric).getUuid())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the clipboard's full item list again to pick a mode, then shifts the point diagonally
     * by 10 for each counted paste; without EditorActions the point is returned as newly
     * constructed.
     */
    private EVCPoint computePastePosition(IItem item, String name, IItemContainer commonContainer, IItemContainer pasteContainer) {
        EVCPoint result = new EVCPoint();
        EditorActions editorActions = Clipboard2.getEditorActions();
        if (editorActions != null) {
            List items = editorActions.getItems();

            PasteMode pasteMode = determinePasteMode(items, commonContainer, pasteContainer);

            switch (pasteMode) {
                case CONTAINER_TOP_LEFT: {
                    //calcular elemento mas arriba a la izquierda del elemento a pegar
                    final int MAX_VALUE = 999999;
                    // The minima of x and y are taken separately over the absolute positions of
                    // all items; the sentinel only works while positions stay below it.
                    EVCPoint topItemPos = new EVCPoint(MAX_VALUE, MAX_VALUE);

                    EVCPoint itemPos;
                    for (Iterator iter = items.iterator(); iter.hasNext();) {
                        IItem itemIt = (IItem) iter.next();
                        itemPos = ((GraphicalLook) itemIt).getPosition();

                        Utils.calculateAbsolutePosition(itemPos, (AbstractModel) itemIt);

                        if (itemPos.x < topItemPos.x)
                            topItemPos.x = itemPos.x;
                        if (itemPos.y < topItemPos.y)
                            topItemPos.y = itemPos.y;
                    }
                    result.setLocation(((GraphicalLook) item).getPosition());

                    Utils.calculateAbsolutePosition(result, (AbstractModel) item);

                    // The whole set is moved so that its top-left corner lands at (2, 2) while the
                    // items keep their layout: with items at (50, 80) and (120, 30) the minima are
                    // (50, 30), and the second item goes to (72, 2).
                    result.x = result.x - (topItemPos.x - 2);
                    result.y = result.y - (topItemPos.y - 2);

                    break;
                }
                case MODEL_POSITION: {
                    // The item keeps its position relative to its own parent.
                    result.setLocation(((GraphicalLook) item).getPosition());
                    break;
                }
                case CANVAS_ABSOLUTE_POSITION: {
                    // on the other hand, if pasting in another canvas, look component coordinates are calculated
                    // according to the canvas and not parent in order to paste components in the same absolute
                    // position that were in the original canvas
                    result.setLocation(((GraphicalLook) item).getPosition());

                    // The point is converted in place to absolute coordinates, so the item keeps
                    // the place it had on its original canvas.
                    Utils.calculateAbsolutePosition(result, (AbstractModel) item);

                    break;
                }
            }

            // calculate offset if copy continuously over the same component
            if (commonContainer != null && commonContainer.equals(pasteContainer)) {
                // When the items come from the paste container itself, a count of 0 is raised to 1
                // so even the first paste is offset from the originals; later items of the same
                // paste already see 1.
                if (editorActions.getPasteCount() == 0) {
                    editorActions.incrementPasteCount();
                }
            }

            // Example: with a paste count of 2, each item moves by 20 on both axes.
            result.x += editorActions.getPasteCount() * 10;
            result.y += editorActions.getPasteCount() * 10;
        }
        return result;
    }

    private PasteMode determinePasteMode(List<IItem> items, IItemContainer commonContainer, IItemContainer pasteContainer) {
        // Without a paste container, the items are packed at the top-left.
        if (pasteContainer == null) {
            return PasteMode.CONTAINER_TOP_LEFT;
        }

        // Only the first item's canvas is compared: pasting onto another canvas keeps absolute
        // positions.
        if (pasteContainer instanceof AbstractCanvas && !items.isEmpty()) {
            AbstractCanvas originItemCanvas = ((GraphicalLook) items.get(0)).getCanvasObject();
            if (originItemCanvas != null && !originItemCanvas.equals(pasteContainer)) {
                return PasteMode.CANVAS_ABSOLUTE_POSITION;
            }
        }

        if (commonContainer == null) {
            return PasteMode.CONTAINER_TOP_LEFT;
        }

        // Items taken from a nested container go to the top-left of a canvas. Pasting into another
        // container also gives top-left as soon as any item, plus a margin of 20, exceeds its
        // size: x 190 in a container 200 wide gives 210, which is over.
        if (!(commonContainer instanceof AbstractCanvas)) {
            if (pasteContainer instanceof AbstractCanvas) {
                return PasteMode.CONTAINER_TOP_LEFT;
            }

            List<IItem> itemList = items;
            for (IItem itemIt : itemList) {
                EVCPoint pPos = ((GraphicalLook) itemIt).getPosition();

                if (((pPos.x + 20) > ((GraphicalLook) pasteContainer).getSize().width) || ((pPos.y + 20) > ((GraphicalLook) pasteContainer).getSize().height)) {
                    return PasteMode.CONTAINER_TOP_LEFT;
                }
            }
        } else {
            // Items taken from a canvas into a nested container are likewise packed at the
            // top-left.
            if (!(pasteContainer instanceof AbstractCanvas)) {
                return PasteMode.CONTAINER_TOP_LEFT;
            }
        }

        // Only when the source and target containers are alike and every item fits is each
        // relative position kept.
        return PasteMode.MODEL_POSITION;
    }

    /**
     * A paste aimed at a focused StyledText, ControlEditPart, Text, Spinner or Combo whose style
     * has the checked bit is done by that widget itself; every other event goes to
     * Action.runWithEvent, which calls run.
     */
    @Override
	public void runWithEvent(org.eclipse.swt.widgets.Event event) {
        if (event.widget instanceof StyledText) {
            StyledText styledText = (StyledText) event.widget;
            styledText.paste();
            return;
        } else if (event.widget instanceof ControlEditPart) {
            ((ControlEditPart) event.widget).paste();
            return;
        } else if (event.widget instanceof Text) {
            Text text = (Text) event.widget;
            text.paste();
            return;
        } else if (event.widget instanceof Combo && (event.widget.getStyle() & 0x40) != 0) {
            Combo combo = (Combo) event.widget;
            combo.paste();
            return;
        } else if (event.widget instanceof Spinner) {
            Spinner spinner = (Spinner) event.widget;
            spinner.paste();
            return;
        }
        super.runWithEvent(event);
    }

    /**
     * Ejecuta la operación por medio del paste command.
     */
    public void run() {
        // run relies on pasteCommand being set, and the constructor leaves the action disabled
        // when it is null. Clearing the selection first ensures that only the pasted copies end up
        // selected.
        viewer.deselectAll();

        Application.editDomain.execute(pasteCommand);

        // seleccionar los elementos pegados
        refreshSelection();

        // liberar uuids del editorActions
        releaseClipboardUuids();

        // The count grows after every paste, so the next paste of the same clipboard lands 10
        // further on each axis.
        EditorActions editorActions = Clipboard2.getEditorActions();
        if (editorActions != null) {
            editorActions.incrementPasteCount();
        }
        // This must come last: refreshSelection and releaseClipboardUuids both read pasteCommand
        // and return early once it is null.
        pasteCommand = null;
    }


    protected void refreshSelection() {
        // Selects the edit parts of the copies created by the executed command, then scrolls to
        // the last one selected and gives it focus.
        List commands = new ArrayList();
        List selected = new ArrayList();
        if (pasteCommand == null) {
            return;
        }

        // The compound is flattened; every command in it is a FilledOperationCommand built by
        // pasteClipboardItems.
        if (pasteCommand instanceof CompoundCommand) {
            commands.addAll(((CompoundCommand) pasteCommand).getCommands());
        } else {
            commands.add(pasteCommand);
        }

        for (Iterator itC = commands.iterator(); itC.hasNext();) {
            FilledOperationCommand command = (FilledOperationCommand) itC.next();
            if (command.getOperation() instanceof CopyOperation) {
                IItem copiedItem = ((CopyOperation) command.getOperation()).getDefaultItem();
                // A copy that has no edit part registered in the viewer is left out of the
                // selection.
                if (viewer.getEditPartRegistry().containsKey(copiedItem)) {
                    selected.add(viewer.getEditPartRegistry().get(copiedItem));
                }
            }
        }

        viewer.setSelection(new StructuredSelection(selected));

        List selection = viewer.getSelectedEditParts();
        if (!selection.isEmpty()) {
            // The last selected part is used to refresh its canvas's scrollbars, to focus the
            // viewer control and to scroll it into view.
            EditPart ep = (EditPart) selection.get(selection.size() - 1);

            if (ep.getModel() instanceof GraphicalLook){
            	((GraphicalLook)ep.getModel()).getCanvasObject().firePropertyChange("refresh_scrolls", null, null);
            }


            if (viewer.getControl() != null){
            	viewer.getControl().setFocus();
            }

            viewer.reveal(ep);
        }
    }


    /**
     * Elimina los uuids no necesarios
     */
    protected void releaseClipboardUuids() {
        // For each executed copy operation whose default item is not null, releases that item's
        // uuid in the clipboard's EditorActions.
        List commands = new ArrayList();
        if (pasteCommand == null) {
            return;
        }

        if (pasteCommand instanceof CompoundCommand) {
            commands.addAll(((CompoundCommand) pasteCommand).getCommands());
        } else {
            commands.add(pasteCommand);
        }
        for (Iterator itC = commands.iterator(); itC.hasNext();) {
            FilledOperationCommand command = (FilledOperationCommand) itC.next();
            if (command.getOperation() instanceof CopyOperation) {
                IItem copiedItem = ((CopyOperation) command.getOperation()).getDefaultItem();
                if (copiedItem != null) {
                    EditorActions editorActions = Clipboard2.getEditorActions();
                    if (editorActions != null) {
                        editorActions.releaseUuid(copiedItem.getUuid());
                    }
                }
            }
        }
    }
}
