/*
 * Keeps the program's fixed settings, shared run-time switches and graphics resources in static
 * fields that are built once, when the class is first initialised. Field order matters. The
 * colours are plain RGB objects, then the display is looked up, and the font, cursor and DPI
 * fields after it use that display through helpers that return null without one. Icons are image
 * descriptors pointing into the plug-in's /icons folder. Name checking, user folder paths and the
 * nested Log wrapper complete it, and the private constructor stops instances.
 */
package com.synezo.evc.igu.gef.generalUtilities;

import com.synezo.evc.igu.main.EVCPlugin;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

/**
 * Settings and constants shared by the whole program: platform, look and behaviour switches,
 * colours, fonts, cursors, icons, file locations and the program log. Colours need no display.
 * Fonts, cursors and the DPI are taken from the display of the thread that first uses this
 * class (the UI thread once the workbench runs); without one they are null (DPI 96).
 */
public final class ColorPalette {

	/** The program log. */
	public static final Log LOG = new Log();
	/**
	 * These are aliases of LOG, so every name logs through the same Log instance.
	 */
	public static final Log LOGGER = LOG;
	public static final Log logger = LOG;

	// ---- platform
	private static final String OS = System.getProperty("os.name", "").toLowerCase();
	/**
	 * A name such as "Mac OS X" matches the mac prefix once lower-cased. Windows and other systems
	 * make both IS_MAC and IS_LINUX false.
	 */
	public static final boolean IS_MAC = OS.startsWith("mac");
	public static final boolean isMac = IS_MAC;
	public static final boolean IS_LINUX = OS.startsWith("linux");
	/** Any platform but Mac: Enter renames and opens context menus there instead of F2. */
	public static final boolean IS_OTHER_PLATFORM = !IS_MAC;
	/**
	 * These two switches are exact opposites, so exactly one of the two keys is active on any
	 * platform.
	 */
	public static final boolean USE_F2_KEY = IS_MAC;
	public static final boolean USE_ENTER_KEY = !IS_MAC;
	/** Cancel before OK, as Mac dialogs have it. */
	public static final boolean OK_BUTTON_FIRST = IS_MAC;
	/** Close sign on the left of floating panels, and overlays re-placed on every update (Mac). */
	public static final boolean alternateLayout = IS_MAC;
	/**
	 * True where the file separator is '/', as on Mac and Linux. Windows uses '\' and gets false.
	 */
	public static final boolean useUnixLineBreaks = File.separatorChar == '/';

	// ---- files, relative to the install root
	public static final String WIDGET_PALETTE_FILE = "etc/widgets.xml";
	public static final String USER_WIDGET_LIBRARY_FILE = "etc/userWidgets.xml";
	public static final String MY_LIBRARIES_FOLDER = "etc/myLibraries.xml";

	// ---- menus
	public static final boolean preferencesDisabled = false;
	public static final boolean aboutEnabled = true;

	// ---- behaviour switches
	public static final boolean SKIP_SYSTEM_LOOK_AND_FEEL = false;
	public static final boolean VIEWER_EXIT_BLOCKED = false;
	public static final boolean DRAG_CAPTURE_ENABLED = true;
	public static final boolean DIRECT_EDIT_DISABLED = false;
	public static final boolean DRAG_MODE = false;
	public static final boolean ZOOM_MODE = false;
	public static final boolean LASSO_MODE = false;
	public static final boolean FILTER_NUMERIC_KEYS = true;
	public static final boolean HAND_CURSORS = true;
	public static final boolean MOVE_ABOVE_ALL = true;
	public static final boolean MOVE_ABOVE_EXCEPT_LAST = false;
	// on GTK a palette drag's feedback shell takes the activation: the drag ends at the mouse up
	public static final boolean USE_ALTERNATE_FILTER = IS_LINUX;
	public static final boolean READ_ONLY = false;
	public static final boolean VIEW_ONLY = false;
	public static final boolean PREVIEW_MODE = false;
	public static final boolean keyboardEnabled = true;
	public static final boolean showEventIndicators = true;
	public static final boolean showHiddenItems = false;
	public static final boolean singleClickMode = false;
	public static final boolean removeTreeItems = false;
	public static final boolean ignoreViewerExit = false;
	public static final boolean dragInProgress = false;
	public static final boolean directDragEnabled = false;
	public static final boolean multiSelectEnabled = false;
	public static final boolean advancedEditing = false;
	public static final boolean advancedEditingAlt = false;
	public static final boolean focusOnActivate = false;
	public static final boolean paletteActive = false;

