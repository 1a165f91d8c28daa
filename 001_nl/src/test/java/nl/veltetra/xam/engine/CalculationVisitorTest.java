/*
 * Covers the calculation language without any dataset. Each test parses a formula with the ANTLR
 * lexer and parser and evaluates the tree with a CalculationVisitor on a new XamEngine. Names in a
 * formula are resolved from the map given to setRuleParameters, and the result is a XamValue whose
 * type and value are checked. The checks cover arithmetic, strings, dates, list functions,
 * comparison and the (INT), (NUM) and (STR) casts.
 */
package nl.veltetra.xam.engine;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import nl.veltetra.xam.calculation.AttributeCalculationLexer;
import nl.veltetra.xam.calculation.AttributeCalculationParser;
import nl.veltetra.xam.engine.XamValue.ValueType;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.junit.Test;

/**
 * Parses and evaluates calculated-field rules that need no dataset, joined as CalculatedFieldService
 * joins them: the rule "formula //comment" parsed with easeRule and visited by CalculationVisitor.
 */
public class CalculationVisitorTest {

    private static AttributeCalculationParser parser(String pText) {
        // The parser starts from whichever rule method the caller invokes, easeRule or
        // compareExpr.
        return new AttributeCalculationParser(new CommonTokenStream(new AttributeCalculationLexer(CharStreams.fromString(pText))));
    }

    private static XamValue calculate(String pFormula, Map<String, Object> pRow) {
        // setRuleParameters must come before visit, because names are looked up during the walk.
        CalculationVisitor lVisitor = new CalculationVisitor(new XamEngine());
        lVisitor.setRuleParameters(pRow);
        // "amount * 2" becomes "amount * 2 //null" before easeRule parses it.
        String lEaseRule = String.format("%s //%s", pFormula, "null");
        return lVisitor.visit(parser(lEaseRule).easeRule());
    }

    private static XamValue calculate(String pFormula) {
        return calculate(pFormula, Collections.emptyMap());
    }

    private static Map<String, Object> row(String pName, Object pValue) {
        Map<String, Object> lRow = new HashMap<>();
        lRow.put(pName, pValue);
        return lRow;
    }

    @Test
    public void arithmeticFollowsPrecedenceAndBrackets() {
        // Trace: 7-2=5, 5*3=15, and 6/4=1.5 because division is not integer division; 15+1.5 gives
        // 16.5.
        XamValue lValue = calculate("(7-2) * 3 + 6 / 4");
        assertEquals(ValueType.NUMERIC, lValue.getType());
        assertEquals(16.5, lValue.getNumValue(), 0);
    }

    @Test
    public void ruleParameterIsColumnOfRow() {
        // amount reads 21 from the row, and 21*2 comes back as the double 42.0.
        assertEquals(42.0, calculate("amount * 2", row("amount", 21)).getNumValue(), 0);
    }

    @Test
    public void stringLosesItsQuotes() {
        assertEquals("a b", calculate("'a b'").get());
    }

    @Test
    public void strTurnsCalculationIntoString() {
        // 2+1 is computed as the double 3.0, so STR gives "3.0", not "3".
        XamValue lValue = calculate("(STR) (amount + 1)", row("amount", 2));
        assertEquals(ValueType.STRING, lValue.getType());
        assertEquals("3.0", lValue.get());
    }

    @Test
    public void dateIsReadAsDayMonthYear() {
        // Dates are written day first, so 31-12-2024 is the last day of December.
        assertEquals(LocalDate.of(2024, 12, 31), calculate("31-12-2024").getDateValue());
    }

    @Test
    public void sumAddsAListParameter() {
        // The list elements are added: 2+3+4=9.0.
        assertEquals(9.0, calculate("SUM(amounts)", row("amounts", Arrays.asList(2, 3, 4))).getNumValue(), 0);
    }

    @Test
    public void countTakesSingleValueAsList() {
        // A single value counts as a one-element list; the result is the Integer 1.
        assertEquals(1, calculate("COUNT(7)").get());
    }

    /** NULL, as a dataset read without rows gives, is an empty list. */
    @Test
    public void functionOfNullSeesNoValues() {
        // COUNT over NULL gives 0, while MAX over NULL gives a NULL value.
        assertEquals(0, calculate("COUNT(NULL)").get());
        assertEquals(ValueType.NULL, calculate("MAX(NULL)").getType());
    }

    /** Numbers compare as numbers, other values as text, a date as yyyy-MM-dd. */
    @Test
    public void comparisonGivesOneWhenItHolds() {
        CalculationVisitor lVisitor = new CalculationVisitor(new XamEngine());
        // These checks parse with compareExpr directly, without the comment suffix calculate adds.
        lVisitor.setRuleParameters(row("amount", 3));
        // With amount=3, 3*2=6 > 5 holds and gives 1.
        assertEquals(1, lVisitor.visit(parser("amount * 2 > 5").compareExpr()).get());
        // Text comparison: 'b' <= 'a' is false and gives 0.
        assertEquals(0, lVisitor.visit(parser("'b' <= 'a'").compareExpr()).get());
        // 2024-12-31 sorts before 2025-01-01, so the comparison gives 1.
        assertEquals(1, lVisitor.visit(parser("31-12-2024 < 01-01-2025").compareExpr()).get());
    }

    /** A numeric column's whole number beyond int range. */
    @Test
    public void largeWholeNumberIsDouble() {
        // 3000000000 exceeds Integer.MAX_VALUE (2147483647), so it is read as a double, and adding
        // 1 gives 3000000001.0.
        assertEquals(3000000001.0, calculate("amount + 1", row("amount", new BigDecimal("3000000000"))).getNumValue(), 0);
    }

    @Test
    public void unknownFunctionGivesNull() {
        // An unknown function name evaluates to a NULL value instead of throwing.
        assertEquals(ValueType.NULL, calculate("MEDIAN(7)").getType());
    }

    @Test
    public void intCheckPassesAnInt() {
        XamValue lValue = calculate("(INT) amount", row("amount", 5));
        assertEquals(ValueType.INT, lValue.getType());
        assertEquals(5, lValue.get());
    }

    @Test(expected = ClassCastException.class)
    public void numCheckRejectsAnInt() {
        // (NUM) checks the Java type, so an int value fails with ClassCastException although it is
        // a number.
        calculate("(NUM) amount", row("amount", 5));
    }
}
