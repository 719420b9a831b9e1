/*
 * Replaces the image file, optional resizing and business-object attribute of the ImageContent
 * passed as the model, and can restore them. getExtraModels builds four parameters in the order
 * Path, Expand, Attribute, Business, and checkParameters reads them back by index 0 to 3, so the
 * two must stay in step. The original image and size are recorded once in the constructor, while
 * the original attribute is recorded on each checkParameters call. getKind writes these back and
 * fires the same _name change event. resolveImage decides whether a chosen file yields a new
 * image, keeps the current one or clears it.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.actions.ImageContent;
import com.synezo.evc.model.businessObjects.ObjectAttribute;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.senderror.client.ReportMode;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

/**
 * The Class ModifyImageContentOperation.
 */
public class ModifyImageContentOperation extends Operation {

    /** The image content. */
    private ImageContent imageContent;

    /** The new image. */
    private EVCImage newImage;

    /** The original image. */
    private EVCImage originalImage;

    /** The original size. */
    private EVCDimension originalSize;

    /** The original attribute. */
    private ObjectAttribute originalAttribute;

    /** The size changed. */
    private boolean sizeChanged = false;

    /** The parameters bundle. */
    protected ResourceBundle parametersBundle;

    /** The exceptions bundle. */
    protected ResourceBundle exceptionsBundle;

    /** The operations bundle. */
    protected ResourceBundle operationsBundle;

