/*
 * Root edit part of the hidden export viewer that builds its own printable layers. A named
 * background layer sits under the primary and connection layers, so the background is drawn along
 * with them.
 */
package com.synezo.evc.igu.actions.documentation;

import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.Layer;
import org.eclipse.draw2d.LayeredPane;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.gef.editparts.ScalableRootEditPart;

/**
 * Root of the exporter's hidden viewer. Below the primary layer it has the "Background Layer",
 * where the canvas backgrounds are drawn, so the saved images include them.
 */
class RootEditPart2 extends ScalableRootEditPart {
  final AbstractPrintDocumentAction exporter;

  RootEditPart2(AbstractPrintDocumentAction exporter) {
    this.exporter = exporter;
  }

  @Override
  protected LayeredPane createPrintableLayers() {
    LayeredPane layers = new LayeredPane();
    Layer background = new Layer();
    // With StackLayout each child of the layer fills the whole layer.
    background.setLayoutManager(new StackLayout());
    // A LayeredPane paints layers in the order they are added, so this one lies beneath the
    // primary layer. Other code finds it by the key "Background Layer".
    layers.add(background, "Background Layer");
    Layer primary = new Layer();
    primary.setLayoutManager(new StackLayout());
    layers.add(primary, PRIMARY_LAYER);
    layers.add(new ConnectionLayer(), CONNECTION_LAYER);
    return layers;
  }
}
