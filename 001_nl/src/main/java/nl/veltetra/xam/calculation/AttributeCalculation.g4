/*
 * Calculated-field rules: "<calculation> //<comment>", the comment being any text up to the end.
 *   numbers      7  2.5        no sign, so 7-2 is a subtraction
 *   dates        31-12-2024    dd-MM-yyyy; one token, so write 2-digit subtractions with spaces
 *   strings      'text'        NULL
 *   parameter    amount        a column of the calculated-field row
 *   dataset      Order.Read(order_id = id, ...)
 *   enum         ENUM(type, code)
 *   type check   (INT) amount  (NUM) amount;  to string: (STR) amount  (STR) (a + 1)
 *   operators    * / before + - before &;  brackets ( );  date + 3 DAYS (DAYS, MONTHS, YEARS)
 *   function     SUM(calculation), also MAX MIN AVG COUNT FIRST LAST TOP BOTTOM
 *   procedure    CALL schema.proc(a, b)      rule alias  @name
 *   condition    IF a > b AND c = 'x' THEN calculation ELSE calculation END  (= <> < <= > >=, AND, OR)
 * Keywords are upper case.
 */
grammar AttributeCalculation;

easeRule
    : calc=calculation comment EOF
    ;

comment
    : COMMENT
    ;

attribute
    : dataset
    | ruleParameter
    ;

dataset
    : datasetName=ID '.' datasetOperation=ID '(' ( datasetParameter ( ',' datasetParameter )* )? ')'
    ;

ruleParameter
    : ID
    ;

datasetParameter
    : naam=ID '=' calculation
    ;

value
    : numericValue
    | dateValue
    | stringValue
    | nullValue
    | enumValue
    | attribute
    ;

numericValue
    : INT
    | DBL
    | '(INT)' attribute
    | '(NUM)' attribute
    ;

dateValue
    : DATE
    ;

stringValue
    : STRING
    | '(STR)' attribute
    | '(STR)' '(' calculation ')'
    ;

nullValue
    : 'NULL'
    ;

dateInterval
    : INT ( 'DAYS' | 'MONTHS' | 'YEARS' )
    ;

enumValue
    : 'ENUM' '(' enumType ',' enumCode ')'
    ;

enumType
    : ID
    ;

enumCode
    : ID
    ;

calculation
    : procedure                                             # execProcedure
    | ruleAlias                                             # execAlias
    | '(' left=calculation ')'                              # subCalculation
    | function                                              # execFunction
    | calculation ( '+' | '-' ) dateInterval                # calcDates
    | left=calculation oper=( '*' | '/' ) right=calculation # calcNumValue
    | left=calculation oper=( '+' | '-' ) right=calculation # calcNumValue
    | value                                                 # passValue
    | calculation '&' calculation                           # concatStrings
    | controlFlow                                           # execControlFlow
    ;

controlFlow
    : 'IF' conditionExpr 'THEN' calculation 'ELSE' calculation 'END'
    ;

field
    : calculation
    ;

function
    : left=ID '(' param=field ')'
    ;

procedure
    : 'CALL' dbSchema '.' dbProcedure '(' ( field ( ',' field )* )? ')'
    ;

dbSchema
    : ID
    ;

dbProcedure
    : ID
    ;

ruleAlias
    : '@' ID
    ;

conditionExpr
    : compareExpr ( ( 'AND' | 'OR' ) compareExpr )*
    ;

compareExpr
    : left=calculation op=( '=' | '<>' | '<' | '<=' | '>' | '>=' ) right=calculation
    ;

DATE    : [0-9] [0-9] '-' [0-9] [0-9] '-' [0-9] [0-9] [0-9] [0-9] ;
DBL     : [0-9]+ '.' [0-9]+ ;
INT     : [0-9]+ ;
STRING  : '\'' ~'\''* '\'' ;
ID      : [a-zA-Z_] [a-zA-Z_0-9]* ;
COMMENT : '//' .*? EOF ;
WS      : [ \t\r\n]+ -> skip ;