	// ---- state switches set at run time
	public static boolean cgFlag = false;
	public static boolean saving = false;
	public static boolean simulationRendering = false;
	public static boolean eventsMarkerVisible = true;
	public static boolean eventsToggleState = true;
	private static boolean editable = true;

	/**
	 * This is the upper bound checkName uses. A name of exactly 50 characters passes.
	 */
	private static final int MAX_NAME_LENGTH = 50;

	// ---- layout and skin switches
	public static final boolean NATIVE_THEME = false;
	public static final boolean NATIVE_BACKGROUND = false;
	public static final boolean USE_SYSTEM_BACKGROUND = false;
	public static final boolean USE_THEME_COLORS = false;
	public static final boolean nativeBackground = false;
	public static final boolean customBackground = false;
	public static final boolean newLook = false;
	public static final boolean COMPACT_LAYOUT = false;
	public static final boolean COMPACT_SPACING = false;
	public static final boolean WIDE_LAYOUT = false;
	public static final boolean NARROW_BUTTON_LAYOUT = false;
	public static final boolean TALL_PALETTE_ITEMS = false;
	public static final boolean compact = false;
	public static final boolean isCompact = false;
	public static final boolean compactLabels = false;
	public static final boolean compactLayout = false;
	public static final boolean compactSkin = false;
	public static final boolean searchIconSkin = false;
	public static final boolean extended = false;
	public static final boolean hasExtendedStyle = false;
	public static final boolean hasOtherStyle = false;
	public static final boolean fixedTextWidth = false;
	public static final boolean autoTextWidth = false;
	public static final boolean tallerLabels = false;
	public static final boolean widerRows = false;
	public static final boolean smallToolBars = false;

