/*
 * Builds the general preferences page from field editors bound to the plugin's preference store.
 * One group holds error sending, tips and the browser choice, and a second holds the update
 * interval, update URL and two update flags. init has to run before the fields load, since it sets
 * the store that every editor reads and writes. performOk stores the values through the superclass
 * and returns its result.
 */
package com.synezo.evc.igu.main;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.dialogs.OperationMessageDialog;

import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gmf.runtime.common.ui.preferences.AbstractPreferencePage;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

/**
 * Represents the general preference page of the Preference panel, where the differents options of
 * the general preferences are displayed.
 * 
 */
public class GeneralPreferencePage extends AbstractPreferencePage implements
        IWorkbenchPreferencePage
{

    /**
     * Class name.
     */
    public static final String PAGE_ID =
            "com.synezo.evc.igu.main.GeneralPreferencePage";

    /**
     * Each editor is registered with addField so the base page loads, validates and stores it; an
     * editor created without addField would show on the page but never be saved.
     */
    @Override
    protected void addFields(final Composite parent)
    {

        Group userActionSettings = new Group(parent, SWT.NONE);
        userActionSettings.setText(Messages.getString("GeneralPreferencePage.1"));
        GridData data1 = new GridData(GridData.FILL_HORIZONTAL);
        data1.grabExcessHorizontalSpace = true;
        data1.horizontalSpan = 2;
        BooleanFieldEditor sendErrors =
                new BooleanFieldEditor(EVCPlugin.SEND_ERRORS,
                        Messages.getString("GeneralPreferencePage.13"), userActionSettings);
        addField(sendErrors);

        BooleanFieldEditor tips =
                new BooleanFieldEditor(EVCPlugin.TIPS,
                        Messages.getString("GeneralPreferencePage.27"), userActionSettings);
        addField(tips);

        // The browser editor gets its own two-column composite inside the group, so its label and
        // controls lay out side by side.
        Composite composite = new Composite(userActionSettings, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));
        GridData data =
                new GridData(SWT.FILL, SWT.FILL, true, false);
        composite.setLayoutData(data);
        ((GridData) composite.getLayoutData()).horizontalSpan = 2;

        BrowserFieldEditor browserPreference =
                new BrowserFieldEditor(EVCPlugin.BROWSER,
                        Messages.getString("GeneralPreferencePage.29"), composite);
        addField(browserPreference);
        userActionSettings.setLayoutData(data1);
        userActionSettings.setLayout(new GridLayout());

        Group updatesSettings = new Group(parent, SWT.NONE);
        updatesSettings.setText(Messages.getString("GeneralPreferencePage.14"));
        GridData data2 = new GridData(GridData.FILL_HORIZONTAL);
        data2.grabExcessHorizontalSpace = true;
        data2.horizontalSpan = 2;
        // The update keys here are literal strings rather than EVCPlugin constants, and any code
        // that reads these settings has to use the same strings.
        IntegerFieldEditor updates =
                new IntegerFieldEditor("updates interval",
                        Messages.getString("GeneralPreferencePage.17"), updatesSettings);
        // A value outside 1 to 60, such as 0 or 61, makes the field invalid, so the page cannot be
        // confirmed until it is corrected.
        updates.setValidRange(1, 60);
        addField(updates);
        StringFieldEditor updateURL =
                new StringFieldEditor(EVCPlugin.URL_UPDATES,
                        Messages.getString("GeneralPreferencePage.18"), updatesSettings);
        addField(updateURL);
        // This editor is bound to the key "updates", while updatesActivated below is bound to
        // "update on startup".
        BooleanFieldEditor updateAtStartup =
                new BooleanFieldEditor("updates",
                        Messages.getString("GeneralPreferencePage.15"), updatesSettings);
        addField(updateAtStartup);
        BooleanFieldEditor updatesActivated =
                new BooleanFieldEditor("update on startup",
                        Messages.getString("GeneralPreferencePage.16"), updatesSettings);
        addField(updatesActivated);
        updatesSettings.setLayoutData(data2);
        updatesSettings.setLayout(new GridLayout());

    }

    @Override
    protected void initHelp()
    {

    }

    public void init(IWorkbench workbench)
    {
        // The store comes from the plugin singleton, which is null before the plugin starts or
        // after it stops.
        setPreferenceStore(EVCPlugin.getDefault().getPreferenceStore());

    }

    @Override
    public boolean performOk()
    {
        boolean restart = false;
        // The superclass writes every registered editor value; if it refuses, for example because
        // of an invalid field, the result is returned at once.
        boolean performOk = super.performOk();
        if (!performOk)
        {
            return performOk;
        }
        if (restart)
        {
            ResourceBundle bundle =
                    ResourceBundle.getBundle(Messages.getString("GeneralPreferencePage.19"),
                            SXDLocale.getCurrent());
            OperationMessageDialog.showInfo(Application.getActiveShell(),
                    bundle.getString("applicationRestart"),
                    Messages.getString("GeneralPreferencePage.20"));
            PlatformUI.getWorkbench().restart();
            return performOk;
        }
        return performOk;

    }

}
