package com.synezo.evc.model.actions.folders;

public class CanvasFolder extends AbstractFolder {
}
