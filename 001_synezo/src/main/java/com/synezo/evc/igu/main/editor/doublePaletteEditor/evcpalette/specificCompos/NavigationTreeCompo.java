package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.ImageLoader2;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PaletteBase;
import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.actions.navigationComponents.NavigationTree;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * This component represents the discriminant part of the navigation tree component. 
 * It is composed of 2 image selectors and a checkbox to show/hide the lines of the navigation tree.
 */
public class NavigationTreeCompo extends PaletteBase {

	/**
	 * Each image has a name and a path; an empty string in both means "no image", and
	 * getOperationParameters turns an empty path into a null value.
	 */
	private boolean showLines;
	private String  expandableImageName;
	private String  collapsableImageName;
	private String  expandableImagePath;
	private String  collapsableImagePath;

	private NavigationTree navigationTree;

	private ToolItem showLinesItem;
	private Label    expandableImageLabel;
	private Label    collapsableImageLabel;

	private Link      expandableLink;
	private Composite linkComposite;
	private Composite imagesComposite;
	private Composite toolbarComposite;

	/**
	 * These icons are loaded once and shared by every instance, so they are never disposed here.
	 */
	private static final Image closedFolderIcon = 
		ResourceManager.getImage( EVCPlugin.getImageDescriptor(
				"icons" + File.separator + "refActions icons" + File.separator + "closedFolder.gif" ) );

	private static final Image deleteIcon = 
		ResourceManager.getImage( EVCPlugin.getImageDescriptor(
				"icons" + File.separator + "refActions icons" + File.separator + "del.gif" ) );

	private static final Image showLinesIcon =
		ResourceManager.getImage( EVCPlugin.getImageDescriptor(
				"icons" + File.separator + "EvcPalette icons" + File.separator + "showLines.gif" ) );

	/**
	 * Scaled icons are at most 20 px on each side; the image labels are sized 23 px to leave room
	 * for their border.
	 */
	private static final int maxIconSize = 20;

	private static final ResourceBundle parametersBundle = 
		ResourceBundle.getBundle( "locale.Parameters", SXDLocale.getCurrent() );

	private static final ResourceBundle operationsBundle = 
		ResourceBundle.getBundle( "locale.Operations" , SXDLocale.getCurrent() );

	private static final String className = "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.vd";

	/**
	 * Creates a new NavigationTreeCompo. This method creates the solid part of the component and the variable composite.
	 * @param parent the parent composite of this component.
	 * @param style the SWT style of this component.
	 * @param look a GraphicalLook object, that may contain the parameters of a GraphicalLook this component 
	 * is going to represent.
	 */
	public NavigationTreeCompo( Composite parent, int style, GraphicalLook look ) {

		super( parent, style, look );

		// The look must be a NavigationTree, or this cast throws ClassCastException.
		navigationTree = (NavigationTree)look;
		
		showLines = navigationTree.isShowLines();
		
		if( navigationTree.getExpandableImage() != null ){
			expandableImageName = navigationTree.getExpandableImage().getSystemFileName();
			expandableImagePath = navigationTree.getExpandableImage().getPath();
		}
		else{
			expandableImageName = "";
			expandableImagePath = "";
		}
		
		if( navigationTree.getCollapsableImage() != null ){
			collapsableImageName = navigationTree.getCollapsableImage().getSystemFileName();
			collapsableImagePath = navigationTree.getCollapsableImage().getPath();
		}
		else{
			collapsableImageName = "";
			collapsableImagePath = "";
		}

		createControls();
	}

