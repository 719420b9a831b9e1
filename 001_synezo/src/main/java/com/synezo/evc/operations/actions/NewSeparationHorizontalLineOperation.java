package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.SeparationHorizontalLine;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

/** This class creates a new SeparationLine and inserts it into a group form. */
public class NewSeparationHorizontalLineOperation extends ViewerParametersOperation {
    /** This attribute is used to access the text from the .properties. */
    protected ResourceBundle bundle;
    /** The item group in which the new separation line is added. */
    protected AbstractItemGroup itemGroup;

    /** The separation line being created. */
    private SeparationHorizontalLine separationLine;
    /**
     * Insertion anchor for ordered layouts; it stays null in a FREE layout or when parameter 0 is
     * not an IItem.
     */
    private IItem previousItem;

    /**
     * Constructor that initializes de attributes.
     *
     * @param parent AbstractModel: this will be the itemGroup where the separation line is added.
     */
    public NewSeparationHorizontalLineOperation(AbstractModel parent) {
        super(parent);
        // An ItemContainer contributes its item group. Any other parent must be an
        // AbstractItemGroup, or the cast throws.
        if (parent instanceof ItemContainer) {
            itemGroup = ((ItemContainer) parent).getItemGroup();
        } else {
            itemGroup = (AbstractItemGroup) parent;
        }

        bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
    }


    /** {@inheritDoc} */
    @Override
    public int checkParameters(List<OperationParameter> params) {
        separationLine = new SeparationHorizontalLine(itemGroup);
        separationLine.setLookNFeel(separationLine.getLnFTemplateFor().getClone());
        // Index 1 must hold an EVCPoint; the cast is unchecked.
        separationLine.setPosition((EVCPoint) (params.get(1).getHelpText()));
        if (params.size() == 3 && (params.get(2).getHelpText() instanceof EVCDimension)) {
            // The height is first set to 0, then the dragged height is copied to the top border
            // width, and finally the full size is applied. For example, a 200 x 3 drag ends with
            // top width 3 and size 200 x 3.
            separationLine.setSize(((EVCDimension) params.get(2).getHelpText()).width, 0);
            separationLine.getLookNFeel().getBorderStyle().setTopWidth(((EVCDimension) params
                                                                             .get(2).getHelpText()).height);
            separationLine.setSize(((EVCDimension) params.get(2).getHelpText()).width,
                                   ((EVCDimension) params.get(2).getHelpText()).height);
        }

        // Only ordered layouts read the anchor from parameter 0.
        if (!itemGroup.getLayoutType().equals(LayoutType.FREE)) {
            if (params.get(0).getHelpText() instanceof IItem) previousItem = (IItem) params.get(0).getHelpText();
        }
        // Inserts the line at once through getFlags.
        return getFlags();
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
    public String getDescription() {
        return "newAttributeForm";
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
     * {@inheritDoc}
     */
    @Override
    public int getKind() {
        // beforeUndo runs before the line is removed from its container.
        beforeUndo();
        separationLine.getContainerParent().removeIItem(separationLine);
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
     * {@inheritDoc}
     * Adds the new separation line to its container.
     */
    @Override
    public int getFlags() {
        // Uses the same layout test as checkParameters.
        if (!itemGroup.getLayoutType().equals(LayoutType.FREE)) {
            separationLine.getContainerParent().addIItem(separationLine, previousItem);
        } else {
            separationLine.getContainerParent().addIItem(separationLine);
        }
        // afterRedo runs only after the line is in its container.
        afterRedo();
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AbstractModel getTargetModel() {
        return separationLine;
    }
}
