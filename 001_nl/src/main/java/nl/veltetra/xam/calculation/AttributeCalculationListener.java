package nl.veltetra.xam.calculation;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * This interface defines a complete listener for a parse tree produced by
 * {@link AttributeCalculationParser}.
 */
public interface AttributeCalculationListener extends ParseTreeListener {
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#easeRule}.
	 * @param ctx the parse tree
	 */
	void enterEaseRule(AttributeCalculationParser.EaseRuleContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#easeRule}.
	 * @param ctx the parse tree
	 */
	void exitEaseRule(AttributeCalculationParser.EaseRuleContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#comment}.
	 * @param ctx the parse tree
	 */
	void enterComment(AttributeCalculationParser.CommentContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#comment}.
	 * @param ctx the parse tree
	 */
	void exitComment(AttributeCalculationParser.CommentContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#attribute}.
	 * @param ctx the parse tree
	 */
	void enterAttribute(AttributeCalculationParser.AttributeContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#attribute}.
	 * @param ctx the parse tree
	 */
	void exitAttribute(AttributeCalculationParser.AttributeContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#dataset}.
	 * @param ctx the parse tree
	 */
	void enterDataset(AttributeCalculationParser.DatasetContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#dataset}.
	 * @param ctx the parse tree
	 */
	void exitDataset(AttributeCalculationParser.DatasetContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#ruleParameter}.
	 * @param ctx the parse tree
	 */
	void enterRuleParameter(AttributeCalculationParser.RuleParameterContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#ruleParameter}.
	 * @param ctx the parse tree
	 */
	void exitRuleParameter(AttributeCalculationParser.RuleParameterContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#datasetParameter}.
	 * @param ctx the parse tree
	 */
	void enterDatasetParameter(AttributeCalculationParser.DatasetParameterContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#datasetParameter}.
	 * @param ctx the parse tree
	 */
	void exitDatasetParameter(AttributeCalculationParser.DatasetParameterContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#value}.
	 * @param ctx the parse tree
	 */
	void enterValue(AttributeCalculationParser.ValueContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#value}.
	 * @param ctx the parse tree
	 */
	void exitValue(AttributeCalculationParser.ValueContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#numericValue}.
	 * @param ctx the parse tree
	 */
	void enterNumericValue(AttributeCalculationParser.NumericValueContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#numericValue}.
	 * @param ctx the parse tree
	 */
	void exitNumericValue(AttributeCalculationParser.NumericValueContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#dateValue}.
	 * @param ctx the parse tree
	 */
	void enterDateValue(AttributeCalculationParser.DateValueContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#dateValue}.
	 * @param ctx the parse tree
	 */
	void exitDateValue(AttributeCalculationParser.DateValueContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#stringValue}.
	 * @param ctx the parse tree
	 */
	void enterStringValue(AttributeCalculationParser.StringValueContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#stringValue}.
	 * @param ctx the parse tree
	 */
	void exitStringValue(AttributeCalculationParser.StringValueContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#nullValue}.
	 * @param ctx the parse tree
	 */
	void enterNullValue(AttributeCalculationParser.NullValueContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#nullValue}.
	 * @param ctx the parse tree
	 */
	void exitNullValue(AttributeCalculationParser.NullValueContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#dateInterval}.
	 * @param ctx the parse tree
	 */
	void enterDateInterval(AttributeCalculationParser.DateIntervalContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#dateInterval}.
	 * @param ctx the parse tree
	 */
	void exitDateInterval(AttributeCalculationParser.DateIntervalContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#enumValue}.
	 * @param ctx the parse tree
	 */
	void enterEnumValue(AttributeCalculationParser.EnumValueContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#enumValue}.
	 * @param ctx the parse tree
	 */
	void exitEnumValue(AttributeCalculationParser.EnumValueContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#enumType}.
	 * @param ctx the parse tree
	 */
	void enterEnumType(AttributeCalculationParser.EnumTypeContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#enumType}.
	 * @param ctx the parse tree
	 */
	void exitEnumType(AttributeCalculationParser.EnumTypeContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#enumCode}.
	 * @param ctx the parse tree
	 */
	void enterEnumCode(AttributeCalculationParser.EnumCodeContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#enumCode}.
	 * @param ctx the parse tree
	 */
	void exitEnumCode(AttributeCalculationParser.EnumCodeContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#execProcedure}.
	 * @param ctx the parse tree
	 */
	void enterExecProcedure(AttributeCalculationParser.ExecProcedureContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#execProcedure}.
	 * @param ctx the parse tree
	 */
	void exitExecProcedure(AttributeCalculationParser.ExecProcedureContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#execAlias}.
	 * @param ctx the parse tree
	 */
	void enterExecAlias(AttributeCalculationParser.ExecAliasContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#execAlias}.
	 * @param ctx the parse tree
	 */
	void exitExecAlias(AttributeCalculationParser.ExecAliasContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#subCalculation}.
	 * @param ctx the parse tree
	 */
	void enterSubCalculation(AttributeCalculationParser.SubCalculationContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#subCalculation}.
	 * @param ctx the parse tree
	 */
	void exitSubCalculation(AttributeCalculationParser.SubCalculationContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#execFunction}.
	 * @param ctx the parse tree
	 */
	void enterExecFunction(AttributeCalculationParser.ExecFunctionContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#execFunction}.
	 * @param ctx the parse tree
	 */
	void exitExecFunction(AttributeCalculationParser.ExecFunctionContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#calcDates}.
	 * @param ctx the parse tree
	 */
	void enterCalcDates(AttributeCalculationParser.CalcDatesContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#calcDates}.
	 * @param ctx the parse tree
	 */
	void exitCalcDates(AttributeCalculationParser.CalcDatesContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#calcNumValue}.
	 * @param ctx the parse tree
	 */
	void enterCalcNumValue(AttributeCalculationParser.CalcNumValueContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#calcNumValue}.
	 * @param ctx the parse tree
	 */
	void exitCalcNumValue(AttributeCalculationParser.CalcNumValueContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#passValue}.
	 * @param ctx the parse tree
	 */
	void enterPassValue(AttributeCalculationParser.PassValueContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#passValue}.
	 * @param ctx the parse tree
	 */
	void exitPassValue(AttributeCalculationParser.PassValueContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#concatStrings}.
	 * @param ctx the parse tree
	 */
	void enterConcatStrings(AttributeCalculationParser.ConcatStringsContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#concatStrings}.
	 * @param ctx the parse tree
	 */
	void exitConcatStrings(AttributeCalculationParser.ConcatStringsContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#execControlFlow}.
	 * @param ctx the parse tree
	 */
	void enterExecControlFlow(AttributeCalculationParser.ExecControlFlowContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#execControlFlow}.
	 * @param ctx the parse tree
	 */
	void exitExecControlFlow(AttributeCalculationParser.ExecControlFlowContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#controlFlow}.
	 * @param ctx the parse tree
	 */
	void enterControlFlow(AttributeCalculationParser.ControlFlowContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#controlFlow}.
	 * @param ctx the parse tree
	 */
	void exitControlFlow(AttributeCalculationParser.ControlFlowContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#field}.
	 * @param ctx the parse tree
	 */
	void enterField(AttributeCalculationParser.FieldContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#field}.
	 * @param ctx the parse tree
	 */
	void exitField(AttributeCalculationParser.FieldContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#function}.
	 * @param ctx the parse tree
	 */
	void enterFunction(AttributeCalculationParser.FunctionContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#function}.
	 * @param ctx the parse tree
	 */
	void exitFunction(AttributeCalculationParser.FunctionContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#procedure}.
	 * @param ctx the parse tree
	 */
	void enterProcedure(AttributeCalculationParser.ProcedureContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#procedure}.
	 * @param ctx the parse tree
	 */
	void exitProcedure(AttributeCalculationParser.ProcedureContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#dbSchema}.
	 * @param ctx the parse tree
	 */
	void enterDbSchema(AttributeCalculationParser.DbSchemaContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#dbSchema}.
	 * @param ctx the parse tree
	 */
	void exitDbSchema(AttributeCalculationParser.DbSchemaContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#dbProcedure}.
	 * @param ctx the parse tree
	 */
	void enterDbProcedure(AttributeCalculationParser.DbProcedureContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#dbProcedure}.
	 * @param ctx the parse tree
	 */
	void exitDbProcedure(AttributeCalculationParser.DbProcedureContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#ruleAlias}.
	 * @param ctx the parse tree
	 */
	void enterRuleAlias(AttributeCalculationParser.RuleAliasContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#ruleAlias}.
	 * @param ctx the parse tree
	 */
	void exitRuleAlias(AttributeCalculationParser.RuleAliasContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#conditionExpr}.
	 * @param ctx the parse tree
	 */
	void enterConditionExpr(AttributeCalculationParser.ConditionExprContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#conditionExpr}.
	 * @param ctx the parse tree
	 */
	void exitConditionExpr(AttributeCalculationParser.ConditionExprContext ctx);
	/**
	 * Enter a parse tree produced by {@link AttributeCalculationParser#compareExpr}.
	 * @param ctx the parse tree
	 */
	void enterCompareExpr(AttributeCalculationParser.CompareExprContext ctx);
	/**
	 * Exit a parse tree produced by {@link AttributeCalculationParser#compareExpr}.
	 * @param ctx the parse tree
	 */
	void exitCompareExpr(AttributeCalculationParser.CompareExprContext ctx);
}