	@Override
	protected void createControls(){
		
		GridLayout gridLayout = new GridLayout( 2, false );
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 5;

		if( ColorPalette.compactLayout )
			gridLayout.verticalSpacing = 0;

		setLayout( gridLayout );
		
		createLeftPart(); 
		
		createRightPart();

		imagesComposite = new Composite( this, SWT.NONE );
		GridData layoutData = new GridData( GridData.FILL, GridData.FILL, true, false );
		layoutData.horizontalSpan = 2;
		imagesComposite.setLayoutData( layoutData );
		gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		imagesComposite.setLayout( gridLayout );

		//Add a Link to redirect the user to the images selector
		expandableLink = new Link( imagesComposite, SWT.NONE );
		expandableLink.setText( "<a>" + Messages.getString("TreeCompo.1") + "</a>" );
		expandableLink.setLayoutData( new GridData() );
		( (GridData)expandableLink.getLayoutData() ).heightHint = 25;

		//Add a composite to show the two images and the buttons
		linkComposite = new Composite( imagesComposite, SWT.NONE );
		linkComposite.setLayoutData( new GridData( GridData.FILL, GridData.FILL, true, false ) );
		gridLayout = new GridLayout( 2, false );
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		linkComposite.setLayout( gridLayout );

		// Both the link and linkComposite must already have GridData, because setLinkVisible casts
		// their layout data.
		setLinkVisible( false );

		//Add a composite to show the two images that will be filled in the children control
		Composite imagesSelectorComposite = new Composite( linkComposite, SWT.NONE );
		gridLayout = new GridLayout( 2, false );
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		imagesSelectorComposite.setLayout( gridLayout );

		//Add two labels that will show the two selected images
		new Label( imagesSelectorComposite, SWT.LEFT ).setText( Messages.getString("TreeCompo.2") );

		expandableImageLabel = new Label( imagesSelectorComposite, SWT.BORDER );
		expandableImageLabel.setSize( maxIconSize + 3 , maxIconSize + 3 );

		if( navigationTree.getExpandableImage() != null ){
			
			Image image = ImageLoader2.getImage( navigationTree.getExpandableImage() );
			
			if( image != null )
				expandableImageLabel.setImage( scaleImage( image ) );
		}

		new Label( imagesSelectorComposite, SWT.LEFT ).setText( Messages.getString("TreeCompo.3") );

		collapsableImageLabel = new Label( imagesSelectorComposite, SWT.BORDER );
		collapsableImageLabel.setSize( maxIconSize + 3, maxIconSize + 3 );

		if( navigationTree.getCollapsableImage() != null ){
			
			Image image = ImageLoader2.getImage( navigationTree.getCollapsableImage() );
			
			if( image != null )
				collapsableImageLabel.setImage( scaleImage( image ) );
		}

		//Add a composite to show the two buttons
		Composite toolBarComposite = new Composite( linkComposite, SWT.NONE );
		toolBarComposite.setLayoutData( new GridData( GridData.FILL, GridData.CENTER, true, false ) );
		gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		toolBarComposite.setLayout( gridLayout );

		ToolBar iconsToolBar = new ToolBar( toolBarComposite, SWT.FLAT );
		
		ToolItem item = new ToolItem( iconsToolBar, SWT.PUSH );
		item.setImage( closedFolderIcon );
		// The "name" data tags each tool item with a fixed identifier.
		item.setData( "name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.TreeCompo.browseIcons" );
		item.setToolTipText( Messages.getString("BackgroundCompo.1") );
		item.addSelectionListener( new RefreshListener( this ) );

		item = new ToolItem( iconsToolBar, SWT.PUSH );
		item.setImage( deleteIcon );
		item.setData( "name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.TreeCompo.clearIcons" );
		item.setToolTipText(Messages.getString("BackgroundCompo.2"));
		item.addSelectionListener( new ClearIconsListener( this ) );
		
		//Add a listener to the Link to redirect it to the images selector
		expandableLink.addSelectionListener( new ExpandableLinkListener( this ) );
		
		toolbarComposite = new Composite( this, SWT.NONE );

		layoutData = new GridData( GridData.FILL, GridData.CENTER, false, false );
		layoutData.horizontalSpan = 2;

		toolbarComposite.setLayoutData( layoutData );

		RowLayout rowLayout = new RowLayout();
		rowLayout.marginLeft = 0;
		rowLayout.marginWidth = 0;
		rowLayout.marginHeight = 0;
		toolbarComposite.setLayout(rowLayout);

		// The show-lines check item goes on the toolbar that PaletteBase provides, not inside this
		// component's own composites.
		showLinesItem = new ToolItem( getToolBar(), SWT.CHECK );
		showLinesItem.setToolTipText( operationsBundle.getString("Showlines") );
		showLinesItem.setSelection( showLines );
		showLinesItem.setImage( showLinesIcon );	
		showLinesItem.setData( "name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.TreeCompo.showLines" );
		showLinesItem.addSelectionListener( new ShowLinesListener( this ) );

		completeControls();
		
		//Para setear a visible o no visible las imagenes y link
		this.setLinkVisible(expanded);

	}

