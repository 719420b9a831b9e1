/*
 * Makes one page the project's initial page and can switch back to the page it replaced.
 * checkParameters saves the current initial page in previousInitialScreen before replacing it.
 * getKind puts that saved page back, so it only works after checkParameters has run. Both
 * recalculate the project's accessible screens and fire refreshFolder on the old and new initial
 * pages.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

public class DoInitialPageOperation extends Operation {

	Screen screen;
    Screen previousInitialScreen;
    private ResourceBundle bundle;

	public DoInitialPageOperation(AbstractModel op) {
		super(op);
		this.screen = (Screen)op;
        bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
   	}

	@Override
	public int checkParameters(List<OperationParameter> params) {

        EVCProjectModel project = screen.getProject();
        // Read before setInitialScreen below, since after that call the project returns the new
        // page.
        previousInitialScreen = project.getInitialScreen();

        project.setInitialScreen(screen);
        project.recalculateAccessibleScreens();
        previousInitialScreen.firePropertyChange("refreshFolder", null, null);
        // If this page was already the initial page, both refresh events reach the same object.
        screen.firePropertyChange("refreshFolder", null, null);

        return 0;
	}

    @Override
    public List<OperationParameter> getExtraModels() {
        return new ArrayList<OperationParameter>();
    }

	@Override
	public String getHelpText() {
        return bundle.getString("changeCompletedDescription");
    }

    @Override
    public String getDescription() {
        return "changeInitial";
    }    

    @Override
    public int getStatus() {
        return 17;
    }

	@Override
	public int getKind() {
        EVCProjectModel project = screen.getProject();
        project.setInitialScreen(previousInitialScreen);
        project.recalculateAccessibleScreens();
        previousInitialScreen.firePropertyChange("refreshFolder", null, null);
        screen.firePropertyChange("refreshFolder", null, null);

        return 0;
    }


}