	// ---- colours
	public static final Color BACKGROUND_COLOR = new Color(245, 245, 245);
	public static final Color BACKGROUND_COLOR_DROP = new Color(228, 232, 238);
	public static final Color BACKGROUND_COLOR_TITLE = new Color(210, 218, 228);
	public static final Color BORDER_COLOR = new Color(160, 160, 160);
	public static final Color BUTTON_BACKGROUND = BACKGROUND_COLOR;
	public static final Color BUTTON_FOREGROUND = new Color(255, 255, 255);
	public static final Color CONTAINER_COLOR = BACKGROUND_COLOR;
	public static final Color DROP_HIGHLIGHT_COLOR = new Color(153, 204, 255);
	public static final Color DROP_INDICATOR_COLOR = new Color(0, 120, 215);
	public static final Color ERROR_FOREGROUND_COLOR = new Color(204, 0, 0);
	public static final Color FLAT_BACKGROUND_COLOR = new Color(250, 250, 250);
	public static final Color FOREGROUND_COLOR = new Color(51, 51, 51);
	public static final Color GRADIENT_END_COLOR = new Color(220, 224, 230);
	public static final Color HEADER_COLOR = new Color(230, 234, 240);
	public static final Color HIGHLIGHT_BACKGROUND = new Color(255, 255, 204);
	public static final Color HIGHLIGHT_COLOR = new Color(0, 102, 204);
	public static final Color HINT_TEXT_COLOR = new Color(150, 150, 150);
	public static final Color INVALID_BACKGROUND = new Color(255, 204, 204);
	public static final Color LINE_HIGHLIGHT_COLOR = DROP_INDICATOR_COLOR;
	public static final Color LINK_COLOR = HIGHLIGHT_COLOR;
	public static final Color MAIN_COLOR = new Color(64, 64, 64);
	public static final Color MARKER_COLOR = new Color(255, 153, 0);
	public static final Color NOTICE_BACKGROUND_COLOR = new Color(255, 255, 225);
	public static final Color PANEL_BACKGROUND = new Color(240, 240, 240);
	public static final Color DEFAULT_BACKGROUND = PANEL_BACKGROUND;
	public static final Color PALETTE_BACKGROUND = PANEL_BACKGROUND;
	public static final Color SIDE_PANEL_COLOR = PANEL_BACKGROUND;
	public static final Color PANEL_COLOR = new Color(255, 255, 255);
	public static final Color TREE_BACKGROUND_COLOR = PANEL_COLOR;
	public static final Color VIEW_BACKGROUND = PANEL_COLOR;
	public static final Color SASH_BORDER_COLOR = new Color(200, 200, 200);
	public static final Color SEPARATOR = SASH_BORDER_COLOR;
	public static final Color SEPARATOR_COLOR = SASH_BORDER_COLOR;
	public static final Color SASH_COLOR = new Color(220, 220, 220);
	public static final Color SECONDARY_COLOR = HEADER_COLOR;
	public static final Color SELECTED_TAB_FOREGROUND = new Color(0, 0, 0);
	public static final Color SELECTED_TEXT_COLOR = SELECTED_TAB_FOREGROUND;
	public static final Color SELECTION_FOREGROUND_COLOR = SELECTED_TAB_FOREGROUND;
	public static final Color TEXT_COLOR = FOREGROUND_COLOR;
	public static final Color TITLE_FOREGROUND = FOREGROUND_COLOR;
	public static final Color THUMBNAIL_BORDER = new Color(180, 180, 180);
	public static final Color THUMBNAIL_HOVER_BACKGROUND = new Color(225, 235, 250);
	public static final Color THUMBNAIL_TEXT = FOREGROUND_COLOR;
	public static final Color TOOLBAR_BACKGROUND = MAIN_COLOR;
	public static final Color TOOLBAR_COLOR = MAIN_COLOR;
	public static final Color TOOLBAR_HOVER_COLOR = new Color(96, 96, 96);
	public static final Color background = PANEL_COLOR;
	public static final Color bodyBackground = PANEL_COLOR;
	public static final Color contentBackground = PANEL_COLOR;
	public static final Color thumbnailBackground = PANEL_COLOR;
	public static final Color baseColor = HINT_TEXT_COLOR;
	public static final Color contrastColor = new Color(40, 40, 40);
	public static final Color textColor = BUTTON_FOREGROUND;
	public static final Color highlightColor = new Color(220, 232, 248);
	public static final Color fullScreenBackground = new Color(48, 48, 48);
	public static final Color gradientStart = new Color(80, 80, 80);
	public static final Color gradientEnd = new Color(40, 40, 40);
	public static final Color pageBarForeground = BUTTON_FOREGROUND;
	public static final Color readOnlyBackground = PANEL_BACKGROUND;

	// ---- display resources
	private static final Display DISPLAY = Display.getCurrent();
	public static final Point DPI = DISPLAY == null ? new Point(96, 96) : DISPLAY.getDPI();
	/**
	 * Fonts are created here and held for the whole run; this class has no method that disposes
	 * them. Heights are in points, and each font is requested by the name Arial.
	 */
	public static final Font FEEDBACK_FONT = font(8, SWT.NORMAL);
	public static final Font LINK_FONT = font(9, SWT.NORMAL);
	public static final Font TITLE_FONT = font(9, SWT.BOLD);
	/**
	 * System cursors belong to the display and are shared, so they must not be disposed. The three
	 * CURSOR_HAND fields hold the same Cursor object.
	 */
	public static final Cursor CURSOR_TARGET = cursor(SWT.CURSOR_HAND);
	public static final Cursor BRUSH_CURSOR = cursor(SWT.CURSOR_HAND);
	public static final Cursor dragCursor = cursor(SWT.CURSOR_HAND);
	public static final Cursor COLUMN_SELECTION_CURSOR = cursor(SWT.CURSOR_UPARROW);
	public static final Cursor ROW_SELECTION_CURSOR = cursor(SWT.CURSOR_SIZEE);
	public static final Cursor MOVE_CURSOR = cursor(SWT.CURSOR_SIZEALL);
	public static final Cursor PAN_CURSOR = cursor(SWT.CURSOR_SIZEALL);

