package com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools;

/**
 * Navigation tool of the editor's preview.
 */
public class PreviewTool extends NavigationTool {
}
