/*
 * Base class for operations on an editor model. It stores the model, a name, labels, a title, a
 * sort order and an enabled flag, and gives default answers that subclasses override. Most public
 * members forward to a few overridable methods, so a subclass may override either name. execute,
 * run and checkParameters end in applyWithParameters; getParameters and getExtraModels end in
 * createParameters; getStatus and its aliases end in getMenuOrder; getKind and revert end in undo.
 * Operations sort by their order field, and the refresh methods hand the target or a related model
 * to RuntimeInfo.refresh.
 */
package com.synezo.util.siteorg.sitexmldef.operations.interfaces;

import com.synezo.evc.igu.main.tips.TipInfo;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Operation implements KindedValue, Comparable<Operation> {

    /**
     * Numeric codes for kinds of operation. Values repeat across groups: TYPE_0A to TYPE_5A equal
     * TYPE_0B to TYPE_5B, and TYPE_49A and TYPE_49B are both 49, so a number alone cannot tell
     * those constants apart.
     */
    public final static int TYPE_5A                 = 5;
    public final static int TYPE_4A                 = 4;
    public final static int TYPE_3A                 = 3;
    public final static int TYPE_2A                 = 2;
    public final static int TYPE_1A                 = 1;
    public final static int TYPE_0A                 = 0;
    public final static int TYPE_MINUS_1            = -1;
    public final static int TYPE_MINUS_2            = -2;
    public final static int TYPE_MINUS_3            = -3;

    public final static int TYPE_0B                 = 0;
    public final static int TYPE_1B                 = 1;
    public final static int TYPE_2B                 = 2;
    public final static int TYPE_3B                 = 3;
    public final static int TYPE_4B                 = 4;
    public final static int TYPE_5B                 = 5;

    public final static int TYPE_7                  = 7;

    public final static int TYPE_8                  = 8;
    public final static int TYPE_9                  = 9;
    public final static int TYPE_10                 = 10;
    public final static int TYPE_15                 = 15;

    public final static int TYPE_12                 = 12;
    public final static int TYPE_11                 = 11;
    public final static int TYPE_13                 = 13;
    public final static int TYPE_14                 = 14;

    public final static int TYPE_18                 = 18;
    public final static int TYPE_19                 = 19;
    public final static int TYPE_20                 = 20;
    public final static int TYPE_21                 = 21;
    public final static int TYPE_22                 = 22;

    public final static int TYPE_16                 = 16;
    public final static int TYPE_17                 = 17;

    public final static int TYPE_30                 = 30;
    public final static int TYPE_31                 = 31;

    public final static int TYPE_23                 = 23;
    public final static int TYPE_32                 = 32;

    public final static int TYPE_33                 = 33;

    public final static int TYPE_34                 = 34;
    public final static int TYPE_35                 = 35;

    public final static int TYPE_36                 = 36;

    public final static int TYPE_37                 = 37;

    public final static int TYPE_38                 = 38;

    public final static int TYPE_39                 = 39;
    public final static int TYPE_40                 = 40;

    public final static int TYPE_41                 = 41;

    public final static int TYPE_42                 = 42;

    public final static int TYPE_43                 = 43;
    public final static int TYPE_45                 = 45;

    public final static int TYPE_44                 = 44;

    public final static int TYPE_46                 = 46;

    public final static int TYPE_47                 = 47;

    public final static int TYPE_49A                = 49;
    public final static int TYPE_48                 = 48;
    public final static int TYPE_49B                = 49;

    public final static int TYPE_50                 = 50;
    public final static int TYPE_51                 = 51;

    public final static int TYPE_52                 = 52;

    public final static int TYPE_53                 = 53;

    public final static int TYPE_54                 = 54;

    public final static int TYPE_55                 = 55;

    public final static int TYPE_56                 = 56;

    public final static int TYPE_57                 = 57;

    public final static int TYPE_58                 = 58;

    public final static int TYPE_59                 = 59;

    public final static int TYPE_60                 = 60;

    public final static int TYPE_61                 = 61;

    public final static int TYPE_62                 = 62;
    
    public final static int TYPE_63                 = 63;

    public final static int TYPE_64                 = 64;

    public final static int TYPE_65                 = 65;

    
    /**
     * Empty by default; getName2 falls back to it when no error is recorded.
     */
    protected String        name                    = "";
    /**
     * Raw vector of label strings; getLabel casts each entry to String, so anything else stored
     * through getLabels fails there.
     */
    protected Vector        labels                  = new Vector();
    protected String        title                   = null;

    /**
     * Sort key used by compareTo; 0 until setOrder is called.
     */
    protected int           order;
    /**
     * Boxed, but it starts as true and setEnabled takes a primitive, so isEnabled never unboxes a
     * null.
     */
    protected Boolean       enabled                 = true;
    protected AbstractModel model;
    /** Error of the last run, shown when it fails. */
    protected String errorMessage;

    /**
     * The model is the only constructor input; getTargetModel, getModel2 and getAffectedModels all
     * derive from it.
     */
    public Operation(AbstractModel model) {
        this.model = model;
    }

    public List getExtraModels() {

        return createParameters();
    }

    public int getOrder() {

        return order;
    }

    public void setOrder(int order) {

        this.order = order;
    }

    /**
     * With no override the result is -2, whatever the parameters.
     */
    public int checkParameters(List<OperationParameter> parameters) {

        return applyWithParameters(parameters);

    }

    public void setOptions(List options) {
    }

    public String getName() {
        return name;
    }

    public String getDescription() {

        return getTypeName();
    }

    public String getLongDescription() {
        return getDescription();
    }

    /**
     * getOperationId, getType and getOperationType all return this value; getMenuOrder gives -2
     * unless overridden.
     */
    public int getStatus() {
        return getMenuOrder();
    }

    public String getHelpText() {
        return "";
    }

    @Override
    public Object getValue() {
        return null;
    }

    /**
     * 0 unless undo is overridden.
     */
    @Override
    public int getKind() {
        return undo();
    }

    public boolean isReadOnly() {
        return false;
    }

    /**
     * Returns redo(), which is 0 unless overridden.
     */
    public int getFlags() {
        return redo();
    }

    /**
     * Clears the error message of every parameter (to "", which forms show as no error) before the
     * values are checked again. Each element must be an OperationParameter, or the cast throws.
     */
    protected void resetParameters(List parameters) {

        for (int i = 0; i < parameters.size(); i++)
            ((OperationParameter) parameters.get(i)).setErrorMessage("");
    }

    public AbstractModel getModel() {

        return model;
    }

    public void setModel(AbstractModel model) {

        this.model = model;
    }

    public void setModified(boolean modified) {

    }

    public void addLabel(String label) {
        labels.add(label);
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for an index outside 0 to size minus one, as
     * Vector.get does.
     */
    public String getLabel(int index) {

        return (String) labels.get(index);
    }

    /**
     * Returns the live vector, not a copy, so changes made through it change this operation's
     * labels.
     */
    public Vector getLabels() {

        return labels;
    }

    public void onReset() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean canExecute() {
        return true;
    }

    /**
     * Ascending by order: an operation with order 3 compared with one with order 5 gives 3 - 5 =
     * -2, so it sorts first.
     */
    @Override
    public int compareTo(Operation operation) {
        return order - operation.order;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Same as getModel unless overridden; the refresh methods and CreateOperation's getModels read
     * the model through this.
     */
    public AbstractModel getTargetModel() {
        return getModel();
    }

    /**
     * Does nothing when there is no target; refreshTarget behaves the same way.
     */
    public void refreshModel() {
        if (getTargetModel() == null) return;
        RuntimeInfo.refresh(getTargetModel());
    }

    public List<AbstractModel> getRelatedModels() {
        return new ArrayList<AbstractModel>();
    }

    public boolean requiresSelection() {
        return false;
    }

    /**
     * Only the first related model is refreshed; with none, as the default empty list gives, the
     * target model is refreshed instead.
     */
    public void refreshRelated() {
        if (getRelatedModels() != null && !getRelatedModels().isEmpty()) {
            RuntimeInfo.refresh(getRelatedModels().get(0));
        }
        else {
            RuntimeInfo.refresh(getTargetModel());
        }
    }

    public void refreshTarget() {
        if (getTargetModel() == null) return;
        RuntimeInfo.refresh(getTargetModel());
    }

    public boolean isDeferred() {
        return false;
    }

    public boolean isSelectable() {
        return true;
    }
    
    public boolean isBlocking() {
        return false;
    }
    
    public TipInfo getTip() {
        return null;
    }

    public boolean isAvailable() {
        return true;
    }
    
    /**
     * A new list holding only the model field, which is included even when null.
     */
    public List<AbstractModel> getAffectedModels() {
        List<AbstractModel> resultBuff = new ArrayList<AbstractModel>();
        resultBuff.add(getModel());
        return resultBuff;
    }

    // Other names callers use for the members above. Subclasses override either name; the
    // defaults below are the ones the members above had.

    public int applyWithParameters(List<OperationParameter> parameters) {
        return -2;
    }

    public List<OperationParameter> createParameters() {
        return null;
    }

    public String getTypeName() {
        return "";
    }

    public int getMenuOrder() {
        return -2;
    }

    public int undo() {
        return 0;
    }

    public int redo() {
        return 0;
    }

    /**
     * Both isExecutable and isFilled answer with canExecute, which is true by default.
     */
    public boolean isExecutable() {
        return canExecute();
    }

    public int getOperationId() {
        return getStatus();
    }

    public int getType() {
        return getStatus();
    }

    public int getOperationType() {
        return getStatus();
    }

    /**
     * Reaches createParameters through getExtraModels; null by default.
     */
    public List getParameters() {
        return getExtraModels();
    }

    public AbstractModel getModel2() {
        return getModel();
    }

    /** The error of the last run when there is one, otherwise the name. */
    public String getName2() {
        return errorMessage != null ? errorMessage : getName();
    }

    public int execute(List<OperationParameter> parameters) {
        return checkParameters(parameters);
    }

    /** Clears the error message of every parameter. */
    protected void resetErrors(List parameters) {
        // Sets null where resetParameters sets the empty string, so the two leave different values
        // for code that tells null from empty.
        for (Object parameter : parameters) {
            ((OperationParameter) parameter).setErrorMessage(null);
        }
    }

    public void setTarget(AbstractModel model) {
        setModel(model);
    }

    public boolean isFilled() {
        return canExecute();
    }

    public int run(List parameters) {
        return checkParameters(parameters);
    }

    public int revert() {
        return getKind();
    }
}
