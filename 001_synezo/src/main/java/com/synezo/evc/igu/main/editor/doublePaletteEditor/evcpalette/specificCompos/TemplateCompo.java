/*
 * Builds the screen properties panel, a two-column grid with a name field, a read-only template
 * combo and an initial-page check box. Its own listeners (TemplateNameKeyListener and others in
 * the package) update the shared fields name, modified and centered, then fire "Operation"
 * property changes. getParameters turns the widgets and fields into a positional parameter list.
 * The constructor reads the screen's values before buildLayout, because the layout fills the
 * widgets from them.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PaletteBase;
import com.synezo.evc.igu.main.tips.TipInfo;
import com.synezo.evc.igu.main.tips.TipType;
import com.synezo.evc.igu.main.tips.TipsDialog;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.Template;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.BeanComparer;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Compo for screen properties (name, template and initial page).
 */
public class TemplateCompo extends PaletteBase {

  private static final String CLASS_NAME = "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.sd";
  /**
   * Kept separately from the base class so getScreen can cast it to Screen.
   */
  protected GraphicalLook look;
  Text nameText;
  Combo templateCombo;
  Button initialPageButton;
  /**
   * Last committed name. TemplateNameKeyListener compares Enter presses against it.
   */
  String name = ""; //$NON-NLS-1$
  Template template;
  /**
   * Sent as the initial-page parameter in getParameters.
   */
  boolean modified = false;
  private AbstractCanvas.AlignmentType alignment;
  /**
   * True when the screen's alignment is AbstractCanvas.AlignmentType.CENTER. Recomputed in
   * buildLayout and setLook.
   */
  boolean centered = false;

  /**
   * Default constructor.
   *
   * @param parent parent SWT Composite
   * @param style  SWT style
   * @param look   GraphicalLook
   */
  public TemplateCompo(Composite parent, int style, GraphicalLook look) {
    // The look must be a Screen, because getScreen casts it.
    super(parent, style, look);
    this.look = look;
    name = getScreen().getName();
    template = getScreen().getTemplate();
    alignment = getScreen().getAlignmentType();
    // This must come last, since buildLayout reads name, template and alignment.
    buildLayout();
  }

