/*
 * Replaces the text of a TextBox and, when the box is a RichText, rebuilds its styled ranges to
 * fit the new text. checkParameters records the old text, ranges and look-and-feel, then writes
 * the new state and fires "_name"; getKind puts the recorded state back. The ranges are cloned
 * twice: one set is trimmed and reused for the new text, and the other stays untouched for
 * getKind. Range lengths are laid over the new text in order. The range that reaches the end is
 * cut short, and a clone of the last range covers any text that is left over. getExtraModels
 * offers the current text as a single editable parameter.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.actions.TextBox;
import com.synezo.evc.model.actions.TextRange;
import com.synezo.evc.model.lookAndFeel.LnFTextBox;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

public class ModifyRichTextOperation extends Operation {
	
	String newText;
	List<TextRange> originalRanges;
	String originalText;
	List<TextRange> clonedRanges;
	LnFTextBox originalLookAndFeel;
	
	RichText richText;
	/** The edited text box; richText is null when it is a plain one (a label, a button). */
	TextBox textBox;
	
	protected ResourceBundle parametersBundle;
	protected ResourceBundle exceptionsBundle;
	protected ResourceBundle operationsBundle;

	public ModifyRichTextOperation(AbstractModel sObj) {
		super(sObj);
		textBox = (TextBox) sObj;
		richText = sObj instanceof RichText ? (RichText) sObj : null;
		parametersBundle = ResourceBundle.getBundle("locale.Parameters",SXDLocale.getCurrent());
		exceptionsBundle = ResourceBundle.getBundle("locale.Exceptions",SXDLocale.getCurrent());
		operationsBundle = ResourceBundle.getBundle("locale.Operations",SXDLocale.getCurrent());
	}

	@Override
	public int checkParameters(List<OperationParameter> parameters) {
		resetParameters(parameters);
		newText = (String) parameters.get(0).getValue();
		
		// On the first call originalText is still null, so this only matches on a later call with
		// the same text; it returns 2 and leaves the model as it is.
		if (newText.equals(originalText)) {
			return 2;
		}
		// A plain text box only swaps its text: no ranges, no look-and-feel and no property event.
		if (richText == null) {
			originalText = textBox.getText();
			textBox.setText(newText);
			return 0;
		}
		
		originalRanges = new ArrayList<TextRange>();
		originalText = richText.getText();
		clonedRanges = new ArrayList<TextRange>();
		for (TextRange textRange : (List<TextRange>) richText.getRanges()) {
			// Two independent clones per range: originalRanges may have end marks trimmed below,
			// while clonedRanges must keep the exact old ranges for getKind.
			originalRanges.add(textRange.getClone(richText));
			clonedRanges.add(textRange.getClone(richText));
		}
		// The snapshot lets getKind restore the full look-and-feel and supplies the line height
		// that is reapplied after updateLnF.
		originalLookAndFeel = (LnFTextBox) richText.getLookNFeel().getClone();
		
		richText.removeAllRanges();
		richText.setText(newText);
		
		List<TextRange> ranges = new ArrayList<TextRange>();
		boolean ready = false;
		int currentPos = 0;
		int offset = 0;
		int newTextEnd = newText.length();
		// Example: old ranges [0,5) and [5,12), new text of length 8. After the first range
		// currentPos is 5; after the second it is 12 >= 8, so offset is 4 and the end becomes 8.
		// Result: [0,5) and [5,8).
		for (int i = 0; i < originalRanges.size() && !ready; i++) {
			TextRange tr = originalRanges.get(i);
			currentPos += tr.getEnd() - tr.getStart();
			if (currentPos >= newTextEnd) {
				// if exceeds space, adjust end mark
				ready = true;
				offset = currentPos - newTextEnd;
				tr.setEnd(tr.getEnd() - offset);
			}
			ranges.add(tr);
		}
		// Example: the same ranges with new text of length 20. currentPos ends at 12, so a clone
		// of the last range is added spanning [12,20) and carries its style to the new text.
		if (newTextEnd > currentPos && !originalRanges.isEmpty()) {
			// If space was left, use last TextRange for the remaining
			TextRange lastRange = originalRanges.get(originalRanges.size() - 1).getClone(richText);
			lastRange.setStart(currentPos);
			lastRange.setEnd(newTextEnd);
			ranges.add(lastRange);
		}
		// An empty list here means there were no old ranges.
		if (ranges.size() == 0) {
			richText.createDefaultRange();
		} else {
			richText.setRanges(ranges);
		}
		richText.updateLnF();
		// Copies the line height from the snapshot so it stays as it was before the edit, whatever
		// updateLnF set.
		richText.getLookNFeel().getTextStyle().setLineHeight(originalLookAndFeel.getTextStyle().getLineHeight());

		richText.firePropertyChange("_name", null, null);
		return 0;
	}
	
	@Override
	public String getHelpText() {
		return operationsBundle.getString("propertiesTextboxDescription");
	}
	
	@Override
	public String getDescription() {
		return "properties";
	}
	
	@Override
	public String getLongDescription() {
		return "propertiesTextbox";
	}
	
	@Override
	public List<OperationParameter> getExtraModels(){
		List<OperationParameter> returnList = new ArrayList<OperationParameter>();
		addParameter(returnList, parametersBundle.getString("textBoxInfo"), TextBox.class, textBox.getText(), true ,false);
		return returnList;
	}

	@Override
	public int getStatus() {
		return 2;
	}
	
	@Override
	public int getKind() {
		if (richText == null) {
			textBox.setText(originalText);
			return 0;
		}
		richText.setText(originalText);
		// clonedRanges were never trimmed, unlike originalRanges, so they hold the ranges exactly
		// as they were before the edit.
		richText.setRanges(clonedRanges);
		richText.setLookNFeel(originalLookAndFeel);
		richText.firePropertyChange("_name", null, null);
		return 0;
	}
	
	private void addParameter(List<OperationParameter> parameters, String description, Class<?> clazz, Object parameter, boolean editable, boolean isList) {
		OperationParameter op = new OperationParameter();
		op.setName(description);
		op.setType(clazz);
		op.setValue(parameter);
		op.setEditable(editable);
		op.setList(isList);
		parameters.add(op);
	}

}
