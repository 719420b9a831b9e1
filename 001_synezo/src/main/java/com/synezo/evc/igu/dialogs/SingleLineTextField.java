package com.synezo.evc.igu.dialogs;

import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

/**
 * A single-line text component with masked input for a string parameter.
 */
public class SingleLineTextField extends Text implements ParameterControl {

  /* (non-Javadoc)
   * @see org.eclipse.swt.widgets.Widget#checkSubclass() */
  protected void checkSubclass() {}

  OperationParameter parameter;
  private Color savedBackground;



  /**
   * Creates a new component.
   * 
   * @param parent parent composite
   * @param style SWT style
   * @param parameter parameter object
   */
  public SingleLineTextField(Composite parent, int style, OperationParameter parameter) {
    // SWT.PASSWORD is always added, so input is masked whatever style the caller passes.
    super(parent, style | SWT.PASSWORD);
    // Fixed position and size of 200 by 20, set by bounds rather than by a layout.
    this.setBounds(0, 0, 200, 20);
    this.parameter = parameter;
  }

  /**
   * An empty string is never accepted.
   */
  public boolean isValid() {
    // Only the exact empty string is rejected. Unlike the trimmed fields, whitespace counts as a
    // value.
    return !this.getText().equals("");
  }

  /**
   * A null value clears the field. Other values must be Strings and are shown untrimmed.
   */
  public void setValue(Object value) {
    if (value == null) {
      this.setText("");
    } else {
      this.setText((String) value);
    }
  }

  public Object getValue() {
    // Returns null when empty. Otherwise returns the text exactly as typed, without trimming.
    if (this.isValid()) {
      return this.getText();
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
      // The first non-read-only background is saved, so unchecking restores it even after repeated
      // checks.
      if (!this.getBackground().equals(ColorPalette.readOnlyBackground)) {
        savedBackground = this.getBackground();
      }
      this.setBackground(ColorPalette.readOnlyBackground);
    } else if (savedBackground != null) {
      this.setBackground(savedBackground);
    }
  }

}
