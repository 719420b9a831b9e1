/*
 * Opens a path or address in a browser, trying java.awt.Desktop first and then an OS-specific
 * fallback: the Apple FileManager class by reflection on macOS, rundll32 on Windows, and on other
 * systems the first browser found on the PATH. Any exception, including no browser being found, is
 * logged instead of thrown.
 */
package com.synezo.util.widgets;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import java.awt.Desktop;
import java.io.File;
import java.lang.reflect.Method;

public class BrowserLauncher {

    public static void open(String url) {
        Desktop desktop = null;

        try {
            if (Desktop.isDesktopSupported()) {
                desktop = Desktop.getDesktop();
                // Desktop treats the argument as a file: new File(url).toURI() resolves a relative
                // path against the working directory.
                desktop.browse(new File(url).toURI());
                return;
            }
            String osName = System.getProperty("os.name");
            if (osName.startsWith("Mac OS")) {
                Class fileMgr = Class.forName("com.apple.eio.FileManager");
                Method openURL = fileMgr.getDeclaredMethod("openURL",
                                                           new Class[] {String.class});
                openURL.invoke(null, new Object[] {url});
            }
            else if (osName.startsWith("Windows")) {
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
            }
            else {
                String[] browsers = {
                                     "google-chrome", "firefox", "opera",
                                     "epiphany", "konqueror", "midori",
                                     "kazehakase", "mozilla", "netscape" };
                String browser = null;
                // Stops at the first candidate for which which exits with 0; for example, with no
                // google-chrome but firefox installed, firefox is launched.
                for (int count = 0; count < browsers.length && browser == null; count++)
                    if (Runtime.getRuntime()
                        .exec(new String[] {"which", browsers[count]})
                        .waitFor() == 0) browser = browsers[count];
                if (browser == null) throw new Exception("Could not find web browser");
                else Runtime.getRuntime().exec(new String[] {browser, url});
            }
        }
        catch (Exception e) {
            ColorPalette.LOG.error("Exception occurred while invoking Browser!", e);
        }
    }

}
