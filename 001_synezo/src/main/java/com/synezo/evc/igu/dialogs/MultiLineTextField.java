/*
 * Wraps a bordered, wrapping, vertically scrolling text box in a composite so a multi-line string
 * parameter can be edited. Values are trimmed both when set and when read, and an empty box reads
 * as null. Required, read-only and index answers are delegated to ParameterChecks. setChecked
 * swaps the text's background to the read-only color and back.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

/**
 * A GUI component for a multi-line string value.
 */
public class MultiLineTextField extends Composite implements ParameterControl {

  /* (non-Javadoc)
   * @see org.eclipse.swt.widgets.Widget#checkSubclass() */
  protected void checkSubclass() {}

  OperationParameter parameter;
  private Text text;
  /**
   * Background the text had before setChecked(true) replaced it; null until then, so
   * setChecked(false) changes nothing before that.
   */
  private Color savedBackground;


  /**
   * Creates a new component.
   * 
   * @param parent parent composite
   * @param style SWT style
   * @param parameter parameter object
   */
  public MultiLineTextField(Composite parent, int style, OperationParameter parameter) {
    super(parent, style);
    GridLayout gridLayout = new GridLayout();
    gridLayout.marginHeight = 0;
    gridLayout.marginWidth = 0;
    this.setLayout(gridLayout);
    // Fixed 260 by 325 hint for the composite in its parent's grid; the text inside asks for 200
    // by 150 and fills the width.
    GridData gd_this = new GridData(260, 325);
    this.setLayoutData(gd_this);
    text = new Text(this, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP);
    GridData gd_text = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
    gd_text.heightHint = 150;
    gd_text.widthHint = 200;
    text.setLayoutData(gd_text);
    // A non-editable parameter disables the whole composite, which includes the text.
    if (!parameter.isEditable()) {
      this.setEnabled(false);
    }
    this.parameter = parameter;
  }

  /**
   * An empty string is never accepted.
   */
  public boolean isValid() {
    // Whitespace-only text counts as valid here, and getValue then returns an empty string after
    // trimming.
    return !text.getText().equals("");
  }

  public void setValue(Object value) {
    if (value == null) {
      text.setText("");
    } else {
      // Non-null values must be strings, or the cast throws.
      text.setText(((String) value).trim());
    }
  }

  public Object getValue() {
    if (this.isValid()) {
      return text.getText().trim();
    }
    return null;
  }

  /* (non-Javadoc)
   * @see com.synezo.evc.igu.dialogs.ParameterControl#isRequired() */
  public boolean isRequired() {
    return ParameterChecks.isRequired(this.parameter, this);
  }

  @Override
  public boolean isReadOnly() {
    return ParameterChecks.isReadOnly(this.parameter, this);
  }


  /* (non-Javadoc)
   * @see com.synezo.evc.igu.dialogs.ParameterControl#getParameter() */
  public OperationParameter getParameter() {
    return parameter;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.synezo.evc.igu.dialogs.ParameterControl#getIndex()
   */
  public int getIndex() {
    return ParameterChecks.defaultIndex();
  }

  /* (non-Javadoc)
   * @see com.synezo.evc.igu.dialogs.ParameterControl#setChecked(boolean) */
  public void setChecked(boolean valid) {
    if (valid) {
      // Saving only when the current color is not already the read-only one keeps repeated
      // setChecked(true) calls from overwriting the original color.
      if (!text.getBackground().equals(ColorPalette.readOnlyBackground)) {
        savedBackground = text.getBackground();
      }
      text.setBackground(ColorPalette.readOnlyBackground);
    } else if (savedBackground != null) {
      text.setBackground(savedBackground);
    }
  }

}
