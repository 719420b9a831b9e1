package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.IEVCEditor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Maneja eventos de drag.
 * 
 */
public class DragManager {
    // pixeles mínimos para iniciar un drag
    private static final int DRAG_THRESHOLD = 5;
    
    // editor
    IEVCEditor editor;

    // control sobre el cual se hace drag
    Control control;

    // origen del drag asociado al control
    DndSource palette;

    // está haciendo drag
    boolean dragging = false;

    // está esperando drag
    boolean pending = false;

    // muestra feedback visual, si está habilitado
    boolean feedbackEnabled = true;

    // control bajo posicion mouse
    Control hovered = null;
    
    // índice de drop del último drop target visitado
    int dropIndex = 0;

    // ventana flotante para feedback visual
    Shell feedbackShell;

    // imagen pintada en la ventana flotante
    Image feedbackImage;

    // posición mouse al iniciar drag
    Point startPoint = new Point(0, 0);

    // listener principal 
    Listener mouseListener;

    // filtro display 
    Listener filterListener;

    /**
     * Called in registration order; duplicates are ignored by addDragListener.
     */
    List<DragHandler> dragListeners = new ArrayList<DragHandler>();

    /**
     * The same listener receives dispose, down, move and up from the control.
     */
    public DragManager(Control control, DndSource palette, IEVCEditor parent) {
        this.control = control;
        this.palette = palette;
        this.editor = parent;

        mouseListener = new DragMouseListener(this);

        control.addListener(SWT.Dispose, mouseListener);
        control.addListener(SWT.MouseUp, mouseListener);
        control.addListener(SWT.MouseMove, mouseListener);
        control.addListener(SWT.MouseDown, mouseListener);
    }

    public void addDragListener(DragHandler dragListener) {
        if (!this.dragListeners.contains(dragListener)) {
            this.dragListeners.add(dragListener);
        }
    }

    public void removeDragListener(DragHandler dragListener) {
        if (this.dragListeners.contains(dragListener)) {
            this.dragListeners.remove(dragListener);
        }
    }

    /**
     * Codes other than 4000 and 4001 are ignored.
     */
    private void fireDragEvent(int eventType, DragInfo data) {
        for (DragHandler listener : this.dragListeners) {
            // 4000: inicio de drag, 4001: fin de drag
            if (eventType == 4000) {
                listener.dragStarted(data);
            } else if (eventType == 4001) {
                listener.dragFinished(data);
            }
        }
    }

    /**
     * On a CTabFolder only the tab strip counts, with the boundary included. For example, with a
     * tab height of 24, y=24 arms a drag and y=25 does not. Any other control counts everywhere.
     */
    private boolean isInTabArea(int x, int y) {
        if (this.control instanceof CTabFolder) {
            if (y > ((CTabFolder) this.control).getTabHeight()) {
                return false;
            }
        }
        return true;
    }

    private void onMouseDown(MouseEvent event) {
        if (this.isInTabArea(event.x, event.y)) {
            // arma listener para iniciar drag y registra posición de mouse
            this.pending = true;
            // Stored in display coordinates, as onMouseMove uses, so the threshold compares like
            // with like.
            this.startPoint.x = Display.getCurrent().getCursorLocation().x;
            this.startPoint.y = Display.getCurrent().getCursorLocation().y;
        }
    }

    /**
     * Termina drag de item.
     * 
     * @param event
     */
    private void onMouseUp(MouseEvent event) {
        // dragFinished fires on every completed drag. Its target is set only when the hovered drop
        // target accepts the source and allows the drop.
        if (this.dragging) {
            // acaba de soltar mouse, después de cumplir drag threshold
            DragInfo data = new DragInfo(event);
            data.source = this.control;
            data.palette = this.palette;

            // si control actual tiene drop target asociado
            if ((this.hovered != null) &&
                (this.hovered.getData("Synezo Drop Target Data") instanceof DropTarget2)) {
                DropTarget2 target = (DropTarget2) this.hovered.getData("Synezo Drop Target Data");
                // acepta tipo de item arrastrado
                if (target.accepts(this.palette) && target.allowsDrop()) {
                    // set first: the drop may dispose the dragged folder, which ends the drag
                    data.target = this.hovered;
                    // recibe el drop
                    target.handleDragMove(event, this.palette);
                }
            }

            fireDragEvent(4001, data);
        }
        // Also runs after a plain click, so pending is cleared when no drag started.
        endDrag();
    }

