/*
 * Builds a panel for editing a container's layout from a layout-type chooser and an alignment
 * chooser, both seeded from one LayoutStyle. Each constructor stores the style bits and the style
 * before initLayout runs, because createChildren passes both to the child compos and applyStyle
 * then reads the style. This composite listens to both children and re-fires their changes as its
 * own events. It disables alignment for the free layout type. getStyles builds a fresh LayoutStyle
 * from the children's current values instead of returning the stored one.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.AlignmentCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.LayoutTypeCompo;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.LayoutStyle;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutProperties;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * This composite is used for styling the layout of a container.
 *
 */
public class LayoutComposite extends StyleComposite implements
		StyleSource, PropertyChangeListener {
	private AlignmentCompo alignmentCompo;
	private LayoutTypeCompo layoutTypeCompo;
	protected Composite container;
	private int swtStyle;
	private LayoutStyle layoutStyle;

	/**
	 * Constructor
	 * 
	 * @param parent the parent composite
	 * @param swtStyle the SWT style bits
	 * @param layoutStyle The existing layout style to be reflected in the UI controls
	 */
	public LayoutComposite(Composite parent, int swtStyle, LayoutStyle layoutStyle) {		
		super(parent, swtStyle);
		this.swtStyle = swtStyle;
		this.layoutStyle = layoutStyle;
		initLayout();
	}

	/**
	 * Constructor
	 * 
	 * @param parent the parent composite
	 * @param swtStyle the SWT style bits
	 */
	public LayoutComposite(Composite parent, int swtStyle){
		super(parent,swtStyle);
		this.swtStyle = swtStyle;
		// Without a given style, a default LayoutStyle is used. The applyStyle call in initLayout
		// dereferences layoutStyle, so a null style would fail there.
		this.layoutStyle = new LayoutStyle();
		initLayout();
	}

	private void initLayout(){
		// setup Composite with the minimum amount of inner spacing possible
		GridLayout gl = new GridLayout(2, false);
		gl.marginWidth = 0;
		gl.marginHeight = 0;
		if (ColorPalette.COMPACT_SPACING)
			gl.verticalSpacing = 0;
		
		setLayout(gl);

		// Children must exist before applyStyle, because applyStyle calls methods on
		// alignmentCompo and layoutTypeCompo.
		createChildren();
		applyStyle(layoutStyle);
	}

	protected void createChildren(){		
		Composite outerGroup = new Composite(this, SWT.NONE);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, false, false);
		// The outer group spans both columns of this two-column grid, so the stacked type and
		// alignment compos sit in one full-width cell.
		gd.horizontalSpan = 2;
		outerGroup.setLayoutData(gd);
		GridLayout glParent = new GridLayout(1, false);
		glParent.marginHeight = 0;
		glParent.marginWidth = 0;
		outerGroup.setLayout(glParent);
				
		Composite layoutGroup = new Composite(outerGroup, SWT.NONE);			
		GridLayout gl2 = new GridLayout(1,false);
		gl2.marginHeight=0;
		gl2.marginWidth = 0;		
		layoutGroup.setLayout(gl2);
		
		layoutTypeCompo = new LayoutTypeCompo(layoutGroup, this.swtStyle, layoutStyle);
		layoutTypeCompo.addPropertyChangeListener(this);
		
		alignmentCompo = new AlignmentCompo(layoutGroup, this.swtStyle, layoutStyle);
		alignmentCompo.addPropertyChangeListener(this);
		
	}
	
	/***
	 * Applies the layout style to the Layout Style control.
	 * 
	 * @param layoutStyle the layout style to show
	 */
	public void applyStyle(LayoutStyle layoutStyle) {
		// For FREE the alignment compo is only disabled and is not refreshed, so it keeps whatever
		// alignment it showed before. For any other type it is enabled and refreshed. The type
		// compo is refreshed in both cases.
		if (layoutStyle.getLayoutType().equals(
				LayoutStyle.LayoutType.FREE)) {
			alignmentCompo.setEnabled(false);
		} else {
			alignmentCompo.setEnabled(true);
			alignmentCompo.applyStyle(layoutStyle);
		}
		layoutTypeCompo.applyStyle(layoutStyle);
	}

	@Override
	public boolean hasChanges() {
		// Returns true unconditionally, so callers always treat this composite as having changes.
		return true;
	}
	
	@Override
	public List<CssStyle> getStyles() {
		// The result always holds one new LayoutStyle. Alignments are read even while the
		// alignment compo is disabled, for example under FREE.
		List<CssStyle> resultStyles = new ArrayList<CssStyle>();
		LayoutStyle newStyle = new LayoutStyle();
		newStyle.setLayoutType(layoutTypeCompo.getLayoutType());
		newStyle.setVAlignment(alignmentCompo.getVAlignment());
		newStyle.setHAlignment(alignmentCompo.getHAlignment());
		resultStyles.add(newStyle);
		return resultStyles;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The type compo's event name is the layout type itself, for example HORIZONTAL's type. It
		// is re-fired as P_LAYOUT_TYPE with the original old and new values. An event named after
		// any other type is neither forwarded nor changes the alignment state. Alignment events
		// pass through with their name unchanged.
		if (evt.getSource() instanceof LayoutTypeCompo) {
			if (evt.getPropertyName().equals(LayoutType.FREE.getType())) {
				alignmentCompo.setEnabled(false);
				firePropertyChange(
						LayoutProperties.P_LAYOUT_TYPE.getPropertyName(),
						evt.getOldValue(), evt.getNewValue());
			} else if (evt.getPropertyName().equals(
					LayoutType.HORIZONTAL.getType())
					|| evt.getPropertyName().equals(
							LayoutType.VERTICAL.getType())) {
				alignmentCompo.setEnabled(true);
				firePropertyChange(
						LayoutProperties.P_LAYOUT_TYPE.getPropertyName(),
						evt.getOldValue(), evt.getNewValue());
			}
		} else if (evt.getSource() instanceof AlignmentCompo) {
			firePropertyChange(evt.getPropertyName(), evt.getOldValue(),
					evt.getNewValue());
		}
	}

}
