/*
 * Joins a list of doc tree nodes into one string. The bodies of literal and code tags are
 * HTML-escaped, and every other node is kept as its toString text.
 */
package com.elrorio.xlibdoc.util;

import com.sun.source.doctree.DocTree;
import com.sun.source.doctree.LiteralTree;

import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

public class Formatter {

  private Formatter() {
  }

  public static String toString(List<? extends DocTree> nodes) {
    // Returns null rather than an empty string, so an absent description is dropped by the
    // NON_EMPTY YAML output.
    if (nodes.isEmpty()) return null;
    StringBuilder sb = new StringBuilder();
    for (DocTree docTree : nodes) {
      if ((docTree.getKind() == DocTree.Kind.LITERAL) || (docTree.getKind() == DocTree.Kind.CODE)) {
        sb.append(toString((LiteralTree) docTree));
      } else {
        sb.append(toString(docTree));
      }
    }
    return sb.toString();
  }

  private static String toString(LiteralTree node) {
    // Example: {@code a<b} becomes "<code>a&lt;b</code>", and {@literal a<b} becomes "a&lt;b".
    final String s = StringEscapeUtils.escapeHtml4(node.getBody().toString());
    return node.getKind() == DocTree.Kind.CODE ? "<code>" + s + "</code>" : s;
  }

  private static String toString(DocTree node) {
    return node.toString();
  }
}