	/**
	 * The dialog is opened twice in a row: first for the expandable icon, then for the collapsable
	 * one. A null result means that choice was cancelled. Nothing changes unless both icons load,
	 * both have a permitted extension and both have the same size.
	 */
	protected void chooseImages(){

		//Create an image file selector
		FileDialog fileSelector = new FileDialog( getShell(), SWT.MULTI );

		//Set the filters of the selector
		String[] filterExtensions = new String[]{ EVCImage.getPermittedTypesAsString() };
		fileSelector.setFilterExtensions( filterExtensions );
		
		//Set the title and wait for the user to select the expandable icon
		fileSelector.setText( parametersBundle.getString( "navigationTreeExpandableImage" ) );
		// This local shadows the field; the field is only updated once every check passes.
		String expandableImagePath = fileSelector.open();

		//Set the title and wait for the user to select the collapsable icon
		fileSelector.setText( parametersBundle.getString( "navigationTreeCollapsableImage" ) );
		String collapsableImagePath = fileSelector.open();

		//If null values are returned, they mean that the user canceled the icon selection.
		if( expandableImagePath != null || collapsableImagePath != null ){

			//If one of the icons was not selected, we keep the current one
			if( expandableImagePath == null )
				expandableImagePath = this.expandableImagePath;

			if( collapsableImagePath == null )
				collapsableImagePath = this.collapsableImagePath;

			//Find out if the images have the correct extension
			boolean expandableRightExtension  = false;
			boolean collapsableRightExtension = false;

			// Each filter entry looks like "*.gif". substring(1) drops the "*" to give ".gif". The
			// path is lower-cased first, so "Plus.GIF" matches ".gif". The loop stops at the first
			// match.
			String[] extensions = filterExtensions[0].split( ";" );

			for( int count = 0; 
				( count < extensions.length ) && !expandableRightExtension; 
				count++ ){

				String comparison = extensions[count].substring( 1 );
				expandableRightExtension = expandableImagePath.toLowerCase().endsWith( comparison );
			}

			for( int count = 0; 
				( count < extensions.length ) && !collapsableRightExtension; 
				count++ ){

				String comparison = extensions[count].substring( 1 );
				collapsableRightExtension = collapsableImagePath.toLowerCase().endsWith( comparison );
			}

			//Load the images that the user specified
			Image expandableImage  = ImageLoader2.loadImage( expandableImagePath  );
			// Images are loaded even when the extension is wrong, so the null checks below also
			// cover files that cannot be read.
			Image collapsableImage = ImageLoader2.loadImage( collapsableImagePath );

			//Check if both images have the right extensions and were properly loaded
			if( expandableRightExtension      && collapsableRightExtension 
					&& expandableImage  != null && collapsableImage != null ){

				//Check if the images have the same size
				if( haveSameImageSize( expandableImagePath, collapsableImagePath ) ){

					//Set the new expandable image properties and show its small version
					this.expandableImagePath = expandableImagePath;
					// The name is the text after the last separator: "/icons/plus.gif" gives
					// "plus.gif". A path with no separator gives lastIndexOf -1, so the whole
					// string is used.
					expandableImageName = expandableImagePath.substring( 
						expandableImagePath.lastIndexOf( File.separator ) + 1 );

					// The old label image is disposed before it is replaced.
					disposeLabelImage( expandableImageLabel );
					expandableImageLabel.setImage( scaleImage( expandableImage ) );

					this.collapsableImagePath = collapsableImagePath;
					collapsableImageName = collapsableImagePath.substring( 
						collapsableImagePath.lastIndexOf( File.separator ) + 1 );

					disposeLabelImage( collapsableImageLabel );
					collapsableImageLabel.setImage( scaleImage( collapsableImage ) );

					// Listeners are told the look changed. The images are then shown in place of
					// the link.
					firePropertyChange("Operation", null, null );
					setLinkVisible( true );

				}
				else
					showSizeMismatchMessage();
			}
			else
				if(( collapsableImagePath.equals( "" ) || expandableImagePath.equals( "" ) ))
					showSizeMismatchMessage();
		}
	}

