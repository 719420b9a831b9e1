package com.synezo.evc.model.actions.folders;

public class Folder extends AbstractFolder {
}
