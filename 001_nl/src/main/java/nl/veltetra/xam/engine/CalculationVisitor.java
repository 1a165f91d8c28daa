/*
 * Evaluates a parsed rule tree to a XamValue, one visit method per node kind. Literals become
 * typed values, rule parameters come from a map set before each walk, and arithmetic and
 * comparisons combine their evaluated sides. Aggregate functions reduce a list, while enum and
 * dataset nodes run read operations through the XamEngine given at construction. The parameter map
 * is the only state that changes between walks, so one visitor serves many rows as long as
 * setRuleParameters is called first. Checked engine exceptions are rethrown as RuntimeException
 * because visitor methods cannot declare them.
 */
package nl.veltetra.xam.engine;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.Set;
import java.util.stream.Collectors;

import nl.veltetra.xam.calculation.AttributeCalculationBaseVisitor;
import nl.veltetra.xam.calculation.AttributeCalculationParser;
import nl.veltetra.xam.engine.XamValue.ValueType;
import nl.knowledgeplaza.util.Log4jUtil;

import org.apache.log4j.Logger;

public class CalculationVisitor extends AttributeCalculationBaseVisitor<XamValue> {

	private final static Logger log4j =
			Log4jUtil.createLogger();

    private XamEngine iEngine = null;
    /**
     * Parameter name to value; replaced, not merged, by setRuleParameters and read by
     * visitRuleParameter.
     */
    private Map<String, XamValue> iRuleParameters;


    public CalculationVisitor(XamEngine pEngine) {
        iEngine = pEngine;
        iRuleParameters = new HashMap<>();

    }

