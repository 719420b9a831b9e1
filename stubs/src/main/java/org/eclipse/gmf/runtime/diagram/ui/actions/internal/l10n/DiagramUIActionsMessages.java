// Stand-in for org.eclipse.gmf.runtime.diagram.ui.actions.internal.l10n.DiagramUIActionsMessages
// (not served by any reachable registry); only the members this program calls.
package org.eclipse.gmf.runtime.diagram.ui.actions.internal.l10n;

/**
 * Fixed English constants here, while GMF fills these fields from a localized message bundle.
 */
public class DiagramUIActionsMessages {

	public static final String PropertyDescriptorFactory_FontName = "Font";
	public static final String FontNameContributionItem_tooltip = "Font";
	public static final String PropertyDescriptorFactory_FontColor = "Font Color";
	public static final String PropertyDescriptorFactory_LineColor = "Line Color";
	public static final String PropertyDescriptorFactory_FillColor = "Fill Color";
}
