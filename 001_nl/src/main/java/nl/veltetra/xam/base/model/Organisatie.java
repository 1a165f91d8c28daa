package nl.veltetra.xam.base.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on the view bp_org_vw. The id is read from column instance_id.
 */
@Entity
@Table(name = "bp_org_vw")
public class Organisatie
{
	
	/**
	 * Lists every mapped field, in declaration order.
	 */
	@Override
	public String toString()
	{
		StringBuilder lBuilder = new StringBuilder();
		lBuilder.append("Organisatie [orgId=");
		lBuilder.append(orgId);
		lBuilder.append(", orgName=");
		lBuilder.append(orgName);
		lBuilder.append(", orgAddress=");
		lBuilder.append(orgAddress);
		lBuilder.append(", orgZip=");
		lBuilder.append(orgZip);
		lBuilder.append(", orgCity=");
		lBuilder.append(orgCity);
		lBuilder.append("]");
		return lBuilder.toString();
	}
	/**
	 * orgId is a primitive int, so a null instance_id cannot be held and a new object starts at 0.
	 */
	@Id
	@Column(name = "instance_id")
	private int		orgId;

	@Column(name = "org_name")
	private String	orgName;

	/**
	 * The Java names differ from the columns: org_adres maps to orgAddress and org_plaats to
	 * orgCity.
	 */
	@Column(name = "org_adres")
	private String orgAddress;

	@Column(name = "org_zip")
	private String orgZip;

	
	@Column(name = "org_plaats")
	private String orgCity;

	
	public int getOrgId()
	{
		return orgId;
	}

	/**
	 * @param pOrgId
	 *            the orgId to set
	 */
	public void setOrgId(final int pOrgId)
	{
		orgId = pOrgId;
	}

	public String getOrgName()
	{
		return orgName;
	}

	/**
	 * @param pOrgName
	 *            the orgName to set
	 */
	public void setOrgName(final String pOrgName)
	{
		orgName = pOrgName;
	}

	/**
	 * @return the orgAddress
	 */
	public String getOrgAddress()
	{
		return orgAddress;
	}

	/**
	 * @param pOrgAddress the orgAddress to set
	 */
	public void setOrgAddress(final String pOrgAddress)
	{
		orgAddress = pOrgAddress;
	}

	/**
	 * @return the orgZip
	 */
	public String getOrgZip()
	{
		return orgZip;
	}

	/**
	 * @param pOrgZip the orgZip to set
	 */
	public void setOrgZip(final String pOrgZip)
	{
		orgZip = pOrgZip;
	}

	/**
	 * @return the orgCity
	 */
	public String getOrgCity()
	{
		return orgCity;
	}

	/**
	 * @param pOrgCity the orgCity to set
	 */
	public void setOrgCity(final String pOrgCity)
	{
		orgCity = pOrgCity;
	}
}
