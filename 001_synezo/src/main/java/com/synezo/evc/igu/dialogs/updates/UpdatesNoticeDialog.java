/*
 * Builds a notice dialog for a new release: a header image, a spacer, a bold headline, a caption
 * whose first words act as a link, an embedded browser and a separator, all in one content
 * composite on the notice background colour. Before creating the browser it probes the network;
 * when the probe succeeds the browser plays an online video, otherwise it shows an HTML page
 * bundled with the plug-in. If the browser cannot be created and SWT reports an SWTError, the
 * notice shows without it instead of failing. setReturnCode is overridden to ignore every code,
 * and disposeContent lets a caller tear down the content directly.
 */
package com.synezo.evc.igu.dialogs.updates;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class UpdatesNoticeDialog extends Dialog {

    private Browser browser;
    private Composite contentArea;
    
    public UpdatesNoticeDialog(Shell shell) {
        super(shell);
    }

    @Override
    public Control createDialogArea(Composite container) {
        
        // content
        this.contentArea = new Composite(container,SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        gridLayout.verticalSpacing = 0;
        this.contentArea.setLayout(gridLayout);
        this.contentArea.setLayoutData(new GridData(GridData.FILL_BOTH));
        this.contentArea.setBackgroundMode(SWT.INHERIT_DEFAULT);
        this.contentArea.setBackground(ColorPalette.NOTICE_BACKGROUND_COLOR);
        
        // top
        Label icon = new Label(contentArea, SWT.NONE);
        icon.setImage(EVCPlugin.getImageDescriptor("icons" + File.separator + "Dialogs images" + File.separator + "Top.png").createImage());
         
        // separator
        Canvas canvas = new Canvas(this.contentArea,SWT.NONE);
        // A 10-pixel-high empty canvas stretched across the width spaces the header image from the
        // text.
        canvas.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,false));
        ((GridData) canvas.getLayoutData()).heightHint = 10;
        
        // information text
        Composite informationText = new Composite(this.contentArea,SWT.NONE);
        informationText.setLayout(new GridLayout());
        informationText.setLayoutData(new GridData(GridData.CENTER,SWT.FILL,true,true));
        this.addNewsText(informationText);
        
        // browser
        try {
            // The probe runs synchronously while the dialog area is built, so opening can wait
            // through the 5-second connect and read timeouts before anything shows.
            if (this.isInternetAvailable())
                this.addVideoBrowser(informationText);
            else        
                this.addWhatsNewBrowser(informationText); 
        } catch (SWTError e) {
            // no browser engine: the notice shows without it
        }

        // separator
        Label separator = new Label(this.contentArea,SWT.SEPARATOR|SWT.HORIZONTAL|SWT.SHADOW_IN);
        // Fixed 638 by 1 pixel line, indented 10 pixels from the left and 5 pixels below the text.
        separator.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false,false));
        ((GridData) separator.getLayoutData()).heightHint = 1;
        ((GridData) separator.getLayoutData()).widthHint = 638;
        ((GridData) separator.getLayoutData()).verticalIndent = 5;
        ((GridData) separator.getLayoutData()).horizontalIndent = 10;
        
        // Returns the content composite rather than the parent, so disposeContent removes
        // everything built here.
        return this.contentArea;
    }
    
    private void addNewsText(Composite newsArea) {
     
        // headband
        Label headband = new Label(newsArea,SWT.NONE);
        final String pre = "Acme Prototyper ";
        final String post = "5.0 now available";
        headband.setText(pre+post);
        headband.setFont(ResourceManager.getBoldFont(ResourceManager.getFont("Arial",16,SWT.NONE, false, false))); 
        headband.setLayoutData(new GridData(GridData.CENTER,SWT.FILL,false,false));
        
        // text
        StyledText styledText = new StyledText(newsArea,SWT.NONE);
        final String caption = "Download it and enjoy these amazing new features";
        styledText.setText(caption);
        styledText.setFont(ResourceManager.getFont("Arial",12,SWT.NONE,false,false));
        styledText.setLayoutData(new GridData(GridData.CENTER,SWT.FILL,false,false));
        // link style on the first 11 characters ("Download it")
        StyleRange sr = new StyleRange();
        sr.start = 0;
        // Tied to the caption text: if the caption changes, start and length must change with it
        // or the underline falls on other words.
        sr.length = 11;
        sr.underline = true;
        sr.underlineStyle = SWT.UNDERLINE_LINK;
        styledText.setStyleRange(sr);
        // With no caret, no editing and no mouse capture the StyledText acts as a static label;
        // the listener fires for a press anywhere in the text, not just on the underlined range.
        styledText.setCaret(null);
        styledText.setEditable(false);
        styledText.setCapture(false);
        styledText.addMouseListener(new BlogLinkMouseListener(this));
    }
    
    private void addVideoBrowser(Composite infoArea) {
        
            // browser's base
            Composite wrapper = new Composite(infoArea,SWT.BORDER);          
            wrapper.setBackground(ColorPalette.BACKGROUND_COLOR);
            wrapper.setLayout(new GridLayout());
            ((GridLayout) wrapper.getLayout()).marginHeight = 0;
            ((GridLayout) wrapper.getLayout()).marginWidth = 0;
            wrapper.setLayoutData(new GridData(SWT.FILL,SWT.FILL,false,false));
            ((GridData) wrapper.getLayoutData()).heightHint = 255;
            ((GridData) wrapper.getLayoutData()).widthHint = 450;
            ((GridData) wrapper.getLayoutData()).verticalIndent = 7;
            
            // browser
            try{
                // Tries the SWT.MOZILLA engine first and falls back to the platform default on an
                // SWTError or any other Error; if the fallback also throws SWTError, the catch in
                // createDialogArea absorbs it.
                this.browser = new Browser(wrapper,SWT.MOZILLA);
            }catch(SWTError e){
                this.browser = new Browser(wrapper,SWT.NONE);
            }catch(Error e){
                this.browser = new Browser(wrapper,SWT.NONE);
            }
            
            // The browser is fixed at the wrapper's 450 by 255 size and does not take extra space.
            GridData browserGD = new GridData(SWT.FILL,SWT.FILL,false,false);
            browserGD.heightHint = 255;
            browserGD.widthHint = 450;
            this.browser.setLayoutData(browserGD);
            // The player address requests autoplay, so the video starts as soon as the page loads.
            this.browser.setUrl("http://player.vimeo.com/video/47995747?api=1&player_id=video&title=0&byline=0&portrait=0&autoplay=1");
    } 
    
    private void addWhatsNewBrowser(Composite infoArea) {
        
            // browser's base
            Composite wrapper = new Composite(infoArea,SWT.BORDER);
            wrapper.setBackground(ColorPalette.BACKGROUND_COLOR);
            wrapper.setLayout(new GridLayout());
            ((GridLayout) wrapper.getLayout()).marginHeight = 0;
            ((GridLayout) wrapper.getLayout()).marginWidth = 0;
            // Unlike the video wrapper, this one takes spare width, is 225 pixels high and has no
            // width hint.
            wrapper.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,false));
            ((GridData) wrapper.getLayoutData()).heightHint = 225;
            ((GridData) wrapper.getLayoutData()).verticalIndent = 7;
            
            // browser
            try{
                this.browser = new Browser(wrapper,SWT.MOZILLA);
            }catch(SWTError e){
                this.browser = new Browser(wrapper,SWT.NONE);
            }catch(Error e){
                this.browser = new Browser(wrapper,SWT.NONE);
            }
            
            GridData browserGD = new GridData(SWT.FILL,SWT.FILL,true,true);
            this.browser.setLayoutData(browserGD);
           
            try {
                EVCPlugin evcPlugin = EVCPlugin.getInstance();
                // The page is resolved from the plug-in's own files; if that fails with
                // URISyntaxException or IOException, the exception is swallowed and the browser
                // stays blank.
                this.browser.setUrl(evcPlugin.getFile("html" + File.separator + "whats_new_5.html").getAbsolutePath());
            } catch (URISyntaxException ex) {
            } catch (IOException ex) {}
    } 
    
    /**
     * Any answer counts: if getContent returns within the 5-second connect and read timeouts the
     * result is true, while an unknown host or any other IOException, including a timeout, gives
     * false.
     */
    public static boolean isInternetAvailable() {
        try {
            final URL url = new URL("http://www.acme.example");
            final URLConnection conn = url.openConnection();
            final HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setConnectTimeout(5000);
            httpConn.setReadTimeout(5000);
            httpConn.getContent();
            return true;
        } catch (UnknownHostException ex) {
            return false;
        } catch (IOException ex) {
            return false;
        }
    }
    
    @Override
    protected void setReturnCode(int code){
           
            // do nothing
    } 
    
    public void disposeContent() {
        
            // Only Error is caught, so any exception thrown while disposing still reaches the
            // caller.
            try{
                contentArea.dispose();
            } catch(Error e) {
                //Do not care
            }
    }
    
    protected boolean isVideoSupported() {
        
        // Returns a constant false; the choice between the video and the bundled page in
        // createDialogArea depends on isInternetAvailable, not on this method.
        return false;
    }
}
