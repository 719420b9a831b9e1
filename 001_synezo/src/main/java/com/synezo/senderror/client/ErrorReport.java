/*
 * Builds a plain-text error report from a throwable, a set of Properties and optional user notes,
 * all assembled in toString. toString writes a fatal or non-fatal header and the version line,
 * then four selected system properties. It then adds editor, UI view and toolbar state read live
 * from RuntimeInfo and the plugin preference store, the exception with its stack trace, every
 * property again under Additional Info, and finally the user notes. A missing editor gives a fixed
 * note or an empty string. getUiViewInfo and getToolbarInfo also catch any exception and return
 * the text gathered so far. Subclasses replace toString and can reuse getVersion.
 */
package com.synezo.senderror.client;

import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.IEVCEditor;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.igu.main.editor.UserInterfaceContributor;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.BasePalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.FloatingPanel;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteFolder;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Represents an error report which can be displayed as string.
 * Classes extending this class should override the "toString" operation.
 */
public class ErrorReport {
    
    /**
     * Null is allowed; toString then prints a fixed line in place of the exception details.
     */
    private Throwable throwable;
    /**
     * May be null or empty; in that case both the selected-property lines and the Additional Info
     * section are left out.
     */
    private Properties properties;
    /**
     * ErrorReportDialog sets this from its text box before the report is submitted. Null or empty
     * text omits the User Notes section.
     */
    private String userNotes;
    /**
     * Starts true, so a report made with the no-argument constructor gets the fatal header.
     */
    private boolean fatal = true;
    
    /**
     * Leaves throwable, properties and notes null. InfoReport uses this constructor and keeps its
     * own reference to the properties.
     */
    public ErrorReport() {
    }
    
    public ErrorReport(Throwable throwable, Properties properties,
                       boolean fatal) {
        this.throwable = throwable;
        this.properties = properties;
        this.fatal = fatal;
    }
    
    public Throwable getThrowable() {
        return throwable;
    }
    
    public Properties getProperties() {
        return properties;
    }
    
    public String getUserNotes() {
        return userNotes;
    }
    
    public void setUserNotes(String notes) {
        this.userNotes = notes;
    }
    
    @Override
    public String toString() {
        // The header depends on fatal: true gives "Client Fatal Error Report" and false gives
        // "Client Error Report", each followed by a blank line.
        StringBuffer buffer;
        if (fatal) {
            buffer = new StringBuffer("Client Fatal Error Report\n\n");
        } else {
            buffer = new StringBuffer("Client Error Report\n\n");
        }

        buffer.append("Wireframe Studio version: " + getVersion() + "\n");
        
        // Only four keys are printed here, each under a short label. The same keys appear again
        // under Additional Info below.
        if (properties != null && properties.size() > 0) {
            if (properties.containsKey("os.name")) {
                buffer.append("SO: " + properties.getProperty("os.name") + "\n");
            }
            if (properties.containsKey("user.name")) {
                buffer.append("User name: " + properties.getProperty("user.name") + "\n");
            }
            if (properties.containsKey("user.country")) {
                buffer.append("User country: " + properties.getProperty("user.country") + "\n");
            }
            if (properties.containsKey("user.language")) {
                buffer.append("User language: " + properties.getProperty("user.language") + "\n");
            }
        }
        
        // Editor, UI view and toolbar state are read when toString is called, not when the report
        // was created, so calling it later can give different text.
        buffer.append(getEditorInfo());
        
        buffer.append(" \n");
        buffer.append(getUiViewInfo());
        
        buffer.append(" \n");
        buffer.append(getToolbarInfo());
        
        buffer.append(" \n");
        buffer.append(" \nException:");
        if (throwable != null) {
            StackTraceElement[] trace = throwable.getStackTrace();
            
            buffer.append(throwable.getClass().getName());
            buffer.append("\nMessage:\n");
            buffer.append(throwable.getMessage());
            // For an InvocationTargetException, the wrapped target's message is printed as well.
            // Only the outer throwable's stack trace is written below.
            if (throwable instanceof InvocationTargetException) {
                buffer.append("\nInvocationTargetException message:\n");
                buffer.append(((InvocationTargetException)throwable)
                              .getTargetException().getMessage());
            }
            buffer.append("\nStack Trace:\n");
            for (int i = 0; i < trace.length; i++) {
                buffer.append(trace[i]);
                buffer.append("\n");
            }
        } else {
            buffer.append("Throwable is null. Cannot get stacktrace.");
            buffer.append("\n");
        }
        if (properties != null && properties.size() > 0) {
            StringBuffer additionalInfo = new StringBuffer();
            // Every entry is listed as "key: value", in whatever unsorted order the Properties
            // enumeration returns.
            Enumeration keys = properties.keys();
            while(keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                additionalInfo.append(key);
                additionalInfo.append(": ");
                additionalInfo.append(properties.getProperty(key));
                additionalInfo.append("\n");
            }
            buffer.append("\n\nAdditional Info:\n");
            buffer.append(additionalInfo.toString());
            buffer.append("\n\n");
        }
        if (userNotes != null && userNotes.length() > 0) {
            buffer.append("\n\nUser Notes:\n");
            buffer.append(userNotes);
        }
        return buffer.toString();
    }
    
    /**
     * InfoReport also uses this, so both report kinds show the same version line. The build part
     * comes from Application.buildDate.
     */
    protected String getVersion() {
        return "Wireframe Studio FREE 2.0"
            + " (build " + Application.buildDate + ")";
    }
    
