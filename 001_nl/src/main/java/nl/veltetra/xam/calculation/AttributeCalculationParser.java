package nl.veltetra.xam.calculation;
import org.antlr.v4.runtime.atn.*;
import org.antlr.v4.runtime.dfa.DFA;
import org.antlr.v4.runtime.*;
import org.antlr.v4.runtime.misc.*;
import org.antlr.v4.runtime.tree.*;
import java.util.List;
import java.util.Iterator;
import java.util.ArrayList;

@SuppressWarnings({"all", "warnings", "unchecked", "unused", "cast", "CheckReturnValue", "this-escape"})
public class AttributeCalculationParser extends Parser {
	static { RuntimeMetaData.checkVersion("4.13.2", RuntimeMetaData.VERSION); }

	protected static final DFA[] _decisionToDFA;
	protected static final PredictionContextCache _sharedContextCache =
		new PredictionContextCache();
	public static final int
		T__0=1, T__1=2, T__2=3, T__3=4, T__4=5, T__5=6, T__6=7, T__7=8, T__8=9, 
		T__9=10, T__10=11, T__11=12, T__12=13, T__13=14, T__14=15, T__15=16, T__16=17, 
		T__17=18, T__18=19, T__19=20, T__20=21, T__21=22, T__22=23, T__23=24, 
		T__24=25, T__25=26, T__26=27, T__27=28, T__28=29, T__29=30, T__30=31, 
		DATE=32, DBL=33, INT=34, STRING=35, ID=36, COMMENT=37, WS=38;
	public static final int
		RULE_easeRule = 0, RULE_comment = 1, RULE_attribute = 2, RULE_dataset = 3, 
		RULE_ruleParameter = 4, RULE_datasetParameter = 5, RULE_value = 6, RULE_numericValue = 7, 
		RULE_dateValue = 8, RULE_stringValue = 9, RULE_nullValue = 10, RULE_dateInterval = 11, 
		RULE_enumValue = 12, RULE_enumType = 13, RULE_enumCode = 14, RULE_calculation = 15, 
		RULE_controlFlow = 16, RULE_field = 17, RULE_function = 18, RULE_procedure = 19, 
		RULE_dbSchema = 20, RULE_dbProcedure = 21, RULE_ruleAlias = 22, RULE_conditionExpr = 23, 
		RULE_compareExpr = 24;
	private static String[] makeRuleNames() {
		return new String[] {
			"easeRule", "comment", "attribute", "dataset", "ruleParameter", "datasetParameter", 
			"value", "numericValue", "dateValue", "stringValue", "nullValue", "dateInterval", 
			"enumValue", "enumType", "enumCode", "calculation", "controlFlow", "field", 
			"function", "procedure", "dbSchema", "dbProcedure", "ruleAlias", "conditionExpr", 
			"compareExpr"
		};
	}
	public static final String[] ruleNames = makeRuleNames();

	private static String[] makeLiteralNames() {
		return new String[] {
			null, "'.'", "'('", "','", "')'", "'='", "'(INT)'", "'(NUM)'", "'(STR)'", 
			"'NULL'", "'DAYS'", "'MONTHS'", "'YEARS'", "'ENUM'", "'+'", "'-'", "'*'", 
			"'/'", "'&'", "'IF'", "'THEN'", "'ELSE'", "'END'", "'CALL'", "'@'", "'AND'", 
			"'OR'", "'<>'", "'<'", "'<='", "'>'", "'>='"
		};
	}
	private static final String[] _LITERAL_NAMES = makeLiteralNames();
	private static String[] makeSymbolicNames() {
		return new String[] {
			null, null, null, null, null, null, null, null, null, null, null, null, 
			null, null, null, null, null, null, null, null, null, null, null, null, 
			null, null, null, null, null, null, null, null, "DATE", "DBL", "INT", 
			"STRING", "ID", "COMMENT", "WS"
		};
	}
	private static final String[] _SYMBOLIC_NAMES = makeSymbolicNames();
	public static final Vocabulary VOCABULARY = new VocabularyImpl(_LITERAL_NAMES, _SYMBOLIC_NAMES);

	/**
	 * @deprecated Use {@link #VOCABULARY} instead.
	 */
	@Deprecated
	public static final String[] tokenNames;
	static {
		tokenNames = new String[_SYMBOLIC_NAMES.length];
		for (int i = 0; i < tokenNames.length; i++) {
			tokenNames[i] = VOCABULARY.getLiteralName(i);
			if (tokenNames[i] == null) {
				tokenNames[i] = VOCABULARY.getSymbolicName(i);
			}

			if (tokenNames[i] == null) {
				tokenNames[i] = "<INVALID>";
			}
		}
	}

	@Override
	@Deprecated
	public String[] getTokenNames() {
		return tokenNames;
	}

	@Override

	public Vocabulary getVocabulary() {
		return VOCABULARY;
	}

	@Override
	public String getGrammarFileName() { return "AttributeCalculation.g4"; }

	@Override
	public String[] getRuleNames() { return ruleNames; }

	@Override
	public String getSerializedATN() { return _serializedATN; }

	@Override
	public ATN getATN() { return _ATN; }

	public AttributeCalculationParser(TokenStream input) {
		super(input);
		_interp = new ParserATNSimulator(this,_ATN,_decisionToDFA,_sharedContextCache);
	}

	@SuppressWarnings("CheckReturnValue")
	public static class EaseRuleContext extends ParserRuleContext {
		public CalculationContext calc;
		public CommentContext comment() {
			return getRuleContext(CommentContext.class,0);
		}
		public TerminalNode EOF() { return getToken(AttributeCalculationParser.EOF, 0); }
		public CalculationContext calculation() {
			return getRuleContext(CalculationContext.class,0);
		}
		public EaseRuleContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_easeRule; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterEaseRule(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitEaseRule(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitEaseRule(this);
			else return visitor.visitChildren(this);
		}
	}

