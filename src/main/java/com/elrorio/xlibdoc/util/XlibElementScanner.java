/*
 * Walks javadoc elements and fills an Xlib model. Public classes, and interfaces assignable to the
 * callback type, become entries; their qualifying methods and properties are added, and each
 * recorded method collects its parameters. The visit methods share currentClass, currentInterface
 * and currentMethod, which tell child visits where to attach, and visitType saves and restores the
 * type slots around nested types.
 */
package com.elrorio.xlibdoc.util;

import ch.e2e.bridge.server.BridgeJavaCallback;
import ch.e2e.bridge.server.BridgeJavaService;
import ch.e2e.bridge.server.BridgeJavaServiceStartStopInterface;

import com.elrorio.xlibdoc.model.Xlib;
import com.elrorio.xlibdoc.model.XlibClass;
import com.elrorio.xlibdoc.model.XlibMethod;
import com.elrorio.xlibdoc.model.XlibParameter;
import com.elrorio.xlibdoc.model.XlibProperty;
import com.sun.source.doctree.DocCommentTree;
import com.sun.source.doctree.DocTree;
import com.sun.source.doctree.ParamTree;
import com.sun.source.util.DocTrees;

import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.ElementScanner8;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

import jdk.javadoc.doclet.DocletEnvironment;

public class XlibElementScanner extends ElementScanner8<Void, Void> {

  private final DocTrees docTrees;
  private final Types typeUtils;
  private final TypeMirror javaCallbackType;
  private final TypeMirror javaServiceType;
  /**
   * Holds the names of every public method that reflection reports on the two service types,
   * inherited ones included; only names are kept, so overloads are not told apart.
   */
  private final List<String> javaServiceMethodNames;

  private final Xlib xlib = new Xlib();
  /**
   * At most one of currentClass and currentInterface is set for the type being visited; if both
   * are null, its methods and fields are ignored.
   */
  private XlibClass currentClass;
  private XlibClass currentInterface;
  /**
   * Reset at each executable, so parameters of constructors and unrecorded methods find it null
   * and are dropped.
   */
  private XlibMethod currentMethod;

  public XlibElementScanner(DocletEnvironment environment) {
    Elements elementUtils = environment.getElementUtils();
    docTrees = environment.getDocTrees();
    typeUtils = environment.getTypeUtils();
    javaCallbackType = elementUtils.getTypeElement(BridgeJavaCallback.class.getName()).asType();
    // Erasure makes the assignability check ignore type arguments, so a subtype matches whatever
    // arguments it passes.
    javaServiceType = typeUtils.erasure(elementUtils.getTypeElement(BridgeJavaService.class.getName()).asType());
    javaServiceMethodNames = Stream.concat(Stream.of(BridgeJavaService.class.getMethods()),
                                           Stream.of(BridgeJavaServiceStartStopInterface.class.getMethods()))
                                   .map(Method::getName)
                                   .collect(Collectors.toList());
  }

  public Xlib getLibrary() {
    return xlib;
  }

  @Override
  public Void visitType(TypeElement e, Void unused) {
    // A nested type is visited among its outer type's members, whose own are given back after it.
    XlibClass outerClass = currentClass;
    XlibClass outerInterface = currentInterface;
    // The slots are cleared first, so a type that is neither a public class nor a callback
    // interface leaves both null; its nested types still get their own visit.
    initVisitType();
    if (isPublicClass(e)) {
      currentClass = xlib.addClass(new XlibClass(e, docTrees.getDocCommentTree(e)));
    } else if (isJavaCallback(e)) {
      currentInterface = xlib.addClass(new XlibClass(e, docTrees.getDocCommentTree(e)));
    }
    super.visitType(e, unused);
    currentClass = outerClass;
    currentInterface = outerInterface;
    return null;
  }

  private static boolean isPublicClass(TypeElement e) {
    return (e.getKind() == ElementKind.CLASS) && e.getModifiers().contains(Modifier.PUBLIC);
  }

  private boolean isJavaCallback(TypeElement e) {
    return (e.getKind() == ElementKind.INTERFACE) && typeUtils.isAssignable(e.asType(), javaCallbackType);
  }

  private void initVisitType() {
    currentClass = null;
    currentInterface = null;
    currentMethod = null;
  }

  @Override
  public Void visitExecutable(ExecutableElement e, Void unused) {
    initVisitExecutable();
    if (e.getKind() == ElementKind.METHOD) {
      if (currentClass != null) {
        // In a public class, public static methods are always kept. An instance method is kept
        // only when the class is assignable to javaServiceType and its name is in
        // javaServiceMethodNames.
        if (e.getModifiers().contains(Modifier.PUBLIC) && e.getModifiers().contains(Modifier.STATIC)) {
          currentMethod = currentClass.addMethod(new XlibMethod(e, docTrees.getDocCommentTree(e)));
        } else if (isJavaService(e.getEnclosingElement()) && isJavaServiceMethod(e)) {
          currentMethod = currentClass.addMethod(new XlibMethod(e, docTrees.getDocCommentTree(e)));
        }
      } else if (currentInterface != null) {
        currentMethod = currentInterface.addMethod(new XlibMethod(e, docTrees.getDocCommentTree(e)));
      }
    }
    // The super call scans the parameters, which visitVariable attaches to currentMethod.
    return super.visitExecutable(e, unused);
  }

