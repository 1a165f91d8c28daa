package nl.veltetra.xam.calculation;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * This interface defines a complete generic visitor for a parse tree produced
 * by {@link AttributeCalculationParser}.
 *
 * @param <T> The return type of the visit operation. Use {@link Void} for
 * operations with no return type.
 */
public interface AttributeCalculationVisitor<T> extends ParseTreeVisitor<T> {
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#easeRule}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitEaseRule(AttributeCalculationParser.EaseRuleContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#comment}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitComment(AttributeCalculationParser.CommentContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#attribute}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAttribute(AttributeCalculationParser.AttributeContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#dataset}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitDataset(AttributeCalculationParser.DatasetContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#ruleParameter}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitRuleParameter(AttributeCalculationParser.RuleParameterContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#datasetParameter}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitDatasetParameter(AttributeCalculationParser.DatasetParameterContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#value}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitValue(AttributeCalculationParser.ValueContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#numericValue}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitNumericValue(AttributeCalculationParser.NumericValueContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#dateValue}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitDateValue(AttributeCalculationParser.DateValueContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#stringValue}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitStringValue(AttributeCalculationParser.StringValueContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#nullValue}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitNullValue(AttributeCalculationParser.NullValueContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#dateInterval}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitDateInterval(AttributeCalculationParser.DateIntervalContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#enumValue}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitEnumValue(AttributeCalculationParser.EnumValueContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#enumType}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitEnumType(AttributeCalculationParser.EnumTypeContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#enumCode}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitEnumCode(AttributeCalculationParser.EnumCodeContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#execProcedure}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitExecProcedure(AttributeCalculationParser.ExecProcedureContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#execAlias}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitExecAlias(AttributeCalculationParser.ExecAliasContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#subCalculation}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitSubCalculation(AttributeCalculationParser.SubCalculationContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#execFunction}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitExecFunction(AttributeCalculationParser.ExecFunctionContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#calcDates}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitCalcDates(AttributeCalculationParser.CalcDatesContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#calcNumValue}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitCalcNumValue(AttributeCalculationParser.CalcNumValueContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#passValue}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitPassValue(AttributeCalculationParser.PassValueContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#concatStrings}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConcatStrings(AttributeCalculationParser.ConcatStringsContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#execControlFlow}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitExecControlFlow(AttributeCalculationParser.ExecControlFlowContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#controlFlow}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitControlFlow(AttributeCalculationParser.ControlFlowContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#field}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitField(AttributeCalculationParser.FieldContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#function}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFunction(AttributeCalculationParser.FunctionContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#procedure}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitProcedure(AttributeCalculationParser.ProcedureContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#dbSchema}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitDbSchema(AttributeCalculationParser.DbSchemaContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#dbProcedure}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitDbProcedure(AttributeCalculationParser.DbProcedureContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#ruleAlias}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitRuleAlias(AttributeCalculationParser.RuleAliasContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#conditionExpr}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConditionExpr(AttributeCalculationParser.ConditionExprContext ctx);
	/**
	 * Visit a parse tree produced by {@link AttributeCalculationParser#compareExpr}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitCompareExpr(AttributeCalculationParser.CompareExprContext ctx);
}
