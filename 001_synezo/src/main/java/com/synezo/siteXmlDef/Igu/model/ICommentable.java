/*
 * Contract of elements that hold comments and requirements. getItem returns the model element
 * itself, which CommentsManagerModel uses to reach the uuid when saving. The maps are keyed by
 * comment code and requirement code.
 */
package com.synezo.siteXmlDef.Igu.model;

import com.synezo.siteXmlDef.Igu.model.comments.Comment;
import com.synezo.siteXmlDef.Igu.model.requirements.RequirementModel;
import com.synezo.siteXmlDef.Igu.model.requirements.RequirementVersionModel;

import java.util.List;
import java.util.Map;

/**
 * Element that takes comments and requirements.
 */
public interface ICommentable {

	AbstractModel getItem();

	/** Comments by code. */
	Map<Long, Comment> getComments();

	boolean hasComments();

	/** Requirements by code. */
	Map<String, RequirementModel> getRequirements();

	boolean hasRequirements();

	/** Per requirement code, the versions of it linked to this element. */
	Map<String, List<RequirementVersionModel>> getRequirementVersions();
}