    private void onMouseMove(MouseEvent event) {
        // control bajo posición mouse
        Point curPosition = Display.getCurrent().getCursorLocation();

        if (this.dragging) {
            // muestra feedback visual, si corresponde
            if (this.feedbackEnabled) {
                moveFeedback(curPosition.x, curPosition.y);
            }

            // obtiene el control bajo el cursor
            Control newhovered = findDropControl(event);

            // si había algún control con drop target
            if ((this.hovered != null) &&
                (this.hovered.getData("Synezo Drop Target Data") instanceof DropTarget2)) {
                DropTarget2 prevtarget = (DropTarget2) this.hovered.getData("Synezo Drop Target Data");

                // si se trata del mismo control con el mismo índice de drop
                // no notifica exit
                if (!((newhovered != null) && (newhovered == this.hovered) &&
                    (newhovered == this.hovered) &&
                    (this.dropIndex == prevtarget.getDropIndex()))) {
                    if (prevtarget.accepts(this.palette)) {
                        prevtarget.handleDragExit(event, this.palette);
                    }
                }
            }

            // si hay nuevo control y nuevo control tiene drop target
            if ((newhovered != null) &&
                (newhovered.getData("Synezo Drop Target Data") instanceof DropTarget2)) {
                DropTarget2 newtarget = (DropTarget2) newhovered.getData("Synezo Drop Target Data");

                // si no es el control anterior (o si lo es, permite drop y
                // cambió el índice de drop)
                if ((this.hovered == null) || (this.hovered != newhovered) ||
                    ((this.hovered == newhovered) && newtarget.allowsDrop() &&
                    (this.dropIndex != newtarget.getDropIndex()))) {
                    // notifica enter sobre el nuevo control si es target valido
                    if (newtarget.accepts(this.palette)) {
                        newtarget.handleDragEnter(event, this.palette);
                    }
                }
                // Only drop targets update the index; over other controls the last value is kept.
                this.dropIndex = newtarget.getDropIndex();
            }
            this.hovered = newhovered;
        } else if (this.pending) {
            // alcanza treshold de drag
            if ((Math.abs(this.startPoint.x - curPosition.x) >= DRAG_THRESHOLD) ||
                (Math.abs(this.startPoint.y - curPosition.y) >= DRAG_THRESHOLD)) {
                this.dragging = true;

                // The start event carries the coordinates of this move, not those of startPoint.
                DragInfo data = new DragInfo(event);
                data.source = this.control;
                data.palette = this.palette;
                fireDragEvent(4000, data);

                // muestra feedback visual
                if (this.feedbackEnabled) {
                    showFeedback();
                }
            }
        }
    }

    /**
     * Obtiene el control sobre el cual se está sosteniendo el item con el
     * mouse. El mecanismo es hit testing manual basado en los drop targets
     * registrados en el editor.
     * 
     * @param event
     * @return
     */
    private Control findDropControl(MouseEvent event) {
        // posición del cursor
        int x = event.display.getCursorLocation().x;
        int y = event.display.getCursorLocation().y;

        // hit testing, recorre los drop targets del último al primero
        List list = this.editor.getPaletteManager().getDndRegistry().getDropTargets();        
        
        for (int i = list.size() - 1; i >= 0; i--) {
            DropTarget2 target = (DropTarget2) list.get(i);

            // normal flow, checks enabled, visible and position
            if ((target.getControl() != null) &&
                !target.getControl().isDisposed() && target.getControl().isEnabled() &&
                target.getControl().isVisible()) {
                // position in absolute coordinates
                int spos = target.getControl().toDisplay(0, 0).x;
                int epos = target.getControl().toDisplay(0, 0).y;
                // size of the control
                int swidth = target.getControl().getSize().x;
                int seheight = target.getControl().getSize().y;

                // Bounds are half-open. A control at (200,50) sized 100x30 holds x 200..299 and y
                // 50..79.
                if ((x >= spos) && (y >= epos) && (x < spos + swidth) && (y < epos + seheight)) {
                    return target.getControl();
                }
            }
        }

        // si ningún drop target contiene el cursor, devuelve el control bajo
        // el cursor
        return event.display.getCursorControl();
    }

