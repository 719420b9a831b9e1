package com.synezo.siteXmlDef.Igu.model.comments;

public class Comment extends com.synezo.siteXmlDef.Igu.model.AbstractModel {
}