  private void initVisitExecutable() {
    currentMethod = null;
  }

  private boolean isJavaService(Element e) {
    return typeUtils.isAssignable(e.asType(), javaServiceType);
  }

  private boolean isJavaServiceMethod(ExecutableElement e) {
    return javaServiceMethodNames.contains(e.getSimpleName().toString());
  }

  @Override
  public Void visitVariable(VariableElement e, Void unused) {
    // Fields are tested as properties first; only parameters reach the second branch, and each
    // needs its owner slot set or it is dropped.
    if (isProperty(e)) {
      if (currentClass != null) {
        currentClass.addProperty(new XlibProperty(e, getDocCommentTree(e)));
      }
    } else if (isParameter(e)) {
      if (currentMethod != null) {
        currentMethod.addParameter(new XlibParameter(e, getParamTree(e)));
      }
    }
    return super.visitVariable(e, unused);
  }

  //
  // Properties
  //
  private DocCommentTree getDocCommentTree(VariableElement e) {
    return docTrees.getDocCommentTree(e);
  }

  private boolean isProperty(VariableElement field) {
    // Example: private String title with public String getTitle() and public void setTitle(String)
    // gives a count of two and is a property; with only the getter, it is not.
    return isPrivateField(field) && hasGetterAndSetter(field);
  }

  private static boolean isPrivateField(VariableElement field) {
    return (field.getKind() == ElementKind.FIELD) && field.getModifiers().contains(Modifier.PRIVATE);
  }

  private boolean hasGetterAndSetter(VariableElement field) {
    // Counts the public instance methods among the declaring type's members that match as a getter
    // or setter; the count must be exactly two.
    return field.getEnclosingElement()
                .getEnclosedElements()
                .stream()
                .filter(this::isPublicInstanceMethod)
                .filter(method -> isGetterOrSetter((ExecutableElement) method, field))
                .count() == 2;
  }

  private boolean isPublicInstanceMethod(Element e) {
    return (e.getKind() == ElementKind.METHOD) &&
           e.getModifiers().contains(Modifier.PUBLIC) &&
           !e.getModifiers().contains(Modifier.STATIC);
  }

  private boolean isGetterOrSetter(ExecutableElement method, VariableElement field) {
    return isGetter(method, field) || isSetter(method, field);
  }

  private boolean isGetter(ExecutableElement method, VariableElement field) {
    final String fieldName = makeFirstCharUppercase(field.getSimpleName().toString());
    return method.getParameters().isEmpty() &&
           typeUtils.isSameType(method.getReturnType(), field.asType()) &&
           (method.getSimpleName().toString().equals("get" + fieldName) ||
            method.getSimpleName().toString().equals("is" + fieldName));
  }

  private boolean isSetter(ExecutableElement method, VariableElement field) {
    final String fieldName = makeFirstCharUppercase(field.getSimpleName().toString());
    // Example for int count: setCount(int) returning void matches, while setCount(Integer) does
    // not, nor does a setter that returns a value.
    return method.getParameters().size() == 1 &&
           typeUtils.isSameType(method.getParameters().get(0).asType(), field.asType()) &&
           method.getReturnType().getKind().equals(TypeKind.VOID) &&
           method.getSimpleName().toString().equals("set" + fieldName);
  }

  private static String makeFirstCharUppercase(String s) {
    // Field names are never empty, so substring(0, 1) always has a char; e.g. url gives Url, so
    // the getter must be getUrl.
    return s.substring(0, 1).toUpperCase() + s.substring(1);
  }

  //
  // Parameters
  //
  private boolean isParameter(VariableElement e) {
    return e.getKind() == ElementKind.PARAMETER;
  }

  private ParamTree getParamTree(VariableElement param) {
    // Reads the owning method's doc comment and returns the first @param tag whose name equals the
    // parameter's name, or null when there is no comment or no such tag.
    DocCommentTree docCommentTree = docTrees.getDocCommentTree(param.getEnclosingElement());
    return docCommentTree == null ? null : (ParamTree) docCommentTree.getBlockTags()
                                                                     .stream()
                                                                     .filter(blockTag -> isMatchingBlockTag(blockTag,
                                                                                                            param))
                                                                     .findFirst()
                                                                     .orElse(null);
  }

  private static boolean isMatchingBlockTag(DocTree blockTag, VariableElement param) {
    // The kind is checked before the cast, so other block tags such as @return are never cast to
    // ParamTree.
    return blockTag.getKind().equals(DocTree.Kind.PARAM) &&
           ((ParamTree) blockTag).getName().getName().equals(param.getSimpleName());
  }
}
