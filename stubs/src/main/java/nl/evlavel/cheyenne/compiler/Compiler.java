// Stand-in for the dialog compiler (host program): a plain compiler that lets the dialog nodes of
// this project run.
package nl.evlavel.cheyenne.compiler;

import java.io.File;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import nl.evlavel.cheyenne.compiler.components.CompilerNode;
import nl.evlavel.cheyenne.engine.Dialog;
import nl.evlavel.cheyenne.engine.support.SQLDataSet;

/**
 * Compiles a dialog XML file into a Dialog subclass and runs it. The root element is compiled by
 * class Cheyenne_&lt;local name&gt;, every other element by the child node prefix of its parent's
 * node plus its local name, all from package nl.evlavel.cheyenne.compiler.components.
 */
public class Compiler {

    private static final String COMPONENTS = "nl.evlavel.cheyenne.compiler.components.";

    /**
     * Imports per generated file.
     */
    public static class Imports {

        private Map<String, Set<String>> iImports = new LinkedHashMap<String, Set<String>>();

        public void add(String pFileName, String pImport) {
            iImports.computeIfAbsent(pFileName, k -> new LinkedHashSet<String>()).add(pImport);
        }

        public Set<String> get(String pFileName) {
            return iImports.getOrDefault(pFileName, new LinkedHashSet<String>());
        }
    }

    private Imports iImports = null;
    private StringBuilder iCode = null;
    private int iIndent = 0;
    private int iUniqueNodeCount = 0;

    public Imports getImports() {
        return iImports;
    }

    public int getNextUniqueNodeCount() {
        return ++iUniqueNodeCount;
    }

    /**
     * Appends a line to the run() method, indented by its braces.
     */
    public void write(String pLine) {
        if (pLine.startsWith("}")) {
            iIndent--;
        }
        iCode.append("        ").append("    ".repeat(Math.max(iIndent, 0))).append(pLine).append("\n");
        if (pLine.endsWith("{")) {
            iIndent++;
        }
    }

    /**
     * Name of the class generated from the dialog file.
     */
    public static String getClassName(File pDialogFile) {
        return "Dialog_" + pDialogFile.getName().replaceFirst("\\.[^.]*$", "").replaceAll("\\W", "_");
    }

    /**
     * Generates the Java source of the dialog.
     */
    public String generate(File pDialogFile) throws Exception {
        String lClassName = getClassName(pDialogFile);
        String lFileName = lClassName + ".java";
        iImports = new Imports();
        iCode = new StringBuilder();
        iIndent = 0;
        iUniqueNodeCount = 0;
        iImports.add(lFileName, Dialog.class.getName());

        compileElement(new SAXReader().read(pDialogFile).getRootElement(), null, lFileName);

        StringBuilder lSource = new StringBuilder();
        for (String lImport : iImports.get(lFileName)) {
            lSource.append("import ").append(lImport).append(";\n");
        }
        lSource.append("\npublic class ").append(lClassName).append(" extends Dialog {\n");
        lSource.append("    public void run() {\n").append(iCode).append("    }\n}\n");
        return lSource.toString();
    }

    private void compileElement(Element pElement, CompilerNode pParentNode, String pFileName) throws Exception {
        String lPrefix = (pParentNode == null) ? "Cheyenne_" : pParentNode.getChildNodePrefix();
        CompilerNode lNode = (CompilerNode) Class.forName(COMPONENTS + lPrefix + pElement.getName())
                .getDeclaredConstructor().newInstance();
        lNode.init(this, pElement, pParentNode, pFileName);
        lNode._Settings();
        lNode.ProcessXML();
        lNode.initSub();
        lNode.WriteStart();
        for (Element lChild : pElement.elements()) {
            compileElement(lChild, lNode, pFileName);
        }
        lNode.WriteEnd();
    }

    /**
     * Generates the dialog, compiles it with the JDK compiler against java.class.path plus the
     * locations of the classes it imports (under Maven or JUnit runners java.class.path may not
     * hold them) and returns a new instance of it.
     */
    public Dialog compile(File pDialogFile) throws Exception {
        String lClassName = getClassName(pDialogFile);
        String lSource = generate(pDialogFile);
        StringBuilder lClassPath = new StringBuilder(System.getProperty("java.class.path"));
        for (String lImport : iImports.get(lClassName + ".java")) {
            lClassPath.append(File.pathSeparator).append(new File(Class.forName(lImport)
                    .getProtectionDomain().getCodeSource().getLocation().toURI()));
        }
        File lDir = Files.createTempDirectory("dialog").toFile();
        File lSourceFile = new File(lDir, lClassName + ".java");
        Files.write(lSourceFile.toPath(), lSource.getBytes(StandardCharsets.UTF_8));

        JavaCompiler lJavac = ToolProvider.getSystemJavaCompiler();
        StringWriter lErrors = new StringWriter();
        boolean lOk = lJavac.getTask(lErrors, null, null,
                java.util.Arrays.asList("-classpath", lClassPath.toString(), "-d", lDir.getPath()),
                null, lJavac.getStandardFileManager(null, null, StandardCharsets.UTF_8)
                        .getJavaFileObjects(lSourceFile)).call();
        if (!lOk) {
            throw new IllegalStateException("Dialog " + pDialogFile + " does not compile:\n" + lErrors + "\n" + lSource);
        }
        URLClassLoader lLoader = new URLClassLoader(new URL[] { lDir.toURI().toURL() }, Compiler.class.getClassLoader());
        return (Dialog) lLoader.loadClass(lClassName).getDeclaredConstructor().newInstance();
    }

    /**
     * Compiles and runs the dialog.
     */
    public Dialog run(File pDialogFile) throws Exception {
        Dialog lDialog = compile(pDialogFile);
        lDialog.run();
        return lDialog;
    }

    /**
     * Runs the dialog file given and prints its data sets and values.
     */
    public static void main(String[] pArgs) throws Exception {
        Dialog lDialog = new Compiler().run(new File(pArgs[0]));
        for (SQLDataSet lDataSet : lDialog.getDataSets().values()) {
            System.out.println(lDataSet);
        }
        for (Map.Entry<String, Object> lValue : lDialog.getValues().entrySet()) {
            System.out.println(lValue.getKey() + " = " + lValue.getValue());
        }
    }
}
