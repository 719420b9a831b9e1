/*
 * Sets a BrowserItem's content type and content from two parameters and can put back the previous
 * pair. checkParameters converts the first value to a BrowserItem.Type, strips unsupported XML
 * characters from URL content, and records the current type and content. It then applies the new
 * pair with initContent and fires "_property". getKind restores the recorded pair with setContent.
 * getExtraModels returns null rather than a list.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.items.BrowserItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;
import com.synezo.util.xml.XMLUtils;

import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

public class ModifyBrowserItemOperation extends Operation
{
    private BrowserItem browserItem;
    
    /**
     * Recorded by the latest checkParameters call that reached initContent; getKind writes them
     * back.
     */
    private BrowserItem.Type originalContentType;
    private String originalContent;
    
    protected ResourceBundle exceptionBundle;
    
    public ModifyBrowserItemOperation( AbstractModel m)
    {
        super( m);
        browserItem = (BrowserItem)m;
        exceptionBundle = ResourceBundle.getBundle( "locale.Exceptions",
                SXDLocale.getCurrent());
    }

    @Override
    public int checkParameters( List<OperationParameter> operationList)
    {
        if (operationList == null || operationList.isEmpty())
        {
            name = exceptionBundle.getString( "wrongOpList");
            // Returns -2 with the localized error in name before anything changes.
            return -2;
        }
        else
        {
            try
            {
                OperationParameter contentTypeParameter = (OperationParameter) operationList.get( 0);            
                OperationParameter contentParameter = (OperationParameter) operationList.get( 1);
                
                // stringToEnum maps the first parameter's string onto BrowserItem.Type. Any
                // exception here or below, including a cast failure, returns -2.
                BrowserItem.Type contentType = (BrowserItem.Type)Utils.stringToEnum( BrowserItem.Type.class, (String) contentTypeParameter.getValue());                
                String content = (String)contentParameter.getValue();
                
                // Only URL content is filtered; other types keep the content exactly as given.
                if(BrowserItem.Type.URL.equals( contentType ))
                    content = XMLUtils.removeUnsupportedChars( content);
                
                // The originals are recorded after parsing and just before initContent, so a
                // failed parse keeps the pair from an earlier call.
                originalContentType = browserItem.getContentType();
                originalContent = browserItem.getContent();
                browserItem.initContent( contentType, content);
                
                
                browserItem.firePropertyChange( "_property", originalContent, content);
                
                return 0;
            }
            catch( Exception ex)
            {
                name = exceptionBundle.getString( "wrongOpList");
                return -2;
            }
        }
    }

    @Override
    public String getDescription()
    {
        return "properties";
    }

    @Override
    public List getExtraModels()
    {
        return null;
    }
    

    @Override
    public int getStatus()
    {
        return 2;
    }

    @Override
    public int getKind()
    {
        // The current content is read first so the event reports it as the old value and the
        // restored content as the new one.
        Object previousContent = browserItem.getContent();
        browserItem.setContent( originalContentType, originalContent);
        
        browserItem.firePropertyChange( "_property", previousContent, originalContent);
        
        return 0;
    }
}
