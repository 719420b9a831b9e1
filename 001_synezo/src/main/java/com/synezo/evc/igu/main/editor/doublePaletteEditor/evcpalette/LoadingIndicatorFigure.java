package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.main.EVCPlugin;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;

/**
 * A loading indicator to display as feedback while widget are loading.  
 */
public class LoadingIndicatorFigure extends Figure {

    /** Frames to be played. */
    private ImageLoader imageLoader = new ImageLoader();
    private ImageData[] frames;
    /** Preferred size of the control */
    private Dimension preferredSize = new Dimension();
    /** Size of the parent */
    private Dimension fullSize = new Dimension(100, 100);
    /** Current image being displayed */
    Image image;

    ImageAnimator animator;

    /**
     * Creates a new Loading gif animation from the plugin's animated gif
     *
     */
    public LoadingIndicatorFigure() {
        // Any load failure is swallowed. frames then stays null, so start does nothing and nothing
        // is painted while image is null.
        try {
            loadImage(EVCPlugin.getDefault().getFile( "icons/EvcPalette icons/loading.gif" ).getPath());
        }  catch (Exception e) {
        }
    }

    @Override
    public Dimension getPreferredSize(int wHint, int hHint) {
        // This is an identity comparison, so only the shared NO_INSETS instance skips the
        // expansion.
        if (getInsets() == NO_INSETS) {
            return preferredSize;
        }
        Insets insets = getInsets();
        return preferredSize.getExpanded(insets.getWidth(), insets.getHeight());
    }

    @Override
    protected void paintFigure(Graphics graphics) {		
        if (image == null || image.isDisposed())  {
            return;
        }
        Rectangle bounds = getClientArea();
        // Subtracting preferredSize and then its difference from fullSize leaves bottom minus
        // fullSize.height. With bounds at y 0 and height 300 and a full height of 100, the image
        // is drawn at y 200.
        final int y = bounds.y + bounds.height - preferredSize.height - (fullSize.height - preferredSize.height);
        final int x = bounds.x + bounds.width - preferredSize.width - (fullSize.width - preferredSize.width);

        graphics.drawImage(image, x, y);
    }

    /**
     * Loads an image from a file.  SWT only supports loading of GIF images
     * @param filePath the path of the file to load
     */
    private void loadImage(String filePath) {

        frames = imageLoader.load(filePath);

        // A single-frame image gets an empty preferred size and is never animated by start.
        if ( frames.length > 1 ) {
            preferredSize = new Dimension(frames[0].width, frames[0].height);
        } else {
            preferredSize = new Dimension();
        }

        revalidate();
        // Any running animation is stopped so the new frames are not mixed with an old animator.
        stop();
        repaint();
    }

    /**
     * Starts animating
     */
    public void start() {
        // At most one animator exists at a time, and only when more than one frame was loaded.
        if ( animator == null && frames != null && frames.length > 1 ) {
            animator = new ImageAnimator(this);
            animator.run();
        }
    }

    /**
     * Stops animation
     */
    public void stop() {
        if ( animator != null ) {
            animator.stop();
            animator = null;
        }
    }

    /* Accessors used by the animator */

    static ImageData[] getFrames(LoadingIndicatorFigure figure) {
        return figure.frames;
    }

    static void assignPreferredSize(LoadingIndicatorFigure figure, Dimension size) {
        figure.preferredSize = size;
    }

    static ImageLoader getImageLoader(LoadingIndicatorFigure figure) {
        return figure.imageLoader;
    }

    static Dimension getFullSize(LoadingIndicatorFigure figure) {
        return figure.fullSize;
    }
}
