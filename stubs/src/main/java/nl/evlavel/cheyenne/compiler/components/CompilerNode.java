// Stand-in for the dialog compiler (host program): only the members the dialog nodes of this
// project use.
package nl.evlavel.cheyenne.compiler.components;

import org.dom4j.Element;

import nl.evlavel.cheyenne.compiler.Compiler;

/**
 * Base of the classes that compile one element of a dialog into Java statements. The compiler
 * calls, in this order, _Settings, ProcessXML, initSub, WriteStart, the child elements, WriteEnd.
 */
public abstract class CompilerNode {

    /**
     * The element this node compiles.
     */
    protected Element iXMLNode = null;
    /**
     * Node of the parent element, null for the root.
     */
    protected CompilerNode iParentNode = null;
    /**
     * Imports of the generated files.
     */
    protected Compiler.Imports iImports = null;
    /**
     * Name of the generated file.
     */
    protected String iFileName = null;
    /**
     * Whether the element may hold text between its child elements.
     */
    protected boolean iCanContainMixedContent = false;
    /**
     * Method of the generated code that receives the text of the element.
     */
    protected String iRTFunction = null;
    /**
     * Namespace prefix of the element's children.
     */
    protected String iNamespacePrefix = null;
    /**
     * Class name prefix of the nodes of the child elements.
     */
    protected String iChildNodePrefix = "CheyenneNode_";

    private Compiler iCompiler = null;

    /**
     * Binds the node to its compiler, element, parent node and generated file.
     */
    public void init(Compiler pCompiler, Element pXMLNode, CompilerNode pParentNode, String pFileName) {
        iCompiler = pCompiler;
        iXMLNode = pXMLNode;
        iParentNode = pParentNode;
        iImports = pCompiler.getImports();
        iFileName = pFileName;
    }

    public Compiler getCompiler() {
        return iCompiler;
    }

    public String getChildNodePrefix() {
        return iChildNodePrefix;
    }

    /**
     * Writes one line of the generated code.
     */
    protected void write(String pLine) {
        iCompiler.write(pLine);
    }

    public void _Settings() {
    }

    public void ProcessXML() {
    }

    public void initSub() {
    }

    public void WriteStart() {
    }

    public void WriteEnd() {
    }
}