	// ---- icons of the plug-in (loaded when first drawn)
	public static final ImageDescriptor RICH_TEXT_ICON = widgetIcon("richtext");
	public static final ImageDescriptor IMAGE_ICON = widgetIcon("image");
	public static final ImageDescriptor BROWSER_HTML_ICON = widgetIcon("browserHtml");
	public static final ImageDescriptor BROWSER_URL_ICON = widgetIcon("browserUrl");
	public static final ImageDescriptor BROWSER_DOCUMENT_ICON = widgetIcon("browserDocument");
	public static final ImageDescriptor BROWSER_FLASH_ICON = widgetIcon("browserFlash");
	public static final ImageDescriptor BROWSER_WEBSITE_ICON = widgetIcon("browserWebsite");
	public static final ImageDescriptor TEXT_TABLE_ICON = widgetIcon("textTable");
	public static final ImageDescriptor LABEL_ICON = widgetIcon("label");
	public static final ImageDescriptor TEXT_FIELD_ICON = widgetIcon("textField");
	public static final ImageDescriptor CHECK_BOX_FIELD_ICON = widgetIcon("checkBox");
	public static final ImageDescriptor DATE_FIELD_ICON = widgetIcon("dateField");
	public static final ImageDescriptor DATE_TIME_FIELD_ICON = widgetIcon("dateTimeField");
	public static final ImageDescriptor FILE_UPLOAD_FIELD_ICON = widgetIcon("fileUpload");
	public static final ImageDescriptor SELECTION_LIST_ICON = widgetIcon("selectionList");
	public static final ImageDescriptor MULTISELECTION_LIST_ICON = widgetIcon("multiSelectionList");
	public static final ImageDescriptor COMBO_BOX_ICON = widgetIcon("comboBox");
	public static final ImageDescriptor MENU_ICON = widgetIcon("menu");
	public static final ImageDescriptor TREE_ICON = widgetIcon("tree");
	public static final ImageDescriptor MENU_ITEM_ICON = widgetIcon("menuItem");
	public static final ImageDescriptor NODE_TREE_ICON = widgetIcon("treeNode");
	public static final ImageDescriptor BUTTON_ICON = widgetIcon("button");
	public static final ImageDescriptor IMAGESMAP_ICON = widgetIcon("imagesMap");
	public static final ImageDescriptor RADIO_BUTTON_GRID_ICON = widgetIcon("radioButtonGrid");
	public static final ImageDescriptor RECTANGLE_ICON = widgetIcon("rectangle");
	public static final ImageDescriptor ELLIPSE_ICON = widgetIcon("ellipse");
	public static final ImageDescriptor LINE_HORIZONTAL_ICON = widgetIcon("lineHorizontal");
	public static final ImageDescriptor LINE_VERTICAL_ICON = widgetIcon("lineVertical");
	public static final ImageDescriptor USER_ICON = widgetIcon("userWidget");
	/**
	 * Action icons are PNG files given with their folder. Widget icons differ: widgetIcon adds
	 * their folder and the .gif suffix.
	 */
	public static final ImageDescriptor COPY_ICON = icon("Actions images/copy.png");
	public static final ImageDescriptor CUT_ICON = icon("Actions images/cut.png");
	public static final ImageDescriptor PASTE_ICON = icon("Actions images/paste.png");
	public static final ImageDescriptor PASTE_IMAGE = PASTE_ICON;
	public static final ImageDescriptor pasteImage = PASTE_ICON;
	public static final ImageDescriptor REMOVE_ICON = icon("Actions images/cross.png");
	public static final ImageDescriptor undoImage = icon("Actions images/undo.png");
	public static final ImageDescriptor redoImage = icon("Actions images/redo.png");
	public static final ImageDescriptor COLOR_PICKER_ICON = icon("Actions images/color-picker.png");
	public static final ImageDescriptor captureIcon = COLOR_PICKER_ICON;
	public static final ImageDescriptor noneIcon = icon("EditParts images/none.png");

	/**
	 * The constructor is private because only the static members are meant to be reached.
	 */
	private ColorPalette() {
	}

