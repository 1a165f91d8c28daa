package nl.veltetra.xam.engine;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Data container class for all (atomic) data in the XAM engine. This class contains 
 * (atomic) data values and conversions for all data in the XAM engine. The actual value
 * is stored internally as an object.
 * 
 * <br>
 * Rules for data conversions are as follow:
 * <ul>
 * <li>Dates are stored as LocalDate, parsed from strings as dd-MM-yyyy.</li>
 * <li>Integers are stored as Integer, other numbers as Double; a BigDecimal without
 * fraction becomes an Integer when it fits one.</li>
 * <li>Lists are stored as lists of XamValue.</li>
 * <li>All others are stored as String.</li>
 * </ul>
 * 
 */

@SuppressWarnings("javadoc")
public class XamValue
{
    /**
     * The type tells how iValue is held: INT Integer, NUMERIC Double, DATE LocalDate, STRING
     * String, LIST List of XamValue, NULL null. Setters given an empty string keep the type but
     * leave iValue null.
     */
    private ValueType iType;
    private Object iValue = null;

    /**
     * DateTimeFormatter is immutable and thread-safe, so one static instance serves all values.
     */
    private static DateTimeFormatter iDateFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    public XamValue(final Object pValue)
    {
        this();

        if (pValue == null)
        {
            return;
        }
        
        if (pValue instanceof Integer)
        {
            setIntValue(((Integer) pValue).intValue());
        }
        else if (pValue instanceof Double)
        {
            setNumValue(((Double) pValue).doubleValue());
        }
        else if (pValue instanceof BigDecimal)
        {
            BigDecimal lBigDecimalValue = (BigDecimal) pValue;
            // Stripping zeros makes 5.00 (scale 2) into 5 (scale 0), so it becomes an int. A whole
            // number outside int range, e.g. 3000000000, becomes a double.
            if (lBigDecimalValue.stripTrailingZeros().scale() <= 0 && lBigDecimalValue.toBigInteger().bitLength() < 32) // do we have something that should be an int?
            {
                setIntValue(lBigDecimalValue.intValueExact());
            }
            else
            {
                setNumValue(lBigDecimalValue.doubleValue());
            }
        }
        else if (pValue instanceof LocalDate)
        {
            setDateValue((LocalDate) pValue);
        }
        else if (pValue instanceof List)
        {
            // Elements may be of any type and are wrapped one by one, so nested lists become
            // nested XamValue lists.
            setListValue((List<Object>) pValue);
        }
        else 
        {
            setStringValue(pValue.toString());
        }
    }

    public XamValue(final ValueType pType, final String pValue)
    {
        this();

        // The type is set first, so LIST or NULL keep that type with a null value.
        iType = pType;
        // Only STRING accepts a null pValue. An empty string gives a typed null, and bad text
        // throws NumberFormatException or DateTimeParseException.
        switch (pType)
        {
        case STRING:
            setStringValue(pValue);
            break;
        case INT:
            setIntValue(pValue);
            break;
        case NUMERIC:
            setNumValue(pValue);
            break;
        case DATE:
            setDateValue(pValue);
            break;
        default: 
            break;
        }
    }

    public XamValue(final double pValue)
    {
        this();
        setNumValue(pValue);
    }

    public XamValue(final int pValue)
    {
        this();
        setIntValue(pValue);
    }

    public XamValue()
    {
        iType = ValueType.NULL;
    }

    public ValueType getType()
    {
        return iType;
    }

    public Object get()
    {
        return iValue;
    }
    
    public double getNumValue()
    {
        double lValue;
        // A typed null, made from an empty string, gives 0 as NULL does.
        switch (iValue == null ? ValueType.NULL : iType)
        {
        case INT:
            lValue = ((Integer) iValue).doubleValue();
            break;
        case NUMERIC:
            lValue = ((Double) iValue);
            break;
        default:
            lValue = 0;
            break;
        }
        return lValue;
    }

    public void setNumValue(final double pNumValue)
    {
        iType = ValueType.NUMERIC;
        iValue = Double.valueOf(pNumValue);
    }

    private void setNumValue(final String pValue)
    {
        if (pValue.isEmpty())
        {
            iType = ValueType.NUMERIC;
            iValue = null;
        }
        else
        {
            setNumValue(Double.parseDouble(pValue));
        }
    }

    public LocalDate getDateValue()
    {
        return (LocalDate) iValue;
    }

    public void setDateValue(final LocalDate pDateValue)
    {
        iType = ValueType.DATE;
        iValue = pDateValue;
    }

    private void setDateValue(final String pValue)
    {
        if (pValue.isEmpty())
        {
            iType = ValueType.DATE;
            iValue = null;
        }
        else
        {
            setDateValue(LocalDate.parse(pValue, iDateFormatter));
        }
    }

    public String getStringValue()
    {
        String lValue;
        switch (iValue == null ? ValueType.NULL : iType)
        {
        case STRING:
            lValue = (String) iValue;
            break;
        case INT:
        case NUMERIC:
        case DATE:
        case LIST:
            // LIST prints its elements' own toString, e.g. "[[INT] 1, [STRING] a]".
            lValue = iValue.toString();
            break;
        default:
            // NULL, or a typed null, gives null rather than an empty string.
            lValue = null;
            break;
        }
        return lValue;
    }

    public void setStringValue(final String pStringValue)
    {
        iType = ValueType.STRING;
        iValue = pStringValue;
    }

    public int getIntValue()
    {
        int lValue;
        // A typed null, made from an empty string, gives 0 as NULL does.
        switch (iValue == null ? ValueType.NULL : iType)
        {
        case INT:
            lValue = (Integer) iValue;
            break;
        case NUMERIC:
            // Truncates toward zero: 2.9 gives 2, -2.9 gives -2.
            lValue = ((Double) iValue).intValue();
            break;
        default:
            lValue = 0;
            break;
        }
        return lValue;
    }

    public void setIntValue(final int pIntValue)
    {
        iType = ValueType.INT;
        iValue = pIntValue;
    }

    public void setIntValue(final String pIntValue)
    {
        if (pIntValue.isEmpty())
        {
            iType = ValueType.INT;
            iValue = null;
        }
        else
        {
            setIntValue(Integer.parseInt(pIntValue));
        }
    }

    public List<XamValue> getListValue()
    {
        // Any other type yields an empty immutable list, never null.
        return iType == ValueType.LIST ? (List<XamValue>) iValue : Collections.emptyList();
    }

    public void setListValue(final List<Object> pListValue)
    {
        iType = ValueType.LIST;
        // XamValue elements are kept as the same objects; null elements become NULL values.
        List<XamValue> lValues = pListValue.stream().map(v -> v instanceof XamValue ? (XamValue) v : new XamValue(v)).collect(Collectors.toList());
        
        iValue = lValues;
    }

    public boolean isNull( )
    {
        // A typed null made from an empty string is not NULL here.
        return iType == ValueType.NULL;
    }

    @Override
    public String toString()
    {
        return String.format("[%s] %s", iType, iValue);
    }

    public enum ValueType
    {
        STRING, INT, NUMERIC, DATE, LIST, NULL
    }
}
