/*
 * Creates a rich text through a new-text operation and gives it two lines split by a newline. It
 * then runs the bullet toggle on and off, checking that each line gains the same prefix and that
 * turning it off gives back the plain text exactly.
 */
package com.synezo.evc.operations.jobs;

import static org.junit.Assert.assertEquals;

import com.synezo.evc.igu.Commands.BulletToggleCommand;
import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.operations.actions.NewRichTextOperation;

import org.junit.Test;

/** Job 47: bullets of the style toolbar on a rich text of two paragraphs. */
public class JobStyleToolbarTest extends JobFixture {

	@Test
	public void bulletsGoOnEveryParagraphTypedInTheEditor() {
		NewRichTextOperation op = new NewRichTextOperation(home);
		create(op, 0, 0);
		RichText text = (RichText) op.getTargetModel();
		text.setText("one\ntwo"); // Enter in the text editor writes "\n"
		run(new BulletToggleCommand(text, true));
		assertEquals("\u2022 one\n\u2022 two", text.getText());
		run(new BulletToggleCommand(text, false));
		assertEquals("one\ntwo", text.getText());
	}
}
