/*
 * Reuses the per-canvas style sheet loop with the IE rule builder and an "-ie.css" suffix, so each
 * canvas gets a second sheet beside its standard one.
 */
package com.synezo.generator.context.css;

import com.synezo.generator.application.ApplicationContext;

/**
 * Writes the per-canvas style sheets for old Internet Explorer, which the pages load after the
 * standard ones.
 */
public final class CssControllerIE extends CssController {

	public CssControllerIE(ApplicationContext applicationContext) {
		super(applicationContext);
	}

	@Override
	protected CssControllerUtils createUtils(Boolean isNoEventRule) {
		return new CssControllerIEUtils(isNoEventRule, applicationContext);
	}

	@Override
	protected String getSuffix() {
		return "-ie.css";
	}
}