  @Override
  protected void buildLayout() {

    GridLayout layout = new GridLayout(2, false);
    layout.marginWidth = 0;
    layout.marginHeight = 0;
    layout.horizontalSpacing = 5;
    // Compact palettes drop the vertical gap between rows.
    if (ColorPalette.isCompact) {
      layout.verticalSpacing = 0;
    }
    this.setLayout(layout);
    GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
    this.setLayoutData(data);

    //NAME
    Label nameLabel = new Label(this, SWT.NONE);
    nameLabel.setLayoutData(new GridData(GridData.BEGINNING,
        GridData.CENTER, false, false));
    nameLabel.setText(Messages.get("CanvasCompo.1")); //$NON-NLS-1$
    nameText = new Text(this, SWT.SINGLE | SWT.BORDER);
    nameText.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
    nameText.setText(name);
    // The name is committed by Enter (key listener) or by leaving the field (focus listener).
    nameText.addKeyListener(new TemplateNameKeyListener(this));
    nameText.addFocusListener(new TemplateNameFocusListener(this));

    //TEMPLATE
    Label templateLabel = new Label(this, SWT.NONE);
    templateLabel.setLayoutData(new GridData(GridData.BEGINNING,
        GridData.CENTER, false, false));
    templateLabel.setText(Messages.get("CanvasCompo.2")); //$NON-NLS-1$
    templateCombo = new Combo(this, SWT.READ_ONLY);
    templateCombo.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
        false, false));
    // The items must be set before setText, since a read-only combo can only show text that
    // matches one of its items.
    templateCombo.setItems(getTemplateNames());
    templateCombo.setText(this.template.getName());
    templateCombo.addFocusListener(new TemplateComboFocusListener(this));
    templateCombo.addSelectionListener(new TemplateSelectionListener(this));

    //INITIAL PAGE
    initialPageButton = new Button(this, SWT.CHECK);
    initialPageButton.setToolTipText(Messages.get("CanvasCompo.3")); //$NON-NLS-1$
    initialPageButton.setLayoutData(
        new GridData(GridData.BEGINNING, GridData.CENTER, false,
            false));
    ((GridData) initialPageButton.getLayoutData()).horizontalSpan = 2;
    initialPageButton.setText(Messages.get("CanvasCompo.3")); //$NON-NLS-1$
    initialPageButton.addSelectionListener(new InitialPageListener(this));
    initialPageButton.setSelection(getScreen().isInitialPage());
    // Once a screen is the initial page, the box is disabled, so the user can turn it on but not
    // off here.
    initialPageButton.setEnabled(!getScreen().isInitialPage());

    centered = alignment.equals(AbstractCanvas.AlignmentType.CENTER);
  }

  /**
   * Opens the page-alignment help tip on the active application shell.
   */
  protected void showAlignPageTip() {
    // Show help topic
    new TipsDialog(Application.getActiveShell(),
        TipInfo.TIP_ALIGN_PAGE, TipType.HELP).open();
  }

  /**
   * Gets all template names from project.
   *
   * @return String names
   */
  private String[] getTemplateNames() {
    // Sorts the project's template list in place using the bean field "nameToLowerCase", then
    // copies the names in that order for the combo.
    List<Template> templates = look.getProject().getTemplates();
    BeanComparer comparer = new BeanComparer();
    comparer.setBeanName(Template.class.getName());
    comparer.setFieldName("nameToLowerCase"); //$NON-NLS-1$
    Collections.sort(templates, comparer);
    String[] result = new String[templates.size()];
    for (int i = 0; i < templates.size(); i++) {
      result[i] = templates.get(i).getName();
    }
    return result;
  }

  /**
   * Casts the look given to the constructor, not any look set later.
   */
  private Screen getScreen() {
    return (Screen) look;
  }

  /**
   * The parameters have empty names, so consumers must rely on their order: name text, template
   * looked up by the combo text, modified, then centered.
   */
  @Override
  public List<OperationParameter> getParameters() {
    List<OperationParameter> result = new ArrayList<OperationParameter>();
    // name
    OperationParameter npar = new OperationParameter();
    npar.setName(""); //$NON-NLS-1$
    npar.setType(String.class);
    npar.setValue(nameText.getText());
    result.add(npar);
    //template
    OperationParameter template = new OperationParameter();
    template.setName(""); //$NON-NLS-1$
    template.setType(Template.class);
    template.setValue(look.getProject().getTemplate(templateCombo.getText()));
    result.add(template);
    //initial page
    OperationParameter initial = new OperationParameter();
    initial.setName(""); //$NON-NLS-1$
    initial.setType(Boolean.class);
    initial.setValue(modified);
    result.add(initial);
    //centered
    OperationParameter center = new OperationParameter();
    center.setName(""); //$NON-NLS-1$
    center.setType(Boolean.class);
    center.setValue(centered);
    result.add(center);
    return result;
  }

  @Override
  protected int getEditorType() {
    return 15;
  }

  @Override
  public void setLook(GraphicalLook look) {
    // The widgets are refreshed only for an ItemGroup whose parent is a Screen. Any other look
    // goes straight to the base class.
    if (look instanceof ItemGroup &&
        ((ItemGroup) look).getParent() instanceof Screen) {
      Screen screen = (Screen) ((ItemGroup) look).getParent();
      nameText.setText(screen.getName());
      templateCombo.setText(screen.getTemplate().getName());
      initialPageButton.setSelection(screen.isInitialPage());
      // Disabled again when the newly shown screen is already the initial page.
      initialPageButton.setEnabled(!screen.isInitialPage());
      this.alignment = screen.getAlignmentType();
      this.centered = alignment.equals(AbstractCanvas.AlignmentType.CENTER);
    }
    super.setLook(look);
  }

  @Override
  protected Composite getContainer() {
    return this;
  }

  @Override
  protected Composite getInnerContainer() {
    return this;
  }

  /**
   * Shows the last look of the list. An empty list throws IndexOutOfBoundsException.
   */
  @Override
  public void setLooks(List<GraphicalLook> looks) {
    // use the last one
    setLook(looks.get(looks.size() - 1));
  }

  /**
   * Package-level accessors let the separate listener classes reach these private helpers.
   */
  static String[] templateNamesOf(TemplateCompo compo) {
    return compo.getTemplateNames();
  }

  static Screen screenOf(TemplateCompo compo) {
    return compo.getScreen();
  }
}
