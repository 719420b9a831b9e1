package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.model.actions.EVCImage;

import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.FileDialog;

import com.synezo.evc.igu.ImageLoader2;

// Image File Selection Listener
class ImageFileSelectionListener implements SelectionListener {

	final ImageChooserCompo owner;

	ImageFileSelectionListener( ImageChooserCompo owner ){

		this.owner = owner;
	}
	
	public void widgetDefaultSelected( SelectionEvent e ){}

	public void widgetSelected( SelectionEvent e ) {

		// The filter names and the error-free path both come from this bundle for the current
		// locale.
		ResourceBundle fonts = ResourceBundle.getBundle( "locale.MainWindow" ,SXDLocale.getCurrent() );

		//Create an image file selector
		FileDialog fileSelector = new FileDialog( owner.getShell() );

		//Set its filters
		String[] filterExtensions = new String[]{ EVCImage.getPermittedTypesAsString() };
		fileSelector.setFilterExtensions( filterExtensions );	

		// Six names are given for one extension entry that holds every permitted type.
		String[] filterNames = new String[]{								

				fonts.getString( "allImagesFiles" ),
				fonts.getString( "jpegFile" ),	
				fonts.getString( "gifFile" ),
				fonts.getString( "pngFile" ),
				fonts.getString( "tiffFile" ),
				fonts.getString( "bmpFile" )
		};

		fileSelector.setFilterNames( filterNames );

		//Wait for the user to select an image
		String imagePath = fileSelector.open();

		//If he did select a file
		if( imagePath != null ){

			//Find out if the image has the correct extension, in any case: "photo.PNG" is a PNG
			boolean rightExtension = EVCImage.checkFileType( imagePath );

			//Load the image that the user specified
			Image image = ImageLoader2.loadImage( imagePath );

			//If the image has the right extension and was properly loaded
			if( rightExtension && image != null ) {

				//Get rid of the previous image
				ImageChooserCompo.disposeLabelImage( owner, ImageChooserCompo.getImageLabel( owner ) );

				//Set the new image
				ImageChooserCompo.getImageLabel( owner ).setImage( ImageChooserCompo.scaleImage( owner, image ) );

				//Set the new image path
				ImageChooserCompo.setImagePath( owner, imagePath );

				//Inform of the change in the look
				owner.firePropertyChange( "Operation", null, null );
			}
		}
	}
}
