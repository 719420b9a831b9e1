/*
 * Sends menu and toolbar contributions to the shared MainWindowActions in Application, chosen by
 * the location URI this factory is registered for. The workbench menu is attached directly, the
 * main menu lazily and the main toolbar gets its toolbars built; any other location receives
 * nothing.
 */
package com.synezo.evc.igu.main;

import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.services.IServiceLocator;

/**
 * Extension contribution factory for Application for creating contributions in menus and
 * toolbars.
 * 
 */
public class ApplicationContributionFactory extends ExtensionContributionFactory
{

    @Override
    public void createContributionItems(final IServiceLocator locator,
                                        final IContributionRoot root)
    {

        String location = getLocation();
        if (location.equals("menu:org.eclipse.ui.workbench.menu"))
        {
            Application.mainActions.attachRoot(root);
        }
        else if (location.equals("menu:org.eclipse.ui.main.menu"))
        {
            Application.mainActions.attachRootLazily(root);
        }
        else if (location.equals("toolbar:org.eclipse.ui.main.toolbar"))
        {
            Application.mainActions.buildToolBars(root);
        }

    }
}