    public DndSource getPalette() {
        return this.palette;
    }

    public void setPalette(DndSource palette) {
        this.palette = palette;
    }

    public void removeListeners() {
        this.control.removeListener(SWT.MouseUp, this.mouseListener);
        this.control.removeListener(SWT.MouseMove, this.mouseListener);
        this.control.removeListener(SWT.DragDetect, this.mouseListener);
    }

    /**
     * An alpha of 125 out of 255 makes a roughly half-transparent copy at the control's position
     * and size. Disabled and without focus, it does not take the input meant for the controls
     * beneath it.
     */
    private void showFeedback() {
        // borra feedback previo
        if (this.feedbackShell != null) {
            hideFeedback();
        }

        // crea ventana flotante sin bordes ni foco
        this.feedbackShell = new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
            SWT.NO_TRIM | SWT.NO_FOCUS);

        // posiciona overlay encima del control original
        Point lPos = this.control.toDisplay(0, 0);
        this.feedbackShell.setLocation(lPos.x, lPos.y);

        this.feedbackShell.setSize(this.control.getSize().x, this.control.getSize().y);
        this.feedbackShell.setAlpha(125);
        // deshabilita la ventana flotante
        this.feedbackShell.setEnabled(false);
        this.feedbackShell.addPaintListener(new DragPreviewPainter(this));

        this.feedbackShell.open();
        if (this.feedbackShell != null) {
            this.feedbackShell.layout();
        }

        // registra filtro de display mientras dura el drag
        if (ColorPalette.USE_ALTERNATE_FILTER) {
            Display.getCurrent().addFilter(SWT.MouseUp, this.filterListener = new DragMoveFilter(this));
        } else {
            Display.getCurrent().addFilter(SWT.Deactivate, this.filterListener = new DragCancelFilter(this));
        }
    }

    /**
     * The shell follows the cursor's offset from the drag start. With the control at (300,200), a
     * start at (310,205) and the cursor at (330,215), the shell moves to (320,210).
     */
    private void moveFeedback(int x, int y) {
        if (this.feedbackShell != null) {
            Point lPos = this.control.toDisplay(x - this.startPoint.x, y - this.startPoint.y);
            this.feedbackShell.setLocation(lPos.x, lPos.y);
        }
    }

    /**
     * Can be called repeatedly. hovered and the feedback are reset only if a drag was in progress;
     * dropIndex keeps its last value.
     */
    private void endDrag() {
        // borra filtro específico
        if (this.filterListener != null) {
            if (ColorPalette.USE_ALTERNATE_FILTER) {
                Display.getCurrent().removeFilter(SWT.MouseUp, this.filterListener);
            } else {
                Display.getCurrent().removeFilter(SWT.Deactivate, this.filterListener);
            }
            this.filterListener = null;
        }
        this.pending = false;

        if (this.dragging) {
            this.dragging = false;
            this.hovered = null;

            if (this.feedbackEnabled) {
                hideFeedback();
            }
        }
    }

    private void hideFeedback() {
        if (this.feedbackShell != null && !this.feedbackShell.isDisposed()) {
            this.feedbackShell.dispose();
            this.feedbackShell = null;
        }
    }

    /**
     * This class never disposes the image; the painter skips it once it is disposed.
     */
    public Image getFeedbackImage() {
        return this.feedbackImage;
    }

    public void setFeedbackImage(Image feedbackImage) {
        this.feedbackImage = feedbackImage;
    }

    public void setFeedbackEnabled(boolean enabled) {
        this.feedbackEnabled = enabled;
    }

    // acceso para los listeners del paquete
    static void dispatchMouseUp(DragManager mdm, MouseEvent event) {
        mdm.onMouseUp(event);
    }

    static void dispatchMouseMove(DragManager mdm, MouseEvent event) {
        mdm.onMouseMove(event);
    }

    static void dispatchMouseDown(DragManager mdm, MouseEvent event) {
        mdm.onMouseDown(event);
    }

    static void dispatchEndDrag(DragManager mdm) {
        mdm.endDrag();
    }
}
