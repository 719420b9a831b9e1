package com.synezo.evc.igu.dialogs;

import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

/**
 * A component for a string whose value is trimmed when set and read.
 */
public class TrimmedTextField extends Text implements ParameterControl {

  /* (non-Javadoc)
   * @see org.eclipse.swt.widgets.Widget#checkSubclass() */
  protected void checkSubclass() {}

  /**
   * Bound parameter. It is assigned after the editable check, which uses the constructor argument.
   */
  OperationParameter parameter;
  private Color savedBackground;



  /**
   * Creates a new component, disabled when the parameter is not editable.
   * 
   * @param parent parent composite
   * @param style SWT style
   * @param parameter parameter object
   */
  public TrimmedTextField(Composite parent, int style, OperationParameter parameter) {
    super(parent, style);
    // Non-editable parameters produce a disabled field.
    if (!parameter.isEditable()) {
      this.setEnabled(false);
    }
    this.setBounds(0, 0, 250, 20);
    this.parameter = parameter;
  }

  /**
   * An empty string is never accepted.
   */
  public boolean isValid() {
    // Checks the raw text, so whitespace-only input passes but getValue then returns "".
    return !this.getText().equals("");
  }

  /**
   * A null value clears the field. Other values must be Strings and are stored trimmed.
   */
  public void setValue(Object value) {
    if (value == null) {
      this.setText("");
    } else {
      this.setText(((String) value).trim());
    }
  }

  public Object getValue() {
    // Returns null when empty, and the trimmed text otherwise.
    if (this.isValid()) {
      return this.getText().trim();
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
      // The first non-read-only background is saved once, so it survives repeated checks.
      if (!this.getBackground().equals(ColorPalette.readOnlyBackground)) {
        savedBackground = this.getBackground();
      }
      this.setBackground(ColorPalette.readOnlyBackground);
    } else if (savedBackground != null) {
      this.setBackground(savedBackground);
    }
  }

}
