package com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies;

/**
 * Selection feedback of the background group of a canvas: the canvas is shown selected but
 * offers no handles.
 */
public class BackgroundSelectionEditPolicy extends SelectionFeedbackEditPolicy {
}
