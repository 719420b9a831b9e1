package com.synezo.siteXmlDef.Igu.model;

public class SaveInfo  {
}
