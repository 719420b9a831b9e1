package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.CssStyle;

import java.util.List;

/**
 * A composite that gives the styles its fields define, applied to the selection on each change.
 */
public interface StyleSource {

	/** @return the styles defined by the fields */
	List<CssStyle> getStyles();

	/** @return true when the change is final and must be undoable */
	boolean isMutable();
}
