/*
 * Changes the layout type, the alignments and, for some containers, the scrollbar visibility of an
 * item group, and can undo those changes. The constructor resolves the group (an ItemContainer's
 * inner group or the model itself) and records the layout, alignments and scrollbar settings.
 * checkParameters applies a parameter list of up to five entries, and getKind restores the
 * recorded values. When the layout changes, checkParameters also records item positions (when
 * leaving a free layout) and the item order (when entering a horizontal or vertical layout,
 * through rearrangeItems); getKind restores both and then discards them. checkParameters, for a
 * non-empty list, and getKind fire _layout on the model passed in, not on the group.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.Cell;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.RowCell;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

/**
 * The Class ModifyItemsGroupOperation.
 */
public class ModifyItemsGroupOperation extends Operation {

    /** The item group. */
    AbstractItemGroup itemGroup;

    /** The modified model. */
    AbstractModel model3;

    /** The original layout type. */
    LayoutType originalLayoutType;

    /** The original horizontal alignment. */
    int originalHorizontalAlignment;

    /** The original vertical alignment. */
    int originalVerticalAlignment;

    /** The original vertical scrollbar. */
    int originalVerticalScrollbar;

    /** The original horizontal scrollbar. */
    int originalHorizontalScrollbar;

    /** The original positions. */
    private HashMap<GraphicalLook, EVCPoint> originalPositions = null;

    /** The original items. */
    private List<IItem> originalItems = null;

    /** The parameters bundle. */
    protected ResourceBundle parametersBundle;

    /** The exceptions bundle. */
    protected ResourceBundle exceptionsBundle;

    /** The operations bundle. */
    protected ResourceBundle operationsBundle;

