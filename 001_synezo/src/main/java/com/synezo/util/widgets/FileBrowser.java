/*
 * Opens a file or address in a browser by starting an external process chosen by OS: a quoted
 * command line on Windows, open on macOS, and elsewhere the browser named in the plugin
 * preferences or xdg-open. Failures to start the process are logged, not thrown.
 */
package com.synezo.util.widgets;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;

import java.io.File;

public class FileBrowser {

    /**
     * On Windows the path becomes a file URI, and on any other OS it is passed unchanged.
     */
    public static void openFile(String url) {
        String osName = System.getProperty("os.name");

        String sUrl = "";

        if (osName.startsWith("Windows")) {
            sUrl = new File(url).toURI().toString();
        }
        else {
            sUrl = url;
        }

        launchBrowser(sUrl);
    }

    public static void launchBrowser(String sUrl) {

        String osName = System.getProperty("os.name");
        Runtime runtime = Runtime.getRuntime();

        try {
            if (osName.startsWith("Windows")) {

                String browserCommand = buildBrowserCommand(sUrl);
                // Turns %20 from the file URI back into spaces inside the quotes; for example,
                // C:\My Docs\a.html becomes file:/C:/My%20Docs/a.html in openFile and is passed as
                // file:/C:/My Docs/a.html.
                if (browserCommand.contains("%20")) {
                    browserCommand = browserCommand.replaceAll("%20", " ");
                }

                runtime.exec(browserCommand);
            }
            else if (osName.startsWith("Mac OS")) {
                runtime.exec(new String[] {"open", sUrl});
            }
            else {
                String browserName = EVCPlugin.getDefault().getPreferenceStore().getString("browser");
                // The same preference is read here, and an empty value means xdg-open.
                runtime.exec(new String[] {browserName.equals("") ? "xdg-open" : browserName, sUrl});
            }
        }
        catch (Exception e) {
            ColorPalette.LOG.error("Exception occurred while invoking Browser!", e);
        }
    }

    // Uses the browser configured in the preferences, or the system default one when none is set
    private static String buildBrowserCommand(String sUrl){
        String result = "";

        String browserName = EVCPlugin.getDefault().getPreferenceStore().getString("browser");

        if(!browserName.equals("")){
            // Chrome also gets --allow-file-access-from-files, which lets a local page read other
            // local files.
            if(browserName.endsWith("chrome.exe")){
                String s = "\"" + browserName + "\"" + " " + "--allow-file-access-from-files";
                s+= " "+ "\"" + sUrl + "\"";
                result = s;
            }
            else{
                String s = "\"" + browserName + "\"" + " " + "\""+sUrl+"\"";
                result = s;
            }
        }
        else {
            // The empty quoted string is start's window-title argument; without it start would
            // take the quoted URL as the title.
            String s = "cmd /c start \"\" \"" + sUrl + "\"" ;
            result = s;
        }

        return result;
    }
}
