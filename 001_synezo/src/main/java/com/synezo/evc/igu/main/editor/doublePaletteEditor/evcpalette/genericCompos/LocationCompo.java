/*
 * Lets the user choose between centring on the screen and a custom location, using two buttons
 * beside a CoordinatesCompo that holds the coordinates. Top and left live only in that panel. The
 * getters, setters, applyStyle and getStyles all read or write it, and no copy is kept here. The
 * two buttons carry selection listeners built with this compo, and getCustomPanel gives classes in
 * the same package access to the panel.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.PositioningStyle;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public  class LocationCompo
  extends StyleComposite
  implements StyleSource
{
  private Button centerButton;
  private Button customButton;
  private CoordinatesCompo customPanel;
  private static final String CLASS_NAME = "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.yb";
  
  public LocationCompo(Composite parent, int adInt, PositioningStyle position){
    super(parent, adInt);
    initLayout();
    setTop(position.getTop());
    setLeft(position.getLeft());
  }
  
  public LocationCompo(Composite parent, int adInt){
    super(parent, adInt);
    initLayout();
    // Without a positioning style, the panel starts at top 0 and left 0.
    setTop(0);
    setLeft(0);
  }
  
  private void initLayout()
  {
    GridLayout ngl = new GridLayout(2, false);
    ngl.marginHeight = 0;
    ngl.marginWidth = 0;
    ngl.horizontalSpacing = 10;
    setLayout(ngl);
    
    Composite locationGroup = new Composite(this, 0);
    GridLayout glLocationGroup = new GridLayout();
    glLocationGroup.marginHeight = 0;
    glLocationGroup.marginWidth = 0;
    glLocationGroup.marginTop = 5;
    glLocationGroup.verticalSpacing = 10;
    locationGroup.setLayout(glLocationGroup);
    
    // Both buttons share one group. The centre button starts selected and the custom button does
    // not, and setCenterScreen keeps their selections opposite.
    this.centerButton = new Button(locationGroup, 16);
    this.centerButton.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.LocationCompo.centerScreen");
    this.centerButton.setText(Messages.getString("LocationCompo.1"));
    this.centerButton.setSelection(true);
    this.customButton = new Button(locationGroup, 16);
    this.customButton.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.LocationCompo.customLocation");
    this.customButton.setText(Messages.getString("LocationCompo.2"));
    this.customButton.setSelection(false);
    
    // The coordinates panel takes the second column of this two-column grid and spans two rows
    // beside the button group.
    this.customPanel = new CoordinatesCompo(this, Boolean.valueOf(false), 0);
    GridData kd = new GridData();
    kd.verticalSpan = 2;
    this.customPanel.setLayoutData(kd);
    if (!ColorPalette.USE_THEME_COLORS)this.customPanel.setBackground(ColorPalette.BUTTON_BACKGROUND);
    
    this.customButton.addSelectionListener(new CustomLocationListener(this));
    this.centerButton.addSelectionListener(new CenterScreenListener(this));
   
    // Background colours are set only when theme colours are off; otherwise the inherited colours
    // are kept.
    if (!ColorPalette.USE_THEME_COLORS)setBackground(ColorPalette.BACKGROUND_COLOR);
  }
  
  @Override
  public void dispose()
  {
    super.dispose();
  }
  
  public int getWidth()
  {
    // The size values come straight from the coordinates panel, with nothing stored in this compo.
    return this.customPanel.getWidth(); 
  }
  
  public int getHeight()
  {
    return this.customPanel.getHeight();
  }
  
  public void setLeft(int aiLeft)
  {
    this.customPanel.setLeft(aiLeft);
  }
  
  public void setTop(int aiTop)
  {
    this.customPanel.setTop(aiTop);
  }
  
  @Override
  public List<CssStyle> getStyles()
  {
    PositioningStyle positionStyle = new PositioningStyle();
    positionStyle.setTop(getHeight());
    positionStyle.setLeft(getWidth());
    
    // The list always holds exactly one style, built from the panel's left and top, which
    // CoordinatesCompo reads as its width and height.
    ArrayList result = new ArrayList(1);
    result.add(positionStyle);
    return result;
  }
  
  public void applyStyle(CssStyle style)
  {
    // Styles other than PositioningStyle are ignored. Top is applied before left.
    if ((style instanceof PositioningStyle)){
      setTop(((PositioningStyle)style).getTop());
      setLeft(((PositioningStyle)style).getLeft());
    }
  }
  
  public boolean isCenterScreen(){
    return this.centerButton.getSelection();  
  }
  
  public void setCenterScreen(boolean screen){
    // Choosing the centre only flips the two button selections. Choosing custom also makes the
    // panel visible and re-lays it out so its contents show at once.
    if (screen){
      this.centerButton.setSelection(true);
      this.customButton.setSelection(false);
    }
    else{
      this.customButton.setSelection(true);
      this.customPanel.setVisible(true);
      this.customPanel.layout(true);
      this.centerButton.setSelection(false);
    }
  }

  @Override
  public boolean hasChanges()
  {
    // Returns true unconditionally.
    return true;
  }
  
  @Override
  public void setEnabled(boolean value)
  {
    // Each child's own enabled state is set, as well as this composite's, so every control
    // reflects the value.
    this.centerButton.setEnabled(value);
    this.customButton.setEnabled(value);
    this.customPanel.setEnabled(value);
    super.setEnabled(value);
  }
  
  /**
   * Static accessor for the coordinates panel, used by callers outside this instance.
   */
  static CoordinatesCompo getCustomPanel(LocationCompo location) {
	return location.customPanel;
}

}