    public void setRuleParameters(Map<String, Object> pRuleParameters) {

        // Each raw value, null included, is wrapped in a new XamValue, so the collected map holds
        // no null values; keys are unique because they come from a map.
        iRuleParameters = pRuleParameters.entrySet().stream()
                .map(e -> new AbstractMap.SimpleEntry<>(e.getKey(), new XamValue(e.getValue())))
                .collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));

    }

    @Override
    public XamValue visitEaseRule(AttributeCalculationParser.EaseRuleContext pCtx) {
    	log4j.info("visitEaseRule called pCtx: " + pCtx.getText());

		XamValue lValue;
    	// Only the calc child is evaluated, and its value is the result of the whole rule.
    	lValue = visit(pCtx.calc);

    	log4j.info("visitEaseRule returns: " + lValue);
    	return lValue;
    }

    @Override
    public XamValue visitRuleParameter(AttributeCalculationParser.RuleParameterContext pCtx) {
    	log4j.info("visitRuleParameter called pCtx: " + pCtx.getText());

		XamValue lValue;
    	// Matches the ID token text exactly; a name with no entry gives null, not a NULL XamValue.
    	lValue = iRuleParameters.get(pCtx.ID().getText());

    	log4j.info("visitRuleParameter returns: " + lValue);
    	return lValue;
    }


    @Override
    public XamValue visitSubCalculation(AttributeCalculationParser.SubCalculationContext pCtx) {
    	log4j.info("visitSubCalculation called pCtx: " + pCtx.getText());

		XamValue lValue;
    	// Only the left child is evaluated, so this node passes its inner value through unchanged.
    	lValue = visit(pCtx.left);

    	log4j.info("visitSubCalculation returns: " + lValue);
    	return lValue;
    }

    @Override
    public XamValue visitFunction(AttributeCalculationParser.FunctionContext pCtx) {
    	log4j.info("visitFunction called pCtx: " + pCtx.getText());

		XamValue lValue;
		// The function name is the exact text of the left child, so matching below is
		// case-sensitive and any other spelling falls to the default branch.
		String lOperatorName = pCtx.left.getText();

		XamValue lParamValue = visit(pCtx.param);

        // Functions operate on lists; wrap a single value in a list, a NULL value is an empty list
        if (lParamValue.getType() != XamValue.ValueType.LIST) {
            lParamValue = new XamValue(lParamValue.isNull() ? Collections.emptyList() : Arrays.asList(lParamValue));
        }

        // Example: SUM over [2, 3, 4] gives 9 and AVG gives 3; a single value 5 is treated as [5],
        // so COUNT gives 1. MAX, MIN and AVG of an empty list, a null list or an unknown function
        // name yield a NULL value.
        switch(lOperatorName) {
            case "MAX":
                final Optional<XamValue> maxValue = Optional.ofNullable(lParamValue.getListValue())
                        .map(l -> l.stream().mapToDouble(i -> i.getNumValue()).max())
                        .filter(OptionalDouble::isPresent)
                        .map(d -> new XamValue(d.getAsDouble()));
                lValue = maxValue.orElse(new XamValue());
                break;
            case "MIN":
                final Optional<XamValue> minValue = Optional.ofNullable(lParamValue.getListValue())
                        .map(l -> l.stream().mapToDouble(i -> i.getNumValue()).min())
                        .filter(OptionalDouble::isPresent)
                        .map(d -> new XamValue(d.getAsDouble()));
                lValue = minValue.orElse(new XamValue());
                break;
            // LAST keeps the final element through the reduce; example: [2, 3, 4] gives 4, and an
            // empty list gives a NULL value.
            case "LAST":
                final Optional<XamValue> lastValue = Optional.ofNullable(lParamValue.getListValue())
                        .map(l -> l.stream().reduce((first, second) -> second))
                        .map(l -> l.orElse(new XamValue()));

                lValue = lastValue.orElse(new XamValue());
                break;
            // FIRST takes the first element; example: [2, 3, 4] gives 2, and an empty list gives a
            // NULL value.
            case "FIRST":
                final Optional<XamValue> firstValue = Optional.ofNullable(lParamValue.getListValue())
                        .map(l -> l.stream().findFirst())
                        .map(l -> l.orElse(new XamValue()));

                lValue = firstValue.orElse(new XamValue());
                break;
            // COUNT has no presence check, so an empty list gives 0 rather than a NULL value.
            case "COUNT":
                final Optional<XamValue> countValue = Optional.ofNullable(lParamValue.getListValue())
                        .map(l -> new XamValue(l.size()));
                lValue = countValue.orElse(new XamValue());
                break;
            // TOP and BOTTOM abort the whole evaluation with UnsupportedOperationException.
            case "TOP":
                throw new UnsupportedOperationException("function TOP not implemented");
            case "BOTTOM":
                throw new UnsupportedOperationException("function BOTTOM not implemented");
            case "AVG":
                final Optional<XamValue> avgValue = Optional.ofNullable(lParamValue.getListValue())
                        .map(l -> l.stream().mapToDouble(i -> i.getNumValue()).average())
                        .filter(OptionalDouble::isPresent)
                        .map(d -> new XamValue(d.getAsDouble()));
                lValue = avgValue.orElse(new XamValue());
                break;
            // SUM has no presence filter, so an empty list sums to 0.0 rather than a NULL value.
            case "SUM":
                final Optional<XamValue> sumValue = Optional.ofNullable(lParamValue.getListValue())
                        .map(l -> l.stream().mapToDouble(i -> i.getNumValue()).sum())
                        .map(d -> new XamValue(d));
                lValue = sumValue.orElse(new XamValue());
                break;
            default:
                lValue = new XamValue();
        }

    	log4j.info("visitFunction returns: " + lValue);
    	return lValue;
    }

    @Override
    public XamValue visitNullValue(AttributeCalculationParser.NullValueContext pCtx) {
    	log4j.info("visitNullValue called pCtx: " + pCtx.getText());

		XamValue lValue;
        lValue = new XamValue();

    	log4j.info("visitNullValue returns: " + lValue);
    	return lValue;
    }

    @Override
    public XamValue visitEnumValue(AttributeCalculationParser.EnumValueContext pCtx) {
    	log4j.info("visitEnumValue called pCtx: " + pCtx.getText());

		XamValue lValue;

        // Both parts are trimmed, so spaces around them in the rule do not change the lookup.
        String lEnumType = pCtx.enumType().getText().trim();
        String lEnumCode = pCtx.enumCode().getText().trim();

        Map<String, List<Object>> lValueMap;
        try {
            // Every enum literal runs its own read on the Enum dataset, filtered by enum_type and
            // enum_code.
            Operation lReadOperation = iEngine.getDataset("Enum").getRead();
            lReadOperation.setParameter("enum_type", lEnumType);
            lReadOperation.setParameter("enum_code", lEnumCode);
            lValueMap = lReadOperation.executeAsValueMap();
        } catch (OperationException | DatasetException e) {
            throw new RuntimeException(e);
        }

        // Takes the first enum_id in the result; a result without an enum_id column gives a NULL
        // value.
        Optional<XamValue> xamValue = Optional.ofNullable(lValueMap)
                .map(m -> m.get("enum_id"))
                .map(l -> new XamValue(l.get(0)));

        lValue = xamValue.orElse(new XamValue());

    	log4j.info("visitEnumValue returns: " + lValue);
    	return lValue;
    }


    @Override
    public XamValue visitDateValue(AttributeCalculationParser.DateValueContext pCtx) {
    	log4j.info("visitDateValue called pCtx: " + pCtx.getText());

    	// The DATE token text is stored as is, without parsing, under type DATE.
    	XamValue val = new XamValue(XamValue.ValueType.DATE, pCtx.DATE().getText());

    	log4j.info("visitDateValue returns: " + val);
    	return val;
    }

    @Override
    public XamValue visitStringValue(AttributeCalculationParser.StringValueContext pCtx) {
    	log4j.info("visitStringValue called pCtx: " + pCtx.getText());

		XamValue lValue;
		// Default when none of the three alternatives is present: an empty STRING.
		lValue = new XamValue(XamValue.ValueType.STRING, "");

		if (pCtx.STRING() != null) {
			String lStringValue = pCtx.STRING().getText();
			// Drops the first and last character, the delimiters; example: a five-character token
			// keeps its inner three.
			lStringValue = lStringValue.substring(1, lStringValue.length() - 1);

	    	lValue = new XamValue(XamValue.ValueType.STRING, lStringValue);
		}
		else if (pCtx.attribute() != null) {
	    	lValue = visit(pCtx.attribute());
	    	// The inner value is turned into text with String.valueOf, so a null inner value
	    	// becomes the text null.
	    	lValue = new XamValue(XamValue.ValueType.STRING, String.valueOf(lValue.get()));
		}
		else if (pCtx.calculation() != null) {
	    	lValue = visit(pCtx.calculation());
	    	// Same conversion as for an attribute: the calculation's result is made into text.
	    	lValue = new XamValue(XamValue.ValueType.STRING, String.valueOf(lValue.get()));
		}

    	log4j.info("visitStringValue returns: " + lValue);
    	return lValue;
    }

    @Override
    public XamValue visitNumericValue(AttributeCalculationParser.NumericValueContext pCtx) {
    	String lText = pCtx.getText();
    	log4j.info("visitNumericValue called pCtx: " + lText);

    	// Stays a NULL value when the text has neither a literal nor a known cast prefix.
    	XamValue val = new XamValue();

    	if (pCtx.INT() != null) {
	    	// The literal text is kept and only typed here; turning it into a number is left to
	    	// XamValue.
	    	val = new XamValue(XamValue.ValueType.INT, pCtx.INT().getText());
    	}
    	else if (pCtx.DBL() != null) {
	    	val = new XamValue(XamValue.ValueType.NUMERIC, pCtx.DBL().getText());
    	}
    	else {
        	ValueType lType = ValueType.NULL;

    		// A cast prefix does not convert: the inner value must already have the named type.
    		// Example: (INT) applied to a NUMERIC value throws ClassCastException.
    		if (lText.startsWith("(INT)"))
    			lType = ValueType.INT;
    		else if (lText.startsWith("(NUM)"))
    			lType = ValueType.NUMERIC;

			if (lType != ValueType.NULL) {
		    	// ANTLR's default aggregation keeps the latest child result, so this is the value
		    	// of the last child.
		    	val = visitChildren(pCtx);

		    	if (val.getType() != lType) {
		    		throw new ClassCastException("Unable to cast "+val.getType()+" to "+lType);
		    	}
			}
    	}

    	log4j.info("visitNumericValue returns: " + val);
    	return val;
    }

    @Override
    public XamValue visitCalcNumValue(AttributeCalculationParser.CalcNumValueContext pCtx) {
    	log4j.info("visitCalcNumValue called pCtx: " + pCtx.getText());

		XamValue lLeft, lRight, lResult = null;

    	// Both sides are evaluated before the operator is looked at, so a failure on either side
    	// aborts even when the operator is unknown.
    	lLeft = visit(pCtx.left);
    	lRight = visit(pCtx.right);

    	log4j.debug("left: " + lLeft);
    	log4j.debug("right: " + lRight);
    	log4j.debug("oper: " + pCtx.oper.getText());


	    // The operator text is trimmed; anything other than the four operators gives a NULL value.
	    switch (pCtx.oper.getText().trim()) {
	    	case "+":  lResult = new XamValue(lLeft.getNumValue() + lRight.getNumValue()); break;
	    	case "-":  lResult = new XamValue(lLeft.getNumValue() - lRight.getNumValue()); break;
	    	case "*":  lResult = new XamValue(lLeft.getNumValue() * lRight.getNumValue()); break;
	    	case "/":  lResult = new XamValue(lLeft.getNumValue() / lRight.getNumValue()); break;
	    	default :  lResult = new XamValue();
	    }

    	log4j.info("visitCalcNumValue returns: " + lResult);
    	return lResult;
    }

    /**
     * Runs a named operation of a named dataset with parameters computed from the rule. A missing
     * dataset, a failed operation lookup, parameter or execution aborts the whole evaluation.
     */
    @Override
    public XamValue visitDataset(AttributeCalculationParser.DatasetContext pCtx) {
        log4j.info("visitDataset called pCtx: " + pCtx.getText());

		XamValue lValue;
        // Stays a NULL value when the first column has no rows.
        lValue = new XamValue();

        String lDatasetName = pCtx.datasetName.getText();
        Dataset lDataset;
        try {
            lDataset = iEngine.getDataset(lDatasetName);
        } catch (DatasetException e) {
            throw new RuntimeException(e);
        }
        String lOperationName = pCtx.datasetOperation.getText();

        Operation lOperation = null;
        try {
            lOperation = lDataset.getOperation(lOperationName);
        } catch (OperationException e) {
            log4j.error("Error getting operation", e);
            throw new RuntimeException(e);
        }
        // Parameters are evaluated and set in the order written; each is a full calculation, so it
        // may itself contain another dataset call.
        for (AttributeCalculationParser.DatasetParameterContext lParameterCtx : pCtx.datasetParameter()) {

            String lParameterName = lParameterCtx.naam.getText();

            log4j.info(lParameterCtx.calculation().getText());

            XamValue lParameterValue = visit(lParameterCtx.calculation());

            try {
                log4j.info(lParameterName + " = " + lParameterValue.get());
                // The raw value from get() is passed to the operation, not the XamValue wrapper.
                lOperation.setParameter(lParameterName, lParameterValue.get());
            } catch (OperationException e) {
                log4j.error("Error setting parameter", e);
                throw new RuntimeException(e);
            }

        }

        try {
            Map<String, List<Object>> lValueMap = lOperation.executeAsValueMap();
            Set<String> lKeys = lValueMap.keySet();

            if (lKeys.size() > 1)
                log4j.warn("Result contains multiple columns: " + lKeys);

            // Only the first key of the result is used, in the map's own iteration order; a result
            // with no columns gives an empty list.
            List<Object> lValues = lKeys.stream()
                    .findFirst()
                    .map(k -> lValueMap.get(k))
                    .orElse(Collections.emptyList());

            // One row gives a single value and several rows give a value built from the whole
            // list; example: [5] gives 5, [5, 6] a list of two.
            if (!lValues.isEmpty()) {
                if (lValues.size() == 1) {
                    lValue = new XamValue(lValues.get(0));
                } else {
                    lValue = new XamValue(lValues);
                }
            }

        } catch (OperationException e) {
            log4j.error("Error executing operation", e);
            throw new RuntimeException(e);
        }

        log4j.info("visitDataset returns: " + lValue);
        return lValue;
    }

    /**
     * Compares both sides, as numbers when both are numbers, else as text (a date as yyyy-MM-dd),
     * and gives INT 1 when the comparison holds, 0 when it does not.
     */
    @Override
    public XamValue visitCompareExpr(AttributeCalculationParser.CompareExprContext pCtx) {
		log4j.info("Visit visitCompareExpr");

		final AttributeCalculationParser.CalculationContext left = pCtx.left;
		final AttributeCalculationParser.CalculationContext right = pCtx.right;
		final String operation = pCtx.op.getText();

		final XamValue leftValue = visit(left);
		final XamValue rightValue = visit(right);

		final ValueType lLeftType = leftValue.getType();
        final ValueType lRightType = rightValue.getType();

		log4j.debug("left:" + left.getText());
		log4j.debug("right:" + right.getText());
		log4j.debug("val op:" + operation);
		log4j.debug("val left: " + leftValue);
		log4j.debug("val right: " + rightValue);

		// Numbers are compared only when both types are INT or NUMERIC; any other pair, even a
		// number against a string, compares text. Example: strings 10 and 9 compare as text, so 10
		// < 9 holds.
		final int lCompare = EnumSet.of(ValueType.INT, ValueType.NUMERIC).containsAll(EnumSet.of(lLeftType, lRightType))
				? Double.compare(leftValue.getNumValue(), rightValue.getNumValue())
				: String.valueOf(leftValue.getStringValue()).compareTo(String.valueOf(rightValue.getStringValue()));
		final boolean lHolds;
		switch (operation) {
			case "=":  lHolds = lCompare == 0; break;
			case "<>": lHolds = lCompare != 0; break;
			case "<":  lHolds = lCompare < 0; break;
			case "<=": lHolds = lCompare <= 0; break;
			case ">":  lHolds = lCompare > 0; break;
			// Any operator other than the five above, >= included, is treated as >=.
			default :  lHolds = lCompare >= 0;
		}
		return new XamValue(lHolds ? 1 : 0);
	}
}
