/*
 * Builds the palette panel for an AttributeForm and keeps it in sync: a two-column grid with the
 * look section, a value editor chosen by the form's model component type, a style combo, a style
 * section and a full-width tool row holding an editable check button. The constructor stores the
 * form's editable flag, style and default value; buildLayout then creates the widgets and ends
 * with setLook, which copies the form's values into them. Listener classes in the package read and
 * change that state through the static accessors at the end of the class. getParameters reports
 * the current default value, style, editability and attribute and object names.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.MetamodelUtil;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PaletteBase;
import com.synezo.evc.model.IModelComponent;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.businessObjects.style.Style;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.Pair;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Componente que se muestra cuando se selecciona un AttributeForm.
 */
public class ValueCompo extends PaletteBase {
    /**
     * name de la clase actual.
     **/
    @SuppressWarnings("unused")
    private static final String CLASS_NAME = "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.kd";

    /**
     * Componente con atributos para diseñar un formulario relativo a un objectAttribute (en una bbdd)
     */
    protected GraphicalLook look;

    /**
     * Set from the constructor's style argument, so it holds those style bits rather than a list
     * position.
     */
    protected int index;


    /**
     * TRUE si el usuario puede modificar el texto
     */
    private boolean editable;

    /**
     * Current style of the form; refreshValue replaces it only when the form holds a different
     * Style object, and getParameters reports it.
     */
    private Style style;

    /**
     * AttributeForm de la vista
     */
    private AttributeForm attributeForm;

    /**
     * El combo de estilos
     */
    private Combo styleCombo;

    /**
     * Botón para definir si el campo es editable
     */
    private ToolItem editableButton;

    /**
     * Estilos
     */
    private Style[] styles;

    /**
     * Content area de la vista
     */
    private Composite contentArea;

    /**
     * Campo de la vista que sirve para edición
     */
    private Control valueControl;

    /**
     * el valor por defecto, o el estado si es un texto o combo, respectivamente
     */
    private Object defaultValue;

    /**
     * la barra para seleccionar la hora
     */
    private ToolBar timeBar;

    /**
     * la barra para seleccionar la fecha
     */
    private ToolBar dateBar;

    /**
     * combo keyValue (nombre, valor)
     */
    private Pair<String, String>[] keyValuePairs;

    /**
     * TRUE si se suprimen los eventos
     */
    private boolean suppressEvents;

    /**
     * El ResourceBundle para realizar consultas al archivo de idioma actual.
     */
    private static final ResourceBundle parametersBundle = ResourceBundle.getBundle("locale.Parameters",
            SXDLocale.getCurrent());

    /**
     * Supplies the tooltips of the date and time tool items; like parametersBundle, it is resolved
     * once, when the class loads, with the locale current at that moment.
     */
    private static final ResourceBundle mainWindowBundle = ResourceBundle.getBundle("locale.MainWindow",
            SXDLocale.getCurrent());

    /**
     * El date format
     */
    private static DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

    int position = -1;

    /**
     * Constructor con parametros.
     *
     * @param parentP El composite padre
     * @param style   El estilo del componente
     */
    public ValueCompo(Composite parentP, int style, GraphicalLook gl) {
        // gl must be an AttributeForm, or the cast below throws.
        super(parentP, style, gl);
        this.attributeForm = (AttributeForm) gl;
        this.look = gl;
        this.index = style;

        editable = attributeForm.isEditable();
        this.style = attributeForm.getStyle();
        defaultValue = attributeForm.getDefaultValue();
        // Runs after the fields are set, since buildStyleEditor reads style and attributeForm and
        // refreshValue compares against style.
        buildLayout();
    }