	//Show a message that the images have different sizes
	private void showSizeMismatchMessage(){

		// This bundle is the same one held in operationsBundle.
		ResourceBundle messages = ResourceBundle.getBundle( "locale.Operations" , SXDLocale.getCurrent() );

		String errorMessage = messages.getString("DiferentSize");

		MessageBox messageBox = new MessageBox( getShell(), SWT.OK | SWT.ICON_WARNING );

		messageBox.setMessage( errorMessage );
		messageBox.open();

	}

	//If visible argument is true, the images are shown and the link is hidden
	//if visible argument is false, the link is shown and the images are hidden
	protected void setLinkVisible( boolean visible ){

		( ( GridData )expandableLink.getLayoutData() ).exclude   = visible;
		( ( GridData )linkComposite.getLayoutData()  ).exclude = !visible;
		
		// exclude and visibility are set together so the hidden widget takes no grid space. Three
		// levels up, the parent is re-laid out, including all descendants, to absorb the change in
		// height.
		expandableLink.setVisible(!visible);
		linkComposite.setVisible(visible); 
		getParent().getParent().getParent().layout( true, true );

	}
	
	//If the image is larger than maxIconSize, it scales it to maxIconSize
	private Image scaleImage( Image originalImage ){
		
		//Set width and height to the original image's ones
		int width = originalImage.getBounds().width;
		// Width and height are clamped separately, so aspect ratio is not kept: 40x10 becomes
		// 20x10, and 8x8 stays 8x8. The original image is disposed, so callers must use only the
		// returned copy.
		int height = originalImage.getBounds().height;
		
		//If the width is larger than the max one, we set width to the max one
		if( originalImage.getBounds().width > maxIconSize )
			width = maxIconSize;
		
		//If the height is larger than the max one, we set height to the max one
		if( originalImage.getBounds().height > maxIconSize )
			height = maxIconSize;
		
		//Scale the image to the new width and height and return it
		Image newImage = new Image( Display.getDefault(), originalImage.getImageData().scaledTo( width, height ) );
		originalImage.dispose();
		return newImage;
		
	}
	
	//Disposes the label's icon image if any
	private void disposeLabelImage( Label label ){
		
		// This skips labels with no image or an already disposed one. The label is cleared so it
		// never keeps a disposed image.
		if( label.getImage() != null && !label.getImage().isDisposed() ){
			
			label.getImage().dispose();
			label.setImage( null );
		}
		
	}
	
	/**
	 * Returns a List holding three OperationParameter objects with the configuration of this 
	 * NavigationTreeCompo. The first parameter holds the file with the image to use for an 
	 * expandable icon and its name. The second one holds the file with the image to use for a 
	 * collapsable icon and its name. The third holds whether the lines are shown.
	 */
	@Override
	public List<OperationParameter> getOperationParameters(){

		// Order is fixed: index 0 is the expandable image, 1 the collapsable image, 2 the
		// show-lines flag, which has an empty name. Only three entries are added, although
		// capacity is 4.
		ArrayList<OperationParameter> parameters = new ArrayList<OperationParameter>( 4 );

		OperationParameter parameter = new OperationParameter();

		if( expandableImagePath.equals( "" ) )
			parameter.setValue( null );
		else
			parameter.setValue( new File( expandableImagePath ) );
		
		parameter.setName( expandableImageName );
		parameters.add( parameter );

		parameter = new OperationParameter();

		if( collapsableImagePath.equals( "" ) )
			parameter.setValue( null );
		else
			parameter.setValue( new File( collapsableImagePath ) );

		parameter.setName( collapsableImageName );
		parameters.add( parameter );

		parameter = new OperationParameter();
		parameter.setName( "" );
		parameter.setValue( Boolean.valueOf( showLines ) );
		parameters.add( parameter );

		return parameters;
	}

	@Override
	protected int getColumnCount(){

		// This matches the two columns of the GridLayout set in createControls.
		return 2;
	}