	/** Sets whether the design canvas may be edited; simulation turns it off. */
	public static void setEditable(boolean value) {
		editable = value;
	}

	/**
	 * Checks a screen or item name: not empty, at most MAX_NAME_LENGTH characters, usable as a
	 * file name and storable in XML.
	 */
	public static NameValidity checkName(String name) {
		// The checks run in a fixed order. A name that is both too long and holds a bad character
		// reports TOO_LONG. Null and the empty string both give EMPTY.
		if (name == null || name.length() == 0) {
			return NameValidity.EMPTY;
		}
		if (name.length() > MAX_NAME_LENGTH) {
			return NameValidity.TOO_LONG;
		}
		// Characters are checked one at a time, and the first bad one decides the result. A name
		// holding a tab gives UNSUPPORTED_XML, because the tab is below 0x20. A name such as "a:b"
		// gives INVALID_FILENAME.
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c < 0x20 || c == 0xFFFE || c == 0xFFFF) {
				return NameValidity.UNSUPPORTED_XML;
			}
			// The set holds the characters Windows forbids in file names, so an accepted name can
			// be used as a file name on every platform.
			if ("\\/:*?\"<>|".indexOf(c) >= 0) {
				return NameValidity.INVALID_FILENAME;
			}
		}
		return NameValidity.VALID;
	}

	/** Folder for temporary export files: {userDir}/temp (not {userDir}/tmp, where exports build their zip). */
	public static String getTempDirectory() {
		// getUserDirPath may throw IOException, which is rethrown unchecked, so callers need no
		// try block. The folder name is appended directly, which relies on the user path already
		// ending with a separator.
		try {
			return EVCPlugin.getUserDirPath() + "temp";
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	/** The user data folder, without a trailing separator. */
	public static String getWorkingDir() throws IOException {
		// Passing the path through java.io.File drops a trailing separator, because File
		// normalises its path. Unlike getTempDirectory, this method passes the IOException on to
		// the caller.
		return new File(EVCPlugin.getUserDirPath()).getPath();
	}

	private static Font font(int height, int style) {
		// Returns null when no display existed at class load, so callers of the font fields must
		// allow for null.
		return DISPLAY == null ? null : new Font(DISPLAY, "Arial", height, style);
	}

	private static Cursor cursor(int style) {
		return DISPLAY == null ? null : DISPLAY.getSystemCursor(style);
	}

	private static ImageDescriptor icon(String path) {
		// The leading slash makes the path resolve from the root of this class's loader rather
		// than from the class's package.
		return ImageDescriptor.createFromFile(ColorPalette.class, "/icons/" + path);
	}

	private static ImageDescriptor widgetIcon(String name) {
		return icon("EvcPalette icons/" + name + ".gif");
	}

	/**
	 * The program log: messages go to the java.util.logging logger "com.synezo.evc".
	 */
	public static final class Log {

		/**
		 * One java.util.logging Logger serves every call. Level filtering and output are set by
		 * the logging configuration, not here.
		 */
		private final Logger out = Logger.getLogger("com.synezo.evc");

		private Log() {
		}

		public void info(Object message) {
			// String.valueOf turns a null message into the text "null" instead of throwing.
			out.info(String.valueOf(message));
		}

		public void warn(Object message, Throwable t) {
			// A message that is not text is logged by its class name, so passing the reporting
			// object itself never calls its toString.
			out.log(Level.WARNING, text(message), t);
		}

		public void error(Object message) {
			// A Throwable passed on its own goes to the two-argument form. It is logged with an
			// empty message and its full stack trace.
			if (message instanceof Throwable) {
				error("", (Throwable) message);
			} else {
				out.severe(String.valueOf(message));
			}
		}

		/** The source may be the reporting object itself; its class name is logged then. */
		public void error(Object source, Throwable t) {
			out.log(Level.SEVERE, text(source), t);
		}

		private static String text(Object source) {
			// Example: a String or StringBuilder is logged as its text, null as "null", and an
			// edit part object as its fully qualified class name.
			return source == null || source instanceof CharSequence ? String.valueOf(source)
					: source.getClass().getName();
		}
	}
}