    /**
     * Construye el layout.
     */
    @Override
    protected void buildLayout() {
        // Column one holds the labels and column two the editors, so each label and its editor
        // form one row.
        GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        layout.horizontalSpacing = 5;
        // MetamodelUtil.compactSpacing is a shared static switch; when it is set, rows sit with no
        // vertical gap.
        if (MetamodelUtil.compactSpacing) {
            layout.verticalSpacing = 0;
        }
        setLayout(layout);

        /*
        LOOK
     */
        buildLookSection();
        //Value
        buildValueEditor();

        //STYLE
        buildStyleSection();

        //TOOLBAR
        contentArea = new Composite(this, SWT.NONE);
        // Spanning both columns puts the tool row on a line of its own, below the label and editor
        // pairs.
        GridData gd = new GridData(SWT.FILL, SWT.FILL, false, false);
        gd.horizontalSpan = 2;
        contentArea.setLayoutData(gd);
        RowLayout rowLayout = new RowLayout();
        rowLayout.marginLeft = 0;
        rowLayout.marginWidth = 0;
        rowLayout.marginHeight = 0;
        contentArea.setLayout(rowLayout);

        // A check-style item on the tool bar from getToolBar; setLook sets its selection from the
        // form, and EditableSelectionListener handles clicks.
        editableButton = new ToolItem(getToolBar(), SWT.CHECK);
        editableButton.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.FormFieldCompo.ButtonEditable");
        editableButton.setImage(editableImage);
        editableButton.setToolTipText(parametersBundle.getString("attributeEditable"));
        editableButton.addSelectionListener(new EditableSelectionListener(this));

        //OTHER
        finishLayout();
        // Called last: setLook sets editableButton's selection and refreshValue casts
        // valueControl, so both must already exist.
        setLook(look);

    }

    /**
     * Construye el campo que muestra el valor del atributo
     */
    private void buildValueEditor() {
        Label tooltipLabel = new Label(this, SWT.NONE);
        tooltipLabel.setText(Messages.getString("SpecificPropertiesCompo.1"));
        GridData gridData = new GridData(GridData.BEGINNING, GridData.CENTER, false, false);
        tooltipLabel.setLayoutData(gridData);

        Composite valueArea = new Composite(this, SWT.NONE);
        GridData gdValeuArea = new GridData(GridData.FILL, GridData.FILL, true, false);
        valueArea.setLayoutData(gdValeuArea);
        GridLayout gl = new GridLayout(1, false);
        gl.marginWidth = 0;
        gl.marginHeight = 0;
        valueArea.setLayout(gl);

        // Text, password and text area types get a free Text, check boxes a two-item read-only
        // Combo, and date and time types a locked Text with picker bars; any other type hides the
        // whole row.
        switch (look.getModelComponentType()) {
            case PASSWORD:
            case TEXTAREA:
            case INPUTTEXT: {
                valueControl = new Text(valueArea, SWT.BORDER);
                gridData = new GridData(GridData.FILL, GridData.CENTER, true, false);
                valueControl.setLayoutData(gridData);
                ((Text) valueControl).addKeyListener(new ValueKeyListener(this));
                ((Text) valueControl).addFocusListener(new ValueFocusListener(this));

                // Adds a style label and combo to this grid as the next row, directly below the
                // value row.
                buildStyleEditor();
                break;
            }

            case CHECKBOX: {
                // Item order matters: refreshValue treats index 0 as false and index 1 as true.
                valueControl = new Combo(valueArea, SWT.READ_ONLY);
                gridData = new GridData(GridData.FILL, GridData.CENTER, true, false);
                valueControl.setLayoutData(gridData);
                ((Combo) valueControl).add(Messages.getString("FormFieldCompo.2"));
                ((Combo) valueControl).add(Messages.getString("FormFieldCompo.3"));
                ((Combo) valueControl).addModifyListener(new BooleanComboListener(this));
                break;
            }
            case INPUTDATE:
            case INPUTTIME: {

                // Two columns hold the Text plus whichever of the two bars setTimeVisible leaves
                // included; the other bar is excluded from the layout.
                gl.numColumns = 2;

                valueControl = new Text(valueArea, SWT.BORDER);
                gridData = new GridData(GridData.FILL, GridData.CENTER, true, false);
                valueControl.setLayoutData(gridData);
                // Disabled, so it cannot be typed into; unlike the plain text branch, no key or
                // focus listener is added to it.
                valueControl.setEnabled(false);

                dateBar = new ToolBar(valueArea, SWT.FLAT);
                gridData = new GridData(GridData.FILL, GridData.CENTER, false, false);
                dateBar.setLayoutData(gridData);
                ToolItem dateItem = new ToolItem(dateBar, SWT.NONE);
                dateItem.setImage(ResourceManager.getImage(
                        EVCPlugin.getImageDescriptor("icons" + File.separator + "date2.gif")));
                dateItem.setToolTipText(mainWindowBundle.getString("selectDate"));
                dateItem.addSelectionListener(new DateSelectionListener(this));

                timeBar = new ToolBar(valueArea, SWT.FLAT);
                gridData = new GridData(GridData.FILL, GridData.CENTER, false, false);
                timeBar.setLayoutData(gridData);
                ToolItem timeItem = new ToolItem(timeBar, SWT.NONE);
                timeItem.setImage(ResourceManager.getImage(EVCPlugin.getImageDescriptor(
                        "icons" + File.separator + "EditParts icons" + File.separator + "clock_small.gif")));
                timeItem.setToolTipText(mainWindowBundle.getString("selectDate"));
                timeItem.addSelectionListener(new TimeSelectionListener(this));

                buildStyleEditor();

                break;
            }
            // The label and the value area are both excluded and hidden, so the unused row takes
            // no space; valueControl and styleCombo stay null, because no style editor is built.
            default: {
                ((GridData) valueArea.getLayoutData()).exclude = true;
                valueArea.setVisible(false);

                ((GridData) tooltipLabel.getLayoutData()).exclude = true;
                tooltipLabel.setVisible(false);
            }
        }

    }