	public final EaseRuleContext easeRule() throws RecognitionException {
		EaseRuleContext _localctx = new EaseRuleContext(_ctx, getState());
		enterRule(_localctx, 0, RULE_easeRule);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(50);
			((EaseRuleContext)_localctx).calc = calculation(0);
			setState(51);
			comment();
			setState(52);
			match(EOF);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class CommentContext extends ParserRuleContext {
		public TerminalNode COMMENT() { return getToken(AttributeCalculationParser.COMMENT, 0); }
		public CommentContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_comment; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterComment(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitComment(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitComment(this);
			else return visitor.visitChildren(this);
		}
	}

	public final CommentContext comment() throws RecognitionException {
		CommentContext _localctx = new CommentContext(_ctx, getState());
		enterRule(_localctx, 2, RULE_comment);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(54);
			match(COMMENT);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class AttributeContext extends ParserRuleContext {
		public DatasetContext dataset() {
			return getRuleContext(DatasetContext.class,0);
		}
		public RuleParameterContext ruleParameter() {
			return getRuleContext(RuleParameterContext.class,0);
		}
		public AttributeContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_attribute; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterAttribute(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitAttribute(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitAttribute(this);
			else return visitor.visitChildren(this);
		}
	}

	public final AttributeContext attribute() throws RecognitionException {
		AttributeContext _localctx = new AttributeContext(_ctx, getState());
		enterRule(_localctx, 4, RULE_attribute);
		try {
			setState(58);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,0,_ctx) ) {
			case 1:
				enterOuterAlt(_localctx, 1);
				{
				setState(56);
				dataset();
				}
				break;
			case 2:
				enterOuterAlt(_localctx, 2);
				{
				setState(57);
				ruleParameter();
				}
				break;
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class DatasetContext extends ParserRuleContext {
		public Token datasetName;
		public Token datasetOperation;
		public List<TerminalNode> ID() { return getTokens(AttributeCalculationParser.ID); }
		public TerminalNode ID(int i) {
			return getToken(AttributeCalculationParser.ID, i);
		}
		public List<DatasetParameterContext> datasetParameter() {
			return getRuleContexts(DatasetParameterContext.class);
		}
		public DatasetParameterContext datasetParameter(int i) {
			return getRuleContext(DatasetParameterContext.class,i);
		}
		public DatasetContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_dataset; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterDataset(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitDataset(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitDataset(this);
			else return visitor.visitChildren(this);
		}
	}

	public final DatasetContext dataset() throws RecognitionException {
		DatasetContext _localctx = new DatasetContext(_ctx, getState());
		enterRule(_localctx, 6, RULE_dataset);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(60);
			((DatasetContext)_localctx).datasetName = match(ID);
			setState(61);
			match(T__0);
			setState(62);
			((DatasetContext)_localctx).datasetOperation = match(ID);
			setState(63);
			match(T__1);
			setState(72);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==ID) {
				{
				setState(64);
				datasetParameter();
				setState(69);
				_errHandler.sync(this);
				_la = _input.LA(1);
				while (_la==T__2) {
					{
					{
					setState(65);
					match(T__2);
					setState(66);
					datasetParameter();
					}
					}
					setState(71);
					_errHandler.sync(this);
					_la = _input.LA(1);
				}
				}
			}

			setState(74);
			match(T__3);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class RuleParameterContext extends ParserRuleContext {
		public TerminalNode ID() { return getToken(AttributeCalculationParser.ID, 0); }
		public RuleParameterContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_ruleParameter; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterRuleParameter(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitRuleParameter(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitRuleParameter(this);
			else return visitor.visitChildren(this);
		}
	}

	public final RuleParameterContext ruleParameter() throws RecognitionException {
		RuleParameterContext _localctx = new RuleParameterContext(_ctx, getState());
		enterRule(_localctx, 8, RULE_ruleParameter);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(76);
			match(ID);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class DatasetParameterContext extends ParserRuleContext {
		public Token naam;
		public CalculationContext calculation() {
			return getRuleContext(CalculationContext.class,0);
		}
		public TerminalNode ID() { return getToken(AttributeCalculationParser.ID, 0); }
		public DatasetParameterContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_datasetParameter; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterDatasetParameter(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitDatasetParameter(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitDatasetParameter(this);
			else return visitor.visitChildren(this);
		}
	}

	public final DatasetParameterContext datasetParameter() throws RecognitionException {
		DatasetParameterContext _localctx = new DatasetParameterContext(_ctx, getState());
		enterRule(_localctx, 10, RULE_datasetParameter);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(78);
			((DatasetParameterContext)_localctx).naam = match(ID);
			setState(79);
			match(T__4);
			setState(80);
			calculation(0);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class ValueContext extends ParserRuleContext {
		public NumericValueContext numericValue() {
			return getRuleContext(NumericValueContext.class,0);
		}
		public DateValueContext dateValue() {
			return getRuleContext(DateValueContext.class,0);
		}
		public StringValueContext stringValue() {
			return getRuleContext(StringValueContext.class,0);
		}
		public NullValueContext nullValue() {
			return getRuleContext(NullValueContext.class,0);
		}
		public EnumValueContext enumValue() {
			return getRuleContext(EnumValueContext.class,0);
		}
		public AttributeContext attribute() {
			return getRuleContext(AttributeContext.class,0);
		}
		public ValueContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_value; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterValue(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitValue(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitValue(this);
			else return visitor.visitChildren(this);
		}
	}

	public final ValueContext value() throws RecognitionException {
		ValueContext _localctx = new ValueContext(_ctx, getState());
		enterRule(_localctx, 12, RULE_value);
		try {
			setState(88);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case T__5:
			case T__6:
			case DBL:
			case INT:
				enterOuterAlt(_localctx, 1);
				{
				setState(82);
				numericValue();
				}
				break;
			case DATE:
				enterOuterAlt(_localctx, 2);
				{
				setState(83);
				dateValue();
				}
				break;
			case T__7:
			case STRING:
				enterOuterAlt(_localctx, 3);
				{
				setState(84);
				stringValue();
				}
				break;
			case T__8:
				enterOuterAlt(_localctx, 4);
				{
				setState(85);
				nullValue();
				}
				break;
			case T__12:
				enterOuterAlt(_localctx, 5);
				{
				setState(86);
				enumValue();
				}
				break;
			case ID:
				enterOuterAlt(_localctx, 6);
				{
				setState(87);
				attribute();
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class NumericValueContext extends ParserRuleContext {
		public TerminalNode INT() { return getToken(AttributeCalculationParser.INT, 0); }
		public TerminalNode DBL() { return getToken(AttributeCalculationParser.DBL, 0); }
		public AttributeContext attribute() {
			return getRuleContext(AttributeContext.class,0);
		}
		public NumericValueContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_numericValue; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterNumericValue(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitNumericValue(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitNumericValue(this);
			else return visitor.visitChildren(this);
		}
	}

	public final NumericValueContext numericValue() throws RecognitionException {
		NumericValueContext _localctx = new NumericValueContext(_ctx, getState());
		enterRule(_localctx, 14, RULE_numericValue);
		try {
			setState(96);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case INT:
				enterOuterAlt(_localctx, 1);
				{
				setState(90);
				match(INT);
				}
				break;
			case DBL:
				enterOuterAlt(_localctx, 2);
				{
				setState(91);
				match(DBL);
				}
				break;
			case T__5:
				enterOuterAlt(_localctx, 3);
				{
				setState(92);
				match(T__5);
				setState(93);
				attribute();
				}
				break;
			case T__6:
				enterOuterAlt(_localctx, 4);
				{
				setState(94);
				match(T__6);
				setState(95);
				attribute();
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class DateValueContext extends ParserRuleContext {
		public TerminalNode DATE() { return getToken(AttributeCalculationParser.DATE, 0); }
		public DateValueContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_dateValue; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterDateValue(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitDateValue(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitDateValue(this);
			else return visitor.visitChildren(this);
		}
	}

	public final DateValueContext dateValue() throws RecognitionException {
		DateValueContext _localctx = new DateValueContext(_ctx, getState());
		enterRule(_localctx, 16, RULE_dateValue);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(98);
			match(DATE);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class StringValueContext extends ParserRuleContext {
		public TerminalNode STRING() { return getToken(AttributeCalculationParser.STRING, 0); }
		public AttributeContext attribute() {
			return getRuleContext(AttributeContext.class,0);
		}
		public CalculationContext calculation() {
			return getRuleContext(CalculationContext.class,0);
		}
		public StringValueContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_stringValue; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterStringValue(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitStringValue(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitStringValue(this);
			else return visitor.visitChildren(this);
		}
	}

	public final StringValueContext stringValue() throws RecognitionException {
		StringValueContext _localctx = new StringValueContext(_ctx, getState());
		enterRule(_localctx, 18, RULE_stringValue);
		try {
			setState(108);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,5,_ctx) ) {
			case 1:
				enterOuterAlt(_localctx, 1);
				{
				setState(100);
				match(STRING);
				}
				break;
			case 2:
				enterOuterAlt(_localctx, 2);
				{
				setState(101);
				match(T__7);
				setState(102);
				attribute();
				}
				break;
			case 3:
				enterOuterAlt(_localctx, 3);
				{
				setState(103);
				match(T__7);
				setState(104);
				match(T__1);
				setState(105);
				calculation(0);
				setState(106);
				match(T__3);
				}
				break;
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class NullValueContext extends ParserRuleContext {
		public NullValueContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_nullValue; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterNullValue(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitNullValue(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitNullValue(this);
			else return visitor.visitChildren(this);
		}
	}

	public final NullValueContext nullValue() throws RecognitionException {
		NullValueContext _localctx = new NullValueContext(_ctx, getState());
		enterRule(_localctx, 20, RULE_nullValue);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(110);
			match(T__8);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class DateIntervalContext extends ParserRuleContext {
		public TerminalNode INT() { return getToken(AttributeCalculationParser.INT, 0); }
		public DateIntervalContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_dateInterval; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterDateInterval(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitDateInterval(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitDateInterval(this);
			else return visitor.visitChildren(this);
		}
	}

	public final DateIntervalContext dateInterval() throws RecognitionException {
		DateIntervalContext _localctx = new DateIntervalContext(_ctx, getState());
		enterRule(_localctx, 22, RULE_dateInterval);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(112);
			match(INT);
			setState(113);
			_la = _input.LA(1);
			if ( !((((_la) & ~0x3f) == 0 && ((1L << _la) & 7168L) != 0)) ) {
			_errHandler.recoverInline(this);
			}
			else {
				if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
				_errHandler.reportMatch(this);
				consume();
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class EnumValueContext extends ParserRuleContext {
		public EnumTypeContext enumType() {
			return getRuleContext(EnumTypeContext.class,0);
		}
		public EnumCodeContext enumCode() {
			return getRuleContext(EnumCodeContext.class,0);
		}
		public EnumValueContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_enumValue; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterEnumValue(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitEnumValue(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitEnumValue(this);
			else return visitor.visitChildren(this);
		}
	}

	public final EnumValueContext enumValue() throws RecognitionException {
		EnumValueContext _localctx = new EnumValueContext(_ctx, getState());
		enterRule(_localctx, 24, RULE_enumValue);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(115);
			match(T__12);
			setState(116);
			match(T__1);
			setState(117);
			enumType();
			setState(118);
			match(T__2);
			setState(119);
			enumCode();
			setState(120);
			match(T__3);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class EnumTypeContext extends ParserRuleContext {
		public TerminalNode ID() { return getToken(AttributeCalculationParser.ID, 0); }
		public EnumTypeContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_enumType; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterEnumType(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitEnumType(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitEnumType(this);
			else return visitor.visitChildren(this);
		}
	}

	public final EnumTypeContext enumType() throws RecognitionException {
		EnumTypeContext _localctx = new EnumTypeContext(_ctx, getState());
		enterRule(_localctx, 26, RULE_enumType);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(122);
			match(ID);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class EnumCodeContext extends ParserRuleContext {
		public TerminalNode ID() { return getToken(AttributeCalculationParser.ID, 0); }
		public EnumCodeContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_enumCode; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterEnumCode(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitEnumCode(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitEnumCode(this);
			else return visitor.visitChildren(this);
		}
	}

	public final EnumCodeContext enumCode() throws RecognitionException {
		EnumCodeContext _localctx = new EnumCodeContext(_ctx, getState());
		enterRule(_localctx, 28, RULE_enumCode);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(124);
			match(ID);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class CalculationContext extends ParserRuleContext {
		public CalculationContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_calculation; }
	 
		public CalculationContext() { }
		public void copyFrom(CalculationContext ctx) {
			super.copyFrom(ctx);
		}
	}
	@SuppressWarnings("CheckReturnValue")
	public static class ExecProcedureContext extends CalculationContext {
		public ProcedureContext procedure() {
			return getRuleContext(ProcedureContext.class,0);
		}
		public ExecProcedureContext(CalculationContext ctx) { copyFrom(ctx); }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterExecProcedure(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitExecProcedure(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitExecProcedure(this);
			else return visitor.visitChildren(this);
		}
	}
	@SuppressWarnings("CheckReturnValue")
	public static class SubCalculationContext extends CalculationContext {
		public CalculationContext left;
		public CalculationContext calculation() {
			return getRuleContext(CalculationContext.class,0);
		}
		public SubCalculationContext(CalculationContext ctx) { copyFrom(ctx); }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterSubCalculation(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitSubCalculation(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitSubCalculation(this);
			else return visitor.visitChildren(this);
		}
	}
	@SuppressWarnings("CheckReturnValue")
	public static class CalcDatesContext extends CalculationContext {
		public CalculationContext calculation() {
			return getRuleContext(CalculationContext.class,0);
		}
		public DateIntervalContext dateInterval() {
			return getRuleContext(DateIntervalContext.class,0);
		}
		public CalcDatesContext(CalculationContext ctx) { copyFrom(ctx); }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterCalcDates(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitCalcDates(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitCalcDates(this);
			else return visitor.visitChildren(this);
		}
	}
	@SuppressWarnings("CheckReturnValue")
	public static class PassValueContext extends CalculationContext {
		public ValueContext value() {
			return getRuleContext(ValueContext.class,0);
		}
		public PassValueContext(CalculationContext ctx) { copyFrom(ctx); }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterPassValue(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitPassValue(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitPassValue(this);
			else return visitor.visitChildren(this);
		}
	}
	@SuppressWarnings("CheckReturnValue")
	public static class ExecAliasContext extends CalculationContext {
		public RuleAliasContext ruleAlias() {
			return getRuleContext(RuleAliasContext.class,0);
		}
		public ExecAliasContext(CalculationContext ctx) { copyFrom(ctx); }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterExecAlias(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitExecAlias(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitExecAlias(this);
			else return visitor.visitChildren(this);
		}
	}
	@SuppressWarnings("CheckReturnValue")
	public static class ExecControlFlowContext extends CalculationContext {
		public ControlFlowContext controlFlow() {
			return getRuleContext(ControlFlowContext.class,0);
		}
		public ExecControlFlowContext(CalculationContext ctx) { copyFrom(ctx); }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterExecControlFlow(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitExecControlFlow(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitExecControlFlow(this);
			else return visitor.visitChildren(this);
		}
	}
	@SuppressWarnings("CheckReturnValue")
	public static class CalcNumValueContext extends CalculationContext {
		public CalculationContext left;
		public Token oper;
		public CalculationContext right;
		public List<CalculationContext> calculation() {
			return getRuleContexts(CalculationContext.class);
		}
		public CalculationContext calculation(int i) {
			return getRuleContext(CalculationContext.class,i);
		}
		public CalcNumValueContext(CalculationContext ctx) { copyFrom(ctx); }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterCalcNumValue(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitCalcNumValue(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitCalcNumValue(this);
			else return visitor.visitChildren(this);
		}
	}
	@SuppressWarnings("CheckReturnValue")
	public static class ExecFunctionContext extends CalculationContext {
		public FunctionContext function() {
			return getRuleContext(FunctionContext.class,0);
		}
		public ExecFunctionContext(CalculationContext ctx) { copyFrom(ctx); }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterExecFunction(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitExecFunction(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitExecFunction(this);
			else return visitor.visitChildren(this);
		}
	}
	@SuppressWarnings("CheckReturnValue")
	public static class ConcatStringsContext extends CalculationContext {
		public List<CalculationContext> calculation() {
			return getRuleContexts(CalculationContext.class);
		}
		public CalculationContext calculation(int i) {
			return getRuleContext(CalculationContext.class,i);
		}
		public ConcatStringsContext(CalculationContext ctx) { copyFrom(ctx); }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterConcatStrings(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitConcatStrings(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitConcatStrings(this);
			else return visitor.visitChildren(this);
		}
	}

	public final CalculationContext calculation() throws RecognitionException {
		return calculation(0);
	}

	private CalculationContext calculation(int _p) throws RecognitionException {
		ParserRuleContext _parentctx = _ctx;
		int _parentState = getState();
		CalculationContext _localctx = new CalculationContext(_ctx, _parentState);
		CalculationContext _prevctx = _localctx;
		int _startState = 30;
		enterRecursionRule(_localctx, 30, RULE_calculation, _p);
		int _la;
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(136);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,6,_ctx) ) {
			case 1:
				{
				_localctx = new ExecProcedureContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;

				setState(127);
				procedure();
				}
				break;
			case 2:
				{
				_localctx = new ExecAliasContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(128);
				ruleAlias();
				}
				break;
			case 3:
				{
				_localctx = new SubCalculationContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(129);
				match(T__1);
				setState(130);
				((SubCalculationContext)_localctx).left = calculation(0);
				setState(131);
				match(T__3);
				}
				break;
			case 4:
				{
				_localctx = new ExecFunctionContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(133);
				function();
				}
				break;
			case 5:
				{
				_localctx = new PassValueContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(134);
				value();
				}
				break;
			case 6:
				{
				_localctx = new ExecControlFlowContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(135);
				controlFlow();
				}
				break;
			}
			_ctx.stop = _input.LT(-1);
			setState(152);
			_errHandler.sync(this);
			_alt = getInterpreter().adaptivePredict(_input,8,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					if ( _parseListeners!=null ) triggerExitRuleEvent();
					_prevctx = _localctx;
					{
					setState(150);
					_errHandler.sync(this);
					switch ( getInterpreter().adaptivePredict(_input,7,_ctx) ) {
					case 1:
						{
						_localctx = new CalcNumValueContext(new CalculationContext(_parentctx, _parentState));
						((CalcNumValueContext)_localctx).left = _prevctx;
						pushNewRecursionContext(_localctx, _startState, RULE_calculation);
						setState(138);
						if (!(precpred(_ctx, 5))) throw new FailedPredicateException(this, "precpred(_ctx, 5)");
						setState(139);
						((CalcNumValueContext)_localctx).oper = _input.LT(1);
						_la = _input.LA(1);
						if ( !(_la==T__15 || _la==T__16) ) {
							((CalcNumValueContext)_localctx).oper = (Token)_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(140);
						((CalcNumValueContext)_localctx).right = calculation(6);
						}
						break;
					case 2:
						{
						_localctx = new CalcNumValueContext(new CalculationContext(_parentctx, _parentState));
						((CalcNumValueContext)_localctx).left = _prevctx;
						pushNewRecursionContext(_localctx, _startState, RULE_calculation);
						setState(141);
						if (!(precpred(_ctx, 4))) throw new FailedPredicateException(this, "precpred(_ctx, 4)");
						setState(142);
						((CalcNumValueContext)_localctx).oper = _input.LT(1);
						_la = _input.LA(1);
						if ( !(_la==T__13 || _la==T__14) ) {
							((CalcNumValueContext)_localctx).oper = (Token)_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(143);
						((CalcNumValueContext)_localctx).right = calculation(5);
						}
						break;
					case 3:
						{
						_localctx = new ConcatStringsContext(new CalculationContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_calculation);
						setState(144);
						if (!(precpred(_ctx, 2))) throw new FailedPredicateException(this, "precpred(_ctx, 2)");
						setState(145);
						match(T__17);
						setState(146);
						calculation(3);
						}
						break;
					case 4:
						{
						_localctx = new CalcDatesContext(new CalculationContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_calculation);
						setState(147);
						if (!(precpred(_ctx, 6))) throw new FailedPredicateException(this, "precpred(_ctx, 6)");
						setState(148);
						_la = _input.LA(1);
						if ( !(_la==T__13 || _la==T__14) ) {
						_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(149);
						dateInterval();
						}
						break;
					}
					} 
				}
				setState(154);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,8,_ctx);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			unrollRecursionContexts(_parentctx);
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class ControlFlowContext extends ParserRuleContext {
		public ConditionExprContext conditionExpr() {
			return getRuleContext(ConditionExprContext.class,0);
		}
		public List<CalculationContext> calculation() {
			return getRuleContexts(CalculationContext.class);
		}
		public CalculationContext calculation(int i) {
			return getRuleContext(CalculationContext.class,i);
		}
		public ControlFlowContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_controlFlow; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterControlFlow(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitControlFlow(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitControlFlow(this);
			else return visitor.visitChildren(this);
		}
	}

	public final ControlFlowContext controlFlow() throws RecognitionException {
		ControlFlowContext _localctx = new ControlFlowContext(_ctx, getState());
		enterRule(_localctx, 32, RULE_controlFlow);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(155);
			match(T__18);
			setState(156);
			conditionExpr();
			setState(157);
			match(T__19);
			setState(158);
			calculation(0);
			setState(159);
			match(T__20);
			setState(160);
			calculation(0);
			setState(161);
			match(T__21);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class FieldContext extends ParserRuleContext {
		public CalculationContext calculation() {
			return getRuleContext(CalculationContext.class,0);
		}
		public FieldContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_field; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterField(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitField(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitField(this);
			else return visitor.visitChildren(this);
		}
	}

	public final FieldContext field() throws RecognitionException {
		FieldContext _localctx = new FieldContext(_ctx, getState());
		enterRule(_localctx, 34, RULE_field);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(163);
			calculation(0);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class FunctionContext extends ParserRuleContext {
		public Token left;
		public FieldContext param;
		public TerminalNode ID() { return getToken(AttributeCalculationParser.ID, 0); }
		public FieldContext field() {
			return getRuleContext(FieldContext.class,0);
		}
		public FunctionContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_function; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterFunction(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitFunction(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitFunction(this);
			else return visitor.visitChildren(this);
		}
	}

	public final FunctionContext function() throws RecognitionException {
		FunctionContext _localctx = new FunctionContext(_ctx, getState());
		enterRule(_localctx, 36, RULE_function);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(165);
			((FunctionContext)_localctx).left = match(ID);
			setState(166);
			match(T__1);
			setState(167);
			((FunctionContext)_localctx).param = field();
			setState(168);
			match(T__3);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class ProcedureContext extends ParserRuleContext {
		public DbSchemaContext dbSchema() {
			return getRuleContext(DbSchemaContext.class,0);
		}
		public DbProcedureContext dbProcedure() {
			return getRuleContext(DbProcedureContext.class,0);
		}
		public List<FieldContext> field() {
			return getRuleContexts(FieldContext.class);
		}
		public FieldContext field(int i) {
			return getRuleContext(FieldContext.class,i);
		}
		public ProcedureContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_procedure; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterProcedure(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitProcedure(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitProcedure(this);
			else return visitor.visitChildren(this);
		}
	}

	public final ProcedureContext procedure() throws RecognitionException {
		ProcedureContext _localctx = new ProcedureContext(_ctx, getState());
		enterRule(_localctx, 38, RULE_procedure);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(170);
			match(T__22);
			setState(171);
			dbSchema();
			setState(172);
			match(T__0);
			setState(173);
			dbProcedure();
			setState(174);
			match(T__1);
			setState(183);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if ((((_la) & ~0x3f) == 0 && ((1L << _la) & 133169685444L) != 0)) {
				{
				setState(175);
				field();
				setState(180);
				_errHandler.sync(this);
				_la = _input.LA(1);
				while (_la==T__2) {
					{
					{
					setState(176);
					match(T__2);
					setState(177);
					field();
					}
					}
					setState(182);
					_errHandler.sync(this);
					_la = _input.LA(1);
				}
				}
			}

			setState(185);
			match(T__3);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class DbSchemaContext extends ParserRuleContext {
		public TerminalNode ID() { return getToken(AttributeCalculationParser.ID, 0); }
		public DbSchemaContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_dbSchema; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterDbSchema(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitDbSchema(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitDbSchema(this);
			else return visitor.visitChildren(this);
		}
	}

	public final DbSchemaContext dbSchema() throws RecognitionException {
		DbSchemaContext _localctx = new DbSchemaContext(_ctx, getState());
		enterRule(_localctx, 40, RULE_dbSchema);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(187);
			match(ID);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class DbProcedureContext extends ParserRuleContext {
		public TerminalNode ID() { return getToken(AttributeCalculationParser.ID, 0); }
		public DbProcedureContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_dbProcedure; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterDbProcedure(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitDbProcedure(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitDbProcedure(this);
			else return visitor.visitChildren(this);
		}
	}

	public final DbProcedureContext dbProcedure() throws RecognitionException {
		DbProcedureContext _localctx = new DbProcedureContext(_ctx, getState());
		enterRule(_localctx, 42, RULE_dbProcedure);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(189);
			match(ID);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class RuleAliasContext extends ParserRuleContext {
		public TerminalNode ID() { return getToken(AttributeCalculationParser.ID, 0); }
		public RuleAliasContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_ruleAlias; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterRuleAlias(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitRuleAlias(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitRuleAlias(this);
			else return visitor.visitChildren(this);
		}
	}

	public final RuleAliasContext ruleAlias() throws RecognitionException {
		RuleAliasContext _localctx = new RuleAliasContext(_ctx, getState());
		enterRule(_localctx, 44, RULE_ruleAlias);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(191);
			match(T__23);
			setState(192);
			match(ID);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class ConditionExprContext extends ParserRuleContext {
		public List<CompareExprContext> compareExpr() {
			return getRuleContexts(CompareExprContext.class);
		}
		public CompareExprContext compareExpr(int i) {
			return getRuleContext(CompareExprContext.class,i);
		}
		public ConditionExprContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_conditionExpr; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterConditionExpr(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitConditionExpr(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitConditionExpr(this);
			else return visitor.visitChildren(this);
		}
	}

	public final ConditionExprContext conditionExpr() throws RecognitionException {
		ConditionExprContext _localctx = new ConditionExprContext(_ctx, getState());
		enterRule(_localctx, 46, RULE_conditionExpr);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(194);
			compareExpr();
			setState(199);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==T__24 || _la==T__25) {
				{
				{
				setState(195);
				_la = _input.LA(1);
				if ( !(_la==T__24 || _la==T__25) ) {
				_errHandler.recoverInline(this);
				}
				else {
					if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
					_errHandler.reportMatch(this);
					consume();
				}
				setState(196);
				compareExpr();
				}
				}
				setState(201);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class CompareExprContext extends ParserRuleContext {
		public CalculationContext left;
		public Token op;
		public CalculationContext right;
		public List<CalculationContext> calculation() {
			return getRuleContexts(CalculationContext.class);
		}
		public CalculationContext calculation(int i) {
			return getRuleContext(CalculationContext.class,i);
		}
		public CompareExprContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_compareExpr; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).enterCompareExpr(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof AttributeCalculationListener ) ((AttributeCalculationListener)listener).exitCompareExpr(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof AttributeCalculationVisitor ) return ((AttributeCalculationVisitor<? extends T>)visitor).visitCompareExpr(this);
			else return visitor.visitChildren(this);
		}
	}

	public final CompareExprContext compareExpr() throws RecognitionException {
		CompareExprContext _localctx = new CompareExprContext(_ctx, getState());
		enterRule(_localctx, 48, RULE_compareExpr);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(202);
			((CompareExprContext)_localctx).left = calculation(0);
			setState(203);
			((CompareExprContext)_localctx).op = _input.LT(1);
			_la = _input.LA(1);
			if ( !((((_la) & ~0x3f) == 0 && ((1L << _la) & 4160749600L) != 0)) ) {
				((CompareExprContext)_localctx).op = (Token)_errHandler.recoverInline(this);
			}
			else {
				if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
				_errHandler.reportMatch(this);
				consume();
			}
			setState(204);
			((CompareExprContext)_localctx).right = calculation(0);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public boolean sempred(RuleContext _localctx, int ruleIndex, int predIndex) {
		switch (ruleIndex) {
		case 15:
			return calculation_sempred((CalculationContext)_localctx, predIndex);
		}
		return true;
	}
	private boolean calculation_sempred(CalculationContext _localctx, int predIndex) {
		switch (predIndex) {
		case 0:
			return precpred(_ctx, 5);
		case 1:
			return precpred(_ctx, 4);
		case 2:
			return precpred(_ctx, 2);
		case 3:
			return precpred(_ctx, 6);
		}
		return true;
	}

	public static final String _serializedATN =
		"\u0004\u0001&\u00cf\u0002\u0000\u0007\u0000\u0002\u0001\u0007\u0001\u0002"+
		"\u0002\u0007\u0002\u0002\u0003\u0007\u0003\u0002\u0004\u0007\u0004\u0002"+
		"\u0005\u0007\u0005\u0002\u0006\u0007\u0006\u0002\u0007\u0007\u0007\u0002"+
		"\b\u0007\b\u0002\t\u0007\t\u0002\n\u0007\n\u0002\u000b\u0007\u000b\u0002"+
		"\f\u0007\f\u0002\r\u0007\r\u0002\u000e\u0007\u000e\u0002\u000f\u0007\u000f"+
		"\u0002\u0010\u0007\u0010\u0002\u0011\u0007\u0011\u0002\u0012\u0007\u0012"+
		"\u0002\u0013\u0007\u0013\u0002\u0014\u0007\u0014\u0002\u0015\u0007\u0015"+
		"\u0002\u0016\u0007\u0016\u0002\u0017\u0007\u0017\u0002\u0018\u0007\u0018"+
		"\u0001\u0000\u0001\u0000\u0001\u0000\u0001\u0000\u0001\u0001\u0001\u0001"+
		"\u0001\u0002\u0001\u0002\u0003\u0002;\b\u0002\u0001\u0003\u0001\u0003"+
		"\u0001\u0003\u0001\u0003\u0001\u0003\u0001\u0003\u0001\u0003\u0005\u0003"+
		"D\b\u0003\n\u0003\f\u0003G\t\u0003\u0003\u0003I\b\u0003\u0001\u0003\u0001"+
		"\u0003\u0001\u0004\u0001\u0004\u0001\u0005\u0001\u0005\u0001\u0005\u0001"+
		"\u0005\u0001\u0006\u0001\u0006\u0001\u0006\u0001\u0006\u0001\u0006\u0001"+
		"\u0006\u0003\u0006Y\b\u0006\u0001\u0007\u0001\u0007\u0001\u0007\u0001"+
		"\u0007\u0001\u0007\u0001\u0007\u0003\u0007a\b\u0007\u0001\b\u0001\b\u0001"+
		"\t\u0001\t\u0001\t\u0001\t\u0001\t\u0001\t\u0001\t\u0001\t\u0003\tm\b"+
		"\t\u0001\n\u0001\n\u0001\u000b\u0001\u000b\u0001\u000b\u0001\f\u0001\f"+
		"\u0001\f\u0001\f\u0001\f\u0001\f\u0001\f\u0001\r\u0001\r\u0001\u000e\u0001"+
		"\u000e\u0001\u000f\u0001\u000f\u0001\u000f\u0001\u000f\u0001\u000f\u0001"+
		"\u000f\u0001\u000f\u0001\u000f\u0001\u000f\u0001\u000f\u0003\u000f\u0089"+
		"\b\u000f\u0001\u000f\u0001\u000f\u0001\u000f\u0001\u000f\u0001\u000f\u0001"+
		"\u000f\u0001\u000f\u0001\u000f\u0001\u000f\u0001\u000f\u0001\u000f\u0001"+
		"\u000f\u0005\u000f\u0097\b\u000f\n\u000f\f\u000f\u009a\t\u000f\u0001\u0010"+
		"\u0001\u0010\u0001\u0010\u0001\u0010\u0001\u0010\u0001\u0010\u0001\u0010"+
		"\u0001\u0010\u0001\u0011\u0001\u0011\u0001\u0012\u0001\u0012\u0001\u0012"+
		"\u0001\u0012\u0001\u0012\u0001\u0013\u0001\u0013\u0001\u0013\u0001\u0013"+
		"\u0001\u0013\u0001\u0013\u0001\u0013\u0001\u0013\u0005\u0013\u00b3\b\u0013"+
		"\n\u0013\f\u0013\u00b6\t\u0013\u0003\u0013\u00b8\b\u0013\u0001\u0013\u0001"+
		"\u0013\u0001\u0014\u0001\u0014\u0001\u0015\u0001\u0015\u0001\u0016\u0001"+
		"\u0016\u0001\u0016\u0001\u0017\u0001\u0017\u0001\u0017\u0005\u0017\u00c6"+
		"\b\u0017\n\u0017\f\u0017\u00c9\t\u0017\u0001\u0018\u0001\u0018\u0001\u0018"+
		"\u0001\u0018\u0001\u0018\u0000\u0001\u001e\u0019\u0000\u0002\u0004\u0006"+
		"\b\n\f\u000e\u0010\u0012\u0014\u0016\u0018\u001a\u001c\u001e \"$&(*,."+
		"0\u0000\u0005\u0001\u0000\n\f\u0001\u0000\u0010\u0011\u0001\u0000\u000e"+
		"\u000f\u0001\u0000\u0019\u001a\u0002\u0000\u0005\u0005\u001b\u001f\u00ce"+
		"\u00002\u0001\u0000\u0000\u0000\u00026\u0001\u0000\u0000\u0000\u0004:"+
		"\u0001\u0000\u0000\u0000\u0006<\u0001\u0000\u0000\u0000\bL\u0001\u0000"+
		"\u0000\u0000\nN\u0001\u0000\u0000\u0000\fX\u0001\u0000\u0000\u0000\u000e"+
		"`\u0001\u0000\u0000\u0000\u0010b\u0001\u0000\u0000\u0000\u0012l\u0001"+
		"\u0000\u0000\u0000\u0014n\u0001\u0000\u0000\u0000\u0016p\u0001\u0000\u0000"+
		"\u0000\u0018s\u0001\u0000\u0000\u0000\u001az\u0001\u0000\u0000\u0000\u001c"+
		"|\u0001\u0000\u0000\u0000\u001e\u0088\u0001\u0000\u0000\u0000 \u009b\u0001"+
		"\u0000\u0000\u0000\"\u00a3\u0001\u0000\u0000\u0000$\u00a5\u0001\u0000"+
		"\u0000\u0000&\u00aa\u0001\u0000\u0000\u0000(\u00bb\u0001\u0000\u0000\u0000"+
		"*\u00bd\u0001\u0000\u0000\u0000,\u00bf\u0001\u0000\u0000\u0000.\u00c2"+
		"\u0001\u0000\u0000\u00000\u00ca\u0001\u0000\u0000\u000023\u0003\u001e"+
		"\u000f\u000034\u0003\u0002\u0001\u000045\u0005\u0000\u0000\u00015\u0001"+
		"\u0001\u0000\u0000\u000067\u0005%\u0000\u00007\u0003\u0001\u0000\u0000"+
		"\u00008;\u0003\u0006\u0003\u00009;\u0003\b\u0004\u0000:8\u0001\u0000\u0000"+
		"\u0000:9\u0001\u0000\u0000\u0000;\u0005\u0001\u0000\u0000\u0000<=\u0005"+
		"$\u0000\u0000=>\u0005\u0001\u0000\u0000>?\u0005$\u0000\u0000?H\u0005\u0002"+
		"\u0000\u0000@E\u0003\n\u0005\u0000AB\u0005\u0003\u0000\u0000BD\u0003\n"+
		"\u0005\u0000CA\u0001\u0000\u0000\u0000DG\u0001\u0000\u0000\u0000EC\u0001"+
		"\u0000\u0000\u0000EF\u0001\u0000\u0000\u0000FI\u0001\u0000\u0000\u0000"+
		"GE\u0001\u0000\u0000\u0000H@\u0001\u0000\u0000\u0000HI\u0001\u0000\u0000"+
		"\u0000IJ\u0001\u0000\u0000\u0000JK\u0005\u0004\u0000\u0000K\u0007\u0001"+
		"\u0000\u0000\u0000LM\u0005$\u0000\u0000M\t\u0001\u0000\u0000\u0000NO\u0005"+
		"$\u0000\u0000OP\u0005\u0005\u0000\u0000PQ\u0003\u001e\u000f\u0000Q\u000b"+
		"\u0001\u0000\u0000\u0000RY\u0003\u000e\u0007\u0000SY\u0003\u0010\b\u0000"+
		"TY\u0003\u0012\t\u0000UY\u0003\u0014\n\u0000VY\u0003\u0018\f\u0000WY\u0003"+
		"\u0004\u0002\u0000XR\u0001\u0000\u0000\u0000XS\u0001\u0000\u0000\u0000"+
		"XT\u0001\u0000\u0000\u0000XU\u0001\u0000\u0000\u0000XV\u0001\u0000\u0000"+
		"\u0000XW\u0001\u0000\u0000\u0000Y\r\u0001\u0000\u0000\u0000Za\u0005\""+
		"\u0000\u0000[a\u0005!\u0000\u0000\\]\u0005\u0006\u0000\u0000]a\u0003\u0004"+
		"\u0002\u0000^_\u0005\u0007\u0000\u0000_a\u0003\u0004\u0002\u0000`Z\u0001"+
		"\u0000\u0000\u0000`[\u0001\u0000\u0000\u0000`\\\u0001\u0000\u0000\u0000"+
		"`^\u0001\u0000\u0000\u0000a\u000f\u0001\u0000\u0000\u0000bc\u0005 \u0000"+
		"\u0000c\u0011\u0001\u0000\u0000\u0000dm\u0005#\u0000\u0000ef\u0005\b\u0000"+
		"\u0000fm\u0003\u0004\u0002\u0000gh\u0005\b\u0000\u0000hi\u0005\u0002\u0000"+
		"\u0000ij\u0003\u001e\u000f\u0000jk\u0005\u0004\u0000\u0000km\u0001\u0000"+
		"\u0000\u0000ld\u0001\u0000\u0000\u0000le\u0001\u0000\u0000\u0000lg\u0001"+
		"\u0000\u0000\u0000m\u0013\u0001\u0000\u0000\u0000no\u0005\t\u0000\u0000"+
		"o\u0015\u0001\u0000\u0000\u0000pq\u0005\"\u0000\u0000qr\u0007\u0000\u0000"+
		"\u0000r\u0017\u0001\u0000\u0000\u0000st\u0005\r\u0000\u0000tu\u0005\u0002"+
		"\u0000\u0000uv\u0003\u001a\r\u0000vw\u0005\u0003\u0000\u0000wx\u0003\u001c"+
		"\u000e\u0000xy\u0005\u0004\u0000\u0000y\u0019\u0001\u0000\u0000\u0000"+
		"z{\u0005$\u0000\u0000{\u001b\u0001\u0000\u0000\u0000|}\u0005$\u0000\u0000"+
		"}\u001d\u0001\u0000\u0000\u0000~\u007f\u0006\u000f\uffff\uffff\u0000\u007f"+
		"\u0089\u0003&\u0013\u0000\u0080\u0089\u0003,\u0016\u0000\u0081\u0082\u0005"+
		"\u0002\u0000\u0000\u0082\u0083\u0003\u001e\u000f\u0000\u0083\u0084\u0005"+
		"\u0004\u0000\u0000\u0084\u0089\u0001\u0000\u0000\u0000\u0085\u0089\u0003"+
		"$\u0012\u0000\u0086\u0089\u0003\f\u0006\u0000\u0087\u0089\u0003 \u0010"+
		"\u0000\u0088~\u0001\u0000\u0000\u0000\u0088\u0080\u0001\u0000\u0000\u0000"+
		"\u0088\u0081\u0001\u0000\u0000\u0000\u0088\u0085\u0001\u0000\u0000\u0000"+
		"\u0088\u0086\u0001\u0000\u0000\u0000\u0088\u0087\u0001\u0000\u0000\u0000"+
		"\u0089\u0098\u0001\u0000\u0000\u0000\u008a\u008b\n\u0005\u0000\u0000\u008b"+
		"\u008c\u0007\u0001\u0000\u0000\u008c\u0097\u0003\u001e\u000f\u0006\u008d"+
		"\u008e\n\u0004\u0000\u0000\u008e\u008f\u0007\u0002\u0000\u0000\u008f\u0097"+
		"\u0003\u001e\u000f\u0005\u0090\u0091\n\u0002\u0000\u0000\u0091\u0092\u0005"+
		"\u0012\u0000\u0000\u0092\u0097\u0003\u001e\u000f\u0003\u0093\u0094\n\u0006"+
		"\u0000\u0000\u0094\u0095\u0007\u0002\u0000\u0000\u0095\u0097\u0003\u0016"+
		"\u000b\u0000\u0096\u008a\u0001\u0000\u0000\u0000\u0096\u008d\u0001\u0000"+
		"\u0000\u0000\u0096\u0090\u0001\u0000\u0000\u0000\u0096\u0093\u0001\u0000"+
		"\u0000\u0000\u0097\u009a\u0001\u0000\u0000\u0000\u0098\u0096\u0001\u0000"+
		"\u0000\u0000\u0098\u0099\u0001\u0000\u0000\u0000\u0099\u001f\u0001\u0000"+
		"\u0000\u0000\u009a\u0098\u0001\u0000\u0000\u0000\u009b\u009c\u0005\u0013"+
		"\u0000\u0000\u009c\u009d\u0003.\u0017\u0000\u009d\u009e\u0005\u0014\u0000"+
		"\u0000\u009e\u009f\u0003\u001e\u000f\u0000\u009f\u00a0\u0005\u0015\u0000"+
		"\u0000\u00a0\u00a1\u0003\u001e\u000f\u0000\u00a1\u00a2\u0005\u0016\u0000"+
		"\u0000\u00a2!\u0001\u0000\u0000\u0000\u00a3\u00a4\u0003\u001e\u000f\u0000"+
		"\u00a4#\u0001\u0000\u0000\u0000\u00a5\u00a6\u0005$\u0000\u0000\u00a6\u00a7"+
		"\u0005\u0002\u0000\u0000\u00a7\u00a8\u0003\"\u0011\u0000\u00a8\u00a9\u0005"+
		"\u0004\u0000\u0000\u00a9%\u0001\u0000\u0000\u0000\u00aa\u00ab\u0005\u0017"+
		"\u0000\u0000\u00ab\u00ac\u0003(\u0014\u0000\u00ac\u00ad\u0005\u0001\u0000"+
		"\u0000\u00ad\u00ae\u0003*\u0015\u0000\u00ae\u00b7\u0005\u0002\u0000\u0000"+
		"\u00af\u00b4\u0003\"\u0011\u0000\u00b0\u00b1\u0005\u0003\u0000\u0000\u00b1"+
		"\u00b3\u0003\"\u0011\u0000\u00b2\u00b0\u0001\u0000\u0000\u0000\u00b3\u00b6"+
		"\u0001\u0000\u0000\u0000\u00b4\u00b2\u0001\u0000\u0000\u0000\u00b4\u00b5"+
		"\u0001\u0000\u0000\u0000\u00b5\u00b8\u0001\u0000\u0000\u0000\u00b6\u00b4"+
		"\u0001\u0000\u0000\u0000\u00b7\u00af\u0001\u0000\u0000\u0000\u00b7\u00b8"+
		"\u0001\u0000\u0000\u0000\u00b8\u00b9\u0001\u0000\u0000\u0000\u00b9\u00ba"+
		"\u0005\u0004\u0000\u0000\u00ba\'\u0001\u0000\u0000\u0000\u00bb\u00bc\u0005"+
		"$\u0000\u0000\u00bc)\u0001\u0000\u0000\u0000\u00bd\u00be\u0005$\u0000"+
		"\u0000\u00be+\u0001\u0000\u0000\u0000\u00bf\u00c0\u0005\u0018\u0000\u0000"+
		"\u00c0\u00c1\u0005$\u0000\u0000\u00c1-\u0001\u0000\u0000\u0000\u00c2\u00c7"+
		"\u00030\u0018\u0000\u00c3\u00c4\u0007\u0003\u0000\u0000\u00c4\u00c6\u0003"+
		"0\u0018\u0000\u00c5\u00c3\u0001\u0000\u0000\u0000\u00c6\u00c9\u0001\u0000"+
		"\u0000\u0000\u00c7\u00c5\u0001\u0000\u0000\u0000\u00c7\u00c8\u0001\u0000"+
		"\u0000\u0000\u00c8/\u0001\u0000\u0000\u0000\u00c9\u00c7\u0001\u0000\u0000"+
		"\u0000\u00ca\u00cb\u0003\u001e\u000f\u0000\u00cb\u00cc\u0007\u0004\u0000"+
		"\u0000\u00cc\u00cd\u0003\u001e\u000f\u0000\u00cd1\u0001\u0000\u0000\u0000"+
		"\f:EHX`l\u0088\u0096\u0098\u00b4\u00b7\u00c7";
	public static final ATN _ATN =
		new ATNDeserializer().deserialize(_serializedATN.toCharArray());
	static {
		_decisionToDFA = new DFA[_ATN.getNumberOfDecisions()];
		for (int i = 0; i < _ATN.getNumberOfDecisions(); i++) {
			_decisionToDFA[i] = new DFA(_ATN.getDecisionState(i), i);
		}
	}
}