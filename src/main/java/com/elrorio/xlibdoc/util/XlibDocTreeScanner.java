/*
 * Collects three things from one doc comment tree: the full body text, the @return text, and one
 * XlibException per @throws tag. newScanner scans eagerly, so the getters only read finished
 * results.
 */
package com.elrorio.xlibdoc.util;

import com.elrorio.xlibdoc.model.XlibException;
import com.sun.source.doctree.DocCommentTree;
import com.sun.source.doctree.DocTree;
import com.sun.source.doctree.ReturnTree;
import com.sun.source.doctree.ThrowsTree;
import com.sun.source.util.DocTreeScanner;

import java.util.ArrayList;
import java.util.List;

public class XlibDocTreeScanner extends DocTreeScanner<Void, Void> {

  private String description;
  private String returnDescription;
  private final List<XlibException> exceptions = new ArrayList<>();

  private XlibDocTreeScanner() {
  }

  public static XlibDocTreeScanner newScanner(DocTree docTree) {
    XlibDocTreeScanner scanner = new XlibDocTreeScanner();
    // A null tree makes the scan do nothing, leaving both descriptions null and exceptions empty.
    scanner.scan(docTree, null);
    return scanner;
  }

  public String getDescription() {
    return description;
  }

  public String getReturnDescription() {
    return returnDescription;
  }

  public List<XlibException> getExceptions() {
    return exceptions;
  }

  @Override
  public Void visitDocComment(DocCommentTree node, Void unused) {
    description = Formatter.toString(node.getFullBody());
    // The super call descends into the block tags; without it, visitReturn and visitThrows would
    // never be reached.
    return super.visitDocComment(node, unused);
  }

  @Override
  public Void visitReturn(ReturnTree node, Void unused) {
    // If a comment has two @return tags, the later one wins.
    returnDescription = Formatter.toString(node.getDescription());
    return super.visitReturn(node, unused);
  }

  @Override
  public Void visitThrows(ThrowsTree node, Void unused) {
    exceptions.add(new XlibException(node));
    return super.visitThrows(node, unused);
  }
}