    /**
     * Called only from the text and date/time branches, so styleCombo exists only for those types;
     * the label is added before the switch for both.
     */
    private void buildStyleEditor() {
        Label styleLabel = new Label(this, SWT.NONE);
        styleLabel.setText(Messages.getString("SpecificPropertiesCompo.3"));
        GridData gridData = new GridData(GridData.BEGINNING, GridData.CENTER, false, false);
        styleLabel.setLayoutData(gridData);

        switch (look.getModelComponentType()) {
            case PASSWORD:
            case TEXTAREA:
            case INPUTTEXT: {
                styleCombo = new Combo(this, SWT.READ_ONLY);
                styleCombo.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.FormFieldCompo.ComboStyles");
                styleCombo.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
                styleCombo.setToolTipText(Messages.getString("FormFieldCompo.1"));

                // loadStyleIds runs again below and rebuilds styles with the same content in the
                // same order as the combo items, which getSelectedStyle relies on. With one style
                // or fewer, the combo instead shows the attribute type's name as a single disabled
                // item.
                if (loadStyleIds() != null) {
                    styleCombo.setItems(loadStyleIds());
                    styleCombo.setText(style.getId());
                } else {
                    styleCombo.setItems(new String[]{attributeForm.getAttType().getName()});
                    styleCombo.select(0);
                    styleCombo.setEnabled(false);
                }
                // Text types react to selection events, while the date/time branch below listens
                // for modifications with ValueTextListener.
                styleCombo.addSelectionListener(new StyleSelectionListener(this));
                break;
            }
            case INPUTDATE:
            case INPUTTIME: {
                styleCombo = new Combo(this, SWT.READ_ONLY);
                styleCombo.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));

                styleCombo.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.FormFieldCompo.ComboStyles");
                styleCombo.setToolTipText(Messages.getString("FormFieldCompo.1"));

                if (loadStyleIds() != null) {
                    styleCombo.setItems(loadStyleIds());
                    styleCombo.setText(style.getId());
                } else {
                    styleCombo.setItems(new String[]{attributeForm.getAttType().getName()});
                    styleCombo.select(0);
                    styleCombo.setEnabled(false);
                }
                styleCombo.addModifyListener(new ValueTextListener(this));

            }
        }
    }

    /**
     * The id argument is not used: the style comes from the combo's selection index, which maps
     * onto styles because loadStyleIds filled both arrays in the same order. For example,
     * selecting the third item returns styles[2].
     */
    private Style getSelectedStyle(String id) {
        int pos = styleCombo.getSelectionIndex();
        return styles[pos];
    }


    /**
     * Retorna los id de los estilos de este modelComponent. Si hay menos de dos estilos devuelve null.
     *
     * @return los id de los estilos en un array
     */
    private String[] loadStyleIds() {
        int numStyles;
        String[] ids;
        // Returns null when there is no attribute type or it has at most one style. Otherwise it
        // puts each style's id and the style itself at the same index; for example, three styles
        // fill ids[0..2] and styles[0..2] in list order.
        if (attributeForm.getAttType() == null || attributeForm.getAttType().getStyles().size() <= 1) {
            ids = null;
        } else {
            numStyles = attributeForm.getAttType().getStyles().size();
            ids = new String[numStyles];
            styles = new Style[numStyles];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = ((Style) attributeForm.getAttType().getStyles().get(i)).getId();
                styles[i] = (Style) attributeForm.getAttType().getStyles().get(i);
            }
        }
        return ids;
    }

    /**
     * Accede a las propiedades del objeto
     *
     * @return Una lista de propiedades
     */
    @Override
    public List<OperationParameter> getParameters() {
        // Always returns five parameters in this order: defaultValue, the style under an empty
        // name, editable, attField and boField. The last two are null when the form has no object
        // attribute; boField is the name of that attribute's parent.
        List<OperationParameter> params = new ArrayList<OperationParameter>();
        OperationParameter op = new OperationParameter();
        op.setName("defaultValue");
        op.setType(String.class);
        op.setValue(defaultValue);
        params.add(op);
        op = new OperationParameter();
        op.setName("");
        op.setType(Style.class);
        op.setValue(style);
        params.add(op);
        op = new OperationParameter();
        op.setName("editable");
        op.setType(Boolean.class);
        op.setValue(Boolean.valueOf(editable));
        params.add(op);
        OperationParameter attField = new OperationParameter();
        attField.setName("attField");
        attField.setType(String.class);
        if (attributeForm.getObjectAttribute() != null) {
            attField.setValue(attributeForm.getObjectAttribute().getName());
        } else {
            attField.setValue(null);
        }
        params.add(attField);

        OperationParameter boField = new OperationParameter();
        boField.setName("boField");
        boField.setType(String.class);
        if (attributeForm.getObjectAttribute() != null) {
            boField.setValue(attributeForm.getObjectAttribute().getParent().getName());
        } else {
            boField.setValue(null);
        }
        params.add(boField);
        return params;
    }

    /**
     * Retorna el tipo de editor.
     */
    @Override
    public int getEditorType() {
        return 2;
    }

    @Override
    public void setLook(GraphicalLook newLook) {
        // Both fields are replaced before refreshValue, so inside it attributeForm and its
        // argument are the same object. editable is then read from the new form and mirrored on
        // the check button before the base class handles the look.
        this.attributeForm = (AttributeForm) newLook;
        this.look = newLook;
        refreshValue(look);
        editable = attributeForm.isEditable();
        editableButton.setSelection(editable);
        super.setLook(look);
    }

    /**
     * Cuando cambia a Look, se actualizan los diferentes campos del componente
     */
    private void refreshValue(GraphicalLook oldLook) {
        // Types with no case here, such as those hidden by buildValueEditor, leave the widgets
        // untouched.
        switch (oldLook.getModelComponentType()) {
            case CHECKBOX: {
                // Only the exact string "true" selects item 1. Any other value, as the empty value of a
                // new check box, selects "false", as the canvas draws it. BooleanComboListener reads
                // suppressEvents as true at item 0, so the item shown here is not taken as a pick.
                if (!"true".equals(((AttributeForm) oldLook).getDefaultValue())) {
                    suppressEvents = true;
                    ((Combo) valueControl).select(0);
                    defaultValue = "false";
                } else {
                    suppressEvents = false;
                    ((Combo) valueControl).select(1);
                    defaultValue = "true";
                }
                break;
            }
            case INPUTDATE:
            case INPUTTIME: {
                // INPUTTIME shows only the clock bar and INPUTDATE only the date bar.
                if (attributeForm.getModelComponentType().equals(IModelComponent.ModelComponentType.INPUTTIME)) {
                    setTimeVisible(true);
                } else if (attributeForm.getModelComponentType().equals(IModelComponent.ModelComponentType.INPUTDATE)) {
                    setTimeVisible(false);
                }
                // continúa actualizando el texto y el estilo
            }
            case PASSWORD:
            case TEXTAREA:
            case INPUTTEXT: {
                ((Text) valueControl).setText((String) ((AttributeForm) oldLook).getDefaultValue());
                if (styleCombo != null) {
                    if (attributeForm.getStyle() != null) {
                        // Compared by identity: the combo text is reset only when the form holds a
                        // different Style object, which keeps the field and the combo in step.
                        if (style != attributeForm.getStyle()) {
                            style = attributeForm.getStyle();
                            styleCombo.setText(style.getId());
                        }
                    } else {
                        // A form without a style clears the combo text, but the style field keeps
                        // its previous value.
                        styleCombo.setText("");
                    }
                }
            }
        }
    }


    /**
     * Agrega o elimina la barra de tiempo del composite y se hace visible o invisible dependiendo
     * del parametro
     *
     * @param bool si el reloj es visible o invisible
     */
    protected void setTimeVisible(boolean bool) {
        // Needs both bars, so only date and time types may call it. true shows the clock bar and
        // hides and excludes the date bar, and false does the reverse, so exactly one bar takes
        // the second cell; layout(true) on their shared parent reflows it so the space of the
        // excluded bar is given back.
        timeBar.setVisible(bool);
        ((GridData) timeBar.getLayoutData()).exclude = !bool;
        dateBar.setVisible(!bool);
        ((GridData) dateBar.getLayoutData()).exclude = bool;
        timeBar.getParent().layout(true);

    }

    /**
     * Both container hooks return the same full-width tool row created in buildLayout.
     */
    @Override
    protected Composite getContainer() {
        return contentArea;
    }

    @Override
    protected Composite getInnerContainer() {
        return contentArea;
    }

    /**
     * These static accessors let the package's listener classes read and change this panel's
     * private state; each one takes the panel to act on.
     */
    static boolean isEditable(ValueCompo owner) {
        return owner.editable;
    }

    static void setEditable(ValueCompo owner, boolean editable) {
        owner.editable = editable;
    }

    static Control getValueControl(ValueCompo owner) {
        return owner.valueControl;
    }

    static boolean isSuppressEvents(ValueCompo owner) {
        return owner.suppressEvents;
    }

    static void setSuppressEvents(ValueCompo owner, boolean suppressEvents) {
        owner.suppressEvents = suppressEvents;
    }

    static void setDefaultValue(ValueCompo owner, Object value) {
        owner.defaultValue = value;
    }

    /**
     * One SimpleDateFormat, with a month/day/four-digit-year pattern, is shared by every instance.
     */
    static DateFormat getDateFormat() {
        return dateFormat;
    }

    static Object getDefaultValue(ValueCompo owner) {
        return owner.defaultValue;
    }

    static Style getCurrentStyle(ValueCompo owner) {
        return owner.style;
    }

    static Combo getStyleCombo(ValueCompo owner) {
        return owner.styleCombo;
    }

    /**
     * The id is passed on but ignored; the result follows the style combo's current selection.
     */
    static Style resolveStyle(ValueCompo owner, String id) {
        return owner.getSelectedStyle(id);
    }

    static void setCurrentStyle(ValueCompo owner, Style style) {
        owner.style = style;
    }

}
