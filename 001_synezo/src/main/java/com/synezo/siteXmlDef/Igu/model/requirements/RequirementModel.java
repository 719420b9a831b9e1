package com.synezo.siteXmlDef.Igu.model.requirements;

public class RequirementModel extends com.synezo.siteXmlDef.Igu.model.AbstractModel {
}
