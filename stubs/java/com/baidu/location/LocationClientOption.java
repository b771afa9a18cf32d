// Stand-in for the Baidu location SDK's LocationClientOption: how to locate (kept, not needed by the stand-in client).
package com.baidu.location;

public class LocationClientOption {
	private String addrType;
	private boolean openGps;
	private String coorType;
	private int scanSpan;

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	@Override
	public String toString() {
		return "addrType=" + addrType + ", gps=" + openGps + ", coorType=" + coorType + ", scanSpan=" + scanSpan;
	}
}
