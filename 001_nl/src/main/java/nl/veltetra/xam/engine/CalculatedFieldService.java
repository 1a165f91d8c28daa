/*
 * Runs the stored calculation rules of one transaction. It reads that transaction's rows from the
 * EaseCalculatedField dataset and builds rule text from each row's formula and comment. It parses
 * each distinct text once with the ANTLR lexer and parser and walks the tree with one shared
 * CalculationVisitor. The row's other columns go to the visitor as rule parameters just before
 * each walk, so those two calls must stay in that order. Parse trees are kept in a map for as long
 * as the service lives.
 */
package nl.veltetra.xam.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import nl.veltetra.xam.calculation.AttributeCalculationLexer;
import nl.veltetra.xam.calculation.AttributeCalculationParser;
import nl.knowledgeplaza.util.Log4jUtil;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.ParseTree;
import org.apache.log4j.Logger;

public class CalculatedFieldService {

	private final static Logger log4j = Log4jUtil.createLogger();

    /**
     * Created once and reused for every row; only its parameter map changes between rows.
     */
    private CalculationVisitor iVisitor;

    private Dataset iCalculatedField;

    /**
     * Keyed by the full rule text, comment included, so one formula with two different comments is
     * parsed and stored twice; this class only adds entries.
     */
    Map<String, RuleCache> ruleCache;

    public CalculatedFieldService() throws OperationException {

        XamEngine lEngine = new XamEngine();
        iVisitor = new CalculationVisitor(lEngine);
        ruleCache = new HashMap<>();

        try {
            // A missing dataset is rethrown as OperationException, so a service is not built
            // without it.
            iCalculatedField = lEngine.getDataset("EaseCalculatedField");
        } catch (DatasetException e) {
            throw new OperationException(e);
        }

    }

    public void calculateFields(String pTransactionId) {

        log4j.info("TRX ID: " + pTransactionId);
        List<Map<String, Object>> lCalculatedFields = new ArrayList<>();
        try {
            Operation lReadOperation = iCalculatedField.getRead();
            lReadOperation.setParameter("trx_id", pTransactionId);
            // If the read fails, the error is logged and the list stays empty, so no rule runs for
            // this transaction.
            lCalculatedFields = lReadOperation.executeAsValueList();
        } catch (OperationException e) {
            log4j.error("CalculatedField Read error: " + e);
        }

        log4j.info("CalculatedFields.size = " + lCalculatedFields.size());

        for (Map<String, Object> lCalculatedField : lCalculatedFields) {

            String lCalculatedFieldMessage = lCalculatedField.entrySet().stream()
                    .map(e -> String.format("%s = %s", e.getKey(), e.getValue()))
                    .collect(Collectors.joining(","));

            log4j.info(lCalculatedFieldMessage);

            // Must run before setRuleParameters: it removes cf_formula and cf_comment from the
            // row, so those two columns are not passed on as parameters.
            String lEaseRule = createEaseRule(lCalculatedField);

            ParseTree lTree;
            // A cache miss costs a full lex and parse, done in the RuleCache constructor.
            if (ruleCache.containsKey(lEaseRule)) {
                lTree = ruleCache.get(lEaseRule).iTree;
            } else {
                RuleCache r = new RuleCache(lEaseRule);
                ruleCache.put(lEaseRule, r);
                lTree = r.iTree;
            }

            // Replaces the visitor's whole parameter map, so no value from the previous row
            // carries over into this walk.
            iVisitor.setRuleParameters(lCalculatedField);

            iVisitor.visit(lTree);

        }

    }

    private String createEaseRule(Map<String, Object> pCalculatedField) {

        String lFormula = (String) pCalculatedField.remove("cf_formula");

        String lComment = (String) pCalculatedField.remove("cf_comment");

        // Example: formula a + b with comment total gives "a + b //total"; an absent key is
        // formatted as the text null.
        String lEaseRule = String.format("%s //%s", lFormula, lComment);

        return lEaseRule;
    }

    /**
     * Holds one parse tree, built from the easeRule entry point when the object is made.
     */
    public class RuleCache {
        ParseTree iTree;

        public RuleCache(String rule) {
            CharStream lStream = CharStreams.fromString(rule);
            AttributeCalculationLexer lLexer = new AttributeCalculationLexer(lStream);
            CommonTokenStream lTokens = new CommonTokenStream(lLexer);
            AttributeCalculationParser lParser = new AttributeCalculationParser(lTokens);
            iTree = lParser.easeRule();
        }
    }
}