    /**
     * Describes the current editor: its type, whether its window floats, the tab text of each
     * visible docked palette, and every palette in every folder of every floating panel. Each
     * palette name is followed by " - ", so two visible palettes A and B give "Visible Palettes: A
     * - B - ".
     */
    private String getEditorInfo() {
        String textToReport = "\n";
        if (RuntimeInfo.getCurrentEditor() == null) {
            textToReport += "Current editor is null.";
        } else {
            IEVCEditor currentEditor = RuntimeInfo.getCurrentEditor();
            // Palette details are read only when both the composite and its palette area exist;
            // otherwise a single line says the composite is null.
            if (currentEditor.getEditorComposite() != null
                    && currentEditor.getEditorComposite().getPaletteArea() != null) {
                // Editor type
                textToReport += currentEditor.getEditorType().toString();
                textToReport += "\n";
                
                // Editor is floating or docked
                if (currentEditor.getEditorComposite().getEditorWindow().isFloating()) {
                    textToReport += "Editor is floating.";
                } else {
                    textToReport += "Editor is docked.";
                }

                // Report visible palettes
                textToReport += "\nVisible Palettes: ";
                for (BasePalette actualPalette : currentEditor.getEditorComposite().getPaletteArea().getPalettes()) {
                    if(actualPalette.isVisible2()) {
                        textToReport += actualPalette.getTabText() + " - ";
                    }
                }
                
                // Report floating palettes
                textToReport += "\nFloating Palettes: ";
                // Floating palettes are listed without a visibility check, unlike the docked ones
                // above.
                for (FloatingPanel actualFloatingPanel : currentEditor.getEditorComposite().getPaletteArea().getFloatingPanels()) {
                    Iterator folders = actualFloatingPanel.getFolders().iterator();
                    while (folders.hasNext()) {
                        for (BasePalette actualFloatingPalette : ((PaletteFolder) folders.next()).getPalettes()) {
                            textToReport += actualFloatingPalette.getTabText() + " - ";
                        }
                    }
                }
            } else{
                textToReport += "Editor composite is null.";
            }
        }
        
        return textToReport;
    }
    
    /**
     * Reports four viewer properties of the USER_INTERFACE editor as activated or deactivated.
     * Returns an empty string when that editor or its viewer is absent.
     */
    private String getUiViewInfo() {
        String textToReport = "";
        try {
            if (RuntimeInfo.getEditor(RuntimeKey.USER_INTERFACE) == null) {
                return "";
            }

            LayoutEditor uiEditor =
                (LayoutEditor) RuntimeInfo.getEditor(RuntimeKey.USER_INTERFACE);
            if (uiEditor.getViewer() == null) {
                return "";
            }

            textToReport = "UI View preferences: ";
            // Ruler
            textToReport += "Rules: ";
            // Each property is cast to Boolean and unboxed, so a missing or non-Boolean value
            // throws and ends up in the catch below.
            textToReport += (((Boolean) uiEditor.getViewer()
                           .getProperty("ruler$visibility")).booleanValue() ?
                          "activated" : "deactivated");

            // Grid
            textToReport += " - Grid: ";
            textToReport += ( ((Boolean) uiEditor.getViewer()
                        .getProperty("SnapToGrid.isVisible")).booleanValue() ?
                       "activated" : "deactivated");

            // Snap to geometry
            textToReport += " - Snap to Geometry: ";
            textToReport += ( ((Boolean) uiEditor.getViewer()
                        .getProperty("SnapToGeometry.isEnabled")).booleanValue() ?
                       "activated" : "deactivated");

            // Canvas size
            textToReport += " - Canvas Size: ";
            textToReport += (((Boolean) uiEditor.getViewer()
               .getProperty("com.synezo.evc.igu.gef.generalUtilities.navigationTool." +
                            "EditPolicies.toggleCanvasSizeVisibility"))
                .booleanValue() ? "activated" : "deactivated");
            } catch (Exception e){
                // Returns the partial text built so far. For example, if the grid property fails,
                // the result is "UI View preferences: Rules: activated - Grid: ".
                return textToReport;
            }
        
        return textToReport;
    }

    /**
     * Reports toolbar visibility from the plugin preference store, but only when a USER_INTERFACE
     * editor exists; otherwise it returns an empty string.
     */
    private String getToolbarInfo() {
        String textToReport = "";
        try {
            if (RuntimeInfo.getEditor(RuntimeKey.USER_INTERFACE) == null) {
                return "";
            }

            IPreferenceStore preferenceStore = EVCPlugin.getDefault().getPreferenceStore();

            textToReport = "UI Visible toolbars: ";
            
            // Are user interface toolbars shown?
            if (preferenceStore.getBoolean("Show All Toolbars")) {
                // When all toolbars are shown, each toolbar's flag is read from a key formed by
                // appending the UIToolBars constant to "Toolbar visibility".
                textToReport += "Tools: ";

                // Tools
                textToReport += (preferenceStore.getBoolean("Toolbar visibility" + UserInterfaceContributor.UIToolBars.TOOLS) ?
                          "activated" : "deactivated");

                // Style
                textToReport += " - Style: ";
                textToReport += (preferenceStore.getBoolean("Toolbar visibility" + UserInterfaceContributor.UIToolBars.STYLE) ?
                          "activated" : "deactivated");

                // Align
                textToReport += " - Align: ";
                textToReport += (preferenceStore.getBoolean("Toolbar visibility" + UserInterfaceContributor.UIToolBars.ALIGN) ?
                          "activated" : "deactivated");

                // Order
                textToReport += " - Order: ";
                textToReport += (preferenceStore.getBoolean("Toolbar visibility" + UserInterfaceContributor.UIToolBars.ORDER) ?
                          "activated" : "deactivated");
            } else {
                // When the global flag is off, the per-toolbar flags are not read at all.
                textToReport += "All hide";
            }
        } catch(Exception e){
            // A failure, for example when there is no default plugin, returns whatever was built
            // so far, which can be an empty string.
            return textToReport;
        }
        
        return textToReport;
    }
}
