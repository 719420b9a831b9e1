package com.synezo.evc.igu.main.editor.actions;

public class ClipboardContent {}
