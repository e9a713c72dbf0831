package com.JalreVex.Platform.UC;

import com.JalreVex.Android.UnityProtocalBase;

class UC_BuyResultResponse extends UnityProtocalBase
{
	public UC_BuyResultResponse(int statusCode)
	{
		this.statusCode = statusCode;
	}
	
	int statusCode = 0;
	
	@Override
	public void send()
	{
		// Adds statusCode before calling super.send(); it is the only parameter this class adds.
		this.callWrapper.addParameter(statusCode);
		super.send();
	}
	
	@Override
	public String getMethodName()
	{
		return "UC_BuyResultResponse";
	}
}
