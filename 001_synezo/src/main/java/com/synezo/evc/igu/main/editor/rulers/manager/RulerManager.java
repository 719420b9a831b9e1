package com.synezo.evc.igu.main.editor.rulers.manager;

public class RulerManager {}
