/*
 * A requirement with its creator, its creation date, a legend for categorising it, and its
 * versions in order.
 */
package com.synezo.siteXmlDef.Igu.model.requirements;

import com.synezo.evc.model.legend.LegendItem;
import com.synezo.siteXmlDef.Igu.model.ICategorizableItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A requirement and its versions; the last version is the current one.
 */
public class RequirementModel implements ICategorizableItem {

	private String code;

	private String creator;

	/**
	 * Set when the object is built, not when the requirement is stored.
	 */
	private Date date = new Date();

	private LegendItem legend;

	private final List<RequirementVersionModel> versions = new ArrayList<RequirementVersionModel>();

	public RequirementModel(String code, String creator) {
		this.code = code;
		this.creator = creator;
	}

	public String getCode() {
		return code;
	}

	public String getCreator() {
		return creator;
	}

	public Date getDate() {
		return date;
	}

	@Override
	public LegendItem getLegend() {
		return legend;
	}

	@Override
	public void setLegend(LegendItem legend) {
		this.legend = legend;
	}

	public List<RequirementVersionModel> getVersions() {
		// The live list; callers add versions to it, and the current version follows its last
		// element.
		return versions;
	}

	public RequirementVersionModel getCurrent() {
		// Returns the last element, e.g. index 2 of three versions, or null when no version has
		// been added.
		return versions.isEmpty() ? null : versions.get(versions.size() - 1);
	}
}
