/*
 * Turns a control into a drop target by storing itself in the control's data under "Synezo Drop
 * Target Data", the key DragManager reads while hit testing. accepts checks the dragged source's
 * type against the allowed types. The enter, exit and move handlers wrap the mouse event in a
 * DragInfo and pass it to the registered DragListeners.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Control;

/**
 * Controles drop targets.
 * 
 */
public class DropTarget2 {
    Control control;

    // tipos de drop permitidos
    List<DragItemType> allowedTypes = null;

    // listeners de dropeo
    List<DragListener> listeners = new ArrayList<DragListener>();

    /**
     * A null list becomes an empty one, so accepts then returns false for every source; a non-null
     * list is stored as given, not copied.
     */
    public DropTarget2(Control control, List<DragItemType> allowedTypes) {
        this.control = control;
        control.setData("Synezo Drop Target Data", this);
        if (allowedTypes == null) {
            this.allowedTypes = new ArrayList<DragItemType>();
        } else {
            this.allowedTypes = allowedTypes;
        }
    }

    /**
     * Compares types by reference; an empty list accepts nothing.
     */
    protected boolean accepts(DndSource palette) {
        // valida tipo de item que intenta hacer drop
        for (DragItemType type : this.allowedTypes) {
            if (palette.getDndType() == type) {
                return true;
            }
        }
        return false;
    }

    public void handleDragEnter(MouseEvent event, DndSource palette) {
        DragInfo data = new DragInfo(event);
        // The source is the control that received the mouse event, that is, the control
        // DragManager listens on.
        data.source = (Control) event.getSource();
        data.palette = palette;
        data.target = this.control;

        fireDropEvent(4002, data);
    }

    public void handleDragExit(MouseEvent event, DndSource palette) {
        DragInfo data = new DragInfo(event);
        data.source = (Control) event.getSource();
        data.palette = palette;
        data.target = this.control;

        fireDropEvent(4003, data);
    }

    /**
     * Sent as listener.drop; DragManager calls it on mouse up once the drop is accepted and
     * allowed.
     */
    public void handleDragMove(MouseEvent event, DndSource palette) {
        DragInfo data = new DragInfo(event);
        data.source = (Control) event.getSource();
        data.palette = palette;
        data.target = this.control;

        fireDropEvent(4004, data);
    }

    public void addDropListener(DragListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeDropListener(DragListener listener) {
        if (this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Listeners are called in the order they were added; any other code notifies no one.
     */
    private void fireDropEvent(int eventType, DragInfo data) {
        for (DragListener listener : this.listeners) {
            // 4002: enter, 4003: exit, 4004: drop
            if (eventType == 4002) {
                listener.dragEnter(data);
            } else if (eventType == 4003) {
                listener.dragExit(data);
            } else if (eventType == 4004) {
                listener.drop(data);
            }
        }
    }

    /**
     * Limpia dropdata.
     */
    public void clearDropData() {
        // Only removes the data entry; the listeners and allowed types stay. It is skipped for a
        // disposed control.
        if (!this.control.isDisposed()) {
            this.control.setData("Synezo Drop Target Data", null);
        }
    }

    public Control getControl() {
        return this.control;
    }

    /**
     * The data entry stays on the control given to the constructor, and hit testing reads it from
     * there.
     */
    public void setControl(Control control) {
        this.control = control;
    }

    /**
     * DragManager checks this before a drop and before firing enter again on the same control.
     */
    public boolean allowsDrop() {
        // por defecto siempre permite el drop
        return true;
    }

    /**
     * DragManager stores this value and fires exit and enter again on the same control when it
     * changes.
     */
    public int getDropIndex() {
        // por defecto un único índice de drop
        return 0;
    }
}
