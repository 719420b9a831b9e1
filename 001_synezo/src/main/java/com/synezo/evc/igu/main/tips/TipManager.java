package com.synezo.evc.igu.main.tips;

import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Manages the presentation of the tutorial tips
 *
 */
public class TipManager
{
    /**
     * Static, but assigned only by the constructor, so it is null until getInstance has run once.
     */
    private static IPreferenceStore preferences;
    private static TipManager instance;

    /** Creates an instance of TipManager */
    private TipManager()
    {
        preferences = EVCPlugin.getDefault().getPreferenceStore();
    }

    /**
     * Singleton
     * @return the only instance of this class
     */
    public static TipManager getInstance()
    {
        // Lazy and unsynchronized, so the first call binds the plugin preference store.
        if (instance == null)
        {
            instance = new TipManager();
        }
        return instance;
    }

    /**
     * Shows the tip of the given operation if tips are enabled
     * @param operation the operation whose tip is shown
     */
    public void showTip(Operation operation)
    {
          // The preference is read on every call, so a change takes effect with the next tip.
          if (preferences.getBoolean("displayTips"))
          {
            new TipsDialog(Application.getActiveShell(), operation.getTip(), TipType.TIP).open();
          }
    }
}
