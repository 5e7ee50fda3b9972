package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's request options. Only the scan span changes what the
 * stand-in client does (a span under one second means a single fix); the others are kept as set.
 */
public class LocationClientOption
{
	public enum LocationMode
	{
		Hight_Accuracy
	}

	boolean openGps;
	LocationMode locationMode;
	String coorType;
	int scanSpan;
	boolean isNeedAddress;
	boolean needDeviceDirect;
	String prodName;

	public void setOpenGps(boolean openGps)
	{
		this.openGps = openGps;
	}

	public void setLocationMode(LocationMode locationMode)
	{
		this.locationMode = locationMode;
	}

	public void setCoorType(String coorType)
	{
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan)
	{
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress)
	{
		this.isNeedAddress = isNeedAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect)
	{
		this.needDeviceDirect = needDeviceDirect;
	}

	public void setProdName(String prodName)
	{
		this.prodName = prodName;
	}
}
