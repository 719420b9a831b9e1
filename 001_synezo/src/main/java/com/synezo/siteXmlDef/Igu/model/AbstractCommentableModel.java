/*
 * Adds per-element comments, requirements and an event firer slot on top of the identified model.
 * It answers the ICommentable queries by returning itself as both item and commentable. Both maps
 * keep insertion order and are returned live, so callers add and remove entries directly.
 * copyModel first runs the superclass copy, then replaces the maps the shallow clone shared, so
 * the copy and the original never hold the same map objects.
 */
package com.synezo.siteXmlDef.Igu.model;

import com.synezo.siteXmlDef.Igu.model.comments.Comment;
import com.synezo.siteXmlDef.Igu.model.requirements.RequirementModel;
import com.synezo.siteXmlDef.Igu.model.requirements.RequirementVersionModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Identified model that takes comments and requirements and may fire events.
 */
public abstract class AbstractCommentableModel extends AbstractIdentifiedModel implements ICommentable {

	private Map<Long, Comment> comments = new LinkedHashMap<Long, Comment>();

	private Map<String, RequirementModel> requirements = new LinkedHashMap<String, RequirementModel>();

	/**
	 * Null here; GraphicalLook sets it, which makes isEventFirer true for looks.
	 */
	protected EventFirer eventFirer;

	/**
	 * The copy has no comments, requirements nor events.
	 */
	@Override
	protected AbstractModel copyModel() {
		AbstractCommentableModel copy = (AbstractCommentableModel) super.copyModel();
		copy.comments = new LinkedHashMap<Long, Comment>();
		copy.requirements = new LinkedHashMap<String, RequirementModel>();
		copy.eventFirer = null;
		return copy;
	}

	@Override
	public EventFirer getEventFirer() {
		return eventFirer;
	}

	@Override
	public ICommentable getCommentable() {
		return this;
	}

	@Override
	public AbstractModel getItem() {
		return this;
	}

	@Override
	public Map<Long, Comment> getComments() {
		return comments;
	}

	@Override
	public boolean hasComments() {
		return !comments.isEmpty();
	}

	@Override
	public Map<String, RequirementModel> getRequirements() {
		return requirements;
	}

	@Override
	public boolean hasRequirements() {
		return !requirements.isEmpty();
	}

	@Override
	public Map<String, List<RequirementVersionModel>> getRequirementVersions() {
		Map<String, List<RequirementVersionModel>> result = new LinkedHashMap<String, List<RequirementVersionModel>>();
		for (RequirementModel requirement : requirements.values()) {
			List<RequirementVersionModel> linked = new ArrayList<RequirementVersionModel>();
			for (RequirementVersionModel version : requirement.getVersions()) {
				// This is an identity test: only versions whose element is this very object count,
				// not equal copies.
				if (version.getElement() == this) {
					linked.add(version);
				}
			}
			// Every requirement gets an entry, with an empty list when none of its versions point
			// here. Example: R1 with one linked version v and R2 with none give {R1=[v], R2=[]}.
			result.put(requirement.getCode(), linked);
		}
		return result;
	}
}
