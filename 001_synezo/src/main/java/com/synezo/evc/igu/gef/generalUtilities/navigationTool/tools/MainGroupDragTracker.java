package com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools;

import org.eclipse.gef.tools.MarqueeDragTracker;

/**
 * A drag on the empty canvas (the main group) selects the items inside the marquee.
 */
public class MainGroupDragTracker extends MarqueeDragTracker {
}
