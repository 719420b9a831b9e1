/*
 * For each canvas, saves the images of its commented widgets, then adds every collected comment to
 * the exporter's comments element.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.igu.actions.documentation.utils.DocumentationImageUtils;
import com.synezo.evc.igu.actions.documentation.utils.DocumentationXmlWriter;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.comments.Comment;

import java.io.File;
import java.util.List;

/** Writes the comments section: the comments of every exported canvas with their widget image. */
class CommentsSectionTask extends CanvasSectionTask {

  CommentsSectionTask(AbstractPrintDocumentAction exporter) {
    super(exporter);
  }

  @Override
  void writeCanvas(List<GraphicalLook> looks) throws Exception {
    // The images are saved first, then the comments are written.
    DocumentationImageUtils.exportCommentImages(exporter.contentViewer, looks, exporter.screenNames,
                                                exporter.includeLayouts, exporter.outputFolderPath);
    for(Comment comment : exporter.collectComments(looks)) {
      // The image path is <outputFolder>/<item uuid>.jpg when the comment's component has an item,
      // and null otherwise; the last argument is always an empty string.
      DocumentationXmlWriter.writeComment(comment, exporter.commentsElement, comment.getComponent().getItem() != null
          ? exporter.outputFolderPath + File.separator + comment.getComponent().getItem().getUuid() + ".jpg" : null, "");
    }
  }
}
