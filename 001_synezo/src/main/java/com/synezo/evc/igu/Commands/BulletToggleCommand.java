package com.synezo.evc.igu.Commands;

import com.synezo.evc.model.actions.RichText;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;

/**
 * Turns the bullets of a rich text on or off.
 */
public class BulletToggleCommand extends ItemGroupCommand {

	private RichText richText;
	private boolean bulleted;

	public BulletToggleCommand(RichText richText, Boolean bulleted) {
		this.richText = richText;
		this.bulleted = bulleted;
		setTarget(richText);
	}

	@Override
	public void execute() {
		setBullets(bulleted);
		super.execute();
	}

	@Override
	public void undo() {
		setBullets(!bulleted);
		super.undo();
	}

	private void setBullets(boolean value) {
		richText.setBulleted(value);
		richText.firePropertyChange("_property", null, null);
	}
}
