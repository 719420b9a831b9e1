/*
 * A project model that names its manager and can be closed.
 */
package com.synezo.siteXmlDef.Igu.model.projects;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * A project held by a project manager.
 */
public abstract class ProjectModel extends AbstractModel {

	public abstract ProjectManagerModel getPm();

	/** Releases what the open project holds. */
	public abstract void closeProject();
}
