/*
 * Holds one configured query parameter: its name, whether it is required, its declared Type and
 * whether its value is bound through JDBC or written into the SQL text. OperationBase builds these
 * from param properties and uses required and bind when setting values and checking that an
 * operation can run.
 */
package nl.veltetra.xam.engine.dataset.jdbc;

public class QueryParameter {
	public enum Type { NUMERIC, STRING, DATE , TIMESTAMP};
	
	private String iName = null;
	private boolean iRequired = false;
	private Type iType = null;
	/**
	 * True by default; false makes OperationBase replace :name in the SQL text with the value
	 * instead of binding it.
	 */
	private boolean iBind = true;
	
	
	
	/**
	 * @param pName
	 * @param pRequired
	 * @param pType
	 */
	public QueryParameter(String pName, boolean pRequired, Type pType) {
		super();
		iName = pName;
		iRequired = pRequired;
		iType = pType;
	}
	
	/**
	 * @return the iName
	 */
	public String getName() {
		return iName;
	}
	/**
	 * @param pName the iName to set
	 */
	public void setName(String pName) {
		this.iName = pName;
	}
	/**
	 * @return the iRequired
	 */
	public boolean isRequired() {
		return iRequired;
	}
	/**
	 * @param pRequired the iRequired to set
	 */
	public void setRequired(boolean pRequired) {
		this.iRequired = pRequired;
	}
	/**
	 * @return the iType
	 */
	public Type getType() {
		return iType;
	}
	/**
	 * @param pType the iType to set
	 */
	public void setType(Type pType) {
		this.iType = pType;
	}
	
	

	public boolean isBind() {
		return iBind;
	}

	public void setBind(boolean pBind) {
		iBind = pBind;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Leaves out bind, like equals and hashCode.
		StringBuilder lBuilder = new StringBuilder();
		lBuilder.append("QueryParameter [iName=").append(iName)
				.append(", iRequired=").append(iRequired).append(", iType=")
				.append(iType).append("]");
		return lBuilder.toString();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// bind takes no part in the hash or in equals, so parameters differing only in bind are
		// equal; 1231 and 1237 are the hashes Boolean uses for true and false.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((iName == null) ? 0 : iName.hashCode());
		result = prime * result + (iRequired ? 1231 : 1237);
		result = prime * result + ((iType == null) ? 0 : iType.hashCode());
		return result;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof QueryParameter))
			return false;
		QueryParameter other = (QueryParameter) obj;
		if (iName == null) {
			if (other.iName != null)
				return false;
		} else if (!iName.equals(other.iName))
			return false;
		if (iRequired != other.iRequired)
			return false;
		if (iType != other.iType)
			return false;
		return true;
	}
	
	
	
	

}
