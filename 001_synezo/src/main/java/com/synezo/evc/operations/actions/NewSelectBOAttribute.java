package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.SimpleCategoryItem;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.businessObjects.Category;
import com.synezo.evc.model.businessObjects.style.DropDown;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

/**
 * This class creates a new AttTypeInstance of the belonging type and inserts it into the groupForm.
 *
 */
public class NewSelectBOAttribute extends ViewerParametersOperation {

    /** The item group in which the new attribute form is added. */
    protected AbstractItemGroup itemGroup;

    /** This attribute is used to acces the text from the .properties. */
    protected ResourceBundle bundle;

    /** The AttTypeInstance that is created. */
    protected SimpleCategoryItem categoryItem;

    /** The attType of the AttTypeInstance to create. */
    protected Category category;

    /** The style of the AttTypeInstance to create. */
    protected DropDown dropDownStyle;
    /**
     * Insertion anchor for ordered layouts; it stays null in a FREE layout or when parameter 0 is
     * not an IItem.
     */
    private IItem previousItem;

    /**
     * Constructor that initializes de attributes.
     * The attribute itemGroup of the Operation will be this parent or its item group.
     * @param parent AbstractModel: this will be the itemGroup where the category item is added.
     */
    public NewSelectBOAttribute(AbstractModel parent) {
        super(parent);
        // An ItemContainer contributes its item group. Any other parent must be an
        // AbstractItemGroup, or the cast throws a ClassCastException.
        if (parent instanceof ItemContainer) {
            itemGroup = ((ItemContainer) parent).getItemGroup();
        } else {
            itemGroup = (AbstractItemGroup) parent;
        }
        bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
    }

    /**
     * Creates the category item with the attributes attType (businessObjectAtt) and
     * the style (dropDown). DefaultValue of the category (sel[0]) is empty.
     * The default of other values are "new value".
     * {@inheritDoc}
     */
    @Override
    public int checkParameters(List<OperationParameter> params) {
        // Shared style and type instances are fetched on every call, so each new item is built
        // from whatever getInstance returns at that moment.
        this.dropDownStyle = (DropDown) DropDown.getInstance();
        this.category = Category.getInstance();

        categoryItem = new SimpleCategoryItem(true, itemGroup);
        categoryItem.setLookNFeel(categoryItem.getCanvasObject().getLnFTemplate()
                                          .getAttributeFormElement().getClone());
        // Index 1 must hold an EVCPoint; the cast is unchecked.
        categoryItem.setPosition((EVCPoint) (params.get(1).getHelpText()));
        // The size is only taken when exactly three parameters are given and the third is an
        // EVCDimension.
        if (params.size() == 3 && (params.get(2).getHelpText() instanceof EVCDimension)) {
            categoryItem.setSize((EVCDimension) params.get(2).getHelpText());
        }
        categoryItem.setAttType(this.category);
        categoryItem.setStyle(this.dropDownStyle);
        // New items start with orientation false and are editable.
        categoryItem.setOrientation(false);
        categoryItem.setEditable(true);

        // The default values read as ["", "new value 1", "new value 2", "new value 3"]. The
        // leading empty entry is added only when the style reads back as a DropDown.
        List<Object> sel = new ArrayList<Object>();
        if (categoryItem.getStyle() instanceof DropDown) {
            sel.add("");
        }
        for (int i = 0; i < 3; i++) {
            sel.add("new value " + (i + 1));
        }
        categoryItem.setDefaultValue(sel);

        // Only ordered layouts keep an anchor; in a FREE layout previousItem is never set.
        if (!itemGroup.getLayoutType().equals(LayoutType.FREE)) {
            if (params.get(0).getHelpText() instanceof IItem) previousItem = (IItem) params.get(0).getHelpText();
        }
        // Inserts the item right away through getFlags.
        return getFlags();
    }

    /**
     * Returns the {@link Operation} description.
     * {@inheritDoc}
     */
    @Override
    public String getDescription() {
        return "newSelectBO";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getStatus() {
        return 0;
    }

    /**
     * Returns the {@link Operation} help text (description).
     * {@inheritDoc}
     */
    @Override
    public String getHelpText() {
        return bundle.getString("newAttributeFormDescription");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<OperationParameter> getExtraModels() {
        Vector<OperationParameter> extraParameters = new Vector<OperationParameter>();
        addLabel(extraParameters, "previousItem", IItem.class, "", "", false);
        return extraParameters;
    }

    /**
     * Removes the new category item
     * {@inheritDoc}
     */
    @Override
    public int getKind() {
        // Undo path: beforeUndo runs first, then the item leaves the container it was added to.
        beforeUndo();
        categoryItem.getContainerParent().removeIItem(categoryItem);
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isReadOnly() {
        return true;
    }

    /**
     * Adds the new category item to its container.
     * {@inheritDoc}
     */
    @Override
    public int getFlags() {
        // Must match the layout test in checkParameters so the anchor is used only when it was
        // captured.
        if (!itemGroup.getLayoutType().equals(LayoutType.FREE)) {
            categoryItem.getContainerParent().addIItem(categoryItem, previousItem);
        } else {
            categoryItem.getContainerParent().addIItem(categoryItem);
        }
        // afterRedo runs after the insertion.
        afterRedo();
        return 0;
    }

    /**
     * This operation returns the new category item.
     * {@inheritDoc}
     */
    @Override
    public AbstractModel getTargetModel() {
        return categoryItem;
    }

}
