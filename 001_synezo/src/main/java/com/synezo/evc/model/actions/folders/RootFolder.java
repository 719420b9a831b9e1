package com.synezo.evc.model.actions.folders;

public class RootFolder extends Folder {
}
