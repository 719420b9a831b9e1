/*
 * Writes a list of requirements to a file through TranslatorsUtilities.saveRequirements. That is
 * the same writer the project save uses for requirements.xml, so both files share one format.
 */
package com.synezo.evc.model.projects;

import com.synezo.evc.model.teamwork.ITeamworkUnit;
import com.synezo.siteXmlDef.Igu.model.requirements.RequirementModel;

import java.util.List;

/** The requirements of a prototype, which are exported and shared as one unit. */
public class RequirementsManager implements ITeamworkUnit
{
	/** Writes the requirements into an XML file. */
	public void storeModelToDocument(String filePath, List<RequirementModel> requirements,
			TranslatorsUtilities translators) throws Exception
	{
		translators.saveRequirements(filePath, requirements);
	}
}
