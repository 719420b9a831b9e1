/*
 * Replaces a rich text's look and feel with getClone of a template and remembers the previous one,
 * so undo can hand it back through the same apply path.
 */
package com.synezo.evc.igu.Commands;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;

/**
 * Gives a rich text the look and feel of a template (restore defaults), keeping its bounds; undo
 * gives back the previous look and feel.
 */
public class ChangeRichTextTemplateCommand extends ItemGroupCommand {

	private RichText richText;
	private LookNFeel template;
	private LookNFeel oldLookNFeel;

	public ChangeRichTextTemplateCommand(RichText richText, LookNFeel template) {
		this.richText = richText;
		this.template = template;
		setTarget(richText);
	}

	@Override
	public void execute() {
		oldLookNFeel = richText.getLookNFeel();
		apply(template.getClone());
		super.execute();
	}

	@Override
	public void undo() {
		apply(oldLookNFeel);
		super.undo();
	}

	private void apply(LookNFeel lookNFeel) {
		// Position and size are read before the swap and set back after it. Only then do updateLnF
		// and the _property notice run, so both see the restored bounds.
		EVCPoint position = richText.getPosition();
		EVCDimension size = richText.getSize();
		richText.setLookNFeel(lookNFeel);
		richText.setPosition(position);
		richText.setSize(size);
		richText.updateLnF();
		richText.firePropertyChange("_property", null, null);
	}
}
