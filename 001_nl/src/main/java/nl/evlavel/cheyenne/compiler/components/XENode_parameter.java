package nl.evlavel.cheyenne.compiler.components;

import nl.veltetra.xam.engine.XamValue;

/**
 * XE node parameter.
 */
public class XENode_parameter extends CompilerNode {

    /**
     * Parameter type.
     */
    private String iParamType = null;
    /**
     * Parameter name.
     */
    private String iParamName = null;
    /**
     * Parameter value.
     */
    private String iParamValue = null;

    /**
     * Read XML element.
     */
    public void ProcessXML() {
        iParamType = iXMLNode.attributeValue("type", "");
        if (iParamType.isEmpty()) {
            // An empty or missing type attribute defaults to STRING.
            iParamType = "STRING";
        }
        iParamName = iXMLNode.attributeValue("name").toString();
        // Surrounding whitespace is trimmed from the value text, which becomes a Java string
        // literal: backslashes and double quotes are escaped.
        iParamValue = iXMLNode.getTextTrim().replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Build scriplet.
     */
    @Override
    public void WriteStart() {
        super.WriteStart();

        // Only a dataset parent supplies the helper variable that receives the parameter.
        if (iParentNode instanceof CheyenneNode_dataset) {
            CheyenneNode_dataset lParent = (CheyenneNode_dataset) iParentNode;
            iXEName = lParent.getXEObj();
        }
        // This block, closed in WriteEnd, keeps the generated lXAM variable local to this
        // parameter.
        write("{");
        // valueOf rejects an unknown type name while the page is compiled, before any code is
        // generated. Upper-casing makes the type attribute case-insensitive.
        write("XamValue " + iPName + " = new XamValue(XamValue.ValueType." + XamValue.ValueType.valueOf(iParamType.toUpperCase()) + ", \"" + iParamValue + "\");");
        write(iXEName + ".setParameter(\"" + iParamName + "\"," + iPName + ");");
    }

    /**
     * Build scriplet.
     */
    public void WriteEnd() {
        write("}");
    }

    private String iXEName = null;
    private String iPName = null;

    /**
     * Function calls.
     */
    public void _Settings() {
        iCanContainMixedContent = false;

        // Takes a compiler-wide unique number so that sibling parameters never share a variable
        // name.
        iPName = "lXAM" + getCompiler().getNextUniqueNodeCount();

        this.iRTFunction = iXEName + ".append";
    }

    /**
     * We don't want to escape.
     */
    protected String getResolveEscape() {
        return "NONE";
    }

    /**
     * Imports.
     */
    @Override
    public void initSub() {
        super.initSub();

        iImports.add(iFileName, "nl.veltetra.xam.engine.XamValue");
    }
}
