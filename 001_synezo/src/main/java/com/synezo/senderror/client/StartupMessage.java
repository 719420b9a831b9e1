/*
 * Startup notices whose text appends how many times the product has started, read from the
 * "jpStartedTimes" preference each time toString runs.
 */
package com.synezo.senderror.client;

import com.synezo.evc.igu.main.EVCPlugin;

public enum StartupMessage {
    JP_START("Wireframe Studio FREE has started"),
    JP_ACTIVATE("Wireframe Studio FREE has been activated.");
    
    private String text;
    
    private StartupMessage(String text) {
        this.text = text;
    }
    
    public String toString(){
        int i = EVCPlugin.getDefault().getPreferenceStore().getInt("jpStartedTimes");
        // Counts 1 and 2 are written as words; any other count is written as a number, so 5 yields
        // "... has started 5 times."
        if(i==1){
            return text + " for the first time";
        }else if(i==2){
            return text + " for the second time";
        }else{
            return text + " " + i + " times.";
        }
    }
}
