/*
 * An EventCase limited by a character code and a modifiers value, both written as decimal strings
 * and parsed back with Integer.parseInt.
 */
package com.synezo.evc.model.events;

/**
 * A case of a key event that runs only for one key (with modifiers); the code 10101010 stands for
 * any key.
 */
public class KeyPressedEventCase extends EventCase {
	private int characterCode;
	private int modifiers;

	public KeyPressedEventCase(int characterCode, int modifiers) {
		this.characterCode = characterCode;
		this.modifiers = modifiers;
	}

	public int getCharacterCode() {
		return characterCode;
	}

	public int getModifiers() {
		return modifiers;
	}
}
