package com.synezo.siteXmlDef.Igu.model.comments;

public class CommentsManagerModel extends com.synezo.siteXmlDef.Igu.model.AbstractModel {
}
