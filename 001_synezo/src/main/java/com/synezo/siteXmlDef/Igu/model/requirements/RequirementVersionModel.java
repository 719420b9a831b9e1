package com.synezo.siteXmlDef.Igu.model.requirements;

public class RequirementVersionModel extends com.synezo.siteXmlDef.Igu.model.AbstractModel {
}
