package com.synezo.evc.model.actions.folders;

public abstract class AbstractFolder extends com.synezo.siteXmlDef.Igu.model.AbstractIdentifiedModel {
}