    /**
     * Instantiates a new modify items group operation.
     *
     * @param modifyModel the modify model
     */
    public ModifyItemsGroupOperation( AbstractModel modifyModel ) {
        super( modifyModel );
        // model3 keeps the model as passed in: it decides which scrollbar parameters apply and
        // receives the change events, while itemGroup is the group actually edited.
        model3 = modifyModel;
        if ( modifyModel instanceof ItemContainer ) {
            itemGroup = ((ItemContainer) modifyModel).getItemGroup();
        } else {
            itemGroup = (AbstractItemGroup) modifyModel;
        }
        originalLayoutType = itemGroup.getLayoutType();
        originalHorizontalAlignment = itemGroup.getHorizontalAlignment();
        originalVerticalAlignment = itemGroup.getVerticalAlignment();
        // Scrollbar settings belong to the group's parent. They are recorded only for an ItemGroup
        // whose model is a TabbedBox or RowCell or whose parent is a Cell; otherwise both fields
        // stay 0.
        if (itemGroup instanceof ItemGroup) {
            if (modifyModel instanceof TabbedBox || modifyModel instanceof RowCell || ((ItemGroup) itemGroup).getParent() instanceof Cell) {
                originalHorizontalScrollbar = ((ItemGroup) itemGroup).getParent().getHorizontalScrollbarVisible();
                originalVerticalScrollbar = ((ItemGroup) itemGroup).getParent().getVerticalScrollbarVisible();
            }
        }

        parametersBundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent() );
        exceptionsBundle = ResourceBundle.getBundle("locale.Exceptions", SXDLocale.getCurrent() );
        operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent() );

    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#checkParameters(java.util.List)
     */
    @Override
    public int checkParameters( List<OperationParameter> parameters ) {
        resetParameters( parameters );
        if ( parameters != null && !parameters.isEmpty() ) {
            boolean modified = false;
            OperationParameter op0 = parameters.get( 0 );
            LayoutType layoutType = (LayoutType) op0.getValue();
            // The layout branch runs only for a non-null type that differs from the current one;
            // choosing the same type changes nothing and does not count as a modification.
            if ( op0.getValue() != null && !layoutType.equals( itemGroup.getLayoutType() ) ) {
                //Refresh also originalPositions
                if ( itemGroup.getLayoutType().equals( LayoutType.FREE ) ) {
                    originalPositions = new HashMap<GraphicalLook, EVCPoint>();
                    for ( int i = 0; i < itemGroup.getIItems().size(); i++ ) {
                        IItem item = (IItem) itemGroup.getIItems().get( i );
                        if ( item instanceof GraphicalLook ) {
                            originalPositions.put( (GraphicalLook) item, ( (GraphicalLook) item ).getPosition() );
                        }
                    }
                }
                // Only HORIZONTAL and VERTICAL reorder the items; any other target type just sets
                // the layout type, and originalItems is left as it was.
                if ( layoutType.equals( LayoutType.HORIZONTAL ) || layoutType.equals( LayoutType.VERTICAL ) ) {
                    rearrangeItems( itemGroup, layoutType );
                }
                modified = true;
                itemGroup.setLayoutType( layoutType );
            }

            OperationParameter op1 = parameters.get( 1 );
            OperationParameter op2 = parameters.get( 2 );
            // Alignments are applied only when both values are present. Each one is written, and
            // counted as a change, only if it differs from the group's current value.
            if ( op1.getValue() != null && op2.getValue() != null ) {

                int horz = (Integer) op1.getValue();
                if ( horz != itemGroup.getHorizontalAlignment() ) {
                    modified = true;
                    itemGroup.setHorizontalAlignment( horz );
                }
                int vert = (Integer) op2.getValue();
                if ( vert != itemGroup.getVerticalAlignment() ) {
                    modified = true;
                    itemGroup.setVerticalAlignment( vert );
                }
            }
            // Scrollbar entries 3 and 4 are read only for these model types, so for other models a
            // three-entry list is enough. The group is cast to ItemGroup here to reach its parent.
            if ( model3 instanceof TabbedBox || model3 instanceof Cell || model3 instanceof RowCell) {
                OperationParameter op3 = parameters.get( 3 );
                OperationParameter op4 = parameters.get( 4 );
                if ( op3.getValue() != null && op4.getValue() != null ) {
                    int value = (Integer) op3.getValue();
                    if ( value != ((ItemGroup) itemGroup).getParent().getHorizontalScrollbarVisible() ) {
                        modified = true;
                        ((ItemGroup) itemGroup).getParent().setHorizontalScrollbarVisibility( value );
                    }
                    value = (Integer) op4.getValue();
                    if ( value != ((ItemGroup) itemGroup).getParent().getVerticalScrollbarVisible() ) {
                        modified = true;
                        ((ItemGroup) itemGroup).getParent().setVerticalScrollbarVisibility( value );
                    }
                }
            }
            // The event fires even when nothing changed. The result then tells callers whether
            // anything was modified: 0 for a change, 2 for none.
            model3.firePropertyChange( "_layout", null, null );
            if ( modified ) {
                return 0;
            } else {
                return 2;
            }
        } else {
            // A null or empty list sets name to the wrongOpList message and returns -2 without
            // touching the group.
            name = exceptionsBundle.getString("wrongOpList");
            return -2;
        }
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getHelpText()
     */
    @Override
    public String getHelpText() {
        return operationsBundle.getString("propertiesCellDescription");
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getDescription()
     */
    @Override
    public String getDescription() {
        return "properties";
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getLongDescription()
     */
    @Override
    public String getLongDescription() {
        return "propertiesCell";
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getStatus()
     */
    @Override
    public int getStatus() {
        return 2;
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getKind()
     */
    @Override
    public int getKind() {

        // Positions are restored before the layout type is reset. The map is then cleared and
        // dropped so that a repeated call does not apply the positions again.
        if ( originalPositions != null ) {
            for ( GraphicalLook key : originalPositions.keySet() ) {
                key.setPosition( originalPositions.get( key ) );
            }
            originalPositions.clear();
            originalPositions = null;
        }
        itemGroup.setLayoutType( originalLayoutType );
        // The group's item list is emptied and refilled through addIItem in the recorded order,
        // undoing rearrangeItems; the recorded list is then dropped like the positions.
        if ( originalItems != null ) {
            itemGroup.getIItems().clear();
            for ( IItem item : originalItems ) {
                itemGroup.addIItem( item );
            }
            originalItems.clear();
            originalItems = null;
        }
        // Each alignment is written back only when it differs from the current value.
        if ( itemGroup.getHorizontalAlignment() != originalHorizontalAlignment ) {
            itemGroup.setHorizontalAlignment( originalHorizontalAlignment );
        }
        if ( itemGroup.getVerticalAlignment() != originalVerticalAlignment ) {
            itemGroup.setVerticalAlignment( originalVerticalAlignment );
        }
        // This is the same condition as in the constructor, so scrollbars are restored only where
        // they were recorded.
        if (itemGroup instanceof ItemGroup) {
            if (model3 instanceof TabbedBox || model3 instanceof RowCell || ((ItemGroup) itemGroup).getParent() instanceof Cell) {
                if ( ((ItemGroup) itemGroup).getParent().getHorizontalScrollbarVisible() != originalHorizontalScrollbar ) {
                    ((ItemGroup) itemGroup).getParent().setHorizontalScrollbarVisibility( originalHorizontalScrollbar );
                }
                if ( ((ItemGroup) itemGroup).getParent().getVerticalScrollbarVisible() != originalVerticalScrollbar) {
                    ((ItemGroup) itemGroup).getParent().setVerticalScrollbarVisibility( originalVerticalScrollbar );
                }
            }
        }
        model3.firePropertyChange( "_layout", null, null );
        return 0;
    }

    /**
     * Rearrange items.
     *
     * @param itemGroup the item group
     * @param layoutType the layout type
     */
    private void rearrangeItems( AbstractItemGroup itemGroup, LayoutType layoutType ) {
        // The copy must be taken before the clear below empties the group's list; it also serves
        // as the order that getKind restores.
        originalItems = new ArrayList<IItem>();
        originalItems.addAll( itemGroup.getIItems() );
        itemGroup.getIItems().clear();
        List newRearrangedItems = itemGroup.getIItems();
        // Coordinates from 0 up to the group's width (horizontal) or height (vertical), exclusive,
        // are scanned in order, so items come out sorted by x or y. Example: width 3 and items at
        // x = 2, 0, 1 give the order 0, 1, 2. Items with equal coordinates keep their relative
        // order. Items outside that range, and items that are not GraphicalLook, are appended
        // afterwards in their original order.
        int size = layoutType == LayoutType.HORIZONTAL?itemGroup.getSize().width:itemGroup.getSize().height;
        for ( int k = 0; k < size; k++ ) {
            for ( IItem item: originalItems ) {
                if ( item instanceof GraphicalLook ) {
                    GraphicalLook gL = (GraphicalLook) item;
                    if ( layoutType == LayoutType.HORIZONTAL ) {
                        if ( gL.getPosition().x == k ) {
                            newRearrangedItems.add( (IItem)gL );
                        }
                    } else {
                        if ( gL.getPosition().y == k ) {
                            newRearrangedItems.add( (IItem)gL );
                        }
                    }
                }
            }
        }
        for ( IItem item: originalItems ) {
            // Items not placed by the scan (coordinates out of range, or not GraphicalLook) are
            // appended in their original order. contains uses equals, so an item equal to one
            // already placed is skipped as well.
            if ( !newRearrangedItems.contains( item ) ) {
                newRearrangedItems.add( item );
            }
        }
        // The rebuilt list is handed back to the group through setIItems.
        itemGroup.setIItems( newRearrangedItems );
    }

}
