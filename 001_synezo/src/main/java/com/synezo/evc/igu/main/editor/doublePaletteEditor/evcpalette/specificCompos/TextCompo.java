/*
 * Builds a text-editing panel for a TextBox. It has a labelled multi-line StyledText and a row
 * container below it for extra widgets added by performExtra. The text field holds the last
 * committed text. TextFocusListener compares against it on focus loss to decide whether to fire
 * "Operation", and TextModifyListener handles bullet edits. getParameters reports the live area
 * text as one "defaultValue" parameter.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PaletteBase;
import com.synezo.evc.model.actions.TextBox;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Compo for text editing.
 */
public class TextCompo extends PaletteBase {
  /**
   * Its text is read live by getParameters and by the focus listener.
   */
  private StyledText textArea;
  private Composite container;
  private String text;

  /**
   * Default constructor.
   *
   * @param parent parent SWT Composite
   * @param style SWT style
   * @param look GraphicalLook
   */
  public TextCompo(Composite parent, int style, GraphicalLook look) {
    super(parent, style, look);
    // The look must be a TextBox. The text is read before buildLayout, which ends by loading it
    // into the area.
    text = ((TextBox) look).getText();
    buildLayout();
  }

  @Override
  protected void buildLayout() {
    GridLayout layout = new GridLayout(2, false);
    layout.marginWidth = 0;
    layout.marginHeight = 0;
    layout.horizontalSpacing = 5;
    if (ColorPalette.isCompact) {
      layout.verticalSpacing = 0;
    }
    this.setLayout(layout);
    addCommon();
    Label textLabel = new Label(this, SWT.NONE);
    textLabel.setLayoutData(new GridData(GridData.BEGINNING,
        GridData.CENTER, false, false));
    textLabel.setText(Messages.get("SpecificPropertiesCompo.2")); //$NON-NLS-1$
    textArea = new StyledText(this, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
    GridData textGridData = new GridData(GridData.FILL, GridData.FILL, true,
        false);
    // A fixed height of 72 pixels, spanning both columns. The -5 indent pulls the area up toward
    // its label.
    textGridData.heightHint = 72;
    textGridData.horizontalSpan = 2;
    textGridData.verticalIndent = -5;
    textArea.setLayoutData(textGridData);
    textArea.addFocusListener(new TextFocusListener(this));
    textArea.addExtendedModifyListener(new TextModifyListener(this));
    finishTextArea();
    // A row layout holds whatever performExtra adds. Both getContainer and getInnerContainer
    // return it.
    container = new Composite(this, SWT.NONE);
    GridData containerGridData = new GridData(GridData.FILL, GridData.FILL,
        false, false);
    containerGridData.horizontalSpan = 2;
    container.setLayoutData(containerGridData);
    RowLayout containerLayout = new RowLayout();
    containerLayout.marginLeft = 0;
    containerLayout.marginWidth = 0;
    containerLayout.marginHeight = 0;
    container.setLayout(containerLayout);
    performExtra();
    // This must run after textArea exists, since setLook writes into it.
    setLook(currentLook);
  }

  /**
   * Performs the extra setup of the compo.
   */
  protected void performExtra() {
    // Subclasses override this hook. PlainTextCompo makes it a no-op.
    doExtra();
  }

  @Override
  public void setLook(GraphicalLook look) {
    super.setLook(look);
    // The committed text is reset together with the area, so the next focus loss fires only for
    // real user edits.
    text = ((TextBox) look).getText();
    textArea.setText(((TextBox) look).getText());
  }

  @Override
  public List<OperationParameter> getParameters() {
    List<OperationParameter> result = new ArrayList<OperationParameter>(2);
    OperationParameter defaultValue = new OperationParameter();
    defaultValue.setName("defaultValue"); //$NON-NLS-1$
    defaultValue.setType(String.class);
    // Uses the widget's current text, even if it has not been committed by a focus loss yet.
    defaultValue.setValue(textArea.getText());
    result.add(defaultValue);
    return result;
  }

  @Override
  protected int getEditorType() {
    return 2;
  }

  @Override
  protected Composite getContainer() {
    return container;
  }

  @Override
  protected Composite getInnerContainer() {
    return container;
  }

  /**
   * Static accessors give the package's listener classes access to the private area and committed
   * text.
   */
  static StyledText textAreaOf(TextCompo compo) {
    return compo.textArea;
  }

  static String textOf(TextCompo compo) {
    return compo.text;
  }

  static void setTextOf(TextCompo compo, String text) {
    compo.text = text;
  }
}
