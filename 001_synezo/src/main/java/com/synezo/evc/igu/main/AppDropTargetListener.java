package com.synezo.evc.igu.main;

public class AppDropTargetListener
{

    /**
     * Drop outcomes: none, or opening a project.
     */
    public static enum AppDropOperations
    {

        NONE,
        OPEN_PROJECT;

        private static final AppDropOperations[] operationValues = new AppDropOperations[]
        {
            NONE, OPEN_PROJECT
        };
    }

}
