package com.synezo.evc.vp.model;

import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;

/**
 * Project model that adds no state of its own; it differs from the parent only in how openProject
 * is called.
 */
public class VpProjectModel extends EVCProjectModel
{
    public VpProjectModel(String name, String path, EVCProjectManagerModel m)
    {
	super(name, path, m);
    }

    public boolean openProject(boolean fast) throws Exception
    {
        // The flag is ignored; the project is always opened with false.
        return super.openProject(false);
    }
}
