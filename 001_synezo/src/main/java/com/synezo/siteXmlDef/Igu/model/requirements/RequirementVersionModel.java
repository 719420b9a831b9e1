/*
 * One version of a requirement. Number, owner and name are fixed at construction and the element
 * it is about can be replaced. The descriptive text fields stay null until their setters are
 * called.
 */
package com.synezo.siteXmlDef.Igu.model.requirements;

import com.synezo.siteXmlDef.Igu.model.ICommentable;

import java.util.Date;

/**
 * One version of a requirement, linked to the element it is about.
 */
public class RequirementVersionModel {

	/**
	 * Stored as a double, so a number such as 1.5 can be kept.
	 */
	private double versionNumber;

	/**
	 * Takes the time the version object is built.
	 */
	private Date versionDate = new Date();

	private String owner;

	private String type;

	private String name;

	private String source;

	private String description;

	private String comments;

	private String fitCriteria;

	private String justification;

	private String testScenarios;

	/**
	 * The commented element the version is about; setElement can replace it later.
	 */
	private ICommentable element;

	/**
	 * Only number, owner, name and element are set here; type, source, description, comments, fit
	 * criteria, justification and test scenarios start null.
	 */
	public RequirementVersionModel(double versionNumber, String owner, String name, ICommentable element) {
		this.versionNumber = versionNumber;
		this.owner = owner;
		this.name = name;
		this.element = element;
	}

	public double getVersionNumber() {
		return versionNumber;
	}

	public Date getVersionDate() {
		return versionDate;
	}

	public String getOwner() {
		return owner;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getFitCriteria() {
		return fitCriteria;
	}

	public void setFitCriteria(String fitCriteria) {
		this.fitCriteria = fitCriteria;
	}

	public String getJustification() {
		return justification;
	}

	public void setJustification(String justification) {
		this.justification = justification;
	}

	public String getTestScenarios() {
		return testScenarios;
	}

	public void setTestScenarios(String testScenarios) {
		this.testScenarios = testScenarios;
	}

	public ICommentable getElement() {
		return element;
	}

	public void setElement(ICommentable element) {
		this.element = element;
	}
}
