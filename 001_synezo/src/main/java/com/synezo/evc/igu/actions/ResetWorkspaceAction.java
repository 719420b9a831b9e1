/*
 * Logs the request and asks the main window's workspace manager, reached through the runtime user
 * interface, to reset the workspace.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;

import org.eclipse.jface.action.Action;

public class ResetWorkspaceAction
    extends Action {

  public static String ACTION_ID =
      "com.synezo.evc.igu.actions.ad";

  public ResetWorkspaceAction() {
    super();
    setText(Messages.getString("ResetWorkspaceAction.0"));
    setId(ACTION_ID);
  }

  /**
   * No confirmation is asked before the reset.
   */
  public void run() {

    ColorPalette.LOG.info("Reset workspace");

    RuntimeInfo.get(
        RuntimeKey.USER_INTERFACE).getMainWindow()
        .getWorkspaceManager()
        .resetWorkspace();
  }
}
