/*
 * Holds one answer as a text, number or date value plus an earlier value of each kind and an
 * intake date, and renders the dates as dd-MM-yyyy text.
 */
package nl.veltetra.xam.api;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Answer 
{	
	/**
	 * Two-digit day and month and a four-digit year, separated by dashes. Each Answer has its own,
	 * as a SimpleDateFormat must not be shared between threads.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy"); 
	
	/**
	 * At most one of the three current values is normally expected to be set; getDisplayValue
	 * picks the first non-null one in date, text, number order.
	 */
	private String 		iTextValue = null;
	private BigDecimal 	iNumValue = null;
	private Date 		iDateValue = null;
	
	/**
	 * The old values are kept apart from the current ones, so setting a current value never
	 * changes them.
	 */
	private String 		iOldTextValue = null;
	private BigDecimal 	iOldNumValue = null;
	private Date 		iOldDateValue = null;

	private Date 		iIntakeDate = null;
	
	public String getTextValue() 
	{
		return iTextValue;
	}

	public void setTextValue(String pTextValue) 
	{
		iTextValue = pTextValue;
	}

	public BigDecimal getNumValue() 
	{
		return iNumValue;
	}

	public void setNumValue(BigDecimal pNumValue) 
	{
		iNumValue = pNumValue;
	}

	public Date getDateValue() 
	{
		return iDateValue;
	}

	/**
	 * Expects a non-null date value, since the formatter is given the field as it is.
	 */
	public String getDateText() 
	{
		return formatter.format(this.iDateValue);
	}
	
	public void setDateValue(Date pDateValue) 
	{
		iDateValue = pDateValue;
	}

	public String getOldTextValue() 
	{
		return iOldTextValue;
	}

	public void setOldTextValue(String pOldTextValue) 
	{
		iOldTextValue = pOldTextValue;
	}

	public BigDecimal getOldNumValue() 
	{
		return iOldNumValue;
	}

	public void setOldNumValue(BigDecimal pOldNumValue) 
	{
		iOldNumValue = pOldNumValue;
	}

	public Date getOldDateValue() 
	{
		return iOldDateValue;
	}

	/**
	 * Like getDateText, this needs a non-null old date.
	 */
	public String getOldDateText() 
	{
		return formatter.format(this.iOldDateValue);
	}
	
	public void setOldDateValue(Date pOldDateValue) 
	{
		iOldDateValue = pOldDateValue;
	}

	public Date getIntakeDate() 
	{
		return iIntakeDate;
	}

	public void setIntakeDate(Date pIntakeDate) 
	{
		iIntakeDate = pIntakeDate;
	}

	/**
	 * Returns the date, text or numeric value (in that order of preference) as display text.
	 */
	public String getDisplayValue()
	{
		if (iDateValue != null)
		{
			return formatter.format(iDateValue);
		} else if (iTextValue!= null)
		{
			return iTextValue;
		} else if (iNumValue!= null)
		{
			return iNumValue.toString();
		} else
		{
			// With no value set at all, display text is the empty string rather than null.
			return "";
		}
	}
}
