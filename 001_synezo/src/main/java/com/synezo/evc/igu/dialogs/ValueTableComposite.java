/*
 * Edits a two-dimensional string value as an SWT table with one column per parameter title.
 * setValue rebuilds the rows, padding to at least three and always appending one blank row.
 * itemCount tracks one more than the rows holding values, so getValue copies back only those.
 * Resizing, cell editing and, in keyboard mode, space-key handling are attached as listeners that
 * receive this component. Package-level static accessors expose the table, host, item count and
 * change support.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

/**
 * A GUI component showing a table of string values, with one column per title of the parameter.
 */
public class ValueTableComposite extends Composite implements ParameterControl {

  /**
   * Minimum number of rows; shorter values are padded with empty rows up to this count.
   */
  private static int minRows = 3;
  public static String tableType = "table";
  private PropertyChangeSupport changeSupport;
  private OperationParameter parameter;
  private Table table;
  /**
   * One more than the number of rows filled from a value; setValue starts it at 1.
   */
  private int itemCount;
  private KeyListener keyListener;
  private Composite host = this;
  private Color savedBackground;

  /**
   * Creates a new component; the parameter's values must have one entry per column title.
   * 
   * @param parent parent composite
   * @param style SWT style
   * @param parameter parameter object
   */
  public ValueTableComposite(Composite parent, int style, OperationParameter parameter) {
    super(parent, style);
    this.parameter = parameter;
    setLayout(new FillLayout());
    table = new Table(this, (SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION | SWT.H_SCROLL));
    table.setLinesVisible(true);
    table.setHeaderVisible(true);
    if (ColorPalette.keyboardEnabled) {
      keyListener = new SpaceKeyBlocker(this);
      table.addKeyListener(keyListener);
    }
    changeSupport = new PropertyChangeSupport(this);
    List titles = parameter.getTitles();
    String[][] values = (String[][]) parameter.getValue();
    // An empty value skips the width check; otherwise the first row's length must equal the title
    // count, so two titles with rows of three strings throw.
    if ((values.length > 0) && (titles.size() != values[0].length)) {
      throw new RuntimeException("Wrong number of table values");
    }
    for (Object column : titles) {
      TableColumn tableColumn = new TableColumn(table, SWT.NONE);
      tableColumn.setText(column.toString());
      tableColumn.setResizable(true);
    }
    setValue(values);
    this.addControlListener(new TableColumnResizer(this));
    table.addListener(SWT.MouseDown, new TableCellEditorListener(this));
    // Packing runs after setValue, so column widths fit the loaded text.
    for (int i = 0; i < titles.size(); i++) {
      table.getColumn(i).pack();
    }
  }

  public boolean isRequired() {
    return ParameterChecks.isRequired(this.parameter, this);
  }

  @Override
  public boolean isReadOnly() {
    return ParameterChecks.isReadOnly(this.parameter, this);
  }

  public int getIndex() {
    // Fixed index 200 rather than the shared default from ParameterChecks.
    return 200;
  }

  public OperationParameter getParameter() {
    return parameter;
  }

  public Object getValue() {
    // Example: a two-row value leaves itemCount at 3, so two rows are copied and the padding row
    // and trailing blank row are skipped.
    String[][] values = new String[itemCount - 1][table.getColumnCount()];
    for (int i = 0; i < values.length; i++) {
      TableItem ti = table.getItem(i);
      for (int j = 0; j < values[i].length; j++) {
        values[i][j] = ti.getText(j);
      }
    }
    return values;
  }

  public boolean isValid() {
    // based on its implementation details, any possible value for this GUI component is correct
    return true;
  }

  @Override
  public void setEnabled(boolean enable) {
    // Only the table is enabled or disabled, not the composite itself.
    table.setEnabled(enable);
  }

  public void setValue(Object value) {
    this.table.clearAll();
    this.table.removeAll();
    itemCount = 1;
    String[][] values = (String[][]) value;
    int i;
    for (i = 0; i < values.length; i++) {
      TableItem ti = new TableItem(this.table, SWT.NULL, i);
      itemCount++;
      for (int j = 0; j < values[i].length; j++) {
        ti.setText(j, values[i][j]);
      }
    }
    // With one value row, blank rows go at indexes 1 and 2, and the final blank row then goes at
    // index 3.
    if (values.length < minRows) {
      for (; i < minRows; i++) {
        TableItem ti = new TableItem(this.table, SWT.NULL, i);
      }
    }
    // This trailing blank row is added even when the value already has minRows rows or more.
    TableItem ti = new TableItem(this.table, SWT.NULL, this.table.getItemCount());
  }

  @Override
  public void setVisible(boolean visible) {
    this.table.setVisible(visible);
  }

  /**
   * Listeners registered here go on the same support object that package classes reach through
   * getChangeSupport.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
  }

  /* (non-Javadoc)
   * @see com.synezo.evc.igu.dialogs.ParameterControl#setChecked(boolean) */
  public void setChecked(boolean checked) {
    // The original background is saved only when it differs from the read-only color, so repeated
    // checks do not lose it.
    if (checked) {
      if (!table.getBackground().equals(ColorPalette.readOnlyBackground)) {
        savedBackground = table.getBackground();
      }
      table.setBackground(ColorPalette.readOnlyBackground);
    } else if (savedBackground != null) {
      table.setBackground(savedBackground);
    }
  }


  @Override
  public void dispose() {
    // The key listener exists only if keyboard mode was on at construction, and it is removed
    // before the widget is disposed.
    if ((table != null) && (keyListener != null)) {
      table.removeKeyListener(keyListener);
    }
    super.dispose();
  }

  // Static accessors

  static Composite getHost(ValueTableComposite t) {
    // host always refers to this component.
    return t.host;
  }


  static Table getTable(ValueTableComposite t) {
    return t.table;
  }


  static int getItemCount(ValueTableComposite t) {
    return t.itemCount;
  }


  /**
   * Changing itemCount changes how many rows getValue returns.
   */
  static void setItemCount(ValueTableComposite t, int itemCount) {
    t.itemCount = itemCount;
  }


  static PropertyChangeSupport getChangeSupport(ValueTableComposite t) {
    return t.changeSupport;
  }

}
