/*
 * Two read-only combos, each with an arrow label, edit the alignments of a LayoutStyle. The model
 * is 1-based and the combos are 0-based, so values are shifted by one in each direction.
 * applyStyle loads a style without firing, a user choice fires the alignment property with the new
 * 1-based value, and the getters read the current choices.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.PropertyCompo;
import com.synezo.evc.model.lookAndFeel.LayoutStyle;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutProperties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Horizontal and vertical alignment of the items of a container with a horizontal or vertical
 * layout (1 left/top, 2 center/middle, 3 right/bottom).
 */
public class AlignmentCompo extends PropertyCompo {

	private final Combo hAlignment;
	private final Combo vAlignment;

	public AlignmentCompo(Composite parent, int style, LayoutStyle layoutStyle) {
		super(parent, style);
		setLayout(new GridLayout(2, false));
		hAlignment = combo("\u2194", new String[] { "left", "center", "right" },
				LayoutProperties.P_HORIZONTAL_ALIGNMENT.getPropertyName());
		vAlignment = combo("\u2195", new String[] { "top", "middle", "bottom" },
				LayoutProperties.P_VERTICAL_ALIGNMENT.getPropertyName());
		applyStyle(layoutStyle);
	}

	/**
	 * The label and the combo fill one row of the two-column grid; picking "center" (index 1)
	 * fires the property with 2 and a null old value.
	 */
	private Combo combo(String label, String[] items, final String property) {
		new Label(this, SWT.NONE).setText(label);
		Combo combo = new Combo(this, SWT.READ_ONLY);
		combo.setItems(items);
		combo.addListener(SWT.Selection, e -> firePropertyChange(property, null, combo.getSelectionIndex() + 1));
		return combo;
	}

	public void applyStyle(LayoutStyle layoutStyle) {
		// A model value of 3 selects index 2 (right, bottom); SWT ignores an out-of-range index
		// such as -1, which comes from a 0.
		hAlignment.select(layoutStyle.getHAlignment() - 1);
		vAlignment.select(layoutStyle.getVAlignment() - 1);
	}

	public int getHAlignment() {
		// Returns 0 when nothing is selected, since getSelectionIndex then gives -1.
		return hAlignment.getSelectionIndex() + 1;
	}

	public int getVAlignment() {
		return vAlignment.getSelectionIndex() + 1;
	}

	@Override
	public void setEnabled(boolean enabled) {
		hAlignment.setEnabled(enabled);
		vAlignment.setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
