/*
 * Declares a node that allows mixed content, reserves a unique lXE variable name, adds the helper
 * import and turns off escaping; it overrides no write methods itself.
 */
package nl.evlavel.cheyenne.compiler.components;

/**
 * Dataset dialog.
 */
public class Cheyenne_dataset extends CompilerNode {

    /**
     * Initialise.
     */
    public void _Settings() {
        iCanContainMixedContent = true;

        iXEObj = "lXE" + getCompiler().getNextUniqueNodeCount();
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
}
