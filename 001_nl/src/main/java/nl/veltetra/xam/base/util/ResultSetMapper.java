package nl.veltetra.xam.base.util;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;

/**
 * Maps the rows of a ResultSet onto new objects of an entity class: each field whose @Column name
 * matches a column label (case-insensitive) gets that column's value, converted to the field's
 * type. A SQL null, or text that is not a number for a number field, leaves the field as the
 * constructor left it; so do fields without a matching column.
 */
public class ResultSetMapper<T> {

    /**
     * @return one object per row, or null when there are no rows
     */
    public List<T> mapRersultSetToObject(ResultSet pResultSet, Class<T> pClass) {
        List<T> lList = null;
        try {
            ResultSetMetaData lMetaData = pResultSet.getMetaData();
            List<Field> lFields = new ArrayList<Field>();
            for (int i = 1; i <= lMetaData.getColumnCount(); i++) {
                lFields.add(getField(pClass, lMetaData.getColumnLabel(i)));
            }
            while (pResultSet.next()) {
                T lObject = pClass.getDeclaredConstructor().newInstance();
                for (int i = 0; i < lFields.size(); i++) {
                    Field lField = lFields.get(i);
                    Object lValue = lField == null ? null : convert(pResultSet.getObject(i + 1), lField.getType());
                    if (lValue != null) {
                        lField.set(lObject, lValue);
                    }
                }
                if (lList == null) {
                    lList = new ArrayList<T>();
                }
                lList.add(lObject);
            }
        } catch (SQLException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not map result set to " + pClass.getName(), e);
        }
        return lList;
    }

    private Field getField(Class<T> pClass, String pColumnLabel) {
        for (Field lField : pClass.getDeclaredFields()) {
            Column lColumn = lField.getAnnotation(Column.class);
            if (lColumn != null && lColumn.name().equalsIgnoreCase(pColumnLabel)) {
                lField.setAccessible(true);
                return lField;
            }
        }
        return null;
    }

    /**
     * @return pValue as pType (a primitive type as its wrapper), or null when it can't be
     */
    private Object convert(Object pValue, Class<?> pType) {
        if (pValue == null || pType.isInstance(pValue)) {
            return pValue;
        }
        if (pType == String.class) {
            return pValue.toString();
        }
        if (pType == boolean.class) {
            return pValue instanceof Boolean ? pValue : null;
        }
        BigDecimal lNumber;
        try {
            lNumber = new BigDecimal(pValue.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (pType == Integer.class || pType == int.class) {
            return lNumber.intValue();
        }
        if (pType == BigInteger.class) {
            return lNumber.toBigInteger();
        }
        if (pType == BigDecimal.class) {
            return lNumber;
        }
        return null;
    }
}
