package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.SeparationVerticalLine;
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
public class NewSeparationVerticalLineOperation extends ViewerParametersOperation {
    /** This attribute is used to access the text from the .properties. */
    protected ResourceBundle bundle;
    /** The item group in which the new separation line is added. */
    protected AbstractItemGroup itemGroup;

    /** The separation line being created. */
    private SeparationVerticalLine separationLine;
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
    public NewSeparationVerticalLineOperation(AbstractModel parent) {
        super(parent);
        // An ItemContainer contributes its item group. Any other parent must be an
        // AbstractItemGroup, or the cast throws.
        if (parent instanceof ItemContainer) {
            itemGroup = ((ItemContainer) parent).getItemGroup();
        } else {
            itemGroup = (AbstractItemGroup) parent;
        }

        this.bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
    }


    /** {@inheritDoc} */
    @Override
    public int checkParameters(List<OperationParameter> params) {
        separationLine = new SeparationVerticalLine(itemGroup);
        separationLine.setLookNFeel(separationLine.getLnFTemplateFor().getClone());
        // Index 1 must hold an EVCPoint; the cast is unchecked.
        separationLine.setPosition((EVCPoint) (params.get(1).getHelpText()));

        if (params.size() == 3 && (params.get(2).getHelpText() instanceof EVCDimension)) {
            // The width is first set to 0, then the dragged width is copied to the left border
            // width, and finally the full size is applied. For example, a 4 x 150 drag ends with
            // left width 4 and size 4 x 150.
            separationLine.setSize(0, ((EVCDimension) params.get(2).getHelpText()).height);
            separationLine.getLookNFeel().getBorderStyle().setLeftWidth(((EVCDimension) params
                                                                             .get(2).getHelpText()).width);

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