	private boolean haveSameImageSize( String oneImagePath, String otherImagePath ) {

		int widthOne   = 0;
		int widthOther = 0;
		int heightOne  = 0;
		int heightOther= 0;
		
		Image oneImage   = null;
		Image otherImage = null;
		
		File oneImageFile   = new File( oneImagePath   );
		File otherImageFile = new File( otherImagePath );

		if( oneImageFile != null ){	
			
			//If the given path is only a file name, the path stored in the look is used
			String pathToUse = oneImageFile.getAbsolutePath();
			
			// A path with no directory part is replaced by the path stored in the look.
			if( oneImageFile.getName().equals( oneImagePath) ){
				pathToUse = this.navigationTree.getExpandableImage().getPath();
			}
			
			// An image that fails to load keeps size 0x0 in the comparison below, so two failed
			// loads count as the same size.
			oneImage = ImageLoader2.loadImage( pathToUse );
			
			if( oneImage != null ){
				
				widthOne = oneImage.getBounds().width;
				heightOne= oneImage.getBounds().height;
			}
		}

		if( otherImageFile != null ){
			
			String pathToUse = otherImageFile.getAbsolutePath();
			
			if( otherImageFile.getName().equals( otherImagePath) ){
				pathToUse = this.navigationTree.getCollapsableImage().getPath();
			}
			otherImage = ImageLoader2.loadImage( pathToUse );
			
			if( otherImage != null ){
				
				widthOther = otherImage.getBounds().width;
				heightOther= otherImage.getBounds().height;
			}
		}

		if( widthOne == widthOther && heightOne == heightOther )
			return true;
		
		return false;

	}

	@Override
	public void setLook( GraphicalLook look ) {

		navigationTree = (NavigationTree)look;
		
		showLines = navigationTree.isShowLines();
		// The check item is updated as well as the field, so the UI matches the new look.
		showLinesItem.setSelection( showLines );

		disposeLabelImage( expandableImageLabel );
		
		if( navigationTree.getExpandableImage() != null ){
			
			expandableImageName = navigationTree.getExpandableImage().getSystemFileName();
			expandableImagePath = navigationTree.getExpandableImage().getPath();
			
			Image image = ImageLoader2.getImage( navigationTree.getExpandableImage() );
			
			if( image != null )
				expandableImageLabel.setImage( scaleImage( image ) );
			
			// Only the expandable image decides whether the images or the link are shown; the
			// collapsable image does not affect visibility.
			setLinkVisible( true );
		}
		else{
			expandableImageName = "";
			expandableImagePath = "";
			setLinkVisible( false );
		}

		disposeLabelImage( collapsableImageLabel );
		
		if( navigationTree.getCollapsableImage() != null ){
			
			collapsableImageName = navigationTree.getCollapsableImage().getSystemFileName();
			collapsableImagePath = navigationTree.getCollapsableImage().getPath();

			Image image = ImageLoader2.getImage( navigationTree.getCollapsableImage() );
			
			if( image != null )
				collapsableImageLabel.setImage( scaleImage( image ) );
		}
		else{
			collapsableImageName = "";
			collapsableImagePath = "";
		}
		
		// The parent's setLook runs last, after this component's fields and labels reflect the new
		// look.
		super.setLook( look );
	}

	/**
	 * @see com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PaletteBase
	 */
	@Override
	protected Composite getContentComposite() {
		
		// The content and owner composites are the same toolbarComposite.
		return toolbarComposite;
	}

	/**
	 * @see com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PaletteBase
	 */
	@Override
	protected Composite getOwnerComposite() {
		
		return toolbarComposite;
	}

	//Methods used by inner classes
	static void setExpandableImagePath( NavigationTreeCompo owner, String expandableImagePath ){

		owner.expandableImagePath = expandableImagePath;
	}

	static void setCollapsableImagePath( NavigationTreeCompo owner, String collapsableImagePath ){

		owner.collapsableImagePath = collapsableImagePath;
	}

	static void setExpandableImageName( NavigationTreeCompo owner, String expandableImageName ){

		owner.expandableImageName = expandableImageName;
	}

	static void setCollapsableImageName( NavigationTreeCompo owner, String collapsableImageName ){

		owner.collapsableImageName = collapsableImageName;
	}

	static Label getExpandableImageLabel( NavigationTreeCompo owner ){

		return owner.expandableImageLabel;
	}

	static void disposeLabel( NavigationTreeCompo owner, Label label ){

		owner.disposeLabelImage( label );
	}

	static Label getCollapsableImageLabel( NavigationTreeCompo owner ){

		return owner.collapsableImageLabel;
	}

	static ToolItem getShowLinesItem( NavigationTreeCompo owner ){

		return owner.showLinesItem;
	}

	static void setShowLines( NavigationTreeCompo owner, boolean showLines ){

		owner.showLines = showLines;
	}
}
