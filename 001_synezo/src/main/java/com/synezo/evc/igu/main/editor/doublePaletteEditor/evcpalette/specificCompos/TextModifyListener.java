package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.igu.actions.BulletTextAction;
import com.synezo.evc.model.actions.RichText;

import org.eclipse.swt.custom.ExtendedModifyEvent;
import org.eclipse.swt.custom.ExtendedModifyListener;

/**
 * Listener for bullets->text modifications.
 */
class TextModifyListener implements ExtendedModifyListener {
  final TextCompo owner;

  TextModifyListener(TextCompo owner) {
    this.owner = owner;
  }

  public void modifyText(ExtendedModifyEvent event) {
    // Applies only while the bullet action is checked. The length check keeps substring in range.
    // For example, with a separator inserted at offset 10, it becomes a line break, a bullet and
    // a space.
    int n = RichText.lineSeparator.length();
    if (BulletTextAction.instance.isChecked() && event.replacedText == ""
        && event.start >= 0
        && TextCompo.textAreaOf(owner).getText().length() >= event.start + n
        && TextCompo.textAreaOf(owner).getText().substring(0, event.start + n)
        .endsWith(RichText.lineSeparator)) {
      event.length = n;
      // The nested modify event carries the replaced separator as replacedText, so it fails
      // the check and does not recurse.
      TextCompo.textAreaOf(owner).replaceTextRange(event.start, event.length,
          RichText.lineSeparator + "\u2022 ");
    }
  }
}
