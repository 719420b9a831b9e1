/*
 * Edits an x/y offset with two numeric spinners whose range runs from -10,000,000 to 10,000,000.
 * Values arrive through the constructors, setLeft and setTop, applyPositioning or applyStyle.
 * setLeft and setTop also store the left and top fields, while applyStyle writes only to the
 * spinners. getStyles reads the spinners rather than the fields. The active flag decides whether
 * the next applyStyle shows the given values or disables and zeroes the spinners.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.NumericSpinner;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.PositioningStyle;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class OffsetCompo
  extends StyleComposite
  implements StyleSource
{
  private int left;
  private int top;
  private NumericSpinner leftSpinner;
  private NumericSpinner topSpinner;
  private Label xLabel;
  private Label yLabel;
  private boolean active;
  private static final String CLASS_NAME = "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.zb";
  
  public OffsetCompo(Composite parent, int adInt, PositioningStyle position){
    super(parent, adInt);
    // The fields are set before initLayout because initLayout seeds both spinners from them.
    this.top = position.getTop();
    this.left = position.getLeft();
    this.active = true;
    initLayout();
  }
  
  public OffsetCompo(Composite parent, int adInt){
    super(parent, adInt);
    this.left = 0;
    this.top = 0;
    this.active = true;
    initLayout();
  }
  
  private void initLayout()
  {
    GridLayout gdl = new GridLayout(2, false);
    gdl.marginHeight = 0;
    gdl.marginWidth = 0;
    setLayout(gdl);
    
    Composite horizontalCompo = new Composite(this, 0);
    horizontalCompo.setLayout(gdl);
    horizontalCompo.setLayoutData(new GridData(1808));
    
    GridData gd2 = new GridData();
    // gd2 (16 by 16) is shared by both labels. gd is shared by both spinners and is 35 wide with
    // theme colours, otherwise 25.
    gd2.heightHint = 16;
    gd2.widthHint = 16;
    
    GridData gd = new GridData();
    if (ColorPalette.USE_THEME_COLORS)gd.widthHint = 35; else {
      gd.widthHint = 25;
    }
    this.xLabel = new Label(horizontalCompo, 0);
    this.xLabel.setLayoutData(gd2);
    this.xLabel.setText("x:");
    
    // In the two-column grid, the order label x, left spinner, label y, top spinner gives two
    // rows: x with left, then y with top. Each spinner is built with this compo and the property
    // name it edits.
    this.leftSpinner = new NumericSpinner(horizontalCompo, 18436, 10000000, -10000000, this, PositioningStyle.PositioningProperties.P_LEFT.getPropertyName());
    this.leftSpinner.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.OffsetCompo.leftEntry");
    this.leftSpinner.setLayoutData(gd);
    this.leftSpinner.setTextLimit(4);
    this.leftSpinner.setMinimum(-10000000);
    this.leftSpinner.setMaximum(10000000);
    this.leftSpinner.setCurrentSilently(this.left);
    
    this.yLabel = new Label(horizontalCompo, 0);
    this.yLabel.setLayoutData(gd2);
    this.yLabel.setText("y:");
    
    this.topSpinner = new NumericSpinner(horizontalCompo, 18436, 10000000, -10000000, this, PositioningStyle.PositioningProperties.P_TOP.getPropertyName());
    this.topSpinner.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.OffsetCompo.topEntry");
    this.topSpinner.setLayoutData(gd);
    this.topSpinner.setTextLimit(4);
    this.topSpinner.setMinimum(-10000000);
    this.topSpinner.setMaximum(10000000);
    this.topSpinner.setCurrentSilently(this.top);
  }
  
  public int getLeft() {
    // Returns the stored field, which only the constructors and setLeft assign here, not the
    // spinner's current value.
    return this.left;
  }
  
  public int getTop() {
    return this.top;
  }
  
  public void setLeft(int aiLeft) {
    this.left = aiLeft;
    this.leftSpinner.setCurrentSilently(aiLeft);
  }
  
  public void setTop(int top) {
    // The field and the spinner are updated together, so getTop and getStyles agree right after
    // this call.
    this.top = top;
    this.topSpinner.setCurrentSilently(top);
  }
  
  @Override
  public List<CssStyle> getStyles()
  {
    PositioningStyle positionStyle = new PositioningStyle();
    // getStyles reads the spinner values, so edits made in the spinners are included even though
    // the fields are not updated here. The result always holds one PositioningStyle.
    positionStyle.setTop(this.topSpinner.getCurrent());
    positionStyle.setLeft(this.leftSpinner.getCurrent());
    
    ArrayList result = new ArrayList(1);
    result.add(positionStyle);
    return result;
  }
  
  public void applyPositioning(PositioningStyle position) {
    // Top is set before left, the same order applyStyle uses.
    setTop(position.getTop());
    setLeft(position.getLeft());
  }
  
  public void applyStyle(CssStyle style)
  {
    // Styles other than PositioningStyle are ignored. When active, the spinners are enabled and
    // show the style's top and left without touching the left and top fields.
    if ((style instanceof PositioningStyle))
      if (this.active){
        this.topSpinner.setEnabled(true);
        this.leftSpinner.setEnabled(true);
        this.topSpinner.setCurrentSilently(((PositioningStyle)style).getTop());
        this.leftSpinner.setCurrentSilently(((PositioningStyle)style).getLeft());
      }
      else {
        // When inactive, both spinners are disabled and reset to 0. They are enabled again by the
        // next applyStyle call after setActive(true).
        this.topSpinner.setEnabled(false);
        this.leftSpinner.setEnabled(false);
        this.topSpinner.setCurrentSilently(0);
        this.leftSpinner.setCurrentSilently(0);
      }
  }

  @Override
  public void setBackground(Color backColor)
  {
    super.setBackground(backColor);
    // The labels are null until initLayout has created them, so a call before that only colours
    // this composite.
    if (this.yLabel != null) this.yLabel.setBackground(backColor);
    if (this.xLabel != null) this.xLabel.setBackground(backColor);
  }
   
  @Override
  public boolean hasChanges()
  {
    // Returns true if either spinner reports a pending change; for example, editing only the x
    // spinner is enough.
    if ((this.topSpinner.hasPendingChange()) || (this.leftSpinner.hasPendingChange())){
      return true;
    }
    return false;
  }
  
  public void setActive(boolean h){
    // Only the flag changes here. The spinners keep their current enabled state and values.
    this.active = h;
  }
}
