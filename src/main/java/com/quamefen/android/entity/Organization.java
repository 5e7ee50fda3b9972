/*
 * Describes one organization row for a SQLite mapping library: @Table names the table
 * "organization", each @Column names the column a field maps to, and @Id marks the int id as the
 * key. Five fields at the end carry no @Column and so have no column declared here. Accessors are
 * plain assignments with no checks, and the class is Serializable with a fixed id.
 */
package com.quamefen.android.entity;

import com.lib.orm.sqlite.db.annotation.Column;
import com.lib.orm.sqlite.db.annotation.Id;
import com.lib.orm.sqlite.db.annotation.Table;

import java.io.Serializable;

@Table(name = "organization")
public class Organization implements Serializable
{

	/**
	 * Pinned so that a serialized copy still reads back after fields or accessors are added; the
	 * added fields come back at their defaults.
	 */
	private static final long serialVersionUID = -6379672773556568106L;

	/**
	 * The primitive id is 0 until setId is called, and setId stores any int without checking that
	 * it is unique.
	 */
	@Column(name = "id")
	@Id
	private int id;

	/**
	 * The length attribute declares a size of 10 for this column; the setter neither checks nor
	 * trims to it, so any limit depends on how the table is created.
	 */
	@Column(name = "app", length = 10)
	private String app;

	@Column(name = "cname", length = 100)
	private String cname;

	@Column(name = "column1", length = 500)
	private String column1;

	@Column(name = "column2", length = 500)
	private String column2;

	/**
	 * The Java field name differs from the column name here and in the other py fields, for
	 * example firstpy maps to first_py, so queries written against the table must use the
	 * annotated names.
	 */
	@Column(name = "first_py", length = 100)
	private String firstpy;

	@Column(name = "full_py", length = 100)
	private String fullPY;

	@Column(name = "full_py_num", length = 600)
	private String fullpynum;

	@Column(name = "full_py_num_sep", length = 700)
	private String fullpynumsep;

	@Column(name = "full_py_sep", length = 700)
	private String fullpysep;

	@Column(name = "sid", length = 50)
	private String sid;

	@Column(name = "logo_src", length = 100)
	private String logoSrc;

	@Column(name = "name_simple", length = 100)
	private String nameSimple;

	/**
	 * Only this column declares an explicit type; the other columns give only a length, or, for
	 * id, neither.
	 */
	@Column(name = "number", type = "INTEGER")
	private int number;

	@Column(name = "organization_sid", length = 50)
	private String organizationSid;

	@Column(name = "parent_sid", length = 50)
	private String parentSid;

	/**
	 * Declared length 1, so status is expected to fit one character, though nothing in this class
	 * enforces it.
	 */
	@Column(name = "status", length = 1)
	private String status;

	/**
	 * From here on the five fields declare no column, unlike every field above.
	 */
	private String imOrganizationSid;

	/**
	 * isReport and syncStatus are ints, so they read as 0 until set.
	 */
	private int isReport;

	private int syncStatus;

	private String jobPosition;
	private String notice;

	public String getApp()
	{
		return app;
	}

	public String getCname()
	{
		return cname;
	}

	public String getColumn1()
	{
		return column1;
	}

	public String getColumn2()
	{
		return column2;
	}

	public String getFirstpy()
	{
		return firstpy;
	}

	public String getFullPY()
	{
		return fullPY;
	}

	public String getFullpynum()
	{
		return fullpynum;
	}

	public String getFullpynumsep()
	{
		return fullpynumsep;
	}

	public String getFullpysep()
	{
		return fullpysep;
	}

	public int getId()
	{
		return id;
	}

	public String getImOrganizationSid()
	{
		return imOrganizationSid;
	}

	public String getJobPosition()
	{
		return jobPosition;
	}

	public String getLogoSrc()
	{
		return logoSrc;
	}

	public String getNameSimple()
	{
		return nameSimple;
	}

	public String getNotice()
	{
		return notice;
	}

	public int getNumber()
	{
		return number;
	}

	public String getOrganizationSid()
	{
		return organizationSid;
	}

	public String getParentSid()
	{
		return parentSid;
	}

	public String getSid()
	{
		return sid;
	}

	public String getStatus()
	{
		return status;
	}

	public int getSyncStatus()
	{
		return syncStatus;
	}

	/**
	 * Read through isReport() and written through setReport(int) rather than a get/set pair named
	 * after the field, so code that finds accessors by name must use these two.
	 */
	public int isReport()
	{
		return isReport;
	}

	public void setApp(String app)
	{
		this.app = app;
	}

	public void setCname(String cname)
	{
		this.cname = cname;
	}

	public void setColumn1(String column1)
	{
		this.column1 = column1;
	}

	public void setColumn2(String column2)
	{
		this.column2 = column2;
	}

	public void setFirstpy(String firstpy)
	{
		this.firstpy = firstpy;
	}

	public void setFullPY(String fullPY)
	{
		this.fullPY = fullPY;
	}

	public void setFullpynum(String fullpynum)
	{
		this.fullpynum = fullpynum;
	}

	public void setFullpynumsep(String fullpynumsep)
	{
		this.fullpynumsep = fullpynumsep;
	}

	public void setFullpysep(String fullpysep)
	{
		this.fullpysep = fullpysep;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setImOrganizationSid(String imOrganizationSid)
	{
		this.imOrganizationSid = imOrganizationSid;
	}

	public void setJobPosition(String jobPosition)
	{
		this.jobPosition = jobPosition;
	}

	public void setLogoSrc(String logoSrc)
	{
		this.logoSrc = logoSrc;
	}

	public void setNameSimple(String nameSimple)
	{
		this.nameSimple = nameSimple;
	}

	public void setNotice(String notice)
	{
		this.notice = notice;
	}

	public void setNumber(int number)
	{
		this.number = number;
	}

	public void setOrganizationSid(String organizationSid)
	{
		this.organizationSid = organizationSid;
	}

	public void setParentSid(String parentSid)
	{
		this.parentSid = parentSid;
	}

	public void setReport(int isReport)
	{
		this.isReport = isReport;
	}

	public void setSid(String sid)
	{
		this.sid = sid;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public void setSyncStatus(int syncStatus)
	{
		this.syncStatus = syncStatus;
	}

}
