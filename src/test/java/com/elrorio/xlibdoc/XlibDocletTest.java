/*
 * Runs the doclet through the system documentation tool on chosen fixture sources and checks the
 * xlib.yaml it writes. Each test calls the javadoc helper, which returns whether the run
 * succeeded. The test then parses the written YAML and compares it as a tree against an expected
 * YAML text. Tests that pass -d write into a per-test temporary directory, while the first test
 * uses the default output path.
 */
package com.elrorio.xlibdoc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.tools.DocumentationTool;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the doclet as javadoc loads it, on the sources under src/test/sources, and reads xlib.yaml.
 */
class XlibDocletTest {

  /**
   * Parses both the expected text blocks and the written files, so the comparisons are between
   * trees. Key order inside a mapping does not matter, but list order does.
   */
  private static final ObjectMapper YAML = new ObjectMapper(new YAMLFactory());

  /**
   * JUnit creates a fresh directory for each test and removes it afterwards.
   */
  @TempDir
  Path dir;

  @Test
  void documentsLibraryIntoDefaultPlace() throws IOException {
    // With no -d option, the doclet writes to this path relative to the working directory.
    Path xlib = Path.of("build/docs/xlibdoc/xlib.yaml");
    // Removing any earlier file makes the assertion read this run's output, not a stale one.
    Files.deleteIfExists(xlib);
    assertTrue(javadoc(List.of(), "Calc", "Counter", "Listener"));
    // Parameters and exceptions without a tag text have no description or message key. The inline
    // code tag is rendered as escaped HTML. Calc's count, which has only a getter, is not listed
    // as a property.
    assertEquals(YAML.readTree("""
      classes:
      - qualifiedName: com.acme.Calc
        name: Calc
        description: Adds numbers.
        methods:
        - signature: int add(int, java.lang.String)
          name: add
          description: Adds two numbers.
          returnDescription: the sum
          parameters:
          - {name: a, type: int, description: the first number}
          - {name: b, type: java.lang.String}
          exceptions:
          - {name: IllegalArgumentException, message: when a is negative}
          - {name: ArithmeticException}
        properties:
        - {name: weight, type: double, description: 'The weight, <code>a&lt;b</code>.'}
        - {name: tags, type: 'java.util.List<java.lang.String>', description: The tags.}
      - qualifiedName: com.acme.Counter
        name: Counter
        methods:
        - {signature: void start(), name: start, description: Starts counting.}
        - {signature: void stop(), name: stop}
      - qualifiedName: com.acme.Listener
        name: Listener
        description: Hears counts.
        methods:
        - signature: void counted(int)
          name: counted
          parameters:
          - {name: n, type: int, description: the count}
        - {signature: void done(), name: done}
      """), YAML.readTree(xlib.toFile()));
  }

  @Test
  void writesToDirectoryNamedByDAndTakesBuildToolOptions() throws IOException {
    // The -doctitle, -windowtitle and -notimestamp options must be accepted rather than rejected,
    // or the run would fail.
    assertTrue(javadoc(List.of("-d", dir.toString(), "-doctitle", "T", "-windowtitle", "W", "-notimestamp"),
                       "Listener"));
    assertEquals("com.acme.Listener", YAML.readTree(dir.resolve("xlib.yaml").toFile())
                                          .at("/classes/0/qualifiedName")
                                          .asText());
  }

  @Test
  void reportsFailedWriteAsFailedRun() throws IOException {
    // The output path lies under a regular file, so its directory cannot be created. The run must
    // then return false and leave no xlib.yaml behind.
    Path out = Files.createFile(dir.resolve("plain")).resolve("out");
    assertFalse(javadoc(List.of("-d", out.toString()), "Listener"));
    assertFalse(Files.exists(out.resolve("xlib.yaml")));
  }

  @Test
  void listsNestedTypeOnceWithItsOwnMembers() throws IOException {
    assertTrue(javadoc(List.of("-d", dir.toString()), "Outer"));
    // Inner appears as its own entry under its qualified name and is not repeated inside Outer's
    // entry.
    assertEquals(YAML.readTree("""
      classes:
      - qualifiedName: com.acme.Outer
        name: Outer
        methods:
        - {signature: com.acme.Outer create(), name: create, description: Makes an outer.}
        properties:
        - {name: name, type: java.lang.String, description: The name.}
      - qualifiedName: com.acme.Outer.Inner
        name: Inner
        description: Nested callback.
        methods:
        - signature: void ping(int)
          name: ping
          parameters:
          - {name: times, type: int}
      """), YAML.readTree(dir.resolve("xlib.yaml").toFile()));
  }

  @Test
  void listsItsOptionsUnderHelp() {
    StringWriter out = new StringWriter();
    // The two null arguments before the doclet class leave the file manager and diagnostics at
    // their defaults, and the help text is written to out.
    assertTrue(ToolProvider.getSystemDocumentationTool()
                           .getTask(out, null, null, XlibDoclet.class, List.of("--help"), null)
                           .call());
    assertTrue(out.toString().contains("-d <directory>"));
  }

  private static boolean javadoc(List<String> options, String... classes) throws IOException {
    DocumentationTool tool = ToolProvider.getSystemDocumentationTool();
    try (StandardJavaFileManager fileManager = tool.getStandardFileManager(null, null, null)) {
      // Puts target/classes on the class path so the fixtures' imports resolve.
      List<String> arguments = new ArrayList<>(List.of("-classpath", "target/classes"));
      arguments.addAll(options);
      // Each simple name becomes a file under src/test/sources/com/acme. Passing XlibDoclet.class
      // makes javadoc load it as the doclet, and call() reports success as a boolean.
      return tool.getTask(null, fileManager, null, XlibDoclet.class, arguments, fileManager.getJavaFileObjects(
        Stream.of(classes).map(name -> "src/test/sources/com/acme/" + name + ".java").toArray(String[]::new))).call();
    }
  }
}
