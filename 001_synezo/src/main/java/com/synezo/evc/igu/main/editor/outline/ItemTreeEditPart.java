package com.synezo.evc.igu.main.editor.outline;

public abstract class ItemTreeEditPart extends OutlineEditPart {}
