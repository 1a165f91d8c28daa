/*
 * Carries one dialog answer to and from a database structured type through JDBC's SQLData mapping.
 * readSQL and writeSQL must keep the same attribute order: intake id, question id, answer, answer
 * else, set sequence, instance id. The SQL type name is remembered only from readSQL and is
 * returned by getSQLTypeName.
 */
package nl.veltetra.xam.api.type;

import java.sql.JDBCType;
import java.sql.SQLData;
import java.sql.SQLException;
import java.sql.SQLInput;
import java.sql.SQLOutput;

public class DialogAnswer implements SQLData {
    public Integer intake_id;
    public Integer question_id;
    public String answer;
    public String answer_else;
    public Integer set_sequence;
    public Integer instance_id;
    /**
     * Set only by readSQL, so an object built in Java and never read reports a null type name.
     */
    private String iSqlType;

    /**
     * {@inheritDoc}.
     *
     * @see java.sql.SQLData#getSQLTypeName()
     */
    public String getSQLTypeName() throws SQLException {
        return iSqlType;
    }

    /**
     * {@inheritDoc}.
     *
     * @see java.sql.SQLData#readSQL(java.sql.SQLInput, java.lang.String)
     */
    public void readSQL(SQLInput pStream, String pTypeName) throws SQLException {
        this.iSqlType=pTypeName;
        // Each numeric attribute is cast to Integer, so a driver returning another numeric class
        // here throws ClassCastException.
        this.intake_id = (Integer) pStream.readObject();
        this.question_id = (Integer) pStream.readObject();
        this.answer= pStream.readString();
        this.answer_else = pStream.readString();
        this.set_sequence = (Integer) pStream.readObject();
        this.instance_id = (Integer) pStream.readObject();
    }

    /**
     * {@inheritDoc}.
     *
     * @see java.sql.SQLData#writeSQL(java.sql.SQLOutput)
     */
    public void writeSQL(SQLOutput pStream) throws SQLException {
        // Numeric fields are written with an explicit NUMERIC type so null values still carry a
        // type.
        pStream.writeObject(this.intake_id, JDBCType.NUMERIC);
        pStream.writeObject(this.question_id, JDBCType.NUMERIC);
        pStream.writeString(this.answer);
        pStream.writeString(this.answer_else);
        pStream.writeObject(this.set_sequence, JDBCType.NUMERIC);
        pStream.writeObject(this.instance_id, JDBCType.NUMERIC);
    }
}
