/*
 * Compiles a dataset XML element into generated Java code. ProcessXML copies the element's
 * attributes into fields. WriteStart emits a block that creates an XECheyenneHelper, passes it
 * those values and calls start. WriteEnd emits finish and closes the block. _Settings must run
 * before WriteStart, because it picks the helper variable name used by the emitted code, the
 * runtime append function and getXEObj.
 */
package nl.evlavel.cheyenne.compiler.components;

/**
 * Dataset.
 */
public class CheyenneNode_dataset extends CompilerNode {

    /**
     * Dataset name.
     */
    private String iDatasetName = null;

    /**
     * Dataset operation.
     */
    private String iOperation = null;

    /**
     * Dataset operator.
     */
    private String iOperator = null;

    /**
     * Dataset id.
     */
    private String iId = null;

    /**
     * Documentation id.
     */
    private String iDocumentationId = null;

    /**
     * List of datasets id.
     */
    private String iDatasetListId = null;

    /**
     * List of operation id.
     */
    private String iOperationListId = null;

    /**
     * Fields id.
     */
    private String iFieldsId = null;

    /**
     * Process node XML.
     */
    public void ProcessXML() {
        // Get the dataset name
        if (iXMLNode.attributeValue("name") != null) {
            iDatasetName = iXMLNode.attributeValue("name");
            // Get the operation
            if (iXMLNode.attributeValue("operation") != null) {
                // The operation and operator are read only when a name is present, and the
                // operator only when an operation is present too.
                iOperation = iXMLNode.attributeValue("operation");
                // Get the operator
                if (iXMLNode.attributeValue("operator") != null) {
                    iOperator = iXMLNode.attributeValue("operator");
                }
            }
            // The operationlist-id is also ignored when there is no name, while the attributes
            // below are read regardless.
            if (iXMLNode.attributeValue("operationlist-id") != null) {
                iOperationListId = iXMLNode.attributeValue("operationlist-id");
            }
        }
        if (iXMLNode.attributeValue("id") != null) {
            iId = iXMLNode.attributeValue("id");
        }
        if (iXMLNode.attributeValue("documentation-id") != null) {
            iDocumentationId = iXMLNode.attributeValue("documentation-id");
        }
        if (iXMLNode.attributeValue("datasetlist-id") != null) {
            iDatasetListId = iXMLNode.attributeValue("datasetlist-id");
        }
        if (iXMLNode.attributeValue("fields-id") != null) {
            iFieldsId = iXMLNode.attributeValue("fields-id");
        }
    }

    /**
     * Write dataset statement.
     */
    @Override
    public void WriteStart() {
        // The brace scopes the helper variable to this node's output; WriteEnd writes the matching
        // closing brace.
        write("{");

        // With a node counter of 7 this emits XECheyenneHelper lXE7 = new XECheyenneHelper(); and
        // the lines below call setters on lXE7.
        write("XECheyenneHelper " + iXEObj + " = new XECheyenneHelper();");
        write(iXEObj + ".setDialog(this);");

        if (iDatasetName != null) {
            write(iXEObj + ".setDatasetName(\"" + iDatasetName + "\");");
            if (iOperation != null) {
                write(iXEObj + ".setOperation(\"" + iOperation + "\");");
                if (iOperator != null) {
                    write(iXEObj + ".setOperator(\"" + iOperator + "\");");
                }
                // The fields-id is read unconditionally, but it is written as the header id only
                // when both name and operation are set.
                if (iFieldsId != null) {
                    write(iXEObj + ".setHeaderId(\"" + iFieldsId + "\");");
                }
            }
            if (iOperationListId != null) {
                write(iXEObj + ".setOperationListId(\"" + iOperationListId + "\");");
            }
        }
        if (iId != null) {
            write(iXEObj + ".setId(\"" + iId + "\");");
        }
        if (iDocumentationId != null) {
            write(iXEObj + ".setDocumentationId(\"" + iDocumentationId + "\");");
        }
        if (iDatasetListId != null) {
            write(iXEObj + ".setDatasetListId(\"" + iDatasetListId + "\");");
        }

        // start is emitted after every setter, so the helper is fully configured when it starts.
        write(iXEObj + ".start();");
    }

    /**
     * End output statement.
     */
    public void WriteEnd() {
        // finish has to come before the closing brace, after which the lXE variable is out of
        // scope.
        write(iXEObj + ".finish();");
        write("}");
    }

    /**
     * Function calls.
     */
    public void _Settings() {
        iCanContainMixedContent = true;

        // The compiler's counter gives each dataset node its own variable name, so nested datasets
        // in one generated file don't collide.
        iXEObj = "lXE" + getCompiler().getNextUniqueNodeCount();
        // The runtime function name becomes the helper's append method, for example lXE7.append.
        iRTFunction = iXEObj + ".append";

        iNamespacePrefix = "xe";
        iChildNodePrefix = "XENode_";
    }

    /**
     * Imports.
     */
    @Override
    public void initSub() {
        super.initSub();

        iImports.add(iFileName, "nl.veltetra.xam.engine.XECheyenneHelper");
    }

    /**
     * We don't want to escape.
     */
    protected String getResolveEscape() {
        return "NONE";
    }

    private String iXEObj = null;

    /**
     * Get xeobj.
     * @return XEObj
     */
    public String getXEObj() {
        // Null until _Settings has run.
        return iXEObj;
    }
}
