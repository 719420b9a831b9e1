/*
 * Builds a rich text box inside an item container and inserts it. checkParameters creates the
 * RichText from the parameter list, gives it a cloned look-and-feel, a fixed two-paragraph text
 * and one text range spanning all of it, then calls getFlags to add it. getFlags inserts the box
 * after previousItem when the group layout is not FREE, otherwise appends it, and ends with
 * afterRedo; getKind calls beforeUndo and removes the same box. checkParameters must run before
 * getKind, getFlags or getTargetModel, because it sets the richText and previousItem fields they
 * use.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.actions.TextRange;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.evc.model.lookAndFeel.LnFTextBox;
import com.synezo.evc.model.lookAndFeel.LnFTextRange;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

/**
 * The operation to insert a Rich Text of the given parent (container).
 * The parameters are:
 * <ul>
 * <li>  the previous IItem of this new rich text (optional parameter)</li>
 * <li>  the position of the rich text box</li>
 * <li>  the dimension of the rich text box (optional parameter)</li>
 * </ul>
 *
 */
public class NewRichTextOperation extends ViewerParametersOperation {

    private RichText richText;
    private ResourceBundle bundle;
    private IItemContainer container;
    private IItem previousItem;

    /**
     * Creates a new insert rich text operation.
     *
     * @param alm  the container to insert the rich text
     */
    public NewRichTextOperation(AbstractModel alm) {
        super(alm);
        // The constructor argument must be an IItemContainer, otherwise this cast throws
        // ClassCastException.
        this.container = (IItemContainer) alm;
        // Loaded once with the locale current at construction; getHelpText reads its newTextBox
        // entry.
        bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getStatus() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int checkParameters(List<OperationParameter> params) {
        // Each call replaces richText with a new box, so later add and remove calls act on the
        // latest one.
        richText = new RichText(container.itemGroup());
        richText.setLookNFeel(richText.getLnFTemplateFor().getClone());
        // Index 1 must hold an EVCPoint as help text; index 0 is only read for non-FREE layouts
        // and index 2 is optional.
        richText.setPosition((EVCPoint) (params.get(1).getHelpText()));
        // The size is set only when exactly three parameters arrive and the third carries an
        // EVCDimension; otherwise the box keeps whatever size RichText gives it.
        if (params.size() == 3 && (params.get(2).getHelpText() instanceof EVCDimension)) {
            richText.setSize((EVCDimension) params.get(2).getHelpText());
        }
        // The flag only picks the separator between the two paragraphs: \n\n here and \r\n\r\n in
        // the else branch, so that text is two characters longer.
        if (ColorPalette.useUnixLineBreaks) {
            richText.setText("Lorem ipsum dolor sit amet, sapien etiam, nunc amet dolor ac odio mauris justo." +
                " Luctus arcu, urna praesent at id quisque ac. Arcu massa vestibulum malesuada, integer vivamus elit" +
                " eu mauris eu, cum eros quis aliquam nisl wisi.\n\nNulla wisi laoreet suspendisse hendrerit facilisi," +
                " mi mattis pariatur adipiscing aliquam pharetra eget. Aenean urna ipsum donec tellus tincidunt," +
                " quam curabitur metus, pretium purus facilisis enim id, integer eleifend vitae volutpat consequat per leo.");
        } else {
            richText.setText("Lorem ipsum dolor sit amet, sapien etiam, nunc amet dolor ac odio mauris justo." +
                " Luctus arcu, urna praesent at id quisque ac. Arcu massa vestibulum malesuada, integer vivamus elit" +
                " eu mauris eu, cum eros quis aliquam nisl wisi.\r\n\r\nNulla wisi laoreet suspendisse hendrerit facilisi," +
                " mi mattis pariatur adipiscing aliquam pharetra eget. Aenean urna ipsum donec tellus tincidunt," +
                " quam curabitur metus, pretium purus facilisis enim id, integer eleifend vitae volutpat consequat per leo.");
        }
        // The range runs from 0 to the full text length, so it must follow setText; the LnFTextBox
        // cast relies on the look-and-feel set above.
        TextRange tr = new TextRange(0, richText.getText().length(),
                                     new LnFTextRange((LnFTextBox) richText.getLookNFeel()), richText);
        richText.addRange(tr);

        // previousItem stays null in a FREE layout or when parameter 0 is not an IItem.
        if (!container.itemGroup().getLayoutType().equals(LayoutType.FREE)) {
            if (params.get(0).getHelpText() instanceof IItem) previousItem = (IItem) params.get(0).getHelpText();
        }
        return getFlags();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription() {
        return "newTextBox";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getHelpText() {
        return bundle.getString("newTextBox");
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
        beforeUndo();
        // Removes the box from the container it reports as its parent, after beforeUndo runs.
        richText.getContainerParent().removeIItem(richText);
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
     */
    @Override
    public int getFlags() {
        // The layout type is read again here, so the branch follows the group's layout at call
        // time rather than when previousItem was captured.
        if (!container.itemGroup().getLayoutType().equals(LayoutType.FREE)) {
            richText.getContainerParent().addIItem(richText, previousItem);
        } else {
            richText.getContainerParent().addIItem(richText);
        }
        afterRedo();
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AbstractModel getTargetModel() {
        // Null until checkParameters has created the box.
        return richText;
    }

}