    /**
     * Instantiates a new modify image content operation.
     *
     * @param modifyModel the modify model
     */
    public ModifyImageContentOperation( AbstractModel modifyModel ) {
        super( modifyModel );
        // The image and size are recorded here, at construction, so getKind reverts to the state
        // the content had when the operation was created, not when checkParameters ran.
        imageContent = (ImageContent) modifyModel;
        originalImage = imageContent.getEVCImage();
        originalSize = imageContent.getSize();
        parametersBundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent() ); 
        exceptionsBundle = ResourceBundle.getBundle("locale.Exceptions", SXDLocale.getCurrent() );
        operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent() );

    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#checkParameters(java.util.List)
     */
    @Override
    public int checkParameters( List parameters ) {
        resetParameters( parameters );
        if ( parameters != null && !parameters.isEmpty() ) {
            // Entry 0 must hold a File or null. Only a non-null file has its lower-cased name
            // checked, and an unsupported type puts the localized message on that parameter and
            // returns -1 before the content is touched.
            File newFile = (File) ( (OperationParameter) parameters.get( 0 )).getValue();
            if ( newFile != null ) {
                String systemFileName = ( (File) ( (OperationParameter) parameters.get( 0 )).getValue()).getName().toLowerCase();
                if ( !EVCImage.checkFileType( systemFileName ) ) {
                    ( (OperationParameter) parameters.get( 0 )).setErrorMessage( exceptionsBundle.getString("invalidFileExtension") );
                    return -1;
                }
            }
            // A null file also reaches resolveImage, which returns null for it, so an empty path
            // clears the image.
            newImage = resolveImage( originalImage, newFile, imageContent.getProject() );
            imageContent.setEVCImage( newImage );
            // Entry 1 is read as a Boolean. When it is true and an image was resolved, the content
            // size is set to the image's own width and height; for example, a 640 by 480 image
            // makes the size 640 by 480.
            sizeChanged = (Boolean) ( (OperationParameter) parameters.get( 1 )).getValue();
            if ( sizeChanged && newImage != null ) {
                EVCDimension imageSize = new EVCDimension();
                imageSize.width = newImage.getWidth();
                imageSize.height = newImage.getHeight();
                imageContent.setSize( imageSize );
            }
            // Entries 2 and 3 carry the attribute name and the business object name used to look
            // the attribute up.
            applyObjectAttribute( (OperationParameter) parameters.get( 2 ),
                    (OperationParameter) parameters.get( 3 ) );
            imageContent.firePropertyChange( "_name", null, null );
        } else {
            name = exceptionsBundle.getString("wrongOpList");
            return -2;
        }
        return 0;
    }

    /**
     * Apply object attribute.
     *
     * @param opParameter the op parameter
     * @param opParameter1 the op parameter1
     */
    private void applyObjectAttribute( OperationParameter opParameter,
            OperationParameter opParameter1 ) {
        //modifem Atribut
        originalAttribute = imageContent.getObjectAttribute();
        // A non-empty attribute name is looked up in the named business object of the project; the
        // business name is read with toString, so it must be non-null in this case.
        if ( opParameter.getValue() != null && !opParameter.getValue().equals( "" ) ) {

            String attributeName = opParameter.getValue().toString();
            String businessName = opParameter1.getValue().toString();
            ObjectAttribute newAttribute = imageContent.getProject().getBusiness_objects_manager().
                    getBusinessObject( businessName ).getObjectAttribute( attributeName );
            imageContent.setObjectAttribute( newAttribute );
        } else if ( opParameter.getValue() == null || !opParameter.getValue().equals( "" ) ) {
            imageContent.setObjectAttribute( null );
        }
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getHelpText()
     */
    @Override
    public String getHelpText() {
        return operationsBundle.getString("newImageContentDescription");
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getDescription()
     */
    @Override
    public String getDescription() {
        return "properties";
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getLongDescription()
     */
    @Override
    public String getLongDescription() {
        return "newImageContent";
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getExtraModels()
     */
    @Override
    public List getExtraModels() {
        List params = new ArrayList();
        ObjectAttribute att = imageContent.getObjectAttribute();
        // Path shows the current image's path or null. Attribute and Business show the linked
        // attribute and the name of its parent business object, or null when no attribute is
        // linked. Expand starts as false.
        addParameter( params, "Path", String.class,
                    imageContent.getEVCImage() != null ? imageContent.getEVCImage().getPath() : null, true, false );
        addParameter( params, "Expand", String.class, false, true, false );
        addParameter( params, "Attribute", String.class, att != null ? att.getName() : null, true, false );
        addParameter( params, "Business", String.class, att != null ? att.getParent().getName() : null, true, false );
        return params;
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getStatus()
     */
    @Override
    public int getStatus() {
        return 2;
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getKind()
     */
    @Override
    public int getKind() {
        // The size is put back only when checkParameters actually resized the content, using the
        // size recorded in the constructor.
        if ( sizeChanged && newImage != null ) {
            imageContent.setSize( originalSize );
        }
        imageContent.setObjectAttribute( originalAttribute );
        imageContent.setEVCImage( originalImage );
        imageContent.firePropertyChange( "_name", null, null );
        return 0;
    }

    /**
     * Adds the parameter.
     *
     * @param params the params
     * @param name the name
     * @param type the type
     * @param value the value
     * @param mustBeFilled the must be filled
     * @param resetValue the reset value
     */
    private void addParameter( List params, String name, Class type, Object value,
            boolean mustBeFilled, boolean resetValue) {
        // mustBeFilled is stored as the required flag and resetValue as the editable flag; no
        // default value is set.
        OperationParameter außenTemperaturParam = new OperationParameter();
        außenTemperaturParam.setName( name );
        außenTemperaturParam.setType( type );
        außenTemperaturParam.setValue( value );
        außenTemperaturParam.setRequired( mustBeFilled );
        außenTemperaturParam.setEditable( resetValue );
        params.add( außenTemperaturParam );
    }

    /**
     * Resolve image.
     *
     * @param oldImage the old image
     * @param newFile the new file
     * @param project the project
     * @return the EVC image
     */
    private EVCImage resolveImage( EVCImage oldImage, File newFile, EVCProjectModel project ) {
        EVCImage eVCImage = null;
        // A null file leaves eVCImage null, so the method returns null and the caller clears the
        // image.
        if ( newFile != null ) {
            String path = newFile.getName();
            String oldSystemFileName = "";
            if ( oldImage != null ) {
                oldSystemFileName = oldImage.getSystemFileName().substring(
                        oldImage.getSystemFileName().indexOf( "-" ) + 2, oldImage.getSystemFileName().length() );
            }
            // When the path equals the bare name, the file was given with no directory part and
            // the existing image is kept. For example, a.png alone keeps the old image, while
            // img/a.png differs from its name a.png and loads a new image.
            if ( ! newFile.getPath().equals( path ) ) {
                File file = new File( newFile + "" );
                try {
                    eVCImage = new EVCImage( file, project.getFileManager() );
                } catch ( IOException e ) {
                    // A failed load is reported and the method falls through to return null, which
                    // clears the content's image.
                    ErrorReporter.send( e, ReportMode.ONLY_SEND_REPORT );
                }
            } else {
                return oldImage;
            }
        }
        return eVCImage;
    }
}
