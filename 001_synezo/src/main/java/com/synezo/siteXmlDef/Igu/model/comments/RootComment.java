package com.synezo.siteXmlDef.Igu.model.comments;

public class RootComment extends Comment {
}
